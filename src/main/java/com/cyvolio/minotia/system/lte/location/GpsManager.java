package com.cyvolio.minotia.system.lte.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.foundation.AsyncResult;

/**
 * Runs the location requests of GotaLocationManager. Message 1 carries an AsyncResult whose
 * result is a GPSReportInfoUtils.GpsRequest: it starts the Baidu location client at the
 * request's interval (milliseconds) and reports the latest fix once per interval, or once for a
 * pull request. Without a fix an invalid report is sent instead.
 */
public class GpsManager extends Handler implements BaiduLocation.BaiduLocationCallback {
    private static final String TAG = "GpsManager";

    /** One fix per request instead of continuous updates. */
    public static boolean useSingleLocation = false;

    private static final int EVENT_LOCATION_REQUEST = 1;
    private static final int EVENT_REPORT_LOCATION = 2;
    private static final int EVENT_REPORT_PULL_LOCATION = 3;
    private static final int EVENT_REPORT_LOCATION_CLOSED = 4;

    /** A pull is answered after this wait for a fix. */
    private static final int PULL_WAIT_TIME = 3000;

    public interface LocationNotifyCallback {
        void onGpsSwitchPrompt(boolean enabled);
    }

    private final Context mContext;
    private final LocationNotifyCallback mCallback;
    private final BaiduLocation mBaiduLocation;
    private GPSReportInfoUtils.GpsRequest mRequest;
    private int mInterval;
    private int mLocationType;

    public GpsManager(Context context, LocationNotifyCallback callback) {
        super(Looper.getMainLooper());
        mContext = context;
        mCallback = callback;
        mBaiduLocation = new BaiduLocation(context, BaiduLocation.USE_FOR_REPORTGPS, this);
    }

    @Override
    public void onLocationSuccess() {
        Log.d(TAG, "onLocationSuccess");
    }

    @Override
    public void onLocationFail() {
        Log.d(TAG, "onLocationFail");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EVENT_LOCATION_REQUEST:
                startRequest((GPSReportInfoUtils.GpsRequest) ((AsyncResult) msg.obj).result);
                break;
            case EVENT_REPORT_LOCATION:
                reportLocation(mRequest, false);
                if (!useSingleLocation) {
                    sendEmptyMessageDelayed(EVENT_REPORT_LOCATION, mInterval);
                }
                break;
            case EVENT_REPORT_PULL_LOCATION:
                reportLocation((GPSReportInfoUtils.GpsRequest) msg.obj, true);
                break;
            case EVENT_REPORT_LOCATION_CLOSED:
                GPSReportInfoUtils.reportLocationClosed(getCommandId(null), getDispatchName(null));
                break;
            default:
                break;
        }
    }

    private void startRequest(GPSReportInfoUtils.GpsRequest request) {
        Log.d(TAG, "startRequest interval=" + request.interval + " pull=" + request.isPull);
        if (request.iscancel) {
            cancelLocationRequest();
            return;
        }
        int interval = Integer.parseInt(request.interval);
        if (!isGpsOpen()) {
            mCallback.onGpsSwitchPrompt(true);
        }
        mBaiduLocation.startLocation(interval);
        if (request.isPull) {
            sendMessageDelayed(obtainMessage(EVENT_REPORT_PULL_LOCATION, request), PULL_WAIT_TIME);
        } else {
            mRequest = request;
            mInterval = interval;
            sendEmptyMessageDelayed(EVENT_REPORT_LOCATION, interval);
        }
    }

    private void reportLocation(GPSReportInfoUtils.GpsRequest request, boolean isPull) {
        String reqId = getCommandId(request);
        String dispatchName = getDispatchName(request);
        if (isPull) {
            if (mBaiduLocation.hasValidPostion()) {
                GPSReportInfoUtils.reportGPSPullInfo(mBaiduLocation, reqId, dispatchName);
            } else {
                GPSReportInfoUtils.reportGPSPullInvalidInfo(reqId, dispatchName);
            }
        } else if (mBaiduLocation.hasValidPostion()) {
            GPSReportInfoUtils.reportGPSInfo(mBaiduLocation, reqId, isGpsOpen(), dispatchName, GPSReportInfoUtils.LOC_UE_UNSOL);
        } else {
            GPSReportInfoUtils.reportGPSInvalidInfo(reqId, isGpsOpen(), dispatchName, GPSReportInfoUtils.LOC_UE_UNSOL);
        }
    }

    /** Periodic requests carry no id or dispatcher; the saved system report values stand in. */
    private String getCommandId(GPSReportInfoUtils.GpsRequest request) {
        if (request != null && request.req_id != null && request.req_id.length() > 0) {
            return request.req_id;
        }
        return GPSReportInfoUtils.getGPSReportSystemCommandID(mContext);
    }

    private String getDispatchName(GPSReportInfoUtils.GpsRequest request) {
        if (request != null && request.dispatchName != null && request.dispatchName.length() > 0) {
            return request.dispatchName;
        }
        return GPSReportInfoUtils.getGPSReportSystemDispatchName(mContext);
    }

    private boolean isGpsOpen() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void setLocationType(int type) {
        if (mLocationType != type && mRequest != null) {
            mBaiduLocation.setLocParam(mInterval);
        }
        mLocationType = type;
    }

    public void cancelLocationRequest() {
        removeMessages(EVENT_REPORT_LOCATION);
        mRequest = null;
        mBaiduLocation.stopLocation();
    }

    public void cancelPullLocationRequest() {
        removeMessages(EVENT_REPORT_PULL_LOCATION);
    }

    public void reportLocationClosed() {
        sendEmptyMessage(EVENT_REPORT_LOCATION_CLOSED);
    }

    public void cancelReportLocationClosed() {
        removeMessages(EVENT_REPORT_LOCATION_CLOSED);
    }

    public void closeGPSSwitch() {
        mCallback.onGpsSwitchPrompt(false);
    }

    /** A pull while location reporting is not permitted is answered as failed. */
    public void reportPullLocation(String dispName) {
        GPSReportInfoUtils.reportGPSPullInvalidInfo(GotaSettingsHelper.getInstance().getMINOTIAUserNumber(), dispName);
    }

    public void reportPunchInOrOut() {
        reportPunchInOrOut(mBaiduLocation);
    }

    /** A sign-in or sign-out carries the given fix, or an invalid report when it has none. */
    public void reportPunchInOrOut(BaiduLocation baiduLocation) {
        if (baiduLocation.hasValidPostion()) {
            GPSReportInfoUtils.reportGPSInfo(baiduLocation, getCommandId(null), isGpsOpen(), getDispatchName(null), GPSReportInfoUtils.LOC_PUNCH_IN_AND_OUT);
        } else {
            GPSReportInfoUtils.reportGPSInvalidInfo(getCommandId(null), isGpsOpen(), getDispatchName(null), GPSReportInfoUtils.LOC_PUNCH_IN_AND_OUT);
        }
    }

    public Location getLocation() {
        return mBaiduLocation.getLocation();
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        mBaiduLocation.stopLocation();
    }
}
