/*
 * Filters Android location fixes and keeps the last accepted one in current. onLocationChanged
 * logs each fix, marks location available and runs isBetterLocation. That method's checks decide
 * whether the fix replaces current: GPS quality unless high precision, a startup discard, zero
 * coordinates, age, accuracy and speed between fixes. It then compares bearing and speed against
 * current to decide what to pass to notifyChangeReportInterval, which only logs. setGpsGood and
 * resetLocationCount let callers set the GPS quality flag and the startup discard counter.
 */
package com.cyvolio.minotia.system.lte.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

public class AndroidLocationListener implements LocationListener {

	public interface GPSLocationCallBack {
		void onLocationSuccess(Location location);

		void onLocationFailed(Location location);
	}

	/**
	 * Counts fixes seen before the first accepted one; with a limit of 2 and a zh locale, the
	 * first two are rejected and the third can be accepted.
	 */
	private int discardLocationWhenStartLocationCount = 0;
	private int DISCARD_AT_LEAST = 2;

	private Location current;

	/**
	 * Holds a fix rejected for moving too fast; the next fast fix is measured against it, and it
	 * is cleared whenever a fix is accepted.
	 */
	private Location midLocation = null;

	private boolean isGpsGood;

	private boolean mLocationAvailable = false;

	private final static double POSITION_Speed_MAX = 50;

	private final static int CHANGE_REPORT_INTERVAL_BEARING_LIMIT = 60;
	/**
	 * 2.78 m/s times 3.6 gives about 10.0 km/h; the bearing limit is in degrees.
	 */
	private final static double CHANGE_REPORT_INTERVAL_SPEED_LIMIT = 2.78;

	/**
	 * Latitude or longitude smaller than 0.000001 degrees in magnitude is treated as zero.
	 */
	private final static double EPSINON = 0.000001;
	private static final String TAG = "AndroidLocationListener";

	public Location getLocation() {
		return current;
	}

	public boolean isLocationAvailable() {
		return mLocationAvailable;
	}

	public void setLocationAvailable(boolean flag) {
		mLocationAvailable = flag;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d(TAG, "onStatusChanged provider： " + provider + " status: " + printStatus(status)
				+ ", " + extras);
	}

	public void onProviderEnabled(String provider) {
		Log.d(TAG, "onProviderEnabled " + provider);
	}

	public void onProviderDisabled(String provider) {
		Log.d(TAG, "onProviderDisabled " + provider);
	}




	@Override public void onLocationChanged(Location location) {
		// A null fix returns before the availability flag or current can change.
		if (location == null) {
            Log.d(TAG, "invalid location");
            notifyChangeReportInterval(false);
            return;
        }

        Log.d(TAG, "------------------onLocationChanged------------------");
        Log.d(TAG, "                  provider: " + location.getProvider());
        Log.d(TAG, "\t\t\t\t      time: " + location.getTime() + formatedTime(location.getTime()));
        Log.d(TAG,
            "\t\t\t\t  location: " + location.getLatitude() + ", " + location.getLongitude());
        Log.d(TAG, "\t\t\t\t  accuracy: " + location.getAccuracy());
        Log.d(TAG, "\t\t\t\t     speed: " + location.getSpeed());
        Log.d(TAG, "\t\t\t\t   bearing: " + location.getBearing());
        Log.d(TAG, "\t\t\t\t  altitude: " + location.getAltitude());
        Log.d(TAG, "\t\t\t\t isGpsGood: " + isGpsGood);

        // Availability is set for every non-null fix, including ones the filter rejects.
        setLocationAvailable(true);

        if (isBetterLocation(location)) {
            current = location;
            midLocation=null;
        } else {

            Log.i(TAG, "Bad: " + location.getLatitude() + ", " + location.getLongitude());
        }

        if (current != null) {
            // When the new fix was just accepted, current is that same fix, so the difference is 0
            // and false is reported.
            double bearingValue = Math.abs(location.getBearing() - current.getBearing());
            // 偏移角如果大于180度，需要转换
            if (bearingValue > 180) {
                // Bearings of 350 and 10 differ by 340, which folds to 20, below the 60-degree
                // limit.
                double n = 360 - bearingValue;
                bearingValue = n;
            }
            Log.d(TAG, "delta bearing: " + bearingValue);
            boolean speedBeyond = (location.getSpeed() > CHANGE_REPORT_INTERVAL_SPEED_LIMIT);
            Log.d(TAG, "speed whether beyond ten kilometers per hour : " + speedBeyond);
            // 偏移角大于60度 且速度大于每小时10公里
            notifyChangeReportInterval(bearingValue > CHANGE_REPORT_INTERVAL_BEARING_LIMIT
                && speedBeyond);
        }
        Log.d(TAG, "==================onLocationChanged==================");
	}
	public void notifyChangeReportInterval(boolean useClientInteval) {
        Log.d(TAG, "notifyChangeReportInterval useClientInteval: " + useClientInteval);
    }




	protected CharSequence formatedTime(long ticks) {
		return DateFormat.format("[yyyy-MM-dd HH:mm:ss]", ticks);
	}

	protected boolean isBetterLocation(Location location) {
        // In high-precision mode, the GPS quality flag is not consulted.
        if (!GotaLocationManager.getInstance().isHighPrecisionLoc()) {
            if (!isGpsGood) {
                Log.d(TAG, "Bad gps.");
                return false;
            }
        }

        // The startup discard applies only while no fix has been accepted yet.
        if (current == null && !discardLocationWhenStartLocation(location)) {
            Log.d(TAG, "discard some positions at the beginning when start location");
            return false;
        }

        if (current == null) {
            return true;
        }

        // 过滤经度和纬度为0的位置
        if (Math.abs(location.getLongitude()) < EPSINON ||
            Math.abs(location.getLatitude()) < EPSINON) {
            Log.d(TAG, "invalid data");
            return false;
        }

        // Timestamps must be strictly later, so a fix with an equal time is rejected.
        boolean isNewer = location.getTime() - current.getTime() > 0;
        if (!isNewer) {
            Log.d(TAG, "Not newer location.");
            return false;
        }

        // Check whether the new location fix is more or less accurate
        boolean isSignificantlyLessAccurate = (int) (location.getAccuracy() - current.getAccuracy()) > 200;
        if (isSignificantlyLessAccurate) {
            Log.d(TAG, "Significantly less accurate.");
            return false;
        }

        //~ check位置x的speed与当前位置y和最上一次位置j的速度关系来判定是否偏移速度过大而过滤. */
        boolean isBetterPosition = checkLocationBySpeedBetweenPositions(location);
        if (!isBetterPosition) {
            Log.d(TAG, "The current postion speed too Faster than the last position");
            return false;
        }
        Log.d(TAG, "Better.");

        return true;
	}

	/**
	 * 这个函数用于丢弃定位过程中位置抖动较利害的情况：丢弃某几个位置信息
	 *
	 * @param location
	 * @return
	 */
	private boolean discardLocationWhenStartLocation(Location location) {
		Log.d(TAG, "discardLocationWhenStartLocationCount=" + discardLocationWhenStartLocationCount);

		// 一般用网络获得的定位在定位刚开始时，定位结果会抖动比较大，所以有这么个策略：前
		// DISCARD_AT_LEAST个位置不要、取第DISCARD_AT_LEAST + 1个位置
		if (discardLocationWhenStartLocationCount < DISCARD_AT_LEAST) {
			discardLocationWhenStartLocationCount++;
			if (DeviceInfo.getInstance().isZh())
				return false;
		}

		return true;
	}

	/**
	 * 在一段时间内 在无动静的情况下 过滤非法数据
	 *
	 * @param location
	 * @return
	 */
	private boolean wrongDistanceWhenLowSpeedInShortTime(Location location) {
		double dis = location.distanceTo(current);
		long time = location.getTime() - current.getTime();
		return current.getSpeed() < 0.1f && location.getSpeed() < 0.1f && dis > 30 &&
			Math.abs(time) < 60000;
	}

	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null)
			return provider2 == null;
		return TextUtils.equals(provider1, provider2);
	}

	/**
	 * check位置x的speed与当前位置y和最上一次位置j的速度关系来判定是否偏移速度过大而过滤. */
	private boolean checkLocationBySpeedBetweenPositions(Location current) {
		// The parameter shadows the field: the bare current is the new fix, and this.current is
		// the last accepted one.
		double speed = getSpeedBetweenPositions(current, this.current);
		float distance = current.distanceTo(this.current);

		Log.d(TAG, "speed = " + speed + " distance = " + distance);

		// Exactly 1 m/s fails both of the first two tests and falls into the jump check below.
		if (speed < 1.0) {
			/*~ 正常上报当前位置信息, 运动速度在车或人且gps画点信息良好的情况下可以认为当前位置仍然是更好的周期上报信息. */
			return true;
		}
		// *******************************************************************************************
		else if (speed > 1 && speed < POSITION_Speed_MAX) {
			//用陀螺仪判断
			SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext());

			// A device with a gyroscope rejects the fix unless the stored flag is true; acceptance
			// rewrites the flag to false, so one true flag admits one fix.
			boolean keyGyroscopeInfo = sharedPreferencesUtils.getBoolean("key_gyroscope_info", false);

			boolean supportGyro = DeviceInfo.getInstance().isSupportGyroscope() && GotaLocationManager.getInstance().isGyroscopeExist();
			if(supportGyro && !keyGyroscopeInfo){
				return false;
			}else {
				sharedPreferencesUtils.putBoolean("key_gyroscope_info",false);
				return true;
			}
		}
		// *******************************************************************************************
		else {
			// The first fast fix is stored and rejected. A later fix is accepted if it is slower
			// relative to the stored one: with 90 m/s from current but 5 m/s from midLocation, it
			// passes.
			if (midLocation != null) {
				double speedForCheck = getSpeedBetweenPositions(current, midLocation);
				if (speedForCheck < speed) {
					return true;
				}
			}
			midLocation = current;
			return false;
		}
	}

	/**
	 * 求取两位置间的运动速度(单位： m/s). */
	private double getSpeedBetweenPositions(Location currentlocation, Location lastLocation) {
		double distance = currentlocation.distanceTo(lastLocation); // 单位： m

		// The time is taken as an absolute value in ms: 100 m over 4000 ms gives 100/4000*1000 =
		// 25 m/s. A zero interval returns 0, so the fix counts as slow.
		long time = Math.abs(currentlocation.getTime() - lastLocation.getTime());
		if (time == 0) {
			return 0;
		}
		return distance / time * 1000; // distance/ms = 1000*distance/s ==>
										// m/s。
	}

	protected String printStatus(int status) {
		switch (status) {
			// Codes 0, 1 and 2 are Android's LocationProvider status values.
			case 0:
				return "OUT_OF_SERVICE";
			case 1:
				return "TEMPORARILY_UNAVAILABLE";
			case 2:
				return "AVAILABLE";
			default:
				return "UNKNOWN";
		}
	}

	/**
	 * This flag gates isBetterLocation unless high-precision mode is on.
	 */
	public void setGpsGood(boolean isGpsGood) {
		if (this.isGpsGood != isGpsGood) {
			this.isGpsGood = isGpsGood;
		}
	}

	/**
	 * Setting 0 restarts the startup discard, which only has an effect while no fix has been
	 * accepted.
	 */
	public void resetLocationCount(int count) {
		if (discardLocationWhenStartLocationCount != count) {
			discardLocationWhenStartLocationCount = count;
		}
	}

}
