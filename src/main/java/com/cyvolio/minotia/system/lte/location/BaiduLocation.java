/*
 * Wraps a Baidu LocationClient and turns its GCJ-02 fixes into WGS-84 coordinates that callers
 * read through getters. The constructor picks one of two listeners. The sign-in listener takes any
 * non-null fix that has a time and a longitude. The report listener filters each fix through
 * isBetterLocation and also asks for a change of report interval based on bearing and speed. Both
 * listeners write the shared fields current, mLatitude, mLongitude, mAccuracy, mDiretion,
 * mLocaltime and mIsGetFix. startLocation must run before fixes arrive, and setLocParam changes
 * the interval only while the client is started.
 */
package com.cyvolio.minotia.system.lte.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaiduLocation {
    /**
     * Only the value 1 selects the sign-in listener. Any other type gets the report listener.
     */
    public static int USE_FOR_SIGNIN = 1;
    public static int USE_FOR_REPORTGPS = 0;
    /**
     * Limit for acceptLocationWhenLocationTypeChanged: up to two fixes in a row whose type differs
     * from current are discarded.
     */
    private static final int DISCARD_AT_LEAST = 2;
    private static final int CHANGE_REPORT_INTERVAL_BEARING_LIMIT = 60;
    //10km/h
    private static final double CHANGE_REPORT_INTERVAL_SPEED_LIMIT = 2.78;
    private final String LOG_TAG = "BaiduLocation";
    private LocationClient mLocationClient = null;

    private BDLocation current;
    private BDLocationListener myListener = new MyLocationListenner();

    private String mLocaltime;
    private double mLongitude;
    private double mLatitude;
    private float mAccuracy = 0;
    private float mSpeed = 0;
    private int mDiretion = 0;
    private boolean mIsGetFix = false;
    /**
     * Set back to zero only when isBetterLocation accepts a fix.
     */
    private int discardLocationWhenLocationTypeChangedCount = 0;

    private BaiduLocationCallback mCallback = null;

    private ReportIntervalChangeListener reportIntervalChangeListener;

    public BaiduLocation(Context ct, int type, BaiduLocationCallback callback) {
        Log.d(LOG_TAG, "create");
        mLocationClient = new LocationClient(ct);
        mCallback = callback;
        // This replaces the listener created by the field initializer. The 3000 ms scan span is
        // only a default until startLocation sets its own interval.
        if (type == USE_FOR_SIGNIN) {
            myListener = new SignLocationListenner();
        } else {
            myListener = new MyLocationListenner();
        }
        setLocationOption(3000);
    }

    public void registerReportIntervalChangeListener(ReportIntervalChangeListener listener) {
        reportIntervalChangeListener = listener;
    }

    public void unregisterReportIntervalChangeListener() {
        reportIntervalChangeListener = null;
    }

    /**
     * Set interval.
     *
     * @param interval
     */
    private void setLocationOption(int interval) {
        // Uses high-accuracy mode with GPS on, no address or POI lookup, and cache disabled. The
        // scan span is the interval in milliseconds.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(false);
        option.setScanSpan(interval);
        option.setIsNeedLocationPoiList(false);
        option.disableCache(true);
        mLocationClient.setLocOption(option);
    }

    private static final double EPSINON = 1.e-6;

    private boolean isBetterLocation(BDLocation location) {
        // A fix is rejected when it has no time, or when its latitude or longitude is within 1.e-6
        // of zero.
        if (location.getTime() == null
                || Math.abs(location.getLongitude()) < EPSINON
                || Math.abs(location.getLatitude()) < EPSINON) {
            Log.d(LOG_TAG, "invalid data");
            return false;
        }

        // A new location is always better than no location
        if (current == null) {
            return true;
        }

        // Check whether the new location fix is newer or older
        if (timeSpan(location.getTime(), current.getTime()) <= 0) {
            Log.d(LOG_TAG, "Not newer location.");
            return false;
        }

        // Check whether the new location fix is more or less accurate
        if ((int) (location.getRadius() - current.getRadius()) > 200) {
            Log.d(LOG_TAG, "Significantly less accurate.");
            return false;
        }

        // If it has speed info, check whether it is moved.
        if (location.hasSpeed() && Math.abs(location.getSpeed()) < EPSINON
                && current.hasSpeed() && Math.abs(current.getSpeed()) < EPSINON) {
            Log.d(LOG_TAG, "It seems the device does not move.");
            return false;
        }

        if (wrongProviderWhenLongDistanceInShortTime(location)) {
            Log.d(LOG_TAG, "wrongProviderWhenLongDistanceInShortTime ");
            return false;
        }

        if (wrongDistanceWhenLowSpeedInShortTime(location)) {
            Log.d(LOG_TAG, "wrongDistanceWhenLowSpeedInShortTime ");
            return false;
        }

        if (!checkLocationBySpeedBetweenPositions(location)) {
            Log.d(LOG_TAG, "The current postion speed too Faster than the last position");
            return false;
        }

        Log.d(LOG_TAG, "Better.");
        discardLocationWhenLocationTypeChangedCount = 0;
        return true;
    }

    private boolean acceptLocationWhenLocationTypeChanged(BDLocation location) {
        Log.d(LOG_TAG, "old locType=" + current.getLocType() + ",new locType=" + location.getLocType() +
                ",discardLocationWhenLocationTypeChangedCount=" + discardLocationWhenLocationTypeChangedCount);
        // Each mismatch increases the counter, so the third mismatching fix in a row is accepted.
        if (location.getLocType() != current.getLocType()
                && discardLocationWhenLocationTypeChangedCount < DISCARD_AT_LEAST) {
            discardLocationWhenLocationTypeChangedCount++;
            return false;
        }
        return true;
    }

    private boolean wrongProviderWhenLongDistanceInShortTime(BDLocation location) {
        int MIN_DISTANCE = 100;
        // Catches a jump of more than 100 m within 90 s when the fix type has changed, for example
        // from network to GPS.
        return location.getLocType() != current.getLocType()
                && gpsDistance(location, current) > MIN_DISTANCE
                && timeSpan(location.getTime(), current.getTime()) < 90 * 1000;
    }

    private boolean wrongDistanceWhenLowSpeedInShortTime(BDLocation location) {
        int meters = gpsDistance(current, location);
        long timeSpan = timeSpan(location.getTime(), current.getTime());
        Log.d(LOG_TAG, "timeDelta=" + timeSpan);
        // Both fixes must report a speed below 0.1 m/s, be more than 30 m apart and be less than
        // 60 s apart in either direction.
        return current.hasSpeed() && current.getSpeed() < 0.1F
                && location.hasSpeed() && location.getSpeed() < 0.1F
                && meters > 30 && Math.abs(timeSpan) < 60 * 1000;
    }

    private int gpsDistance(BDLocation current, BDLocation location) {
        // The provider label follows the fix type. Only GPS-type fixes are labelled GPS_PROVIDER.
        Location newLocation = new Location(location.getLocType() == BDLocation.TypeGpsLocation ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        GpsPostion pos = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
        newLocation.setLatitude(pos.getWgLat());
        newLocation.setLongitude(pos.getWgLon());

        Location currentLoca = new Location(current.getLocType() == BDLocation.TypeGpsLocation ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        currentLoca.setLatitude(getLatitude());
        currentLoca.setLongitude(getLongitude());
        // The distance comes from android.location.Location and is truncated to whole meters.
        int distance = (int) newLocation.distanceTo(currentLoca);
        Log.d(LOG_TAG, "distance=" + distance);
        return distance;
    }

    /**
     * Holds a too-fast fix that was rejected, so the next fast fix can be measured from it. It is
     * cleared whenever a fix is accepted.
     */
    private BDLocation midLocation;
    private static final double POSITION_Speed_MAX = 50;
    private static final double MOVEMENT_SPEED = 1.0;

    private boolean checkLocationBySpeedBetweenPositions(BDLocation currentlocation) {
        double speed = getSpeedBetweenPositions(currentlocation, current);
        float distance = gpsDistance(currentlocation, current);
        Log.d(LOG_TAG, "speed = " + speed + " distance = " + distance);
        // There are three speed bands. Below 1 m/s the fix is accepted. Between 1 and 50 m/s it is
        // checked against the stored "key_gyroscope_info" flag. At higher speeds it is compared
        // with midLocation.
        if (speed < MOVEMENT_SPEED) {
            return true;
        } else if(speed > MOVEMENT_SPEED && speed < POSITION_Speed_MAX) {
            SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext());
            boolean isMoving = sp.getBoolean("key_gyroscope_info", false);
            // With a gyroscope present and the flag false, the fix is rejected. Otherwise the flag
            // is cleared and the fix is accepted, so each true value allows one fix in this band.
            if (DeviceInfo.getInstance().isSupportGyroscope() && GotaLocationManager.getInstance().isGyroscopeExist()
                    && !isMoving) {
                return false;
            }
            sp.putBoolean("key_gyroscope_info", false);
        } else {
            // Example: a fix 100 m from current after 1 s gives 100 m/s. The first time, it is
            // stored in midLocation and rejected. If the next fix is slower when measured from
            // midLocation than from current, it is accepted.
            if (midLocation != null) {
                double midspeed = getSpeedBetweenPositions(currentlocation, midLocation);
                if (midspeed < speed) {
                    return true;
                }
            }
            midLocation = currentlocation;
            return false;
        }
        return true;
    }

    private double getSpeedBetweenPositions(BDLocation currentlocation, BDLocation lastLocation) {
        double distance = gpsDistance(currentlocation, lastLocation);
        long time = timeSpan(currentlocation.getTime(), lastLocation.getTime());
        if (time == 0) {
            return 0;
        }
        // Meters divided by milliseconds, times 1000, gives m/s; for example, 100 m over 20000 ms
        // is 5 m/s. A zero time gap returns 0, which avoids division by zero.
        return distance / time * 1000;
    }


    private long timeSpan(String left, String right) {
        // The result is in milliseconds and is positive when left is later than right.
        return formatDate(left).getTime() - formatDate(right).getTime();
    }

    private Date formatDate(String date) {
        Date nowTime = new Date();
        // Parses Baidu's "yyyy-MM-dd HH:mm:ss" time. If parsing fails, it falls back to the
        // current device time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            nowTime = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    private class SignLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                Log.i(LOG_TAG, "SignLocationListenner onReceiveLocation location is null");
                mIsGetFix = false;
                return;
            }

            // The fix is stored before validation, so current may hold a fix that is then reported
            // as failed.
            current = location;
            StringBuffer sb = new StringBuffer(256);
            sb.append("gcj02 time : ");
            sb.append(location.getTime());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append(" lontitude : ");
            sb.append(location.getLongitude());
            sb.append(" radius : ");
            sb.append(location.getRadius());

            sb.append(" locType : ");
            sb.append(location.getLocType());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(" speed : ");
                sb.append(location.getSpeed());
                sb.append(" satellite : ");
                sb.append(location.getSatelliteNumber());

                mSpeed = location.getSpeed();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(" addr : ");
                sb.append(location.getAddrStr());
            }
            Log.d(LOG_TAG, sb.toString());

            // A missing time or a longitude below 1.e-6 clears mIsGetFix and ends with
            // onLocationFail, leaving the derived fields unchanged.
            if (location.getTime() == null
                    || location.getLongitude() < 1.e-6) {
                mIsGetFix = false;
                mCallback.onLocationFail();
                return;
            } else {
                mCallback.onLocationSuccess();
            }

            mAccuracy = location.getRadius();
            mDiretion = (int) location.getDirection();
            // Negative directions become 0, and larger values wrap around; for example, 370
            // becomes 10.
            if(mDiretion < 0){
            	mDiretion = 0;
            }
            mDiretion = mDiretion % 360;

            GpsPostion pos = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            mLongitude = pos.getWgLon();
            mLatitude = pos.getWgLat();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.format(new Date());

            mLocaltime = sdf.format(new Date());
            mIsGetFix = true;
            Log.d(LOG_TAG, "signIn wgs84 lon:"
                    + mLongitude + " wgs84 lat:" + mLatitude);
        }
    }

    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                Log.d(LOG_TAG, "invalid location");
                // A null fix asks for no interval change and leaves every stored field as it is.
                BaiduLocation.this.notifyChangeReportInterval(false);
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("gcj02 time : ");
            sb.append(location.getTime());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append(" lontitude : ");
            sb.append(location.getLongitude());
            sb.append(" bearing : ");
            sb.append(location.getDirection());
            sb.append(" radius : ");
            sb.append(location.getRadius());
            sb.append(" has speed ");
            sb.append(location.hasSpeed());

            sb.append(" locType : ");
            sb.append(location.getLocType());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(" speed : ");
                sb.append(location.getSpeed());
                sb.append(" satellite : ");
                sb.append(location.getSatelliteNumber());

                // mSpeed is updated for every GPS-type fix before filtering, including fixes that
                // are then rejected.
                mSpeed = location.getSpeed();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(" addr : ");
                sb.append(location.getAddrStr());
            }
            Log.d(LOG_TAG, sb.toString());

            // previous accepted fix, used for the bearing comparison below
            BDLocation last = current;
            // A rejected fix leaves mIsGetFix and the derived fields holding the last accepted
            // values.
            if (!isBetterLocation(location)) {
                mCallback.onLocationFail();
                BaiduLocation.this.notifyChangeReportInterval(false);
                return;
            } else {
                current = location;
                midLocation = null;
                mCallback.onLocationSuccess();
            }

            // notify to change interval of reporting GPS location
            if (last != null) {
                // The smaller angle between the two bearings is used; for example, 350 and 10 give
                // 340, which becomes 20.
                double diff = Math.abs(location.getDirection() - last.getDirection());
                if (diff > 180) {
                    diff = 360 - diff;
                }
                Log.d(LOG_TAG, "delta bearing: " + diff);
                boolean b = location.getSpeed() > CHANGE_REPORT_INTERVAL_SPEED_LIMIT;
                Log.d(LOG_TAG, "speed whether beyond ten kilometers per hour : " + b);
                // A faster interval is requested only when the heading changed by more than 60
                // degrees and the speed is above the limit. Every other case passes false.
                BaiduLocation.this.notifyChangeReportInterval(diff > CHANGE_REPORT_INTERVAL_BEARING_LIMIT && b);
            }

            mAccuracy = location.getRadius();
            mDiretion = (int) location.getDirection();
            if(mDiretion < 0){
            	mDiretion = 0;
            }
            
            mDiretion = mDiretion % 360;

            GpsPostion pos = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            mLongitude = pos.getWgLon();
            mLatitude = pos.getWgLat();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.format(new Date());

            mLocaltime = sdf.format(new Date());
            mIsGetFix = true;
            Log.d(LOG_TAG, "wgs84 lon:"
                    + mLongitude + " wgs84 lat:" + mLatitude);

            if((GpsManager.useSingleLocation)){
                stopLocation();
            }
        }
    }


    /**
     * The interval is applied before the listener is registered and the client started.
     */
    public void startLocation(int interval) {
        setLocationOption(interval);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    public void setLocParam(int interval) {
        Log.d(LOG_TAG, "try setAlarm param: " + interval);
        // When the client is not started, the new interval is dropped rather than kept for a later
        // start.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            setLocationOption(interval);
        }

    }

    public void notifyChangeReportInterval(boolean b) {
        if (reportIntervalChangeListener != null) {
            reportIntervalChangeListener.onIntervalChange(b);
        }
    }

    public void stopLocation() {
        // Unregisters the same listener that startLocation registered, so start and stop can be
        // repeated in pairs.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }

    public boolean hasValidPostion() {
        // True after a fix has been accepted. Only the sign-in listener clears it, on a null or
        // invalid fix.
        return mIsGetFix;
    }

    public String getLocalTime() {
        // This is the device time when the fix was accepted, not Baidu's fix time.
        return mLocaltime;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public int getDirection() {
        return mDiretion;
    }

    public Location getLocation() {
        // Builds a new WGS-84 Location labelled "gps" on every call, whatever the fix type. It
        // returns null before the first fix.
        if(current != null) {
            Location loc = new Location("gps");
            GpsPostion pos = PositionUtil.gcj_To_Gps84(current.getLatitude(), current.getLongitude());
            loc.setLatitude(pos.getWgLat());
            loc.setLongitude(pos.getWgLon());
            loc.setAccuracy(current.getRadius());
            loc.setAltitude(current.getAltitude());
            loc.setSpeed(current.getSpeed());
            loc.setBearing(current.getDirection());
            return loc;
        } else {
            return null;
        }
    }

    public interface BaiduLocationCallback {
        void onLocationSuccess();

        void onLocationFail();
    }

}
