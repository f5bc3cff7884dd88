/*
 * Describes switching GPS on and off by broadcast: GPSBroadCastInfo holds the on and off actions
 * plus two key/value pairs for GPS mode and GPS type, and the constants name the GPS section and
 * the six matching keys. Its constructor logs all six arguments and assigns each to the field of
 * the same role, in the order on action, off action, mode key, mode value, type key, type value.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class GPSBean {
    private static final String TAG = "GPSBean";

    public static class GPSBroadCastInfo {
        // 开启GPS的广播ACTION
        public String mGpsOnAction = null;
        // 关闭GPS的广播ACTION
        public String mGpsOffAction = null;
        // GPS模式Key
        public String mKeyOfGpsMode = null;
        // GPS模式
        public String mValueOfGpsMode = null;
        // GPS类型Key
        public String mKeyOfGpsType = null;
        // GPS类型值
        public String mValueOfGpsType = null;

        public GPSBroadCastInfo(String gpsOnActionTMP, String gpsOffActionTMP,
                                String keyOfGpsModeTMP, String valueOfGpsModeTMP, String keyOfGpsTypeTMP,
                                String valueOfGpsTypeTMP) {
            ReadIniFile.log(
                    TAG,
                    "onAction=" + gpsOnActionTMP + " offAction=" + gpsOffActionTMP
                            + " gpsMode=" + keyOfGpsModeTMP + " valueofgpsMode=" + valueOfGpsModeTMP
                            + " gpsType=" + keyOfGpsTypeTMP + " valueofGpsType="
                            + valueOfGpsTypeTMP);
            mGpsOnAction = gpsOnActionTMP;
            mGpsOffAction = gpsOffActionTMP;
            mKeyOfGpsMode = keyOfGpsModeTMP;
            mValueOfGpsMode = valueOfGpsModeTMP;
            mKeyOfGpsType = keyOfGpsTypeTMP;
            mValueOfGpsType = valueOfGpsTypeTMP;
        }
    }

    // GPS信息节与字段定义
    public final static String section = "GPS";

    public final static String gpsOnAction = "GpsOnBroadcastName";

    public final static String gpsOffAction = "GpsOffBroadcastName";

    public final static String keyOfGpsMode = "KeyOfGpsMode";

    /**
     * The Java names valueOfGpdMode and valueOfGpdType differ from their key text ValueOfGpsMode
     * and ValueOfGpsType; the string value is what counts.
     */
    public final static String valueOfGpdMode = "ValueOfGpsMode";

    public final static String keyOfGpsType = "KeyOfGpsType";

    public final static String valueOfGpdType = "ValueOfGpsType";

}
