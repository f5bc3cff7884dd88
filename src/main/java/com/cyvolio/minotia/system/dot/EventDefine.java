/*
 * Defines the integer event codes that each component of this program uses, grouped into numeric
 * ranges for call, PPP0/ECM data, service, system, DMO, group-manager and WMS traffic, and keeps a
 * static table that turns a code back into a text label. The constants are compile-time int
 * values, so other code compares them or switches on them directly and the table plays no part in
 * that. The static initializer fills the SparseArray once, when the class is first initialized.
 * getReadableString only reads that table afterwards. A code with no entry comes back as a
 * fallback string carrying its decimal value.
 */
package com.cyvolio.minotia.system.dot;

import android.util.SparseArray;

/**
 * Every member is static, so callers never need an instance; the class carries no per-object
 * state.
 */
public class EventDefine {
    /*
     * 每个组件事件编号空间的开始 和  结束  无需用到的 请忽略
     * 一个组件事件空间开始于  EVENT_BASE
     * 每个组件的事件分别从 xxx_BASE 到 xxx_LAST,
     * xxx_BASE 为请求事件.  xxx_RESP_BASE  为Response事件
     * 每个组件的RESP_BASE都是用于区分Req和Resp
     * 请在有xxx_RESP_BASE之后的是Resp事件，之前的都是Req事件
     */
    public static final int EVENT_BASE                                  = 0x03e8;
    /**
     * EVENT_LAST is 0x0fa0 (4000) and EVENT_BASE is 0x03e8 (1000). Every code declared below falls
     * between them; the highest is WMS_LAST at 0x0c81 (3201).
     */
    public static final int EVENT_LAST                                  = 0x0fa0;

    /**
     * The call range runs from 1001 to 1201 (0x04b1). LTE_RESP_CALL_BASE below is 0x044d (1101),
     * the midpoint of that span. By value, the codes 0x03ea to 0x040c (1002 to 1036) sit before
     * that base and 0x044e to 0x0468 (1102 to 1128) sit after it.
     */
    public static final int CALL_BASE                                   = 0x03e9;
    public static final int CALL_LAST                                   = 0x04b1;

    /**
     * This is 0x03ea (1002), the first value after CALL_BASE. The codes from here to 0x040c fill
     * every value in between exactly once, so a new code needs either 0x040d or a value past the
     * response base.
     */
    public static final int LTE_REQ_CALL_STOP_MACHINE                   = 0x03ea;

    public static final int LTE_REQ_CALL_GRANT                          = 0x03eb;
    public static final int LTE_REQ_CALL_PPT_RELEASE                    = 0x03ec;
    public static final int LTE_REQ_CALL_ORIG                          = 0x03ed;
    public static final int LTE_REQ_CALL_HANGUP_GROUP                   = 0x03ee;
    public static final int LTE_REQ_CALL_HANGUP_PRIVATE                 = 0x03ef;
    public static final int LTE_REQ_CALL_EXIT_GROUP                     = 0x03f0;
    public static final int LTE_REQ_CALL_ACCEPT                         = 0x03f1;
    public static final int LTE_REQ_CALL_REJECT                         = 0x03f2;
    public static final int LTE_REQ_CALL_SWITCH_CAMERA                  = 0x03f3;
    public static final int LTE_REQ_CALL_TAKE_PHOTO                     = 0x03f4;
    public static final int LTE_REQ_CALL_START_RECORD                   = 0x03f5;
    public static final int LTE_REQ_CALL_STOP_RECORD                    = 0x03f6;
    public static final int LTE_REQ_CALL_VIDEO_QUALITY                  = 0x03f7;
    public static final int LTE_REQ_CALL_ENABLE_HW_CODEC                = 0x03f8;

    public static final int LTE_REQ_CALL_SWITCH_SCALLGROUPCALL          = 0x03f9;
    public static final int LTE_REQ_CALL_MIC_MUTE                       = 0x03fa;
    public static final int LTE_REQ_SYNC_CP_STATUS                      = 0x03fb;
    public static final int LTE_REQ_CALL_HANGUP                         = 0x03fc;

    /**
     * These three values, 0x03ff to 0x0401, are declared ahead of 0x03fd and 0x03fe below.
     * Declaration order has no effect on the values, so a maintainer picking a free number must
     * scan the whole block, not only the line above.
     */
    public static final int LTE_REQ_BUTTON_PTT_SOS_STATUS               = 0x03ff;
    public static final int LTE_REQ_CALL_SET_PREVIEW_WINDOW             = 0x0400;
    public static final int LTE_REQ_CALL_SET_REMOTE_WINDOW              = 0x0401;

    /**
     * 0x03fd and 0x03fe close the gap left after 0x03fc, and the block then continues at 0x0402.
     * Putting two names on one number here would make a switch over both fail to compile, because
     * duplicate case labels are an error.
     */
    public static final int LTE_REQ_CALL_CANCEL_SWITCH_CALL             = 0x03fd;
    public static final int LTE_REQ_CALL_RESTART_CAMERA                 = 0x03fe;
    public static final int LTE_REQ_CALL_HIGHCALL_ACCEPT                = 0x0402;
    public static final int LTE_REQ_CALL_HIGHCALL_REJECT                = 0x0403;
    public static final int LTE_REQ_CALL_INTERNAL_HANGUP                = 0x0404;
    public static final int LTE_REQ_SET_ORIENTATION                     = 0x0405;
    public static final int LTE_REQ_CALL_HANGUP_TEMP                    = 0x0406;

    /**
     * The audio-conference request codes run 0x0407 to 0x040b (1031 to 1035) in sequence after
     * LTE_REQ_CALL_HANGUP_TEMP (0x0406).
     */
    public static final int LTE_REQ_CALL_RESTART_AUDIO_STREAM             = 0x0407;
    public static final int LTE_REQ_AUDIO_CONF_CALL_SETUP                = 0x0408;
    public static final int LTE_REQ_AC_CALL_HANGUP                       = 0x0409;
    public static final int LTE_REQ_AC_CALL_PULL_OTHERS                  = 0x040a;
    public static final int LTE_REQ_AC_CALL_ACCEPT                       = 0x040b;

    /**
     * 0x040c is 1036, the last value in the lower part of the call range.
     */
    public static final int LTE_RESP_CNOTIFY_END_PKG_SENDED              = 0x040c;

    /**
     * 0x044d is 1101. It is registered in the label table itself, so getReadableString(1101)
     * returns its name rather than the fallback text.
     */
    public static final int LTE_RESP_CALL_BASE                          = 0x044d;
    public static final int LTE_RESP_CALL_PROCEED                       = 0x044e;
    public static final int LTE_RESP_CALL_ALERTING                      = 0x044f;
    public static final int LTE_RESP_CALL_RSP                           = 0x0450;
    public static final int LTE_RESP_CALL_RLSRSP                        = 0x0451;
    public static final int LTE_RESP_CALL_RLSIND                        = 0x0452;
    public static final int LTE_RESP_CALL_REQ                           = 0x0453;
    public static final int LTE_RESP_CALL_DUPLEXCALLCONNECTED           = 0x0454;
    public static final int LTE_RESP_CALL_GROUPCALLIND                  = 0x0455;
    public static final int LTE_RESP_CALL_FLOORINFO                     = 0x0456;
    public static final int LTE_RESP_CALL_FLOORGRANT                    = 0x0457;
    public static final int LTE_RESP_CALL_FLOORREJECT                   = 0x0458;
    public static final int LTE_RESP_CALL_FLOORWAIT                     = 0x0459;
    public static final int LTE_RESP_CALL_FLOORRLSRSP                   = 0x045a;
    public static final int LTE_RESP_CALL_FLOORRLSIND                   = 0x045b;
    public static final int LTE_RESP_CALL_FLOORTIMEOUT                  = 0x045c;
    public static final int LTE_RESP_CALL_TIMEOUT                       = 0x045e;
    public static final int LTE_RESP_CALL_HOLDIND                       = 0x045f;
    public static final int LTE_RESP_CALL_HIGHCALLIND                   = 0x0460;

    /**
     * 0x0461 to 0x0463 continue straight on from LTE_RESP_CALL_HIGHCALLIND (0x0460).
     */
    public static final int LTE_RESP_CALL_SAME_PRIORTY_CALLIND          = 0x0461;
    public static final int LTE_RESP_CALL_VIDEO_SOURCE_IND              = 0x0462;

    public static final int LTE_RESP_CALL_BUSY_ALERT_IND                = 0x0463;

    /**
     * The audio-conference response codes take 0x0464 to 0x0468 (1124 to 1128), the highest values
     * used in the call range.
     */
    public static final int LTE_RESP_AC_CALL_SETUP_RSP                  = 0x0464;
    public static final int LTE_RESP_AC_CALL_RElEASE_RSP                = 0x0465;
    public static final int LTE_RESP_AC_CALL_INFO_NOTIFY                = 0x0466;
    public static final int LTE_RESP_AC_CALL_REQ                        = 0x0467;
    public static final int LTE_RESP_AC_CALL_INCOME_CONNECTED           = 0x0468;

    /**
     * The PPP0 range runs 1300 (0x0514) to 1400 (0x0578) and declares no RESP_BASE. Under the
     * split rule in the header comment, every code in it therefore counts as a request. The two
     * PPP0 codes are 1301 and 1302.
     */
    public static final int LTE_PPP0_BASE                               = 0x0514;
    public static final int LTE_PPP0_LAST                               = 0x0578;
    public static final int LTE_REQ_PPP0_DISCONNECTED                   = 0x0515;
    public static final int LTE_REQ_PPP0_CONNECTED                      = 0x0516;

    /**
     * The ECM codes take the next two values in the PPP0 range, 0x0517 (1303) and 0x0518 (1304).
     */
    public static final int LTE_REQ_ECM_DATA_DISCONNECTED               = 0x0517;
    public static final int LTE_REQ_ECM_DATA_CONNECTED                  = 0x0518;

    /**
     * The service range runs 1500 (0x05dc) to 1700 (0x06a4). RESP_SERVICE_BASE is 0x0640 (1600),
     * the midpoint. Requests use 0x05dd to 0x05ec (1501 to 1516) and responses use 0x0641 to
     * 0x064f (1601 to 1615).
     */
    public static final int SERVICE_BASE                                = 0x05dc;
    public static final int SERVICE_LAST                                = 0x06a4;

    public static final int LTE_REQ_SRV_NOTIFY_CSQ                      = 0x05dd;
    public static final int LTE_REQ_SRV_NOTIFY_SYSINFO                  = 0x05de;
    public static final int LTE_REQ_SRV_LOCINFO                         = 0x05df;
    public static final int LTE_REQ_SRV_CEREG                           = 0x05e0;
    public static final int LTE_REQ_SRV_QUERY_CFUN                      = 0x05e1;

    /**
     * LTE_REQ_SRV_AIRPLANE (0x05e4) is declared before 0x05e2 and 0x05e3. Only the value matters,
     * both for comparisons and for the label lookup.
     */
    public static final int LTE_REQ_SRV_AIRPLANE                        = 0x05e4;

    public static final int LTE_REQ_SRV_NOTIFY_ATTACH                   = 0x05e2;
    public static final int LTE_REQ_SRV_NOTIFY_USB2HOST                 = 0x05e3;

    public static final int LTE_REQ_SRV_STOP_MACHINE_FOR_CALL           = 0x05e5;
    public static final int LTE_REQ_SRV_SHAKEHAND_IN_ROUND              = 0x05e6;
    public static final int LTE_REQ_SRV_SHAKEHAND_IN_TIME_OUT           = 0x05e7;
    public static final int LTE_REQ_SRV_RESET                           = 0x05e8;
    public static final int LTE_REQ_SRV_DETACH                          = 0x05e9;
    public static final int LTE_REQ_SRV_BAKE_MESSAGE                    = 0x05ea;
    public static final int LTE_REQ_SRV_ATTACH                          = 0x05eb;
    public static final int LTE_REQ_LMS_FAILED                          = 0x05ec;

    /**
     * The response constants that follow are declared out of numeric order (0x0645, 0x0643,
     * 0x0644, 0x0646, 0x0641, 0x0642). Sorted by value, they run without a gap from 0x0641 to
     * 0x064f.
     */
    public static final int RESP_SERVICE_BASE                           = 0x0640;
    public static final int LTE_RESP_SRV_CSQ                            = 0x0645;
    public static final int LTE_RESP_SRV_MODE_CHANGED                   = 0x0643;
    public static final int LTE_RESP_SRV_SYSINFO                        = 0x0644;
    public static final int LTE_RESP_SRV_SHAKEHAND_RESULT               = 0x0646;
    public static final int LTE_RESP_SRV_IMSI                           = 0x0641;
    public static final int LTE_RESP_SRV_NOTIFY_PTT_REG_STATE           = 0x0642;

    public static final int LTE_RESP_SRV_MODEM_DISCONN                  = 0x0647;
    public static final int LTE_RESP_SRV_RIL_CONNECTED                  = 0x0648;

    public static final int LTE_RESP_SRV_QUERY_CFUN                     = 0x0649;
    public static final int LTE_RESP_SRV_DISTANCE_CONTROL               = 0x064a;

    public static final int LTE_RESP_SRV_FALLBACK                       = 0x064b;
    public static final int LTE_RESP_SRV_PTT_REGISTER_STATE             = 0x064c;
    public static final int LTE_RESP_SRV_DISTANCE_CONTROL_UPDATE        = 0x064d;
    public static final int LTE_RESP_SRV_TTY_USB_OPEN                   = 0x064e;

    public static final int LTE_RESP_SRV_PTT_SUB_RESTRICTED             = 0x064f;


    /**
     * The system range runs 1800 (0x0708) to 2800 (0x0af0). RESP_SYSTEM_BASE below is 0x08fc
     * (2300), the midpoint of that span.
     */
    public static final int SYSTEM_BASE                                 = 0x0708;
    public static final int SYSTEM_LAST                                 = 0x0af0;
    /**
     * System requests start at 0x0711 (1809), not right after SYSTEM_BASE, so 1801 to 1808 are
     * free. They run to 0x0725 (1829).
     */
    public static final int LTE_REQ_SYS_SET_CLIENT_IP                   = 0x0711;
    public static final int LTE_REQ_SYS_QUERY_LC                        = 0x0712;
    public static final int LTE_REQ_SYS_SET_LC                          = 0x0713;
    public static final int LTE_REQ_SYS_SET_EMCI                        = 0x0714;
    public static final int LTE_REQ_SYS_SYNC_CP_TIME                    = 0x0715;
    public static final int LTE_REQ_SYS_SHUTDOWN                        = 0x0716;
    public static final int LTE_REQ_SYS_LOCATION_FROM_RIL               = 0x0717;
    public static final int LTE_REQ_SYS_SET_DEVICE_MODE                 = 0x0718;

    public static final int LTE_REQ_SYS_SET_CFUN                        = 0x0719;
    public static final int LTE_REQ_SYS_FOR_TEST_AT_CHANNEL             = 0x071a;
    public static final int LTE_REQ_SYS_SEND_AT_COMMAND                 = 0x071b;
    public static final int LTE_REQ_SYS_REPORT_GPS_INFO                 = 0x071c;

    public static final int LTE_REQ_SYS_SET_WORKGROUP_NUM               = 0x071d;

    public static final int LTE_REQ_SYS_CHECK_NEW_VERSION               = 0x071e;

    public static final int LTE_REQ_SYS_MODIFY_USER_NAME                = 0x071f;

    public static final int LTE_REQ_SYS_MODIFY_USER_PWD                 = 0x0720;

    public static final int LTE_REQ_SYS_QUERY_GROUP_MEMBER_INFO         = 0x0721;

    public static final int LTE_REQ_SYS_SEND_GBCODE                     = 0x0722;

    public static final int LTE_REQ_SYS_START_EMERGALARM                = 0x0723;
    /**
     * 0x0725 is declared before 0x0724 on the next line. Together they complete the run 0x0711 to
     * 0x0725 with no value repeated.
     */
    public static final int LTE_REQ_SYS_UE_GROUP_CREATE                 = 0x0725;

    public static final int LTE_REQ_SYS_REPORT_PULL_GPS_INFO            = 0x0724;





    //response


    public static final int RESP_SYSTEM_BASE                            = 0x08fc;
    /**
     * System responses take 0x08fd to 0x0907 (2301 to 2311), counting up from RESP_SYSTEM_BASE at
     * 2300.
     */
    public static final int LTE_RESP_SYS_QUERY_LC_RESULT                = 0x08fd;
    public static final int LTE_RESP_SYS_FOR_EMCI_DETAIL                = 0x08fe;
    public static final int LTE_RESP_SYS_FOR_AT_TIMEOUT                 = 0x08ff;
    public static final int LTE_RESP_SYS_FOR_IMEI                       = 0x0900;
    public static final int LTE_RESP_SYS_FOR_NO_SIM                     = 0x0901;
    public static final int LTE_RESP_SYS_FOR_PRODTEST                   = 0x0902;
    public static final int LTE_RESP_SYS_FOR_MODEM_VERSION              = 0x0903;
    public static final int LTE_RESP_SYS_FOR_USER_INFO_UPDATE           = 0x0904;
    public static final int LTE_RESP_SYS_FOR_GROUP_MEMBER_INFO          = 0x0905;

    public static final int LTE_RESP_SYS_FOR_ALARM_MESSAGE_REPORT       = 0x0906;

    public static final int LTE_RESP_SYS_FOR_RECORD_STATE               = 0x0907;

    /**
     * 0x0b54 is 2900, above SYSTEM_LAST (2800) and above the DMO request codes (2801 to 2809).
     * LTE_RESP_VENDOR_ZMMI on the next line is 0x0b55 (2901), the same value as DMO_RESP_BASE
     * further down.
     */
    public static final int LTE_RESP_VENDOR_BASE                        = 0x0b54;
    public static final int LTE_RESP_VENDOR_ZMMI                        = 0x0b55;

    // For DMO Event define
    public static final int DMO_REQ_BASE                                = 0x0af1;
    /**
     * The DMO request codes start at 2802 (0x0af2) and end at 2809 (0x0af9). DMO_REQ_BASE (0x0af1,
     * 2801) is one past SYSTEM_LAST.
     */
    public static final int DMO_REQ_SYS_SET_SUBAUDIO                    = 0x0af2;
    public static final int DMO_REQ_SYS_SET_VOL                         = 0x0af3;
    public static final int DMO_REQ_SYS_SET_SNR                         = 0x0af4;
    public static final int DMO_REQ_SYS_TX_FREQ                         = 0x0af5;
    public static final int DMO_REQ_SYS_RX_FREQ                         = 0x0af6;
    public static final int DMO_REQ_GRANT                               = 0x0af7;
    public static final int DMO_REQ_GRANT_REL                           = 0x0af8;
    public static final int DMO_REQ_FACTORY_TEST                        = 0x0af9;

    /**
     * 0x0b55 (2901) equals LTE_RESP_VENDOR_ZMMI, so `==` treats the two names as the same event,
     * and one switch cannot list both as case labels. The DMO response codes run 0x0b56 to 0x0b60
     * (2902 to 2912).
     */
    public static final int DMO_RESP_BASE                               = 0x0b55;
    public static final int DMO_RESP_CONNECT                            = 0x0b56;
    public static final int DMO_RESP_QUERY_VER                          = 0x0b57;
    public static final int DMO_RESP_RIL_CONNECT                        = 0x0b58;     // DMO func
    public static final int DMO_RESP_SET_AUTO_PWR                       = 0x0b59;
    public static final int DMO_RESP_SET_GROUP                          = 0x0b5a;
    public static final int DMO_RESP_SET_GROUP_EX                       = 0x0b5b;
    public static final int DMO_RESP_SET_VOLUME                         = 0x0b5c;
    public static final int DMO_RESP_STATUS_CHANGE                      = 0x0b5d;     // DMO func
    public static final int DMO_RESP_FLOOR_IDLE                         = 0x0b5e;     // DMO event
    public static final int DMO_RESP_FLOOR_LISTEN                       = 0x0b5f;     // DMO event
    public static final int DMO_RESP_DISCONNECT                         = 0x0b60;

    //用户管理消息ID
    public static final int GROUPMANAGER_BASE                           = 0x0bb9;
    public static final int GROUPMANAGER_LAST                           = 0x0c1c;


    /**
     * These request values are 0x0bc3 (3011), 0x0bc1 (3009) and, below, 0x0bdb (3035).
     */
    public static final int GROUPMANAGER_REQ_READ_IMSI                  = 0x0bc3;
    public static final int GROUPMANAGER_REQ_UPDATE_GROUP               = 0x0bc1;

    public static final int GROUPMANAGER_REQ_UPDATE_ALL_GROUPS          = 0x0bdb;


    /**
     * 0xbd9 is the same number as 0x0bd9, that is 3033; the missing leading zero does not change
     * the value. The response codes after it are 0x0bc2 (3010), 0x0bda (3034), 0x0bdd (3037),
     * 0x0bde (3038), 0x0bdf (3039), 0x0be0 (3040) and 0x0be1 (3041).
     */
    public static final int GROUPMANAGER_RESP_BASE                      = 0xbd9;
    public static final int GROUPMANAGER_RESP_IMSIIND                   = 0x0bc2;
    public static final int GROUPMANAGER_RESP_UPDATE_SCAN_GROUP         = 0x0bda;
    public static final int GROUPMANAGER_RESP_READ_GROUP_ID             = 0x0bdd;

    public static final int GROUPMANAGER_RESP_SCAN_GROUP_INDICATOR      = 0x0bde;

    /**
     * ADDRBOOK_READ_NOTIFY (0x0be1) is declared before GROUP_READ_NOTIFY (0x0be0). Declaration
     * order has no effect on the values.
     */
    public static final int GROUPMANAGER_RESP_GROUP_UPDATE              = 0x0bdf;
    public static final int GROUPMANAGER_RESP_ADDRBOOK_READ_NOTIFY      = 0x0be1;
    public static final int GROUPMANAGER_RESP_GROUP_READ_NOTIFY         = 0x0be0;

    /*
    for wms event id.
    */
    public static final int WMS_BASE                                    = 0x0c1d;
    public static final int WMS_LAST                                    = 0x0c81;

    public static final int WMS_REQ_SEND                                = 0x0c1e;
    public static final int WMS_RESP_BASE                               = 0x0c4e;
    public static final int WMS_RESP_RECE                               = 0x0c50;

    /**
     * Maps each registered event value to its label. The field must be declared above the static
     * block: a static initializer that uses it by simple name before its declaration is a compile
     * error, and textual order also makes sure the array exists before the first put runs.
     */
    private static SparseArray<String> mReadables = new SparseArray<String>();


    static{

        /*######### For Call Begin #############*/
        mReadables.put(LTE_REQ_CALL_STOP_MACHINE,"LTE_REQ_CALL_STOP_MACHINE");
        // The static block runs once, during class initialization, before any caller can reach
        // getReadableString. Each put keys on the constant's value. SparseArray keeps its keys
        // sorted, so put order does not matter, and a later put with the same key replaces the
        // earlier label.
        mReadables.put(LTE_REQ_CALL_GRANT,"LTE_REQ_CALL_GRANT");
        mReadables.put(LTE_REQ_CALL_PPT_RELEASE,"LTE_REQ_CALL_PPT_RELEASE");

        mReadables.put(LTE_REQ_CALL_ORIG,"LTE_REQ_CALL_ORIG");
        mReadables.put(LTE_REQ_CALL_HANGUP_GROUP,"LTE_REQ_CALL_HANGUP_GROUP");
        mReadables.put(LTE_REQ_CALL_HANGUP_PRIVATE,"LTE_REQ_CALL_HANGUP_PRIVATE");
        mReadables.put(LTE_REQ_CALL_EXIT_GROUP,"LTE_REQ_CALL_EXIT_GROUP");
        mReadables.put(LTE_REQ_CALL_ACCEPT,"LTE_REQ_CALL_ACCEPT");
        mReadables.put(LTE_REQ_CALL_REJECT,"LTE_REQ_CALL_REJECT");
        mReadables.put(LTE_REQ_CALL_SWITCH_CAMERA,"LTE_REQ_CALL_SWITCH_CAMERA");
        mReadables.put(LTE_REQ_CALL_TAKE_PHOTO,"LTE_REQ_CALL_TAKE_PHOTO");
        mReadables.put(LTE_REQ_CALL_START_RECORD,"LTE_REQ_CALL_START_RECORD");
        mReadables.put(LTE_REQ_CALL_STOP_RECORD,"LTE_REQ_CALL_STOP_RECORD");
        mReadables.put(LTE_REQ_CALL_VIDEO_QUALITY,"LTE_REQ_CALL_VIDEO_QUALITY");
        mReadables.put(LTE_REQ_CALL_ENABLE_HW_CODEC,"LTE_REQ_CALL_ENABLE_HW_CODEC");
        mReadables.put(LTE_REQ_CALL_SWITCH_SCALLGROUPCALL,"LTE_REQ_CALL_SWITCH_SCALLGROUPCALL");
        mReadables.put(LTE_REQ_CALL_HANGUP,"LTE_REQ_CALL_HANGUP");

        // These entries register 0x03ff to 0x0401, the three codes declared out of order above.
        mReadables.put(LTE_REQ_BUTTON_PTT_SOS_STATUS,"LTE_REQ_BUTTON_PTT_SOS_STATUS");
        mReadables.put(LTE_REQ_CALL_SET_PREVIEW_WINDOW,"LTE_REQ_CALL_SET_PREVIEW_WINDOW");
        mReadables.put(LTE_REQ_CALL_SET_REMOTE_WINDOW,"LTE_REQ_CALL_SET_REMOTE_WINDOW");

        mReadables.put(LTE_REQ_CALL_CANCEL_SWITCH_CALL,"LTE_REQ_CALL_CANCEL_SWITCH_CALL");
        mReadables.put(LTE_REQ_CALL_HIGHCALL_ACCEPT,"LTE_REQ_CALL_HIGHCALL_ACCEPT");
        mReadables.put(LTE_REQ_CALL_HIGHCALL_REJECT,"LTE_REQ_CALL_HIGHCALL_REJECT");
        mReadables.put(LTE_REQ_CALL_INTERNAL_HANGUP,"LTE_REQ_CALL_INTERNAL_HANGUP");
        mReadables.put(LTE_REQ_SET_ORIENTATION,"LTE_REQ_SET_ORIENTATION");

        // This registers 0x0407. The audio-conference requests 0x0408 to 0x040b follow after the
        // blank line.
        mReadables.put(LTE_REQ_CALL_RESTART_AUDIO_STREAM,"LTE_REQ_CALL_RESTART_AUDIO_STREAM");

        mReadables.put(LTE_REQ_AUDIO_CONF_CALL_SETUP,"LTE_REQ_AUDIO_CONF_CALL_SETUP");
        mReadables.put(LTE_REQ_AC_CALL_HANGUP,"LTE_REQ_AC_CALL_HANGUP");
        mReadables.put(LTE_REQ_AC_CALL_PULL_OTHERS,"LTE_REQ_AC_CALL_PULL_OTHERS");
        mReadables.put(LTE_REQ_AC_CALL_ACCEPT,"LTE_REQ_AC_CALL_ACCEPT");

        // This registers 0x040c (1036), the last value below the call response base.
        mReadables.put(LTE_RESP_CNOTIFY_END_PKG_SENDED,"LTE_RESP_CNOTIFY_END_PKG_SENDED");

        // The base value 1101 gets a label of its own, so a lookup of it returns a name, not the
        // fallback text.
        mReadables.put(LTE_RESP_CALL_BASE,"LTE_RESP_CALL_BASE");
        mReadables.put(LTE_RESP_CALL_PROCEED,"LTE_RESP_CALL_PROCEED");
        mReadables.put(LTE_RESP_CALL_ALERTING,"LTE_RESP_CALL_ALERTING");
        mReadables.put(LTE_RESP_CALL_RSP,"LTE_RESP_CALL_RSP");
        mReadables.put(LTE_RESP_CALL_RLSRSP,"LTE_RESP_CALL_RLSRSP");
        mReadables.put(LTE_RESP_CALL_RLSIND,"LTE_RESP_CALL_RLSIND");
        mReadables.put(LTE_RESP_CALL_REQ,"LTE_RESP_CALL_REQ");
        mReadables.put(LTE_RESP_CALL_DUPLEXCALLCONNECTED,"LTE_RESP_CALL_DUPLEXCALLCONNECTED");
        mReadables.put(LTE_RESP_CALL_GROUPCALLIND,"LTE_RESP_CALL_GROUPCALLIND");
        mReadables.put(LTE_RESP_CALL_FLOORINFO,"LTE_RESP_CALL_FLOORINFO");
        mReadables.put(LTE_RESP_CALL_FLOORGRANT,"LTE_RESP_CALL_FLOORGRANT");
        mReadables.put(LTE_RESP_CALL_FLOORREJECT,"LTE_RESP_CALL_FLOORREJECT");
        mReadables.put(LTE_RESP_CALL_FLOORWAIT,"LTE_RESP_CALL_FLOORWAIT");
        mReadables.put(LTE_RESP_CALL_FLOORRLSRSP,"LTE_RESP_CALL_FLOORRLSRSP");
        mReadables.put(LTE_RESP_CALL_FLOORRLSIND,"LTE_RESP_CALL_FLOORRLSIND");
        mReadables.put(LTE_RESP_CALL_FLOORTIMEOUT,"LTE_RESP_CALL_FLOORTIMEOUT");
        mReadables.put(LTE_RESP_CALL_TIMEOUT,"LTE_RESP_CALL_TIMEOUT");
        mReadables.put(LTE_RESP_CALL_HOLDIND,"LTE_RESP_CALL_HOLDIND");
        mReadables.put(LTE_RESP_CALL_HIGHCALLIND,"LTE_RESP_CALL_HIGHCALLIND");
        mReadables.put(LTE_RESP_CALL_SAME_PRIORTY_CALLIND,"LTE_RESP_CALL_SAME_PRIORTY_CALLIND");
        mReadables.put(LTE_RESP_CALL_VIDEO_SOURCE_IND,"LTE_RESP_CALL_VIDEO_SOURCE_IND");
        mReadables.put(LTE_RESP_CALL_BUSY_ALERT_IND,"LTE_RESP_CALL_BUSY_ALERT_IND");
        // LTE_RESP_AC_CALL_SETUP_RSP is 0x0464 (1124), the last call-range entry put before
        // CALL_LAST.
        mReadables.put(LTE_RESP_AC_CALL_SETUP_RSP,"LTE_RESP_AC_CALL_SETUP_RSP");


        // CALL_LAST (1201) is registered, so getReadableString(1201) returns "CALL_LAST".
        mReadables.put(CALL_LAST,"CALL_LAST");

        /*############ For Call End ###############*/
        /*############ For PPP BEGIN ##############*/
        mReadables.put(LTE_REQ_PPP0_DISCONNECTED,"LTE_REQ_PPP0_DISCONNECTED");
        mReadables.put(LTE_REQ_PPP0_CONNECTED,"LTE_REQ_PPP0_CONNECTED");
        mReadables.put(LTE_REQ_ECM_DATA_DISCONNECTED,"LTE_REQ_ECM_DATA_DISCONNECTED");
        mReadables.put(LTE_REQ_ECM_DATA_CONNECTED,"LTE_REQ_ECM_DATA_CONNECTED");

        /*########## For PPP End    ##############*/
        /*########## For Service Begin ##########*/

        mReadables.put(LTE_REQ_SRV_NOTIFY_CSQ,"LTE_REQ_SRV_NOTIFY_CSQ");
        mReadables.put(LTE_REQ_SRV_NOTIFY_SYSINFO,"LTE_REQ_SRV_NOTIFY_SYSINFO");
        mReadables.put(LTE_REQ_SRV_LOCINFO,"LTE_REQ_SRV_LOCINFO");
        mReadables.put(LTE_REQ_SRV_CEREG,"LTE_REQ_SRV_CEREG");
        mReadables.put(LTE_REQ_SRV_QUERY_CFUN,"LTE_REQ_SRV_QUERY_CFUN");

        // AIRPLANE (0x05e4) is put before 0x05e2 and 0x05e3. Since SparseArray sorts keys on
        // insert, lookups do not depend on this order.
        mReadables.put(LTE_REQ_SRV_AIRPLANE,"LTE_REQ_SRV_AIRPLANE");
        mReadables.put(LTE_REQ_SRV_NOTIFY_ATTACH,"LTE_REQ_SRV_NOTIFY_ATTACH");
        mReadables.put(LTE_REQ_SRV_NOTIFY_USB2HOST,"LTE_REQ_SRV_NOTIFY_USB2HOST");

        mReadables.put(LTE_REQ_SRV_STOP_MACHINE_FOR_CALL,"LTE_REQ_SRV_STOP_MACHINE_FOR_CALL");
        mReadables.put(LTE_REQ_SRV_SHAKEHAND_IN_ROUND,"LTE_REQ_SRV_SHAKEHAND_IN_ROUND");
        mReadables.put(LTE_REQ_SRV_SHAKEHAND_IN_TIME_OUT,"LTE_REQ_SRV_SHAKEHAND_IN_TIME_OUT");
        mReadables.put(LTE_REQ_SRV_RESET,"LTE_REQ_SRV_RESET");
        mReadables.put(LTE_REQ_SRV_DETACH,"LTE_REQ_SRV_DETACH");
        mReadables.put(LTE_REQ_SRV_BAKE_MESSAGE,"LTE_REQ_SRV_BAKE_MESSAGE");
        mReadables.put(LTE_REQ_SRV_ATTACH,"LTE_REQ_SRV_ATTACH");

        /*######## for Service Response #########*/
        mReadables.put(LTE_RESP_SRV_CSQ,"LTE_RESP_SRV_CSQ");
        mReadables.put(LTE_RESP_SRV_MODE_CHANGED,"LTE_RESP_SRV_MODE_CHANGED");
        mReadables.put(LTE_RESP_SRV_SYSINFO,"LTE_RESP_SRV_SYSINFO");
        mReadables.put(LTE_RESP_SRV_SHAKEHAND_RESULT,"LTE_RESP_SRV_SHAKEHAND_RESULT");

        mReadables.put(LTE_RESP_SRV_IMSI,"LTE_RESP_SRV_IMSI");
        mReadables.put(LTE_RESP_SRV_NOTIFY_PTT_REG_STATE,"LTE_RESP_SRV_NOTIFY_PTT_REG_STATE");

        // 0x0647 to 0x0649 are registered in sequence.
        mReadables.put(LTE_RESP_SRV_MODEM_DISCONN,"LTE_RESP_SRV_MODEM_DISCONN");
        mReadables.put(LTE_RESP_SRV_RIL_CONNECTED,"LTE_RESP_SRV_RIL_CONNECTED");
        mReadables.put(LTE_RESP_SRV_QUERY_CFUN,"LTE_RESP_SRV_QUERY_CFUN");

        mReadables.put(LTE_RESP_SRV_DISTANCE_CONTROL,"LTE_RESP_SRV_DISTANCE_CONTROL");
        mReadables.put(LTE_RESP_SRV_FALLBACK,"LTE_RESP_SRV_FALLBACK");
        mReadables.put(LTE_RESP_SRV_PTT_REGISTER_STATE,"LTE_RESP_SRV_PTT_REGISTER_STATE");
        mReadables.put(LTE_RESP_SRV_DISTANCE_CONTROL_UPDATE,"LTE_RESP_SRV_DISTANCE_CONTROL_UPDATE");

        mReadables.put(LTE_RESP_SRV_TTY_USB_OPEN,"LTE_RESP_SRV_TTY_USB_OPEN");
        mReadables.put(LTE_RESP_SRV_PTT_SUB_RESTRICTED,"LTE_RESP_SRV_PTT_SUB_RESTRICTED");


        /*########## For Service End ############*/
        /*########## For System Begin ###########*/

        mReadables.put(LTE_REQ_SYS_SET_CLIENT_IP,"LTE_REQ_SYS_SET_CLIENT_IP");
        mReadables.put(LTE_REQ_SYS_QUERY_LC,"LTE_REQ_SYS_QUERY_LC");
        mReadables.put(LTE_REQ_SYS_SET_LC,"LTE_REQ_SYS_SET_LC");
        mReadables.put(LTE_REQ_SYS_SET_EMCI,"LTE_REQ_SYS_SET_EMCI");
        mReadables.put(LTE_REQ_SYS_SYNC_CP_TIME,"LTE_REQ_SYS_SYNC_CP_TIME");
        mReadables.put(LTE_REQ_SYS_SHUTDOWN,"LTE_REQ_SYS_SHUTDOWN");
        mReadables.put(LTE_REQ_SYS_LOCATION_FROM_RIL,"LTE_REQ_SYS_LOCATION_FROM_RIL");

        // 0x0719 to 0x071c are registered in sequence.
        mReadables.put(LTE_REQ_SYS_SET_CFUN,"LTE_REQ_SYS_SET_CFUN");
        mReadables.put(LTE_REQ_SYS_FOR_TEST_AT_CHANNEL,"LTE_REQ_SYS_FOR_TEST_AT_CHANNEL");
        mReadables.put(LTE_REQ_SYS_SEND_AT_COMMAND,"LTE_REQ_SYS_SEND_AT_COMMAND");
        mReadables.put(LTE_REQ_SYS_REPORT_GPS_INFO,"LTE_REQ_SYS_REPORT_GPS_INFO");

        mReadables.put(LTE_REQ_SYS_SET_WORKGROUP_NUM,"LTE_REQ_SYS_SET_WORKGROUP_NUM");

        mReadables.put(LTE_REQ_SYS_CHECK_NEW_VERSION,"LTE_REQ_SYS_CHECK_NEW_VERSION");
        mReadables.put(LTE_REQ_SYS_MODIFY_USER_NAME,"LTE_REQ_SYS_MODIFY_USER_NAME");
        mReadables.put(LTE_REQ_SYS_MODIFY_USER_PWD,"LTE_REQ_SYS_MODIFY_USER_PWD");
        mReadables.put(LTE_REQ_SYS_QUERY_GROUP_MEMBER_INFO,"LTE_REQ_SYS_QUERY_GROUP_MEMBER_INFO");
        mReadables.put(LTE_REQ_SYS_SEND_GBCODE,"LTE_REQ_SYS_SEND_GBCODE");

        mReadables.put(LTE_REQ_SYS_START_EMERGALARM,"LTE_REQ_SYS_START_EMERGALARM");

        /*######## For System Response #########*/
        mReadables.put(RESP_SYSTEM_BASE, "RESP_SYSTEM_BASE");
        mReadables.put(LTE_RESP_SYS_QUERY_LC_RESULT, "LTE_RESP_SYS_QUERY_LC_RESULT");
        mReadables.put(LTE_RESP_SYS_FOR_EMCI_DETAIL, "LTE_RESP_SYS_FOR_EMCI_DETAIL");
        mReadables.put(LTE_RESP_SYS_FOR_AT_TIMEOUT, "LTE_RESP_SYS_FOR_AT_TIMEOUT");
        mReadables.put(LTE_RESP_SYS_FOR_IMEI, "LTE_RESP_SYS_FOR_IMEI");
        mReadables.put(LTE_RESP_SYS_FOR_NO_SIM, "LTE_RESP_SYS_FOR_NO_SIM");
        mReadables.put(LTE_RESP_SYS_FOR_PRODTEST, "LTE_RESP_SYS_FOR_PRODTEST");
        mReadables.put(LTE_RESP_SYS_FOR_MODEM_VERSION, "LTE_RESP_SYS_FOR_MODEM_VERSION");
        /*######## For Vendor Response ########*/
        mReadables.put(LTE_RESP_VENDOR_BASE, "LTE_RESP_VENDOR_BASE");
        mReadables.put(LTE_RESP_VENDOR_ZMMI, "LTE_RESP_VENDOR_ZMMI");


        /*
         * for DMO
         */
        mReadables.put(SYSTEM_LAST,"SYSTEM_LAST");



        // DMO request labels for 2801 to 2809, base included.
        mReadables.put(DMO_REQ_BASE, "DMO_REQ_BASE");
        mReadables.put(DMO_REQ_SYS_SET_SUBAUDIO, "DMO_REQ_SYS_SET_SUBAUDIO");
        mReadables.put(DMO_REQ_SYS_SET_VOL, "DMO_REQ_SYS_SET_VOL");
        mReadables.put(DMO_REQ_SYS_SET_SNR, "DMO_REQ_SYS_SET_SNR");
        mReadables.put(DMO_REQ_SYS_TX_FREQ, "DMO_REQ_SYS_TX_FREQ");
        mReadables.put(DMO_REQ_SYS_RX_FREQ, "DMO_REQ_SYS_RX_FREQ");
        mReadables.put(DMO_REQ_GRANT, "DMO_REQ_GRANT" );
        mReadables.put(DMO_REQ_GRANT_REL, "DMO_REQ_GRANT_REL");
        mReadables.put(DMO_REQ_FACTORY_TEST, "DMO_REQ_FACTORY_TEST");

        // DMO response labels start at 0x0b56 (2902). The base value 2901 already carries the
        // vendor label put above.
        mReadables.put(DMO_RESP_CONNECT, "DMO_RESP_CONNECT");
        mReadables.put(DMO_RESP_QUERY_VER, "DMO_RESP_QUERY_VER");
        mReadables.put(DMO_RESP_RIL_CONNECT, "DMO_RESP_RIL_CONNECT");
        mReadables.put(DMO_RESP_SET_AUTO_PWR, "DMO_RESP_SET_AUTO_PWR");
        mReadables.put(DMO_RESP_SET_GROUP, "DMO_RESP_SET_GROUP");
        mReadables.put(DMO_RESP_SET_GROUP_EX, "DMO_RESP_SET_GROUP_EX");
        mReadables.put(DMO_RESP_SET_VOLUME, "DMO_RESP_SET_VOLUME");
        mReadables.put(DMO_RESP_STATUS_CHANGE, "DMO_RESP_STATUS_CHANGE");
        mReadables.put(DMO_RESP_FLOOR_IDLE, "DMO_RESP_FLOOR_IDLE");
        mReadables.put(DMO_RESP_FLOOR_LISTEN,"DMO_RESP_FLOOR_LISTEN");


        /*
         * for user manager
         */

        mReadables.put(GROUPMANAGER_BASE, "GROUPMANAGER_BASE");

        // GROUPMANAGER_RESP_BASE is 3033, and UPDATE_SCAN_GROUP, put next, is 3034.
        mReadables.put(GROUPMANAGER_RESP_BASE,"GROUPMANAGER_RESP_BASE");
        mReadables.put(GROUPMANAGER_RESP_UPDATE_SCAN_GROUP, "GROUPMANAGER_RESP_UPDATE_SCAN_GROUP");
        // getReadableString returns the stored string exactly as written, not the name of the
        // constant used as the key. For 0x0bdb (3035) the result is the literal given here.
        mReadables.put(GROUPMANAGER_REQ_UPDATE_ALL_GROUPS,"GROUPMANAGER_RESP_UPDATE_ALL_GROUPS");
        mReadables.put(GROUPMANAGER_RESP_READ_GROUP_ID,"GROUPMANAGER_RESP_READ_GROUP_ID");
        mReadables.put(GROUPMANAGER_RESP_SCAN_GROUP_INDICATOR,"GROUPMANAGER_RESP_SCAN_GROUP_INDICATOR");



        // GROUPMANAGER_LAST (3100) is stored with the literal on this line, and that literal is
        // what a lookup of 3100 returns.
        mReadables.put(GROUPMANAGER_LAST,"GROUPMANAGER_REQ_LAST");

        // WMS_REQ_SEND is 3102. The two IMSI entries after it, 3011 and 3010, come later in put
        // order but sort ahead of it in the array.
        mReadables.put(WMS_REQ_SEND,"WMS_REQ_SEND");
        mReadables.put(GROUPMANAGER_REQ_READ_IMSI, "GROUPMANAGER_REQ_READ_IMSI");
        mReadables.put(GROUPMANAGER_RESP_IMSIIND, "GROUPMANAGER_RESP_IMSIIND");






    }

    /**
     * Looks up the label for an event value. The lookup never returns null, because every stored
     * label and the default are non-null strings.
     */
    public static String getReadableString(int event) {
        // SparseArray.get(key, fallback) binary-searches the sorted keys and returns the fallback
        // when the key is absent. The fallback string is built on every call, even on a hit,
        // because Java evaluates arguments first. For example, 0x03ea gives
        // "LTE_REQ_CALL_STOP_MACHINE", while LTE_REQ_CALL_MIC_MUTE (0x03fa, 1018) has no entry and
        // gives "Unkown Event:1018". Concatenation prints the int in decimal, so -1 gives "Unkown
        // Event:-1".
        return mReadables.get(event, "Unkown Event:" + event);
    }


}
