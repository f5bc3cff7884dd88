/*
 * Stores a system GPS reporting schedule in shared preferences and reads it back, with a fallback
 * default for each value. It also pulls locate and cancel-locate fields out of tagged text
 * messages into a GpsRequest. It turns a BaiduLocation fix, or a failure or closed state, into
 * LocationBean records for GotaLocationManager. Each report method first checks that GotaSystem's
 * current service state is 0, and otherwise only logs. Coordinates are written as a hemisphere
 * flag plus a formatted string of the absolute value.
 */
package com.cyvolio.minotia.system.lte.location;

import android.content.Context;
import android.util.Log;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.text.DecimalFormat;
import java.util.Locale;

public class GPSReportInfoUtils {

    private static final String TAG = "GPSReportInfoUtils";
    /**
     * Location-type codes are passed through as loctype on reports; reportLocationClosed always
     * uses LOC_LTRR.
     */
    public static final int LOC_LTR = 1;
    public static final int LOC_LTCR = 3;
    public static final int LOC_LTRR = 5;
    public static final int LOC_UE_UNSOL = 6;
    public static final int LOC_PUNCH_IN_AND_OUT = 7;
    public static final String GYROSCOPE_INFO = "key_gyroscope_info";
    public static final String REPORT_SYSTEM_COMMAND_ID_KEY = "key_system_report_command_id";
    public static final String REPORT_SYSTEM_COMMAND_DISPATCH_NAME_KEY = "key_system_report_dispatch_name";
    public static final String REPORT_SYSTEM_INTERVAL_TIME_KEY = "key_system_report_interval_time";
    public static final String REPORT_SYSTEM_START_TIME_KEY = "key_system_report_start_time";
    public static final String REPORT_SYSTEM_STOP_TIME_KEY = "key_system_report_stop_time";

    /**
     * Each getter below returns these defaults when its key has never been saved.
     */
    public static final long DEFAULT_SYSTEM_INTERVAL_TIME_FOR_REPORT = 0;
    public static final long DEFAULT_SYSTEM_START_TIME_FOR_REPORT = 0;
    public static final long DEFAULT_SYSTEM_STOP_TIME_FOR_REPORT = 0;
    public static final String DEFAULT_SYSTEM_COMMAND_ID_FOR_REPORT = "0";
    public static final String DEFAULT_SYSTEM_DISPATCH_NAME_FOR_REPORT = "MINOTIA";

    /**
     * Writes all five values under separate keys, so each getter reads its own value. Nothing is
     * written when SharedPreferencesUtils.getInstance returns null.
     */
    public static void saveGPSReportSystemParam(long interval, long startTime, long stopTime, String commandID, String dispatchName, Context ctx) {
        Log.d(TAG, "saveGPSReportSystemParam interval=" + interval + ", start=" + startTime + ", stop= " + stopTime + ", systemid= " + commandID);
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        if (sharedPreferencesUtils != null) {
            sharedPreferencesUtils.putLong(REPORT_SYSTEM_INTERVAL_TIME_KEY, interval);
            sharedPreferencesUtils.putLong(REPORT_SYSTEM_START_TIME_KEY, startTime);
            sharedPreferencesUtils.putLong(REPORT_SYSTEM_STOP_TIME_KEY, stopTime);
            sharedPreferencesUtils.putString(REPORT_SYSTEM_COMMAND_ID_KEY, commandID);
            sharedPreferencesUtils.putString(REPORT_SYSTEM_COMMAND_DISPATCH_NAME_KEY, dispatchName);
        }
    }

    public static long getGPSReportSystemInterval(Context ctx){
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        return sharedPreferencesUtils.getLong(REPORT_SYSTEM_INTERVAL_TIME_KEY, DEFAULT_SYSTEM_INTERVAL_TIME_FOR_REPORT);
    }

    public static long getGPSReportSystemStartTime(Context ctx) {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        return sharedPreferencesUtils.getLong(REPORT_SYSTEM_START_TIME_KEY, DEFAULT_SYSTEM_START_TIME_FOR_REPORT);
    }

    public static long getGPSReportSystemStopTime(Context ctx) {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        return sharedPreferencesUtils.getLong(REPORT_SYSTEM_STOP_TIME_KEY, DEFAULT_SYSTEM_STOP_TIME_FOR_REPORT);
    }

    public static String getGPSReportSystemCommandID(Context ctx) {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        return sharedPreferencesUtils.getString(REPORT_SYSTEM_COMMAND_ID_KEY, DEFAULT_SYSTEM_COMMAND_ID_FOR_REPORT);
    }

    public static String getGPSReportSystemDispatchName(Context ctx) {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(ctx);
        return sharedPreferencesUtils.getString(REPORT_SYSTEM_COMMAND_DISPATCH_NAME_KEY, DEFAULT_SYSTEM_DISPATCH_NAME_FOR_REPORT);
    }

    /**
     * Returns the text between the end of the first label and the first end marker, or null if
     * either is missing. Example: "<REQ_ID>42</REQ_ID>" gives L1 = 0 + 8 = 8 and L2 = 10, so the
     * result is "42". The end marker's first match must come after the label, because substring
     * needs L1 <= L2.
     */
    private static String getValueFromString(String message, String label,
                                             String end) {
        int L1 = message.indexOf(label);
        int L2 = message.indexOf(end);
        if (L1 >= 0 && L2 >= 0) {
            L1 += label.length();
            String value = message.substring(L1, L2);
            Log.d(TAG, "getValueFromString:" + value);
            return value;
        }
        return null;
    }

    /**
     * Holds the raw string fields of one parsed request; times, interval and time zone are not
     * converted to numbers here.
     */
    public static class GpsRequest {
        public boolean iscancel;
        public String req_id;
        public String startTime;
        public String stopTime;
        public String interval;
        public String timeZone;
        public String dispatchName;
        public boolean isPull;
    }

    /**
     * Returns null when the message has neither token. indexOf > 0 means a token at position 0
     * does not count.
     */
    public static GpsRequest parserMessageGps(String message, String requesID) {
        GpsRequest gp = new GpsRequest();
        // A cancel only reads REQ_ID from the message body; the other fields stay null.
        if (message.indexOf("LCTR") > 0) {
            gp.iscancel = true;
            gp.req_id = getValueFromString(message, "<REQ_ID>", "</REQ_ID>");
            Log.d(TAG, "--dxp-- parserMessageGps is a cancel locate!");
        } else if (message.indexOf("LTR") > 0) {
            gp.iscancel = false;
            // For a locate, the request id comes from requesID, not the message. For
            // "name=abc,reqid=77", "reqid=" starts at 9, so offset is 15 and req_id is "77".
            int offset = requesID.indexOf("reqid=") + 6;
            gp.req_id = requesID.substring(offset);
            gp.startTime = getValueFromString(message, "<START_TIME>", "</START_TIME>");
            gp.stopTime = getValueFromString(message, "<STOP_TIME>", "</STOP_TIME>");
            gp.interval = getValueFromString(message, "<INTERVAL>", "</INTERVAL>");
            gp.timeZone = getValueFromString(message, "<GMT_OFF>", "</GMT_OFF>");

            // With the same requesID, L1 = 0 + 5 = 5 and L2 = 8, so dispatchName is "abc".
            gp.dispatchName = getValueFromString(requesID, "name=", ",reqid");
        } else {
            Log.d(TAG, "--dxp-- something err when parser gps message!");
            return null;
        }
        Log.d(TAG, "--dxp-- parserMessageGps reqid:" + gp.req_id);
        return gp;
    }

    /**
     * Sends a successful fix. mstatus is 1 when gpsSetStatus is true and 0 when it is false.
     */
    public static void reportGPSInfo(BaiduLocation baiduLocation, String reqID, boolean gpsSetStatus, String dispatchNumber, int locationType) {
        if (GotaSystem.getInstance().getCurrentServiceState() == 0) {
            LocationBean.GpsInfo gp = new LocationBean.GpsInfo();

            if(gpsSetStatus == true){
                gp.mstatus = 1;
            }
            else{
                gp.mstatus = 0;
            }
            gp.result = 0;  //默认对0协议定位成功的定义
            gp.mLocationResultOK = true;

            gp.req_id = reqID;
            gp.dispatchName = dispatchNumber;

            gp.localtime = baiduLocation.getLocalTime();
            double latitude = baiduLocation.getLatitude();
            Log.d(TAG,"latitude ="+latitude) ;
            // A negative latitude gives latitudetype 0, and positive or zero gives 1; the sign is
            // dropped before formatting. For -22.5, the type is 0 and 22.5 is formatted.
            gp.latitudetype = 1;
            if (latitude < 0) {
                gp.latitudetype = 0;
                latitude *= -1;
            }
            gp.latitude = getThreeNumberAfterPointNumber(latitude);

            double longitude = baiduLocation.getLongitude();
            Log.d(TAG,"longitude ="+longitude) ;
            // Longitude uses the opposite mapping from latitude: negative gives longitudetype 1,
            // and positive or zero gives 0.
            gp.longitudetype = 0;
            if (longitude < 0) {
                gp.longitudetype = 1;
                longitude *= -1;
            }
            gp.longitude = getThreeNumberAfterPointNumber(longitude);

            // The cast drops the fraction of the accuracy value, so 12.9 becomes a radius of 12.
            gp.radius = (int) baiduLocation.getAccuracy();
            gp.speed = baiduLocation.getSpeed();
            gp.bearing = baiduLocation.getDirection();

            gp.loctype = locationType;

            Log.d(TAG, "baidu reportGPSinfo " + gp);
            GotaLocationManager.getInstance().reportGpsInfo(gp);
        } else {
            Log.d(TAG, "system not register");
        }
    }

    /**
     * Pull report for a fix. cause 0 marks success and -1 marks failure in
     * reportGPSPullInvalidInfo. The sign handling matches reportGPSInfo, but no time, radius,
     * speed or bearing is set.
     */
    public static void reportGPSPullInfo(BaiduLocation baiduLocation, String reqID, String dispatchNumber) {
        if (GotaSystem.getInstance().getCurrentServiceState() == 0) {
            LocationBean.GpsPullInfo gps = new LocationBean.GpsPullInfo();
            gps.cause = 0;

            gps.UENumber = reqID;
            gps.dispNumber = dispatchNumber;
            double latitude = baiduLocation.getLatitude();
            Log.d(TAG, "latitude =" + latitude);
            gps.latitudetype = 1;
            if (latitude < 0) {
                gps.latitudetype = 0;
                latitude *= -1;
            }
            gps.latitude = getThreeNumberAfterPointNumber(latitude);

            double longitude = baiduLocation.getLongitude();
            Log.d(TAG, "longitude =" + longitude);
            gps.longitudetype = 0;
            if (longitude < 0) {
                gps.longitudetype = 1;
                longitude *= -1;
            }
            gps.longitude = getThreeNumberAfterPointNumber(longitude);
            GotaLocationManager.getInstance().reportPullGpsInfo(gps);
        } else {
            Log.d(TAG, "system not register");
        }
    }

    /**
     * Failure report. result stays 0, the coordinates are the string "-1", and mLocationResultOK
     * set to false is what marks the failure.
     */
    public static void reportGPSInvalidInfo(String reqID, boolean gpsSetStatus, String dispatchNumber, int locationType) {
        Log.d(TAG, "report invaild info");
        if (GotaSystem.getInstance().getCurrentServiceState() == 0) {
            LocationBean.GpsInfo gp = new LocationBean.GpsInfo();
            gp.result = 0;
            gp.longitude = "-1";
            gp.latitude = "-1";

            if(gpsSetStatus == true){
                gp.mstatus = 1;
            }
            else{
                gp.mstatus = 0;
            }
            gp.mLocationResultOK = false;
            gp.req_id = reqID;
            gp.dispatchName = dispatchNumber;
            gp.loctype = locationType;
            GotaLocationManager.getInstance().reportGpsInfo(gp);
        } else {
            Log.d(TAG, "system not register");
        }
    }

    /**
     * Carries only the ids and cause -1; no coordinates are set.
     */
    public static void reportGPSPullInvalidInfo(String reqID, String dispatchNumber) {
        Log.d(TAG,"----reportGPSPullInvalidInfo----");
        if (GotaSystem.getInstance().getCurrentServiceState() == 0) {
            LocationBean.GpsPullInfo gps = new LocationBean.GpsPullInfo();
            gps.cause = -1;

            gps.UENumber = reqID;
            gps.dispNumber = dispatchNumber;
            GotaLocationManager.getInstance().reportPullGpsInfo(gps);
        } else {
            Log.d(TAG, "system not register");
        }
    }

    /**
     * mstatus 2 marks the closed state, apart from the 0/1 GPS setting used by the other reports.
     */
    public static void reportLocationClosed(String reqID, String dispatchNumber) {
        if (GotaSystem.getInstance().getCurrentServiceState() == 0) {
            LocationBean.GpsInfo gp = new LocationBean.GpsInfo();
            gp.result = 0;  //默认对0协议定位成功的定义
            gp.mstatus = 2;
            gp.mLocationResultOK = false;
            gp.req_id = reqID;
            gp.dispatchName = dispatchNumber;
            gp.loctype = LOC_LTRR;
            GotaLocationManager.getInstance().reportGpsInfo(gp);
        } else {
            Log.d(TAG, "system not register");
        }
    }

    /**
     * Scales the value by 100000 and formats it with exactly three decimal places. The JVM-wide
     * default locale is set to US while the DecimalFormat is built and used, so the separator is
     * '.', and the previous default is restored afterwards. Example: 22.5 becomes 2250000, which
     * formats as "2250000.000".
     */
    private static String getThreeNumberAfterPointNumber(double d) {
        Locale currentLocale = Locale.getDefault();
        Locale locale = Locale.US;
        d = d * 100000;
        Locale.setDefault(locale);
        // The pattern rounds to three decimals with DecimalFormat's default half-even mode and
        // prints every integer digit.
        DecimalFormat decimalFormat = new DecimalFormat("###.000");
        String r = decimalFormat.format(d);
        Locale.setDefault(currentLocale);
        return r;
    }

}
