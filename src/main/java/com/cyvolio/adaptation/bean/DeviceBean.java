/*
 * Holds device adaptation settings as string flags: a section name and key names, plus two nested
 * value holders, one for input and focus behavior and one for devices without a screen. Each
 * holder's constructor logs the values it receives through ReadIniFile.log and then copies them
 * into public fields, so a caller reads the raw strings first and builds the holder from them. No
 * type or range check is made, so values such as "1" and "0" are stored exactly as given.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class DeviceBean {
    private static final String TAG = "DeviceBean";
    // 设备信息节与字段定义
    public static final String section = "DeviceInfo";

    /**
     * Field defaults are visible only until the constructor body runs, because the one constructor
     * overwrites all four; passing null for isSupportImeTMP leaves mIsSupportInputMethod null
     * rather than "1".
     */
    public static class AdptDevice {


        // 是否支持输入法框架
        public String mIsSupportInputMethod = "1";
        // 焦点是否支持焦点移除左右移动
        public String mFoucsCanRemovedLR = "1";
        // 是否是触屏还是按键设备
        public String mIsTouchDevice = "1";
        // TTS是否需要立即执行
        public String mIsTTSSpeak = "0";

        public AdptDevice(String isSupportImeTMP, String foucsCanRemovedLRTMP, String isTounchTMP, String isTTSSpeakTMP) {
            ReadIniFile.log(
                    TAG,
                    "supportInputMethod="
                            + isSupportImeTMP + " foucsCanRemovedLR="
                            + foucsCanRemovedLRTMP + " isTounch=" + isTounchTMP +" isTTSSpeak="+isTTSSpeakTMP);
            // 是否支持输入法框架
            mIsSupportInputMethod = isSupportImeTMP;
            // 焦点可否在最上层和最底层左右移动
            mFoucsCanRemovedLR = foucsCanRemovedLRTMP;
            // 是否是触屏还是按键设备
            mIsTouchDevice = isTounchTMP;
            mIsTTSSpeak = isTTSSpeakTMP;

        }
    }

    public static class NoScreenAdptDevice {
        // 是否有LCD
        public String mHasLCDDisplay = "0";
        // 是否音量键与旋钮复用
        public String mIsMultiplexKey = "1";
        // 界面需不需要做LCDdiapla变化需要做通知
        public String mLCDDisplayOfActivity = "0";

        /**
         * As with AdptDevice, the constructor replaces all three defaults after logging, even when
         * an argument is null or empty, so "0" and "1" here never survive construction unless
         * passed in.
         */
        public NoScreenAdptDevice(String hasLCDDisplayTMP, String isMultiplexKeyTMP, String isLcdForActivityTMP) {
            ReadIniFile.log(
                    TAG,
                    "hasLCDDisplay=" + hasLCDDisplayTMP + " isMultiplexKey="
                            + isMultiplexKeyTMP + " isLcdForActivity=" + isLcdForActivityTMP);
            mHasLCDDisplay = hasLCDDisplayTMP;
            mIsMultiplexKey = isMultiplexKeyTMP;
            mLCDDisplayOfActivity = isLcdForActivityTMP;
        }
    }

    // 是否支持输入法框架
    public static final String supportInputMethod = "supportInputMethod";
    // 焦点是否支持焦点移除左右移动
    public static final String foucsCanRemovedLR = "FoucsCanRemovedLR";
    // 是否是触屏还是按键设备
    public static final String isTouchDevice = "isTouchDevice";
    // 是否是以activity的形式显示LCD(LCDdisplay变化的时候，通过发广播的形式)，还是以view的形式显示
    public static final String LCDDisplayWithActivity = "LCDDisplayWithActivity";
    // TTS是否立即返回
    public static final String isTTSSpeak = "isTTSSpeak";
    // 设备是否有LCD
    public static final String hasLCDDisplay = "hasLCDDisplay";
    // 是否音量键与旋钮复用
    public static final String isVolAndKnodMultiplex = "isVolAndKnodMultiplex";

}
