/*
 * Keeps feature switches in public static mutable strings, each paired with a final constant
 * holding its key name in the FUNCTION section, plus a version number and date under the Version
 * section. Because the values are static, one assignment changes them for every reader in the
 * process, and until something assigns them they hold the defaults written here, mostly "1" or
 * "0". Values stay strings, so code that needs a number or boolean must compare or parse them
 * itself; nothing here checks them.
 */
package com.cyvolio.adaptation.bean;

public class FunctionBean {


    private static final String TAG = "FunctionBean";
    // 功能调配文件节与字段定义
    public static final String section = "FUNCTION";
    /**
     * Each switch follows one pattern: mXxx holds the current value and the constant after it
     * holds its key name; adding a switch needs both, with its default set on the field.
     */
    public static String mIsSupportMM = "1";
    public static final String isSupportMM = "isSupportMM";


    public static String mIsSupportDuplex = "1";
    public static final String isSupportDuplex = "isSupportDuplex";


    public static String mIsUseLauncher = "0";
    public static final String isUseLauncher = "isUseLauncher";

    // 音量类型，0代表回放时拉低，1代表不拉低
    public static String mIsRequireToneVolumeLower = "0";
    public static final String isRequireToneVolumeLower = "isRequireToneVolumeLower";

    // NFSU-SMS是否支持写一些数据到账号文件中，比如sim个数
    public static String mIsSupportWriteAccount = "0";
    public static final String isSupportWriteAccount = "isSupportWriteAccount";

    // 语音对讲是否使用音乐流
    public static String mVoiceCallUseStreamMusic = "0";
    public static final String voiceCallUseStreamMusic = "voiceCallUseStreamMusic";

    // 录音使用哪个录音源
    public static String mRecordingSource = "7";
    public static final String recordingSource = "RecordingSource";

    // 音频是否需要非通信模式 1 非通信模式
    public static String mAudioModeNotUseComunication = "0";
    public static final String audioModeNotUseComunication = "audioModeNotUseComunication";


    // 是否支持OTA
    public static String mIsSupportOTA = "1";
    public static final String isSupportOTA = "isSupportOTA";

    // 是否支持MDS
    public static String mIsSupportMDS = "1";
    public static final String isSupportMDS = "isSupportMDS";

    // 是否播放等待回放音
    public static String mIsPlayToneDelay = "0";
    public static final String isPlayToneDelay = "isPlayToneDelay";


    // 是否显示virtual ptt
    public static String mIsShowVirtualPTTKey = "1";
    public static final String isShowVirtualPTTKey = "isShowVirtualPTTKey";

    // 是否显示shortcticon
    public static String mIsShowShortcuticonKey = "1";
    public static final String isShowShortcuticon = "isShowShortcuticon";

    // 是否支持 AES 加密
    public static String mIsSupportAES = "1";
    /**
     * Some key constants use upper-case Java names such as ISSUPPORT_AES and ISSUPPORT_PATROL
     * while their string values stay camel case; the string value, not the constant's name, is the
     * key.
     */
    public static final String ISSUPPORT_AES = "isSupportAES";

    // 是否巡更
    public static String mIsSupportPatrol = "1";
    public static final String ISSUPPORT_PATROL = "isSupportPatrol";


    // 是否切换屏幕
    public static String mIsShowScreenSwitch = "0";
    public static final String isShowScreenSwitch = "isShowScreenSwitch";


    // 是否Audio Conference
    public static String mIsSupportAudioConference = "1";
    public static final String ISSUPPORT_AUDIOCONFERENCE = "isSupportAudioConference";

    // 是否显示Contacts
    public static String mIsShowContacts = "1";
    public static final String isShowContacts = "isShowContacts";

    // 是否需要录像
    public static String mIsSupportRecording = "1";
    public static final String ISSUPPORT_RECORDING = "isSupportRecording";


    // 是否支持地图
    public static String mIsSupportMap = "1";
    public static final String isSupportMap = "isSupportMap";


    // 是否需要显示IPC设置中心
    public static String mIsShowIpc = "1";
    public static final String isShowIpc = "isShowIpc";

    // 是否支持临时组呼叫
    public static String mIsSupportTempGroupCall = "1";
    public static final String isSupportTempGroupCall = "isSupportTempGroupCall";

    // 是否支持客户定制 标识
    public static String mIsSupportSign = "1";
    public static final String isSupportSign = "isSupportSign";

    // 是否支持集结号
    public static String mIsSupportGather = "1";
    public static final String isSupportGather = "isSupportGather";

    // 是否支持警报
    public static String mIsSupportPolice = "1";
    public static final String isSupportPolice = "isSupportPolice";

    // 是否播放SOS
    public static String mIsPlaySOS = "1";
    public static final String isPlaySOS = "isPlaySOS";

    // 是否支持ue建群
    public static String mIsSupportUeCreateGroup = "0";
    public static final String isSupportUeCreateGroup = "isSupportUeCreateGroup";


    // 进入grouplist 组过滤列表，1过滤列表，则grouplist显示全部组，0只显示发起者的组
    public static String mIsEnterGroupFliterListToCall = "0";
    public static final String isEnterGroupFliterListToCall = "isEnterGroupFliterListToCall";

    // 是否是加密模式
    public static String mIsCryptoMode = "0";
    /**
     * The constant's Java name isSupportCrypto differs from both the field mIsCryptoMode and its
     * key text "isCryptoMode", so pair them by this declaration, not by name.
     */
    public static final String isSupportCrypto = "isCryptoMode";

    // 是否显示物理PTT按键按下时，进入选择工作组
    public static String mIsPressPTTSelectWorkGroup = "1";
    public static final String isPressPTTSelectWorkGroup = "isPressPTTSelectWorkGroup";

    // 是否只支持组呼，如果为1则进入group列表选择一个才能发起呼叫
    public static String mOnlySupportGroupCall = "0";
    public static final String onlySupportGroupCall = "onlySupportGroupCall";

    // 版本信息区
    public static final String sectionVer = "Version";
    // 版本号
    public static String mVersionNum = "0";
    public static final String versionNum = "versionNum";
    // 版本发布时间
    public static String mVersionDate = "0";
    public static final String versionDate = "versionDate";

}
