/*
 * Static mappings between the BTC call codes in BTCCallParam and the numeric LTE call mode,
 * service type and call attribute. Service type 0 marks voice types and 1 marks video types. The
 * mode and attribute mappings run in both directions but are not exact inverses, so values can
 * change on a round trip. Unknown inputs are not rejected: they either fall back to a fixed value
 * or pass through unchanged.
 */
package com.cyvolio.minotia.system.lte.call;

public class Converter {

    /**
     * 将BTC呼叫类型转换为LTE呼叫模式，未列出的类型返回2
     */
    public static int convertCallModeByBTCCallType(int callType) {
        int callMode = 2;

        // Several BTC types share a mode: DUPLEX_VOICE (1) and DUPLEX_VIDEO (10) both give 3, and
        // GROUP_VOICE and the same-source and push-down video types give 1; MONITOR_VOICE and the
        // remaining video types fall to 2.
        switch (callType) {
            case BTCCallParam.CallType.PRIVATE_VOICE:
                callMode = 0;
                break;
            case BTCCallParam.CallType.DUPLEX_VOICE:
            case BTCCallParam.CallType.DUPLEX_VIDEO:
                callMode = 3;
                break;
            case BTCCallParam.CallType.GROUP_VOICE:
            case BTCCallParam.CallType.SAME_SOURCE_GROUP_VIDEO:
            case BTCCallParam.CallType.PUSH_DOWN_VIDEO:
                callMode = 1;
                break;
            case BTCCallParam.CallType.TEMPORARY_GROUP_VOICE:
                callMode = 4;
                break;
            case BTCCallParam.CallType.AUDIO_CONF_VOICE:
                callMode = 5;
                break;
        }

        return callMode;
    }

    public static int convertServiceTypeByBTCCallType(int callType) {
        // Unlisted types, including RESERVE, are treated as service 1.
        int serviceType = 1;
        // Only the six voice types give 0, and the video cases give the same 1 as the fallback, so
        // a voice type missing from this list is reported as 1.
        switch (callType) {
            case BTCCallParam.CallType.PRIVATE_VOICE:
            case BTCCallParam.CallType.DUPLEX_VOICE:
            case BTCCallParam.CallType.GROUP_VOICE:
            case BTCCallParam.CallType.MONITOR_VOICE:
            case BTCCallParam.CallType.AUDIO_CONF_VOICE:
            case BTCCallParam.CallType.TEMPORARY_GROUP_VOICE:

                serviceType = 0;
                break;
            case BTCCallParam.CallType.DUPLEX_VIDEO:
            case BTCCallParam.CallType.SAME_SOURCE_GROUP_VIDEO:
            case BTCCallParam.CallType.DIFF_SOURCE_GROUP_VIDEO:
            case BTCCallParam.CallType.PUSH_DOWN_VIDEO:
            case BTCCallParam.CallType.PULL_UP_VIDEO:
            case BTCCallParam.CallType.PULL_DOWN_VIDEO:
            case BTCCallParam.CallType.UPLOAD_VIDEO:
            case BTCCallParam.CallType.MONITOR_AUDIO_AND_VIDEO:
                serviceType = 1;
                break;
        }
        return serviceType;
    }

    /**
     * Service 0 picks voice types for modes 0-5; any other service value uses the second table,
     * where modes 1 and 3 give video types but 0 and 2 still give voice types. Unlisted modes pass
     * through as the BTC type itself. Example: mode 4 with service 1 returns 4, which equals
     * MONITOR_VOICE.
     */
    public static int convertBTCCallTypeByCallModeAndServiceType(int LTECallMode, int LTEServiceType) {
        int btcCallType = BTCCallParam.CallType.DUPLEX_VOICE;
        int LTECallType = LTECallMode;

        if (LTEServiceType == 0) {
            switch (LTECallType) {
                case 0:
                    btcCallType = BTCCallParam.CallType.PRIVATE_VOICE;
                    break;
                case 1:
                    btcCallType = BTCCallParam.CallType.GROUP_VOICE;
                    break;
                case 2:
                case 3:
                    btcCallType = BTCCallParam.CallType.DUPLEX_VOICE;
                    break;
                case 4:
                    btcCallType = BTCCallParam.CallType.TEMPORARY_GROUP_VOICE;
                    break;
                case 5:
                    btcCallType = BTCCallParam.CallType.AUDIO_CONF_VOICE;
                    break;
                default:
                    btcCallType = LTECallType;
                    break;
            }
        }
        else {
            switch (LTECallType) {
                case 0:
                    btcCallType = BTCCallParam.CallType.PRIVATE_VOICE;
                    break;
                case 1:
                    btcCallType = BTCCallParam.CallType.SAME_SOURCE_GROUP_VIDEO;
                    break;
                case 2:
                    btcCallType = BTCCallParam.CallType.DUPLEX_VOICE;
                    break;
                case 3:
                    btcCallType = BTCCallParam.CallType.DUPLEX_VIDEO;
                    break;
                default:
                    btcCallType = LTECallType;
                    break;
            }
        }
        return btcCallType;
    }

    /**
     * Only duplex mode 3 is remapped: attribute 0 becomes ANSER_MANUAL (16) and attribute 1
     * becomes DULPLEX_CALL_EMERGENCY (17). Every other pair returns the attribute unchanged, e.g.
     * mode 1 with attribute 1 stays 1 (EMERGENCY).
     */
    public static int convertBTCCallAttrByCallModeAndCallAttr(int LTECallMode, int LTECallAttr) {
        int btcCallAttr = LTECallAttr;
        if (LTECallMode == 3 && LTECallAttr == 0) {
            btcCallAttr = BTCCallParam.CallAttr.ANSER_MANUAL;
        }
        else if (LTECallMode == 3 && LTECallAttr == 1) {
            btcCallAttr = BTCCallParam.CallAttr.DULPLEX_CALL_EMERGENCY;
        }
        return btcCallAttr;
    }

    /**
     * Reverses the duplex remap, 16 to 0 and 17 to 1, without looking at the mode; PREEMPTY (2)
     * also becomes 0. Any other value, including combinations such as 18, passes through
     * unchanged.
     */
    public static int convertCallAttrByBTCCallAttr(int btcCallAttr) {
        int lteCallAttr = btcCallAttr;
        if (BTCCallParam.CallAttr.ANSER_MANUAL == btcCallAttr) {
            lteCallAttr = 0;
        }
        else if (BTCCallParam.CallAttr.DULPLEX_CALL_EMERGENCY == btcCallAttr) {
            lteCallAttr = 1;
        }
        else if (BTCCallParam.CallAttr.PREEMPTY == btcCallAttr) {
            lteCallAttr = 0;
        }
        return lteCallAttr;
    }

}
