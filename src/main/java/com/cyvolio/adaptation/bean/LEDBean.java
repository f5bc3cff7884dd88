/*
 * Describes LED signalling by broadcast: LEDBradcastInfo holds four actions for the speak, listen,
 * speak-to-idle and listen-to-idle states plus the color and switch keys carried with them, and
 * the constants name the LED section and its six keys. Its constructor logs and stores those six
 * values.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class LEDBean {
    private static final String TAG = "LEDBean";

    /**
     * Type codes are one-letter strings, so comparing against them must use equals rather than ==.
     */
    public final static String TYPE_STRING = "s";
    public final static String TYPE_INT = "i";
    public final static String TYPE_BOOLEAN = "b";

    // LED广播信息
    public static class LEDBradcastInfo {
        // 说话拉低BroadcastName
        public String mLedSpeakAction = null;
        public String mLedListenAction = null;
        public String mLedSpeakToIdleAction = null;
        public String mLedListenToIdleAction = null;
        // 广播中的colorKeyValue
        public String mColorKeyValue = null;
        // 广播中的switchKeyValue
        public String mSwitchKeyValue = null;

        /**
         * The three color fields have no constructor parameter, so a new instance has them null
         * until they are assigned directly.
         */
        public String mSpeakColor = null;

        public String mListenColor = null;

        public String mIdleColor = null;

        /**
         * Arguments map in order to speak, listen, speak-to-idle, listen-to-idle, color key and
         * switch key; swapping two would store each under the other state's field, with no check
         * to catch it.
         */
        public LEDBradcastInfo(String speakActionTMP, String listenActionTMP,
                               String speaktoidleActionTMP, String listentoidleActionTMP, String colorKeyValueTMP,
                               String switchKeyValueTMP) {
            ReadIniFile.log(
                    TAG, "actions=" + speakActionTMP + " actionl="
                            + listenActionTMP + " acitionstoi=" + speaktoidleActionTMP
                            + " keyvalue0=" + colorKeyValueTMP + " keyvalue1=" + switchKeyValueTMP);
            // 说话拉低BroadcastName
            mLedSpeakAction = speakActionTMP;
            mLedListenAction = listenActionTMP;
            mLedSpeakToIdleAction = speaktoidleActionTMP;
            mLedListenToIdleAction = listentoidleActionTMP;
            // 广播中的ColorKeyValue
            mColorKeyValue = colorKeyValueTMP;
            // 广播中的SwitchKeyValue
            mSwitchKeyValue = switchKeyValueTMP;
        }
    }

    // LED灯,开启广播的接收
    public final static String ledSection = "LED";

    // 说话拉低BroadcastName
    public final static String speakAcitonName = "speakLedBroadcastName";

    public final static String listenAcitonName = "listenLedBroadcastName";

    public final static String speaktoidleAcitonName = "speakToIdleLedBroadcastName";

    public final static String listentoidleAcitonName = "listenToIdleLedBroadcastName";

    // 广播中的colorKeyValue
    public final static String colorKeyValue = "colorKeyValue";

    // 广播中的switchKeyValue
    public final static String switchKeyValue = "switchKeyValue";

}
