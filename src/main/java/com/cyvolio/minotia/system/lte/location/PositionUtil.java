/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09. The WGS-to-GCJ direction adds an offset
 * built by transformLat and transformLon around the reference point (105, 35), then turns it into
 * degrees using the ellipsoid curvature at the input latitude. gcj_To_Gps84 inverts that in one
 * step, using the offset at the GCJ point. The BD-09 pair shifts by fixed offsets and perturbs the
 * polar radius and angle of the lon/lat plane. bd09_To_Gps84 chains BD to GCJ to WGS. outOfChina
 * is a bounding box that decides whether any offset is applied.
 */
package com.cyvolio.minotia.system.lte.location;

public class PositionUtil {
	public static final String BAIDU_LBS_TYPE = "bd09ll";
	public static double xPi = 52.35987755982988;
	public static double pi = 3.1415926535897932384626;
	/**
	 * a and ee enter the formulas below only as the semi-major axis and squared eccentricity in
	 * the meridian and prime-vertical curvature radii.
	 */
	public static double a = 6378245.0;
	public static double ee = 0.00669342162296594323;

	public static GpsPostion gps84_To_Gcj02(double lat, double lon) {
		// Outside the box this returns null, whereas transform returns the input unchanged, so
		// callers must handle null.
		if (outOfChina(lat, lon)) {
			return null;
		}
		// At (105, 35) both offsets reduce to their constant terms, -100 and 300, before
		// conversion to degrees.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// The latitude offset is divided by the meridian radius a(1-ee)/(1-ee·sin²φ)^1.5 and the
		// longitude offset by the prime-vertical radius times cos φ; multiplying by 180/pi turns
		// each into degrees.
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
		double mgLat = lat + dLat;
		double mgLon = lon + dLon;
		return new GpsPostion(mgLat, mgLon);
	}

	public static GpsPostion gcj_To_Gps84(double lat, double lon) {
		GpsPostion gps = transform(lat, lon);
		// This treats the offset at the GCJ point as if it were the offset at the unknown WGS
		// point, so wgs ≈ 2·gcj − transform(gcj); outside the box transform returns the input, so
		// the result equals the input.
		double lontitude = lon * 2 - gps.getWgLon();
		double latitude = lat * 2 - gps.getWgLat();
		return new GpsPostion(latitude, lontitude);
	}

	public static GpsPostion gcj02_To_Bd09(double gg_lat, double gg_lon) {
		double x = gg_lon, y = gg_lat;
		// The plane is treated as x = lon and y = lat, and the radius and angle each get a small
		// sine or cosine perturbation before the fixed shift.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return new GpsPostion(bd_lat, bd_lon);
	}

	public static GpsPostion bd09_To_Gcj02(double bd_lat, double bd_lon) {
		// Removes the fixed shift first, then subtracts the same kind of perturbations,
		// approximately undoing gcj02_To_Bd09.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new GpsPostion(gg_lat, gg_lon);
	}

	public static GpsPostion bd09_To_Gps84(double bd_lat, double bd_lon) {

		// The BD-09 step applies no bounding-box check; only the GCJ step inside transform does.
		GpsPostion gcj02 = bd09_To_Gcj02(bd_lat, bd_lon);
		GpsPostion map84 = gcj_To_Gps84(gcj02.getWgLat(), gcj02.getWgLon());
		return map84;

	}

	public static boolean outOfChina(double lat, double lon) {
		// The bounds themselves count as inside, so a longitude of exactly 72.004 is not out of
		// the box.
		if (lon < 72.004 || lon > 137.8347)
			return true;
		if (lat < 0.8293 || lat > 55.8271)
			return true;
		return false;
	}

	/**
	 * Same arithmetic as gps84_To_Gcj02, except that out-of-box input comes back unchanged instead
	 * of null.
	 */
	public static GpsPostion transform(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			return new GpsPostion(lat, lon);
		}
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
		double mgLat = lat + dLat;
		double mgLon = lon + dLon;
		return new GpsPostion(mgLat, mgLon);
	}

	public static double transformLat(double x, double y) {
		// x and y are the offsets from 105 °E and 35 °N; the polynomial part grows with y, and the
		// sine terms in y add bounded ripples.
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	public static double transformLon(double x, double y) {
		// Mirrors transformLat with the roles reversed: the sine terms here depend on x alone.
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		return ret;
	}
}
