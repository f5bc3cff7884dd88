/*
 * Declares the content URI, column names and CREATE TABLE statement for a single settings table
 * named GotaSettings under the gotasettingsprovider authority. GotaSettingsImpl holds each column
 * name as a string constant and builds TABLE_GOTASETTINGS_CREATE from those same constants.
 * Renaming a constant's value therefore changes both the key callers use and the schema text. Both
 * classes have private constructors and expose only constants.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Not instantiable; it serves as a namespace for AUTHORITY and the nested column class.
 */
public class GotaSettings {
    /**
     * Authority placed in SETTING_CONTENT_URI. It must match the authority the settings provider
     * is registered under for a ContentResolver to reach it.
     */
    public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gotasettingsprovider";
    private static final String TAG = "GotaSettings";

    /**
     * Private so that no instance can be created.
     */
    private GotaSettings() {

    }

    /**
     * Implementing BaseColumns supplies _ID ("_id"), which the schema below makes the
     * autoincrement primary key.
     */
    public static final class GotaSettingsImpl implements BaseColumns {
        /**
         * Table name. SETTING holds the same text, so either constant yields "GotaSettings".
         */
        public static final String TABLE_SETTINGS = "GotaSettings";

        public static final String SETTING = "GotaSettings";

        /**
         * Expands to "_id desc", which lists rows in reverse insertion order because _id
         * autoincrements.
         */
        public static final String DEFAULT_SORT_ORDER = _ID
                + " desc";

        public static final Uri SETTING_CONTENT_URI = Uri.parse("content://" + GotaSettings.AUTHORITY + "/"
                + TABLE_SETTINGS);
        //预留
        public static final String RESERVE = "reserve";
        /**
         * 寄存器版本信息
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String VERSION_INFO = "version_info";
        /**
         * APK版本信息
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String APK_VERSION = "apk_version";
        /**
         * 编译时间
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String COMPILE_TIME = "compile_time";
        /**
         * 视频质量参数
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String VIDEO_QUALITY = "video_quality";
        /**
         * 寄存器DMO settings信息
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String DMO_SETTINGS = "DMO_settings";
        /**
         * scan type (single , group broadcast)
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String SCAN_TYPE = "scan_type";
        /**
         * group name
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String GROUP_NAME = "group_name";
        /**
         * emergency call type
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String EMERGENCY_CALL_TYPE = "emergency_call_type";
        /**
         * emergency private call number
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String EMERGENCY_PRIVATE_CALL_NUMBER = "emergency_private_call_number";
        /**
         * emergency group call number
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String EMERGENCY_GROUP_CALL_NUMBER = "emergency_group_call_number";
        /**
         * emergency call service
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String EMERGENCY_CALL_SERVICE = "emergency_call_service";
        /**
         * record path
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String RECORD_PATH = "record_path";

        /**
         * fall_over_type
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String FALL_OVER_TYPE = "fall_over_type";

        /**
         * fall_over_time
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String FALL_OVER_TIME = "fall_over_time";

        /**
         * fall_over_switch  0 代表摔倒开关状态关闭  1代表开启
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String FALL_OVER_SWITCH = "fall_over_switch";


        /**
         * group_switch  0 代表关闭  1代表开启
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String GROUP_SWITCH = "group_switch";

        /**
         * voice_control_switch  0 代表关闭  1代表开启
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String VOICE_CONTROL_SWITCH = "voice_control_switch";

        /**
         * voice_control_level  1 ~ 5 分别表示5个等级
         * <P>
         * type : TEXT
         * </P>
         */
        public static final String VOICE_CONTROL_LEVEL = "voice_control_level";


        /**
         * Text column like the others; the schema gives it an empty-string default.
         */
        public static final String LTE_LAST_IMSI = "lte_last_imsi";


        /**
         * These names keep their mixed letter case exactly as written (DMO_send next to
         * DMO_RECEIVED). Use the constants rather than retyping the text.
         */
        public static final String DMO_SEND = "DMO_send";
        public static final String DMO_RECEIVED = "DMO_RECEIVED";
        public static final String DMO_SNR= "DMO_SNR";
        public static final String DMO_SUB_AUDIO= "DMO_sub_audio";
        /**
         * Stored as text, so a numeric volume is written and read back as a string.
         */
        public static final String DMO_VOLUME = "DMO_volume";


        //扣压时不震动  关闭配置项，记录是否关闭震动
        public static final String SILENT_WHEN_FLIPPED= "silent_when_flipped";
        //LTE模块imei信息
        public static final String LTE_IMEI= "lte_imei";

        //摄像头夜视开关
        public static final String CAMERA_NIGHT_VIEWING = "camera_night_viewing";
         //内控耳机音量
        public static final String VOICE_INNERCONTROL_LEVEL = "voice_innercontrol_level";
        //抢占优先级
        public static final String PREEMPT_PRIORITY = "preempt_priority";

        //紧急个呼系统号码
        public static final String EMERGENCY_PRIVATE_CALL_NUMBER_SYS  = "emergency_private_call_number_sys";
        //紧急组呼系统号码
        public static final String EMERGENCY_GROUP_CALL_NUMBER_SYS = "emergency_group_call_number_sys";

        //紧急视频个呼号码
        public static final String EMERGENCY_PRIVATE_VIDEO_CALL_NUMBER= "emergency_private_video_call_number";

        /**
         * Connection settings are all text columns that default to ''. A reader must treat an
         * empty string, not null or zero, as the unset value, including for ports.
         */
        public static final String MINOTIA_SERVICE_IP= "minotia_service_ip";
        public static final String MINOTIA_SERVICE_DOMAIN = "minotia_service_domain";
        public static final String MINOTIA_SERVICE_PORT = "minotia_service_port";
        /**
         * The _from_lms columns are separate keys beside the plain IP and port columns, so writing
         * one never changes the other.
         */
        public static final String MINOTIA_SERVICE_IP_FROM_LMS= "minotia_service_ip_from_lms";
        public static final String MINOTIA_SERVICE_PORT_FROM_LMS= "minotia_service_port_from_lms";
        /**
         * The private variants mirror the public IP, domain and port set column for column, each
         * with its own _from_lms twin.
         */
        public static final String MINOTIA_SERVICE_IP_PRIVATE = "minotia_service_ip_private";
        public static final  String MINOTIA_SERVICE_DOMAIN_PRIVATE = "minotia_service_domain_private";
        public static final String MINOTIA_SERVICE_PORT_PRIVATE = "minotia_service_port_private";
        public static final String MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS= "minotia_service_ip_private_from_lms";
        public static final String MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS= "minotia_service_port_private_from_lms";
        public static final String MINOTIA_LOCAL_IP = "minotia_local_ip";
        public static final String MINOTIA_USERNUMBER= "minotia_usernumber";
        public static final String MINOTIA_GBCODE= "minotia_gbcode";
        /**
         * Stored as text with an empty default like the other client fields.
         */
        public static final String MINOTIA_PASSWORD= "minotia_password";
        public static final String MINOTIA_MM_SERVER_IP = "minotia_mm_server_ip";
        public static final String MINOTIA_MM_SERVER_PORT = "minotia_mm_server_port";
        public static final String MINOTIA_MDS_SERVER_IP = "minotia_mds_server_ip";
        public static final String MINOTIA_MDS_SERVER_PORT = "minotia_mds_server_port";
        public static final String MINOTIA_DEFAULT_DISPATCHER = "minotia_default_dispatcher";
        public static final String MINOTIA_MDS_HTTP_PORT = "minotia_mds_http_port";
        public static final String MINOTIA_MDCS_IP = "minotia_mdcs_ip";
        public static final String MINOTIA_MDCS_PORT = "minotia_mdcs_port";
        public static final String MINOTIA_USERNAME = "minotia_username";
        public static final String MINOTIA_PERMISSION = "minotia_permission";
        /**
         * The stored names shorten to sg_ and encrypto_, so queries must use these constants
         * rather than names derived from the Java identifiers.
         */
        public static final String MINOTIA_SIGNAL_CRYPTO_SESSION_ID = "minotia_sg_session_id";
        public static final String MINOTIA_SIGNAL_CRYPTO_CIPHER = "minotia_sg_encrypto_cipher";
        /**
         * Start time and period are text columns, so any arithmetic on them needs parsing first.
         */
        public static final String MINOTIA_SIGNAL_SESSION_ID_START_TIME = "minotia_sg_session_id_start_time";
        public static final String MINOTIA_SIGNAL_SESSION_ID_PERIOD_OF_VALIDITY = "minotia_sg_session_id_period";
        public static final String MINOTIA_SIGNAL_CRYPTO_IV = "minotia_sg_encrypto_iv";
        public static final String MINOTIA_SIGNAL_CRYPTO_KEY= "minotia_sg_encrypto_key";
        public static final String MINOTIA_SIGNAL_CRYPTO_MAC_KEY = "minotia_sg_encrypto_mac_key";
        //group count
        public static final String MINOTIA_GROUP_CREATE_COUNT = "minotia_group_create_count";

        /**
         * Built once at class load from the constants above. _id is the autoincrement key, and
         * every other column is text defaulting to '', except scan_type, which defaults to '2',
         * and the group create count, an integer defaulting to 1. Because of IF NOT EXISTS,
         * running this against a database that already has the table leaves it unchanged. A column
         * added here is therefore not added to an existing table by this statement alone.
         */
        public static final String TABLE_GOTASETTINGS_CREATE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_SETTINGS
                + " ("
                +
                _ID + " integer primary key autoincrement, " +
                VERSION_INFO + " text default ''," +
                APK_VERSION + " text default ''," +
                COMPILE_TIME + " text default '',"+
                VIDEO_QUALITY + " text default ''," +
                DMO_SETTINGS + " text default ''," +
                SCAN_TYPE + " text default '2',"+
                GROUP_NAME + " text default '', "+
                EMERGENCY_CALL_TYPE + " text default '',"+            //紧急呼叫类型
                EMERGENCY_PRIVATE_CALL_NUMBER + " text default '',"+  //紧急个呼号码
                EMERGENCY_GROUP_CALL_NUMBER + " text default '',"+    //紧急组呼号码
                EMERGENCY_CALL_SERVICE + " text default '',"+         //紧急呼叫业务类型
                RECORD_PATH+ " text default '',"+

                FALL_OVER_TYPE+ " text default '',"+                  //摔倒报警检测类型
                FALL_OVER_TIME+ " text default '',"+
                FALL_OVER_SWITCH+ " text default '',"+
                GROUP_SWITCH + " text default '',"+  								//group switch
                VOICE_CONTROL_SWITCH+ " text default '',"+
                VOICE_CONTROL_LEVEL+ " text default '',"+

                LTE_LAST_IMSI+ " text default '',"+
                DMO_SEND+ " text default '',"+
                DMO_RECEIVED+ " text default '',"+
                DMO_SNR+ " text default '',"+
                DMO_SUB_AUDIO+ " text default '',"+
                DMO_VOLUME+ " text default '',"+
                SILENT_WHEN_FLIPPED+ " text default '',"+  //0:不生效  1:生效

                LTE_IMEI+ " text default '',"+
                CAMERA_NIGHT_VIEWING+ " text default '',"+  //摄像机夜视
                VOICE_INNERCONTROL_LEVEL+ " text default '',"+ //内控音量大小  1 ~ 5 分别表示5个等级
                PREEMPT_PRIORITY+ " text default '',"+ //抢占优先级表示

                EMERGENCY_PRIVATE_CALL_NUMBER_SYS+ " text default '',"+  //紧急个呼号码
                EMERGENCY_GROUP_CALL_NUMBER_SYS+ " text default '',"+    //紧急组呼号码
                EMERGENCY_PRIVATE_VIDEO_CALL_NUMBER + " text default '',"+


                //客户端信息
                MINOTIA_SERVICE_IP + " text default '',"+
                MINOTIA_SERVICE_DOMAIN + " text default '',"+
                MINOTIA_SERVICE_PORT + " text default '',"+
                MINOTIA_SERVICE_IP_FROM_LMS + " text default '',"+
                MINOTIA_SERVICE_PORT_FROM_LMS + " text default '',"+
                MINOTIA_SERVICE_IP_PRIVATE + " text default '',"+
                MINOTIA_SERVICE_DOMAIN_PRIVATE + " text default '',"+
                MINOTIA_SERVICE_PORT_PRIVATE + " text default '',"+
                MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS + " text default '',"+
                MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS + " text default '',"+
                MINOTIA_LOCAL_IP + " text default '',"+
                MINOTIA_USERNUMBER + " text default '',"+
                MINOTIA_GBCODE + " text default '',"+
                MINOTIA_PASSWORD + " text default '',"+
                MINOTIA_MM_SERVER_IP + " text default '',"+
                MINOTIA_MM_SERVER_PORT + " text default '',"+
                MINOTIA_MDS_SERVER_IP + " text default '',"+
                MINOTIA_MDS_SERVER_PORT + " text default '',"+
                MINOTIA_DEFAULT_DISPATCHER + " text default '',"+
                MINOTIA_MDS_HTTP_PORT + " text default '',"+
                MINOTIA_MDCS_IP + " text default '',"+
                MINOTIA_MDCS_PORT + " text default '',"+
                MINOTIA_USERNAME + " text default '',"+
                MINOTIA_PERMISSION + " text default '',"+
                MINOTIA_SIGNAL_CRYPTO_SESSION_ID + " text default '',"+
                MINOTIA_SIGNAL_SESSION_ID_START_TIME + " text default '',"+
                MINOTIA_SIGNAL_SESSION_ID_PERIOD_OF_VALIDITY + " text default '',"+
                MINOTIA_SIGNAL_CRYPTO_CIPHER + " text default '',"+
                MINOTIA_SIGNAL_CRYPTO_IV + " text default '',"+
                MINOTIA_SIGNAL_CRYPTO_KEY + " text default '',"+
                MINOTIA_SIGNAL_CRYPTO_MAC_KEY + " text default '',"+

                MINOTIA_GROUP_CREATE_COUNT + " integer default 1 "
                + ");";

        /**
         * Private so the column class holds only constants.
         */
        private GotaSettingsImpl() {

        }
    }
}
