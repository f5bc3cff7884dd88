/*
 * Static helpers for the Baidu map SDK. They configure a LocationClient for repeated gcj02 fixes
 * and convert gcj02 points to map coordinates before drawing the location layer, a marker or a
 * centered view. They also pack latitude and longitude as longs scaled by 100000 with separate
 * sign flags. Fix comparison and the zero check share the GPS_DEVIATION_VALUE threshold. The
 * start2 methods turn a LocationMsg destination into a navigation intent for an external map app,
 * or show a toast and open that app's store page when it is missing.
 */
package com.cyvolio.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.location.GpsPostion;
import com.cyvolio.minotia.system.lte.location.PositionUtil;
import com.cyvolio.minotia.system.sms.LocationMsg;

import java.net.URISyntaxException;

public class MapUtil {
	private static final String PACKAGENAME_BAIDU_MAP = "com.baidu.BaiduMap";
	private static final String PACKAGENAME_GAODE_MAP = "com.autonavi.minimap"; 
	private static final String PACKAGENAME_TENCENT_MAP = "com.tencent.map";

    public static final int AR_INTERVAL_DEFAULT = 15;
	public static final int AR_CIRCLE_RADIUS_MIN = 1;
    public static final int AR_CIRCLE_RADIUS_DEFAULT = 2000;
	/**
	 * Tablets, as reported by PubFunctions.isTablet, start at zoom 16 and other devices at 15.
	 */
	public static int getBDMapDefaultZoom(Context context) {
		int defaultZoom;
		//In the case of MID
		if(PubFunctions.isTablet(context)){
			defaultZoom = 16;
		}else {
			defaultZoom = 15;
		}
		
		return defaultZoom;
	}
	public static final int LOCATION_INTERVAL = 3000;
	/**
	 * Threshold below which two latitude or longitude values are treated as the same
	 */
	public static final double GPS_DEVIATION_VALUE = 0.00005;
	/**
	 * Applies the options from getLocationClientOption, then registers the listener; the client is
	 * not started here, so starting it is left to the caller.
	 */
	public static void initLocationClient(int locationInterval, LocationClient mLocationClient,
			BDLocationListener ddLocationListener) {
		
		LocationClientOption option = getLocationClientOption(locationInterval);
		mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(ddLocationListener); // 注册监听函数
	}
	
	/**
	 * Fixes are requested in gcj02, which is why addLocationMarker converts each one with
	 * getBDLatLngFromGcj before drawing it.
	 */
	public static LocationClientOption getLocationClientOption(int locationInterval) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("gcj02");//可选，默认gcj02，gcj02国测局坐标，bd09ll百度经纬度坐标
		option.setScanSpan(locationInterval);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);//可选，默认false，设置是否使用gps
		option.setLocationNotify(false);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
		return option;
	}
	/**
	 * Shows the device position through the map's location layer, not an overlay marker. It
	 * enables the layer and sets one MyLocationData with the converted point, the fix radius as
	 * accuracy and its heading. It then selects NORMAL mode with direction enabled and no custom
	 * icon. Any null argument makes it return without drawing.
	 */
	public static void addLocationMarker(BDLocation location, BaiduMap mBaiduMap, BitmapDescriptor bitmap_marker) {
		if(location==null || mBaiduMap==null || bitmap_marker==null) return;
		mBaiduMap.setMyLocationEnabled(true);
		//将国测局坐标转换成百度坐标
		LatLng ll = getBDLatLngFromGcj(new LatLng(location.getLatitude(),location.getLongitude()));
		MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
			.direction(location.getDirection())
			.latitude(ll.latitude)
			.longitude(ll.longitude).build();

		mBaiduMap.setMyLocationData(locData);	
		//配置定位图层显示方式
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);	
		mBaiduMap.setMyLocationConfigeration(config);
	}
	/**
	 * Adds one overlay marker and returns it, or returns null when the map or icon is null. Only
	 * gcj02 input is converted; gps and bd09ll values are placed exactly as given.
	 */
	public static Marker addMarker(BaiduMap mBaiduMap, double lat, double lng, BitmapDescriptor bitmap_marker,LatLngType latlngType) {
		if(mBaiduMap==null || bitmap_marker==null) return null;
		LatLng point = new LatLng(lat, lng);
		if(latlngType==LatLngType.gcj02){
			point = getBDLatLngFromGcj(new LatLng(lat, lng));
		}
		//构建MarkerOption，用于在地图上添加Marker   
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap_marker);
		//在地图上添加Marker，并显示   
		return (Marker)mBaiduMap.addOverlay(option);
	}
	/**
	 * 将高德坐标转换成百度坐标,如果为GPS坐标，则不需要转换
	 * @param latlng 国测局坐标
	 * @return 百度坐标
	 */
	public static LatLng getBDLatLngFromGcj(LatLng latlng) {
		// 将国测局坐标转换成百度坐标
		CoordinateConverter converter  = new CoordinateConverter(); 
		// COMMON is the SDK's source type for gcj02 input; a fresh converter is built on each
		// call, so no state is shared between calls.
		converter.from(CoordinateConverter.CoordType.COMMON);
		// latlng待转换坐标
		converter.coord(latlng);
		return converter.convert();
	}
	/**
	 * Packs a point into LatLngBean as two non-negative longs of degrees times 100000 plus type
	 * flags. Latitude type is 1 for a positive latitude, while longitude type is 1 for a zero or
	 * negative longitude. Example: (12.5, -3.25) gives 1250000 with type 1 and 325000 with type 1;
	 * (0, 0) gives types 0 and 1. A null point returns null.
	 */
	public static LatLngBean getLatLngBeanByChange(LatLng latlng) {
		if(null == latlng) return null;
		LatLngBean desLatLng = new LatLngBean();
		double latitude = latlng.latitude;
		double longitude = latlng.longitude;
		int latitudeType = 0;
		int longitudeType = 0;
		if (latitude > 0) {
			latitudeType = 1;
		}
		latitude = Math.abs(latitude);
		latitude = latitude * Math.pow(10, 5);
		// Taking the absolute value first makes the cast truncate toward zero in both hemispheres,
		// dropping digits past the fifth decimal instead of rounding them.
		long latitude_l = (long)latitude;

		if (longitude > 0) {
			longitudeType = 0;
		} else {
			longitudeType = 1;
		}
		longitude = Math.abs(longitude);
		longitude = longitude * Math.pow(10, 5);
		long longitude_l = (long)longitude;

		desLatLng.setLatitude(latitude_l);
		desLatLng.setLatitudeType(latitudeType);
		desLatLng.setLongitude(longitude_l);
		desLatLng.setLongitudeType(longitudeType);

		return desLatLng;

	}
	/**
	 * 将从服务器获取的经度或者纬度的值从整型做一次转换，返回浮点型
	 */
	public static double changeLatOrLngFromServer(long oldValue) {
		// Reverses the 100000 scaling, e.g. 1250000 becomes 12.5; no type flag is applied, so the
		// result keeps the sign of oldValue.
		double floatValue = (oldValue * 1.0) / Math.pow(10, 5);
		return floatValue;
	}
	/**
	 * Counts as moved when either fix is null, or when latitude or longitude differs by at least
	 * GPS_DEVIATION_VALUE. A shift of 0.00002 in both axes returns false; a shift of 0.0001 in
	 * latitude alone returns true.
	 */
	public static boolean isPositionChanged(BDLocation newBDbdLocation, BDLocation oldBDbdLocation) {
		if(newBDbdLocation==null || oldBDbdLocation==null){
			return true;
		}
		if(
				Math.abs(oldBDbdLocation.getLatitude() - newBDbdLocation.getLatitude())>=GPS_DEVIATION_VALUE ||
				Math.abs(oldBDbdLocation.getLongitude() - newBDbdLocation.getLongitude())>=GPS_DEVIATION_VALUE){
			return true;
		}
		return false;
	}
	
	/**
	 * Expects a gcj02 point and converts it before centering at the given zoom;
	 * showPositionInCenter is the variant for points already in map coordinates.
	 */
	public static void displayPositionInCenter(BaiduMap paraBaiduMap,LatLng paraLatLng,float paraFloat){
		MapStatus mMapStatus;   
        MapStatusUpdate mMapStatusUpdate;   
        mMapStatus = new MapStatus.Builder().target(getBDLatLngFromGcj(paraLatLng)).zoom(paraFloat).build();   
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);   
        paraBaiduMap.setMapStatus(mMapStatusUpdate);
	}



	public static void showPositionInCenter(BaiduMap paraBaiduMap,LatLng bdLatLng,float paraFloat){
		MapStatus mMapStatus;
		MapStatusUpdate mMapStatusUpdate;
		mMapStatus = new MapStatus.Builder().target(bdLatLng).zoom(paraFloat).build();
		mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		paraBaiduMap.setMapStatus(mMapStatusUpdate);
	}
	
	/**
	 * True only when both values are strictly below GPS_DEVIATION_VALUE in magnitude, so (0,
	 * 0.00004) counts as default but a point on the equator at longitude 10 does not.
	 */
	public static boolean isDefaultGPSValue(double paraLatitude,double paraLongitude){
		if(Math.abs(paraLatitude) < GPS_DEVIATION_VALUE && Math.abs(paraLongitude) < GPS_DEVIATION_VALUE)
			return true;
		
		return false;
	}
	public static void start2GaodeMap(Context paraContext, LocationMsg data) {
		String appName;
		if(TextUtils.isEmpty(data.address)){
			appName = data.title;
		}else{
			appName = data.address;
		}
		//百度坐标 转 高德坐标
		if(PackageUtils.isAppInstalled(PACKAGENAME_GAODE_MAP)){
			GpsPostion point = PositionUtil.bd09_To_Gcj02(data.latitude,data.longitude);
	        Intent intent = new Intent();
	        intent.setAction("android.intent.action.VIEW");    
	        intent.addCategory("android.intent.category.DEFAULT");
	        StringBuffer url = new StringBuffer("androidamap://navi?sourceApplication=").append(paraContext.getPackageName());
	        url.append("&lat=");
	        url.append(point.getWgLat());
	        url.append("&lon=");
	        url.append(point.getWgLon());
	        url.append("&keywords=");
	        url.append(appName);
	        url.append("&dev=");
	        url.append(0);
	        url.append("&style=");
	        url.append(2);

	        Uri uri = Uri.parse(url.toString());
	        intent.setData(uri);
	        intent.setPackage(PACKAGENAME_GAODE_MAP);
	        // resolveActivity returns null when no activity can take the intent, so the launch is
	        // skipped rather than throwing ActivityNotFoundException.
	        if (intent.resolveActivity(paraContext.getPackageManager()) != null){
					paraContext.startActivity(intent); // 启动调用
			}
		}else{
			// The string id is looked up by name in the global context's package; if getIdentifier
			// finds nothing it returns 0 and getString throws.
			String uninstallprompt = paraContext.getResources().getString(
   					paraContext.getResources().getIdentifier("gaode_map_uninstall", "string",
							GotaSystem.getGlobalContext().getPackageName()));
			PubFunction.showToast(paraContext, uninstallprompt);
			//指定应用市场
			Uri gaodeUri = Uri.parse("market://details?id="+PACKAGENAME_GAODE_MAP);
			Intent intent = new Intent(Intent.ACTION_VIEW, gaodeUri);
			if (intent.resolveActivity(paraContext.getPackageManager()) != null){
				paraContext.startActivity(intent); // 启动调用
			}
		}
	}
	/**
	 * Same flow as start2GaodeMap, with a qqmap driving routeplan URI that carries the label as to
	 * and the converted point as tocoord, latitude first. This intent is not bound to a package,
	 * so any app handling that scheme may answer.
	 */
	public static void start2TencentMap(Context paraContext, LocationMsg data) {
		String appName;
		if(TextUtils.isEmpty(data.address)){
			appName = data.title;
		}else{
			appName = data.address;
		}
		// 百度坐标 转 腾讯坐标
		if(PackageUtils.isAppInstalled(PACKAGENAME_TENCENT_MAP)){
			GpsPostion point = PositionUtil.bd09_To_Gcj02(data.latitude,data.longitude);
	        Intent intent = new Intent();
	        intent.setAction("android.intent.action.VIEW");    
	        intent.addCategory("android.intent.category.DEFAULT");

	        StringBuffer url = new StringBuffer("qqmap://map/routeplan?type=drive");
	        url.append("&to=");
	        url.append(appName);
	        url.append("&tocoord=");
	        url.append(point.getWgLat());
	        url.append(",");
	        url.append(point.getWgLon());

	        Uri uri = Uri.parse(url.toString());
	        intent.setData(uri);
	        if (intent.resolveActivity(paraContext.getPackageManager()) != null){
					paraContext.startActivity(intent); // 启动调用
			}
		}else{
			String prompt = paraContext.getResources().getString(
					paraContext.getResources().getIdentifier("tencent_map_uninstall", "string",
							GotaSystem.getGlobalContext().getPackageName()));
			PubFunction.showToast(paraContext, prompt);

			Uri gaodeUri = Uri.parse("market://details?id="+PACKAGENAME_TENCENT_MAP);
			Intent intent = new Intent(Intent.ACTION_VIEW, gaodeUri);
			if (intent.resolveActivity(paraContext.getPackageManager()) != null){
				paraContext.startActivity(intent); // 启动调用
			}
		}
	}
	public static void start2BaiduMap(Context paraContext, LocationMsg data) {
		String appName;
		if(TextUtils.isEmpty(data.address)){
			appName = data.title;
		}else{
			appName = data.address;
		}
		if(PackageUtils.isAppInstalled(PACKAGENAME_BAIDU_MAP)){
			try {
				StringBuffer url = new StringBuffer("intent://map/direction?destination=latlng:").append(data.latitude);
				url.append(",");
				url.append(data.longitude);
				url.append("|name:");
				url.append(appName);
		        url.append("&mode=");
				//hardcode to avoid configuration
				url.append("driving");
				url.append("&src=");
				url.append(paraContext.getPackageName());
				url.append("#Intent;scheme=bdapp;package=");
				url.append(PACKAGENAME_BAIDU_MAP);
				url.append(";end");
				url.append("&src=");
				url.append(paraContext.getPackageName());
				// A URISyntaxException from parsing is only printed by the catch below, so in that
				// case nothing opens and no toast appears.
				Intent intent = android.content.Intent.getIntent(url.toString());
		        if (intent.resolveActivity(paraContext.getPackageManager()) != null){
						paraContext.startActivity(intent); // 启动调用
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}else{
			String uninstallPrompt = paraContext.getResources().getString(
					paraContext.getResources().getIdentifier("baidu_map_uninstall", "string",
							GotaSystem.getGlobalContext().getPackageName()));
			PubFunction.showToast(paraContext, uninstallPrompt);
			//指定应用市场
			Uri baiduUri = Uri.parse("market://details?id="+PACKAGENAME_BAIDU_MAP);
			Intent intent = new Intent(Intent.ACTION_VIEW, baiduUri);
			if (intent.resolveActivity(paraContext.getPackageManager()) != null){
				paraContext.startActivity(intent); // 启动调用
			}
		}
	}
	/**
	 * Tells addMarker which coordinate system its input uses; only gcj02 causes a conversion.
	 */
	public static enum LatLngType{
		gcj02,//国测局坐标
		gps,//GPS坐标
		bd09ll//百度经纬度坐标
	}
}
