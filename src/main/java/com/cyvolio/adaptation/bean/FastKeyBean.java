/*
 * Names the configuration section for each shortcut key, such as FASTKEYFN or FASTKEYSOS, and four
 * key names shared by those sections. FastKeyInfo carries one section's four string values:
 * whether the key is delivered as a broadcast or through a key map, the broadcast action, and the
 * extra key and value carried with it. Its constructor logs the inputs before assigning them, so a
 * caller builds one FastKeyInfo for each section it has read.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class FastKeyBean {
    private static final String TAG = "FastKeyBean";

    // 全局快捷键
    public final static String fnKeySection = "FASTKEYFN";

    // 拨号键
    public final static String startDuplexCallSection = "FASTKEYSTARTDUPLEXCALL";

    //GROUP键
    public final static String groupSection = "FASTKEYGROUP";
    public final static String groupMemberSection = "FASTKEYGROUPMEMBER";

    //挂断方式
    public final static String hangupPrivateSection = "FASTKEYHUNGUPPRIVATE";

    //旋钮转动
    public final static String knobModeSection = "FASTKEYBROWSEMODE";
    public final static String knobUpModeSection = "FASTKEYBROWSEMODEUP";
    public final static String knobDownModeSection = "FASTKEYBROWSEMODEDOWN";

    //音量加
    public final static String volumePlusSection = "FASTKEYVOLUMEPLUS";

    //音量减
    public final static String volumeMinusSection = "FASTKEYVOLUMEMINUS";
    //音频静默
    public final static String audiosilence = "FASTKEYAUDIOSILENCE";
    //专用菜单
    public final static String menuSection = "FASTKEYMENU";
    //频道加
    public final static String chanelup = "FASTKEYGROUPUP";
    //频道减
    public final static String chaneldown = "FASTKEYGROUPDOWN";

    //FASTKEYSOS
    public final static String fastkeysos = "FASTKEYSOS";

    //FASTECHATSETTING
    public final static String fastechatsetting = "FASTECHATSETTING";

    //FASTKEYSETTING
    public final static String fastkeysetting = "FASTKEYSETTING";
    //FASTKEYMAP
    public final static String fastkeymap = "FASTKEYMAP";

    // 节与字段定义
    public final static String receiverType = "isBroadcastType";
    /**
     * These four key names correspond by name to the four FastKeyInfo fields, with receiverType
     * matching mReceiverType.
     */
    public final static String broadCastName = "BroadcastName";
    public final static String valueofKeycode = "valueOfKeycode";
    public final static String keyofKeyCode = "keyOfKeyCode";

    public static class FastKeyInfo {
        // 是否是广播方式，还是系统map的方式
        public String mReceiverType = null;
        // 发送广播的ACTION
        public String mBroadCastName = null;
        // 发送广播的值
        public String mValueOfKeyCode = null;
        // 广播中的key
        public String mKeyOfKeyCode = null;

        /**
         * Parameter order differs from field order: the third argument becomes mKeyOfKeyCode and
         * the fourth mValueOfKeyCode, so a call passing (type, action, key, value) sets the key
         * before the value.
         */
        public FastKeyInfo(String isReceiverTypeTmp, String action, String keyTmp,
                           String valueTmp) {
            ReadIniFile.log(TAG,
                    "Action=" + action + " isBroadcast=" + isReceiverTypeTmp + " keycode=" + keyTmp
                            + " valueKeyCode=" + valueTmp);

            // 是否是广播方式，还是系统map的方式
            mReceiverType = isReceiverTypeTmp;
            // 发送广播的ACTION
            mBroadCastName = action;
            // 广播中的key
            mKeyOfKeyCode = keyTmp;
            // 发送广播的值
            mValueOfKeyCode = valueTmp;
        }
    }
}
