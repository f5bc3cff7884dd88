/*
 * Holds the parameters of one call in public mutable fields: type, attribute bits, priority,
 * speaker details, conference data and audio/video settings. Three static contruct overloads fill
 * it: one for ordinary calls with an explicit call id, one for conferences keyed by confID, and
 * one from an LTECallInfo, which maps LTE call mode and service type to BTC codes through
 * Converter. convertAsLTECallInfo maps the other way through Converter as well. Those mappings are
 * not exact inverses, so a round trip can change the call type or attribute.
 */
package com.cyvolio.minotia.system.lte.call;

import com.cyvolio.common.LTECallInfo;

import java.util.List;

public class BTCCallParam {

    public class HighCallType {
        public static final int PRIVATE_CALL = 0;
        public static final int GROUP_CALL = 1;
        public static final int DUPLEX_CALL = 2;
    }

    /**
     * Mostly single bits (1, 2, 4, 8, 16) that combine by OR, e.g. ENCRYPT_EMERGENCY 5 =
     * ENCRYPT|EMERGENCY and DULPLEX_CALL_EMERGENCY 17 = ANSER_MANUAL|EMERGENCY; DEFAULT and NORMAL
     * share 0, and BIT_SOS and EMERGENCY share 1.
     */
    public class CallAttr {
        public static final int DEFAULT = 0;
        public static final int NORMAL = 0;
        public static final int BIT_SOS = 1;
        public static final int EMERGENCY = 1;
        public static final int PREEMPTY = 2;
        public static final int ENCRYPT = 4;
        public static final int FLOOR_FORBIT = 8;
        public static final int ENCRYPT_EMERGENCY = 5;
        public static final int PREEMPTY_EMERGENCY = 6;
        public static final int ANSER_MANUAL = 16;
        public static final int DULPLEX_CALL_EMERGENCY = 17;
    }

    /**
     * DEFAULT equals GROUP_VOICE (3); these are the codes that Converter maps to and from LTE call
     * mode and service type.
     */
    public class CallType {
        public static final int DEFAULT = 3;

        public static final int PRIVATE_VOICE = 2;
        public static final int DUPLEX_VOICE = 1;
        public static final int GROUP_VOICE = 3;
        public static final int TEMPORARY_GROUP_VOICE = 0x50; /*/ 80 */
        public static final int MONITOR_VOICE = 4;
        public static final int RESERVE = 5;

        public static final int AUDIO_CONF_VOICE = 0x64; /*/ 100 */

        public static final int DUPLEX_VIDEO = 10;
        public static final int SAME_SOURCE_GROUP_VIDEO = 11;
        public static final int DIFF_SOURCE_GROUP_VIDEO = 12;
        public static final int PUSH_DOWN_VIDEO = 13;
        public static final int PULL_UP_VIDEO = 14;
        public static final int PULL_DOWN_VIDEO = 15;
        public static final int UPLOAD_VIDEO = 16;
        public static final int MONITOR_AUDIO_AND_VIDEO = 17;
    }

    public class CallPriority {
        public static final int LOW = 0;
        public static final int NORMAL = 1;
        public static final int HIGH = 2;
    }

    /**
     * Null until a contruct overload assigns them; the conference overload leaves mVideoParam
     * null.
     */
    public AudioParam mAudioParam = null;
    public VideoParam mVideoParam = null;

    /**
     * Set to -1 when built from an LTECallInfo; the conference overload leaves it at 0.
     */
    public long mCallId;

    public String mCallNum;
    public String mSpeakName;
    public String mSpeakNum;
    public int mHangUpFlag;
    public int mCallType;
    public int mCallAttr;
    public int mPriority;

    /**
     * Empty rather than null by default; no contruct overload sets the speaker address or port.
     */
    public String mSpeakerIp = "";
    public int mSpeakerPort;

    /**
     * 高级语音会话类型，取值见HighCallType，默认-1
     */
    public int mHighCalltype = -1;
    /**
     * 当前多会话的呼叫序号
     */
    public int mHighCallSerialNum = 0;
    /**
     * 表示高级语音会话的优先级
     */
    public int mHighCallPriorValue = 0;

    public String mXml;
    public String mContentType;
    public List<String> mCalledList;
    public long begintime;
    public long mConfID;

    public static final String E2E_KEY_DEFAULT = "0";
    /**
     * No contruct overload sets it, so it stays null until assigned directly.
     */
    public String mE2EKey;

    /**
     * Copies the arguments as given and keeps the audio/video objects by reference; conference
     * fields, XML and the called list stay unset.
     */
    public static BTCCallParam contruct(long callId,
                                        String callNum,
                                        int callType,
                                        int callAttr,
                                        int priority,
                                        AudioParam audioParam,
                                        VideoParam videoParam,
                                        String name,
                                        int hangUpFlag
    ) {
        BTCCallParam retParam = new BTCCallParam();

        retParam.mCallId = callId;
        retParam.mCallNum = callNum;
        retParam.mCallType = callType;
        retParam.mCallAttr = callAttr;
        retParam.mPriority = priority;
        retParam.mAudioParam = audioParam;
        retParam.mVideoParam = videoParam;
        retParam.mSpeakName = name;
        retParam.mHangUpFlag = hangUpFlag;

        return retParam;
    }

    /**
     * Sets no call id, priority or video parameters, so mCallId is 0, mPriority is 0
     * (CallPriority.LOW) and mVideoParam is null.
     */
    public static BTCCallParam contruct(long confID,
                                        String callorigNum,
                                        int callType,
                                        int callAttr,
                                        long begintime,
                                        List<String> calledList,
                                        AudioParam audioParam) {
        BTCCallParam retParam = new BTCCallParam();
        retParam.mConfID = confID;
        retParam.mCallNum = callorigNum;
        retParam.mCallType = callType;
        retParam.mCallAttr = callAttr;
        retParam.begintime = begintime;
        retParam.mCalledList =calledList;
        retParam.mAudioParam = audioParam;
        return retParam;
    }

    /**
     * Example: mCallMode 3, mServiceType 0 and mCallAttr 1 give type DUPLEX_VOICE and attribute
     * DULPLEX_CALL_EMERGENCY (17). The audio parameters come from makeDefaultParam, so they are a
     * new object rather than the shared default.
     */
    public static BTCCallParam contruct(LTECallInfo callInfo) {

        BTCCallParam retParam = new BTCCallParam();

        retParam.mCallId = -1;
        retParam.mCallNum = callInfo.mCallNum;
        retParam.mCallType = Converter.convertBTCCallTypeByCallModeAndServiceType(callInfo.mCallMode, callInfo.mServiceType);
        retParam.mCallAttr = Converter.convertBTCCallAttrByCallModeAndCallAttr(callInfo.mCallMode, callInfo.mCallAttr);
        retParam.mPriority = CallPriority.NORMAL;
        retParam.mAudioParam = AudioParam.makeDefaultParam();
        retParam.mVideoParam = VideoParam.makeDefaultParam();

        retParam.mXml = callInfo.mXml;
        retParam.mContentType = callInfo.mContentType;
        retParam.mConfID = callInfo.mConfID;
        retParam.mCalledList = callInfo.mCalledNumList;
        retParam.begintime = callInfo.mBegintime;

        return retParam;
    }

    /**
     * The last argument to LTECallInfo.contruct is a fixed 1. DUPLEX_VOICE comes back as mode 3
     * even if it started as mode 2, and PREEMPTY comes back as attribute 0. Speaker number,
     * priority, XML and content type are not carried over.
     */
    public LTECallInfo convertAsLTECallInfo() {
        LTECallInfo info = LTECallInfo.contruct(this.mCallNum,
                Converter.convertCallModeByBTCCallType(this.mCallType),
                Converter.convertCallAttrByBTCCallAttr(this.mCallAttr),
                Converter.convertServiceTypeByBTCCallType(this.mCallType),
                1);

        // True only for TEMPORARY_GROUP_VOICE (0x50); every other type gives false.
        info.mIsTempGroupCall = (this.mCallType == CallType.TEMPORARY_GROUP_VOICE);

        info.mSpeakName = this.mSpeakName;

        info.mHangUpFlag = this.mHangUpFlag;

        info.mBegintime = this.begintime;
        info.mConfID = this.mConfID;
        info.mCalledNumList = this.mCalledList;
        return info;
    }
}
