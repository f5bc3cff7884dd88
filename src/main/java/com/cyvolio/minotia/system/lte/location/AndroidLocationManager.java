/*
 * Requests fixes from the platform GPS provider, and from the network provider when high-precision
 * mode is on, and reports the kept fix to GotaLocationManager. All fixes go to one listener,
 * gpsListener, which runs the success or failure callback and stops updates in single-shot mode. A
 * separate satellite-status listener, registered in the constructor, sets the listener's good-GPS
 * flag. Callers start with startLocation and change the interval through setLocParam, which stops
 * and then restarts the requests. reportGPSinfo reads the shared current field and builds the
 * upload records from it.
 */
package com.cyvolio.minotia.system.lte.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.cyvolio.minotia.system.GotaSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class AndroidLocationManager {
    protected static final String TAG = "AndroidLocationManager";
    private final static int MIN_SNR = 15;
    private final static int AVAILABLE_SATELLITES_MIN_NUM = 4;
    private LocationManager locationManager;
    private Location current;
    private AndroidLocationListener.GPSLocationCallBack mCallback;
    private ReportIntervalChangeListener reportIntervalChangeListener;

    private AndroidLocationListener gpsListener = new AndroidLocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            super.onLocationChanged(location);

            // getLocation returns the current field, so this step keeps the last stored fix and
            // never replaces it with null.
            Location tmp = getLocation();
            if (tmp != null) {
                current = tmp;
            }
            // Whether this fix counts as a success is decided by isLocationAvailable, which is
            // inherited from AndroidLocationListener. The raw fix is passed to the callback in
            // both cases.
            if (mCallback != null) {
                if (isLocationAvailable()) {
                    mCallback.onLocationSuccess(location);
                } else {
                    mCallback.onLocationFailed(location);
                }
            }
            // In single-shot mode the request is removed after the first callback, so the next fix
            // needs another startLocation.
            if (GpsManager.useSingleLocation) {
                stopLocation();
            }
            Log.d(TAG, "onLocationChanged(gps)" + current);
        }

        @Override
        public void notifyChangeReportInterval(boolean b) {
            // The interval-change decision made by the base listener is forwarded to whichever
            // listener is registered now. If none is registered, it is dropped.
            super.notifyChangeReportInterval(b);
            if (reportIntervalChangeListener != null) {
                reportIntervalChangeListener.onIntervalChange(b);
            }
        }
    };

    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int i) {
            switch (i) {
                // Counts satellites whose SNR is above MIN_SNR and stops at four. For example,
                // SNRs 20, 10, 18, 30, 25 give a count of 4, so GPS is marked good. If
                // maxSatellites is below four, it returns early and the flag keeps its previous
                // value.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    if (maxSatellites < AVAILABLE_SATELLITES_MIN_NUM) {
                        return;
                    }
                    while (iters.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = iters.next();
                        if (s.getSnr() > MIN_SNR) {
                            count++;
                            if (count >= AVAILABLE_SATELLITES_MIN_NUM) {
                                break;
                            }
                        }
                    }
                    gpsListener.setGpsGood(count >= AVAILABLE_SATELLITES_MIN_NUM);
                    break;
                default:
                    break;
            }
        }
    };

    public AndroidLocationManager(Context context, AndroidLocationListener.GPSLocationCallBack CallBack) {
        mCallback = CallBack;
        // The application context is used so the system service is not tied to a short-lived
        // caller context.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.addGpsStatusListener(gpsStatusListener);
        }
    }

    public void registerReportIntervalChangeListener(ReportIntervalChangeListener listener) {
        reportIntervalChangeListener = listener;
    }

    public void unregisterReportIntervalChangeListener() {
        reportIntervalChangeListener = null;
    }

    public void startLocation(int interval) {
        Log.d(TAG, "startLocation interval " + interval);
        startGPSLocation(interval);
    }

    public void stopLocation() {
        Log.d(TAG, "stopGPSLocation ");
        if (gpsListener != null) {
            Log.d(TAG, "resetLocationCount");
            // The location count is reset only in continuous mode. Single-shot mode keeps its
            // count.
            if (!GpsManager.useSingleLocation) {
                gpsListener.resetLocationCount(0);
            }
        }
        // One call removes both the GPS and network requests, because both were registered with
        // the same listener.
        locationManager.removeUpdates(gpsListener);
    }


    public void startGPSLocation(int interval) {

        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            Log.d(TAG, "gps listener");
            if (GpsManager.useSingleLocation) {
                // Callbacks are delivered on GotaSystem.myLooper(). In continuous mode, interval
                // is the minimum time in milliseconds, and a minimum distance of 0 allows fixes
                // with no movement.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsListener, GotaSystem.myLooper());
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, gpsListener, GotaSystem.myLooper());
            }
        }

        // The network provider is added only in high-precision mode, and it shares gpsListener
        // with GPS.
        if (GotaLocationManager.getInstance().isHighPrecisionLoc()) {
            Log.d(TAG, "network listener");
            if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
                if (GpsManager.useSingleLocation) {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, gpsListener, GotaSystem.myLooper());
                } else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, gpsListener, GotaSystem.myLooper());
                }
            }
        }
    }

    public void setLocParam(int interval) {
        Log.d(TAG, "try setAlarm param: " + interval);
        if (locationManager != null) {
            // Stopping first removes the old requests, so the new interval does not run alongside
            // them.
            stopLocation();
            startGPSLocation(interval);
        }

    }

    public void reportGPSinfo(String UENumber, String dispNumber, int loc_type, boolean reportPullGPSInfo) {
        if (GotaSystem.getInstance() == null) {
            Log.d(TAG, "reportGPSinfo GotaSystem.getInstance(): " + GotaSystem.getInstance());
            return;
        }

        // Reporting needs service state 0 and a stored fix. Otherwise it logs and returns without
        // sending anything.
        if (GotaSystem.getInstance().getCurrentServiceState() != 0) {
            Log.d(TAG, "reportGPSinfo system not register, current service state: " + GotaSystem.getInstance().getCurrentServiceState());
            return;
        }

        if (current == null) {
            Log.d(TAG, "reportGPSinfo current is null");
            return;
        }

        // When requested, the pull record is sent before the regular record.
        if (reportPullGPSInfo) {
            GotaLocationManager.getInstance().reportPullGpsInfo(getPullGpsInfo(UENumber, dispNumber));
        }
        GotaLocationManager.getInstance().reportGpsInfo(getGpsInfo(UENumber, dispNumber, loc_type));
    }

    private LocationBean.GpsInfo getGpsInfo(String UENumber, String dispNumber, int loc_type) {
        LocationBean.GpsInfo gp = new LocationBean.GpsInfo();
        gp.result = 0;
        gp.mLocationResultOK = true;
        gp.req_id = UENumber;
        gp.dispatchName = dispNumber;
        gp.localtime = formatDate();

        gp.setAndroidLatitude(current.getLatitude());
        gp.setAndroidLongitude(current.getLongitude());
        gp.setAndroidSpeed(current.getSpeed());
        // Accuracy and bearing are cut to int; for example, 12.7 m becomes 12.
        gp.radius = (int) current.getAccuracy();
        gp.bearing = (int) current.getBearing();
        gp.loctype = loc_type;

        Log.d(TAG, "reportGPSinfo " + gp);
        return gp;
    }

    private LocationBean.GpsPullInfo getPullGpsInfo(String UENumber, String dispNumber) {
        LocationBean.GpsPullInfo gp = new LocationBean.GpsPullInfo();
        gp.cause = 0;
        gp.UENumber = UENumber;
        gp.dispNumber = dispNumber;
        gp.setAndroidLatitude(current.getLatitude());
        gp.setAndroidLongitude(current.getLongitude());

        Log.d(TAG, "reportGPSinfo " + gp);
        return gp;
    }


    private String formatDate() {
        // Produces a 14-digit timestamp from the device clock in the default time zone, not the
        // fix time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    public Location getLocation() {
        return current;
    }

    /**
     * Forwarded to gpsListener, whose isLocationAvailable result chooses between the success and
     * failure callbacks.
     */
    public void setLocAvaliable(boolean lcAvaliable) {
        if (gpsListener != null) {
            gpsListener.setLocationAvailable(lcAvaliable);
        }
    }
}
