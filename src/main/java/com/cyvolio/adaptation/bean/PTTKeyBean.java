/*
 * Describes how the PTT key is reported, either as broadcasts with separate down and up actions or
 * by a key map, as recorded in the isKeyEventMethod value. PTTBroadCastInfo holds those actions,
 * the choice flag, a key code and auxiliary key names, and the constants name the PTT section and
 * its keys. Its constructor logs its inputs and assigns six fields; mValueOfKeyDown and
 * mValueOfKeyUp are not parameters, so they stay null unless set afterwards.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class PTTKeyBean {
    private static final String TAG = "PTTKeyBean";

    public static class PTTBroadCastInfo {
        // UP发送广播的ACTION
        public String mPttUpAction = null;
        // DOWN发送广播的ACTION
        public String mPttDownAction = null;
        // 是否是Action需广播，还是改变Keymap的方式
        public String bIsKeyEventMethod = null;
        // 广播中的valueKeyCode
        public String mKeyCode = null;
        // 辅助按键的key
        public String mKeyOfKeyCode = null;
        // 辅助按键是否是down的标志
        public String mKeyOfIsDownAction = null;
        // 辅助按键Down的值
        public String mValueOfKeyDown = null;
        // 辅助按键Up的值
        public String mValueOfKeyUp = null;

        /**
         * Starts as KeyValueType.STRING (0) and the constructor leaves it unchanged, so INT has to
         * be set on the instance after construction.
         */
        public int mKeyValueType = KeyValueType.STRING;

        /**
         * The down action comes first and the up action second; the fourth argument goes to
         * mKeyOfKeyCode and the fifth to mKeyCode, so callers must follow this parameter order,
         * not field order.
         */
        public PTTBroadCastInfo(String pttDownActionTMP, String pttUpActionTMP,
                                String isKeyEventMethodTMP, String valueofKeycodeTMP,
                                String keyOfKeycodeTMP, String keyofkeyActionTMP) {
            ReadIniFile.log(
                    TAG,
                    "upAction=" + pttUpActionTMP + " downAction=" + pttDownActionTMP
                            + " isKeyEvent=" + isKeyEventMethodTMP + " keycode=" + valueofKeycodeTMP
                            + " valueKeyCode=" + keyOfKeycodeTMP + " isDown=" + keyofkeyActionTMP
                            + ",mValueOfKeyAction=" + mValueOfKeyDown
                            + ",mValueOfKeyUp=" + mValueOfKeyUp);

            // UP发送广播的ACTION
            mPttUpAction = pttUpActionTMP;
            // DOWN发送广播的ACTION
            mPttDownAction = pttDownActionTMP;
            // 是否是Action需广播，还是改变Keymap的方式
            bIsKeyEventMethod = isKeyEventMethodTMP;
            // 辅助按键的key
            mKeyOfKeyCode = valueofKeycodeTMP;
            // 广播中的valueKeyCode
            mKeyCode = keyOfKeycodeTMP;
            // 辅助按键是否是down的标志
            mKeyOfIsDownAction = keyofkeyActionTMP;

        }
    }

    // PTT键，开启广播的接收
    public final static String pttSection = "PTT";

    // UP发送广播的ACTION
    public final static String pttUpAction = "UpBroadcastName";

    // DOWN发送广播的ACTION
    public final static String pttDownAction = "DownBroadcastName";
    // 是否是Action需广播，还是改变Keymap的方式
    public final static String isKeyEventMethod = "isKeyEventMethod";

    // 广播中的valueOfKeycode
    public final static String valueofKeycode = "valueOfKeycode";

    // 辅助按键的key
    public final static String keyofKeycode = "keyOfKeyCode";

    // 辅助按键是否是down的标志
    public final static String keyofkeyAction = "keyOfkeyAction";

    // 辅助按键Down的值
    public final static String valueOfKeyAction = "valueOfKeyAction";

}
