/*
 * Keeps device and server settings in the first row of the table behind
 * GotaSettingsImpl.SETTING_CONTENT_URI and gives typed access to its columns. Callers name a
 * column with one of the integer RET_ keys. Three private putValues overloads, chosen by the Java
 * type of the value, map the key to a column name, fill the shared static ContentValues and send
 * one update. readValues queries the table again on every call, inserts a default row if the table
 * is empty, and returns the column as a boxed Integer or a String. The public getters cast that
 * result and fall back to fixed numbers on null, and the service address accessors first choose
 * public or private columns through NetworkModeUtils and then, for login type 0, the _from_lms
 * variants.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.util.Log;

import com.cyvolio.common.utils.NetworkModeUtils;
import com.cyvolio.minotia.dataprovider.GotaSettings.GotaSettingsImpl;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.login.LoginManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both the public constructor and getInstance create instances. Each construction repeats the
 * empty-table check and writes 0 into preempt_priority, so building an extra instance resets that
 * column as well.
 */
public class GotaSettingsHelper {
    private static final String TAG = "GotaSettingsHelper";
    /**
     * Set by getInstance on the first call that finds a global context, and never cleared in this
     * class. Every later caller shares that instance and the resolver it took from that context.
     */
    private static GotaSettingsHelper sInstance=null;

    /**
     * Keys for updateGotaSettings and readValues. Each supported key maps to exactly one column
     * name inside the switch statements below, and whether a write is accepted depends on which
     * putValues overload the value type selects. For example, RET_DMO_SNR appears in all three
     * overloads, while RET_VOICE_CONTROL_LEVEL appears only in the int one.
     */
    public static final int RET_GOTASETTINGS= 0;
    public static final int RET_VERSION_INFO= 1;
    public static final int RET_VIDEO_QUALITY=2;
    public static final int RET_DMO_SETTINGS=3;
    public static final int RET_SCAN_TYPE=4;
    public static final int RET_GROUP_NAME=5;
    public static final int RET_EMERGENCY_CALL=6;
    public static final int RET_RECORD_PATH=7;
    public static final int RET_FALL_OVER_TYPE=8;
    public static final int RET_FALL_OVER_TIME=9;
    public static final int RET_FALL_OVER_SWITCH=10;
    public static final int RET_GROUP_SWITCH=11;
    public static final int RET_VOICE_CONTROL_SWITCH=12;
    public static final int RET_VOICE_CONTROL_LEVEL=13;
    public static final int RET_RESERVE=14;
    public static final int RET_DMO_SEND=15;
    public static final int RET_DMO_RECEIVED=16;
    public static final int RET_DMO_SNR=17;
    public static final int RET_DMO_SUB_AUDIO=18;
    public static final int RET_DMO_VOLUME=19;
    public static final int RET_SILENT_WHEN_FLIIPED=20;
    public static final int RET_LTE_LAST_IMSI=21;
    public static final int RET_LTE_IMEI = 22;
    public static final int RET_CAMERA_NIGHT_VIEWING = 23;
    public static final int RET_INNERVOICE_CONTROL_LEVEL = 24;
    public static final int RET_EMERGENCY_CALL_TYPE = 25;
    public static final int RET_EMERGENCY_CALL_SERVICE = 26;
    public static final int RET_EMERGENCY_PRIVATE_CALL_NUM = 27;
    public static final int RET_EMERGENCY_GROUP_CALL_NUM = 28;
    public static final int RET_PREEMPT_PRIORITY= 29;
    public static final int RET_EMERGENCY_PRIVATE_CALL_NUM_SYS = 30;
    public static final int RET_EMERGENCY_GROUP_CALL_NUM_SYS= 31;
    public static final int RET_EMERGENCY_PRIVATE_VIDEO_CALL_NUM = 32;
    /**
     * RET_APK_VERSION and RET_COMPILE_TIME are read-only through this class. readValues has a case
     * for each, but no putValues overload does, so an update with either key throws
     * IllegalArgumentException and writes nothing.
     */
    public static final int RET_APK_VERSION = 33;
    public static final int RET_COMPILE_TIME =  34;


    /**
     * Server address, account and port keys. The IP, domain and name keys take String values,
     * while most port keys are accepted only by the int overload. RET_MINOTIA_MDS_HTTP_PORT and
     * RET_MINOTIA_MDCS_PORT are accepted by both the String and the int overloads.
     */
    public static final int RET_MINOTIA_SERVICE_IP=35;
    public static final int RET_MINOTIA_SERVICE_DOMAIN=36;
    public static final int RET_MINOTIA_SERVICE_PORT=37;
    public static final int RET_MINOTIA_LOCAL_IP=38;
    public static final int RET_MINOTIA_PASSWORD=39;
    public static final int RET_MINOTIA_USERNUMBER=40;
    public static final int RET_MINOTIA_MMSERVER_IP=41;
    public static final int RET_MINOTIA_MMSERVER_PORT=42;
    public static final int RET_MINOTIA_USERNAME=43;
    public static final int RET_MINOTIA_MDSSERVER_IP=44;
    public static final int RET_MINOTIA_MDSSERVER_PORT=45;
    public static final int RET_MINOTIA_DEFAULT_DISPATCHER=46;
    public static final int RET_MINOTIA_GBCODE = 47;
    public static final int RET_MINOTIA_MDS_HTTP_PORT = 48;
    public static final int RET_MINOTIA_MDCS_IP = 49;
    public static final int RET_MINOTIA_MDCS_PORT = 50;

    /**
     * Private-network and _from_lms twins of the service address keys. The public accessors choose
     * among these by network mode and login type, so there are four IP columns and four port
     * columns for what a caller sees as one service address.
     */
    public static final int RET_MINOTIA_SERVICE_IP_PRIVATE=51;
    public static final int RET_MINOTIA_SERVICE_DOMAIN_PRIVATE=52;
    public static final int RET_MINOTIA_SERVICE_PORT_PRIVATE=53;
    public static final int RET_MINOTIA_SERVICE_IP_FROM_LMS = 54;
    public static final int RET_MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS = 55;
    public static final int RET_MINOTIA_SERVICE_PORT_FROM_LMS = 56;
    public static final int RET_MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS = 57;

    /**
     * Signal crypto session columns. All of them are written through the String overload and read
     * back with getString, so the values are kept and returned exactly as the caller passed them.
     */
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID = 58;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_IV = 59;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_KEY = 60;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_MAC_KEY = 61;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_START_TIME = 62;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_VALIDATE = 63;
    public static final int RET_MINOTIA_SIGNAL_CRYPTO_CIPHER = 64;

    /**
     * Written only through the int overload and read with getInt. The default row and the getter
     * fallback both use 1.
     */
    public static final int RET_MINOTIA_GROUP_CREATE_COUNT = 65;


    /**
     * Only the first line of this file is read. The formatKernelVersion step turns it into the
     * compile_time value stored by initDB.
     */
    private static final String FILENAME_PROC_VERSION = "/proc/version";

    /**
     * Stays null when the constructor receives a null context. In that case every write only logs
     * an error and every read returns null.
     */
    private ContentResolver mResolver=null;
    /**
     * This is static and is reused by every write. Each write clears it first, so an update sends
     * only the column being changed. It is shared by all instances.
     */
    private static ContentValues values;

    public GotaSettingsHelper(Context context) {
        if(context!=null) {
            mResolver = context.getContentResolver();
        }

        // Closed only at the end of the constructor, after the preempt_priority update. No rows
        // are read from it; it is used for the row count alone.
        Cursor mCursor=null;

        if(mResolver!=null) {
            // Queries every column in ascending _id order, the same query readValues uses. Both
            // therefore look at the same first row.
            mCursor = mResolver.query(GotaSettingsImpl.SETTING_CONTENT_URI,
                    null, null, null, "_id asc");
        }

        // Only an empty table triggers an insert of the default row. A null cursor skips this
        // step.
        if((mCursor!=null )&&(mCursor.getCount()==0)){
            initDB();
        }

        Log.v(TAG, "init PREEMPT_PRIORITY");
        if(mResolver!=null) {
            // Goes through the String overload, so preempt_priority is stored as the text "0". The
            // update runs even when the query returned null and no default row was inserted, in
            // which case the provider may match no row.
            updateGotaSettings(RET_PREEMPT_PRIORITY, Integer.toString(0));
        }

        if(mCursor!=null)
            mCursor.close();

    }

    /**
     * Returns null while GotaSystem.getGlobalContext() is null, and a later call retries. Only the
     * call that builds the instance runs the constructor, so the seeding and the preempt_priority
     * reset happen once per process through this path.
     */
    public static GotaSettingsHelper getInstance() {

        if (sInstance == null && GotaSystem.getGlobalContext()!=null) {
            Log.v(TAG, "instance null");
            sInstance = new GotaSettingsHelper(GotaSystem.getGlobalContext());
        }
        return sInstance;
    }

    /**
     * Registers with notifyForDescendants set to true, so the observer also fires for URIs below
     * the settings URI. A null observer or a missing resolver is ignored without any log.
     */
    public void registContentObserver(ContentObserver co) {
        if(co != null && mResolver != null) {
            mResolver.registerContentObserver(GotaSettingsImpl.SETTING_CONTENT_URI, true, co);
        }
    }

    // Inserts the settings row with its default values.
    private void initDB() {
        // Runs only from the constructor and readValues, and only after a query through mResolver
        // returned a non-null cursor. The insert at the end therefore always has a resolver.
        Log.v(TAG, "init Gota Settings DB");
        String defaultGroupName = "ZiLTE";
        // Either the timestamp part of the first line of /proc/version or the text Unavailable. It
        // is computed once, when the row is created, and putValues never changes it.
        String compile_time=  getFormattedKernelVersion();
        int defaultVideoQuality = 384;

        // Replaces the shared static map with a fresh one holding every default column. Because
        // the field is static, the next putValues call on any instance reuses this map, and it
        // clears the map first so that these defaults are not sent again.
        values = new ContentValues();
        values.put("compile_time", compile_time);
        values.put("apk_version", "");
        values.put("version_info", "");
        // Stored as the text "384". readValues reads video_quality with getInt, so getVideoQuality
        // returns 384 from this default row.
        values.put("video_quality", Integer.toString(defaultVideoQuality));
        values.put("DMO_settings", "");
        // Numeric defaults are put as Integer and text defaults as String. How each one is stored
        // depends on the provider's column types, which this class does not define.
        values.put("DMO_send", 0);
        values.put("DMO_RECEIVED", 0);
        values.put("DMO_SNR", 0);
        values.put("DMO_sub_audio", 0);
        values.put("DMO_volume", 0);
        values.put("group_name", defaultGroupName);
        // getScanMode reads this column with getInt, so a fresh row yields 2 there.
        values.put("scan_type", 2);
        values.put("emergency_call_service", 0);
        values.put("emergency_call_type", 1);
        values.put("emergency_private_call_number", "");
        values.put("emergency_private_video_call_number","");
        values.put("emergency_group_call_number", "");
        values.put("emergency_group_call_number_sys", "");
        values.put("emergency_private_call_number_sys", "");
        values.put("record_path", "");
        values.put("fall_over_type", 0);
        values.put("fall_over_time", 5);
        values.put("fall_over_switch", 0);
        // getGroupSwtich parses this column from its text form, so the default of 1 comes back as
        // the string "1" and then as the int 1.
        values.put("group_switch", 1);
        values.put("voice_control_switch", 0);
        values.put("lte_last_imsi", "");

        values.put("voice_control_level", 3);
        values.put("voice_innercontrol_level", 3);
        values.put("silent_when_flipped", 0);
        // Put as the Integer 0 but read by readValues with getString. A fresh row therefore
        // returns the text form of the number, not an Integer.
        values.put("lte_imei", 0);
        values.put("camera_night_viewing", 0);

        values.put("preempt_priority", 0);


        values.put("minotia_service_ip", "");
        values.put("minotia_service_ip_from_lms", "");
        values.put("minotia_service_domain", "");
        values.put("minotia_service_port", 0);
        values.put("minotia_service_port_from_lms", 0);

        values.put("minotia_service_ip_private", "");
        values.put("minotia_service_ip_private_from_lms", "");
        values.put("minotia_service_domain_private", "");
        values.put("minotia_service_port_private", 0);
        values.put("minotia_service_port_private_from_lms", 0);

        values.put("minotia_local_ip", "");
        values.put("minotia_password", "");
        values.put("minotia_usernumber", "");
        values.put("minotia_gbcode", "");
        values.put("minotia_username", "");
        values.put("minotia_permission", "111111111");
        // Paired with minotia_mm_server_port below. getMinotiaMMServerIp and
        // getMinotiaMMServerPort return these two defaults until something writes those columns.
        values.put("minotia_mm_server_ip", "203.0.113.10");
        values.put("minotia_mm_server_port", 5222);
        values.put("minotia_mds_server_ip", "");
        values.put("minotia_mds_server_port", "");
        values.put("minotia_default_dispatcher", "");
        values.put("minotia_mds_http_port", "");
        values.put("minotia_mdcs_ip", "");
        values.put("minotia_mdcs_port", "");

        values.put("minotia_sg_session_id", "");
        values.put("minotia_sg_encrypto_iv", "");
        values.put("minotia_sg_encrypto_key", "");
        values.put("minotia_sg_encrypto_mac_key", "");
        values.put("minotia_sg_session_id_start_time", "");
        values.put("minotia_sg_session_id_period", "");
        // Text "0", read back by getCryptoCipher as a String and not as a number.
        values.put("minotia_sg_encrypto_cipher", "0");
        // The same value that getGroupCreateCount returns when a read fails, so callers see 1 both
        // on a fresh row and on a failed read.
        values.put("minotia_group_create_count", 1);


        // Adds one row without checking whether a row already exists. The callers guard this by
        // calling initDB only when the query returned zero rows.
        mResolver.insert(GotaSettingsImpl.SETTING_CONTENT_URI, values);

    }

    /**
     * Writes one string-valued column and pushes the update. Keys not listed, such as the other port
     * keys, throw IllegalArgumentException before anything is written. Calls are serialized on
     * this instance, but the values map is static.
     */
    synchronized private void putValues(int key, String value) {

        // Null only when no initDB and no earlier write has run in this process, because the field
        // is static and shared by every instance.
        if(values==null){
            values = new ContentValues();
        }
        // Clearing here also drops the full default set that initDB may have left in the shared
        // map. Without the clear, every default column would be written again and overwrite
        // current values.
        values.clear();
        Log.i("xxtest", "putValues key ="+key);
        // Each case puts the value as a String, even for numeric columns. For example,
        // updateGotaSettings(RET_SCAN_TYPE, "3") stores the text "3", and getScanMode later reads
        // it through getInt. Keys such as RET_MINOTIA_SERVICE_PORT or RET_VOICE_CONTROL_LEVEL have
        // no case here and reach the default branch.
        switch (key) {
            case RET_VERSION_INFO:
                values.put("version_info", value);
                break;
            case RET_VIDEO_QUALITY:
                values.put("video_quality", value);
                break;
            case RET_DMO_SETTINGS:
                values.put("DMO_settings", value);
                break;
            case RET_DMO_RECEIVED:
                values.put("DMO_RECEIVED", value);
                break;
            case RET_DMO_SEND:
                values.put("DMO_send", value);
                break;
            case RET_DMO_SNR:
                values.put("DMO_SNR", value);
                break;
            case RET_DMO_SUB_AUDIO:
                values.put("DMO_sub_audio", value);
                break;
            case RET_DMO_VOLUME:
                values.put("DMO_volume", value);
                break;
            case RET_GROUP_NAME:
                values.put("group_name", value);
                break;
            case RET_SCAN_TYPE:
                values.put("scan_type", value);
                break;
            case RET_RECORD_PATH:
                values.put("record_path", value);
                break;
            case RET_FALL_OVER_TYPE:
                values.put("fall_over_type", value);
                break;
            case RET_FALL_OVER_TIME:
                values.put("fall_over_time", value);
                break;
            case RET_FALL_OVER_SWITCH:
                values.put("fall_over_switch", value);
                break;
            case RET_GROUP_SWITCH:
                values.put("group_switch", value);
                break;
            case RET_VOICE_CONTROL_SWITCH:
                values.put("voice_control_switch", value);
                break;
            case RET_LTE_LAST_IMSI:
                values.put("lte_last_imsi", value);
                break;
            case RET_LTE_IMEI:
                values.put("lte_imei", value);
                break;
            case RET_CAMERA_NIGHT_VIEWING:
                values.put("camera_night_viewing", value);
                break;
            case RET_SILENT_WHEN_FLIIPED:
                values.put("silent_when_flipped", value);
                break;
            case RET_EMERGENCY_PRIVATE_CALL_NUM:
                values.put("emergency_private_call_number", value);
                break;
            case RET_EMERGENCY_GROUP_CALL_NUM:
                values.put("emergency_group_call_number", value);
                break;
            // The constructor relies on this case to write "0" into preempt_priority on every
            // construction.
            case RET_PREEMPT_PRIORITY:
                values.put("preempt_priority", value);
                break;
            case RET_EMERGENCY_PRIVATE_CALL_NUM_SYS:
                values.put("emergency_private_call_number_sys", value);
                break;
            case RET_EMERGENCY_GROUP_CALL_NUM_SYS:
                values.put("emergency_group_call_number_sys", value);
                break;
            case RET_EMERGENCY_PRIVATE_VIDEO_CALL_NUM:
                values.put("emergency_private_video_call_number", value);
                break;
            case RET_MINOTIA_SERVICE_IP:
                values.put("minotia_service_ip", value);
                break;
            case RET_MINOTIA_SERVICE_DOMAIN:
                values.put("minotia_service_domain", value);
                break;
            case RET_MINOTIA_LOCAL_IP:
                values.put("minotia_local_ip", value);
                break;
            case RET_MINOTIA_PASSWORD:
                values.put("minotia_password", value);
                break;
            case RET_MINOTIA_USERNUMBER:
                values.put("minotia_usernumber", value);
                break;
            case RET_MINOTIA_MMSERVER_IP:
                values.put("minotia_mm_server_ip", value);
                break;
            case RET_MINOTIA_USERNAME:
                values.put("minotia_username", value);
                break;
            case RET_MINOTIA_MDSSERVER_IP:
                values.put("minotia_mds_server_ip", value);
                break;
            case RET_MINOTIA_DEFAULT_DISPATCHER:
                values.put("minotia_default_dispatcher", value);
                break;
            case RET_MINOTIA_GBCODE:
                values.put("minotia_gbcode", value);
                break;
            case RET_MINOTIA_MDCS_IP:
                values.put("minotia_mdcs_ip", value);
                break;
            // The HTTP and MDCS port keys are also accepted here as text. setMCPTTMDSHttpPort and
            // setMCPTTMDCSPort both take this path.
            case RET_MINOTIA_MDS_HTTP_PORT:
                values.put("minotia_mds_http_port", value);
                break;
            case RET_MINOTIA_MDCS_PORT:
                values.put("minotia_mdcs_port", value);
                break;

            case RET_MINOTIA_SERVICE_IP_PRIVATE:
                values.put("minotia_service_ip_private", value);
                break;
            case RET_MINOTIA_SERVICE_DOMAIN_PRIVATE:
                values.put("minotia_service_domain_private", value);
                break;
            case RET_MINOTIA_SERVICE_IP_FROM_LMS:
                values.put("minotia_service_ip_from_lms", value);
                break;
            case RET_MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS:
                values.put("minotia_service_ip_private_from_lms", value);
                break;



            case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID:
                values.put("minotia_sg_session_id", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_IV:
                values.put("minotia_sg_encrypto_iv", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_KEY:
                values.put("minotia_sg_encrypto_key", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_MAC_KEY:
                values.put("minotia_sg_encrypto_mac_key", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_START_TIME:
                values.put("minotia_sg_session_id_start_time", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_VALIDATE:
                values.put("minotia_sg_session_id_period", value);
                break;
            case RET_MINOTIA_SIGNAL_CRYPTO_CIPHER:
                values.put("minotia_sg_encrypto_cipher", value);
                break;

            // Unlisted keys throw before the update, so nothing is written for them.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + key);
        }
        // A missing resolver only logs, and the value is not stored.
        if(mResolver!=null)
        {


            try{
                // The update passes no selection, so the provider decides which rows change. The
                // returned row count is ignored, and any exception is only printed, so a caller
                // cannot tell whether the write was stored.
                mResolver.update(GotaSettingsImpl.SETTING_CONTENT_URI,values,null,null);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "mResolver is NULL  !!!!");
        }
    }

    /**
     * Accepts only the five DMO value keys and stores them as Float. For example,
     * updateGotaSettings(RET_DMO_VOLUME, 0.5f) writes 0.5, which readValues returns as text
     * because it reads DMO_volume with getString.
     */
    synchronized private void putValues(int key, float value) {

        if(values==null){
            values = new ContentValues();
        }
        // Same reuse of the shared map as in the String overload. Synchronization covers this
        // instance only, while the map itself is static.
        values.clear();
        switch (key) {

            case RET_DMO_RECEIVED:
                values.put("DMO_RECEIVED", value);
                break;
            case RET_DMO_SEND:
                values.put("DMO_send", value);
                break;
            case RET_DMO_SNR:
                values.put("DMO_SNR", value);
                break;
            case RET_DMO_SUB_AUDIO:
                values.put("DMO_sub_audio", value);
                break;
            case RET_DMO_VOLUME:
                values.put("DMO_volume", value);
                break;


            default:
                throw new IllegalArgumentException("Unsupported URI: " + key);
        }
        // Same null handling and exception handling as the String overload: a failed or skipped
        // update is only logged.
        if(mResolver!=null)
        {


            try{
                mResolver.update(GotaSettingsImpl.SETTING_CONTENT_URI,values,null,null);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "mResolver is NULL  !!!!");
        }
    }

    /**
     * Stores Integer values. This is the only overload for the voice level, emergency call and
     * service port keys, so passing those values as Strings throws instead.
     */
    synchronized private void putValues(int key, int value) {

        if(values==null){
            values = new ContentValues();
        }
        values.clear();

        Log.e("xxtest", "putValues key="+key+" values="+value);
        // For example, updateGotaSettings(RET_MINOTIA_SERVICE_PORT, 5060) puts the Integer 5060
        // into minotia_service_port. getMINOTIAServicePortPublic then returns 5060 for any login
        // type other than 0.
        switch (key) {
            case RET_DMO_SNR:
                values.put("DMO_SNR", value);
                break;
            case RET_DMO_SUB_AUDIO:
                values.put("DMO_sub_audio", value);
                break;
            case RET_DMO_VOLUME:
                values.put("DMO_volume", value);
                break;

            case RET_VOICE_CONTROL_LEVEL:
                values.put("voice_control_level", value);
                break;
            case RET_INNERVOICE_CONTROL_LEVEL:
                values.put("voice_innercontrol_level", value);
                break;
            case RET_EMERGENCY_CALL_TYPE:
                values.put("emergency_call_type", value);
                break;
            case RET_EMERGENCY_CALL_SERVICE:
                values.put("emergency_call_service", value);
                break;

            case RET_MINOTIA_SERVICE_PORT:
                values.put("minotia_service_port", value);
                break;
            case RET_MINOTIA_SERVICE_PORT_FROM_LMS:
                values.put("minotia_service_port_from_lms", value);
                break;
            case RET_MINOTIA_SERVICE_PORT_PRIVATE:
                values.put("minotia_service_port_private", value);
                break;
            case RET_MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS:
                values.put("minotia_service_port_private_from_lms", value);
                break;
            case RET_MINOTIA_MMSERVER_PORT:
                values.put("minotia_mm_server_port", value);
                break;
            case RET_MINOTIA_MDSSERVER_PORT:
                values.put("minotia_mds_server_port", value);
                break;
            case RET_MINOTIA_MDS_HTTP_PORT:
                values.put("minotia_mds_http_port", value);
                break;
            case RET_MINOTIA_MDCS_PORT:
                values.put("minotia_mdcs_port", value);
                break;
            // setGroupCreateCount is the only method in this class that writes through this case.
            case RET_MINOTIA_GROUP_CREATE_COUNT:
                values.put("minotia_group_create_count", value);
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + key);
        }
        if(mResolver!=null)
        {


            try{
                mResolver.update(GotaSettingsImpl.SETTING_CONTENT_URI,values,null,null);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "mResolver is NULL  !!!!");
        }
    }

    synchronized private Object readValues(int key) {
        if(values==null){
            values=new ContentValues();
        }

        // Remains null when there is no resolver, when the query returns null, when the key is
        // unknown, or when reading the column fails. Callers treat null as the signal to use their
        // fallback.
        Object ret = null;
        if(mResolver!=null)
        {
            Log.e("xxtest", "readValues key="+key);

            // A new query on every read, with no caching. Each getter call therefore costs one
            // full query of the table plus one cursor close.
            Cursor mCursor = mResolver.query(GotaSettingsImpl.SETTING_CONTENT_URI,
                    null, null, null, "_id asc");

            // Only an empty table inserts the defaults; with extra rows the first is read.
            if((mCursor!=null )&&(mCursor.getCount()==0)){
                // The cursor was obtained before this insert, so on this call it still has no
                // rows. moveToFirst fails, the column read throws, the catch below swallows the
                // exception, and null comes back. Only the next read sees the inserted default
                // row.
                initDB();
            }
            if(mCursor!=null)
                mCursor.moveToFirst();

            if(mCursor==null){
                // Returns before the cursor close below, which is acceptable because there is no
                // cursor to close.
                return ret;
            }

            try{

                // The cursor getter chosen per key fixes the boxed type: getInt returns an
                // Integer, and getString returns a String even for numeric columns such as
                // fall_over_time. Each public getter's cast must match the type chosen here, or it
                // throws a ClassCastException outside this catch.
                switch (key) {
                    case RET_VERSION_INFO:
                        ret= mCursor.getString(mCursor.getColumnIndex("version_info"));
                        break;
                    case RET_VIDEO_QUALITY:
                        // Reads the stored text "384" from the default row as the int 384.
                        ret= mCursor.getInt(mCursor.getColumnIndex("video_quality"));
                        break;

                    case RET_DMO_SETTINGS:
                        ret= mCursor.getInt(mCursor.getColumnIndex("DMO_settings"));
                        break;
                    case RET_DMO_SEND:
                        // Read as text here, even though the float overload can store this column
                        // as a Float.
                        ret= mCursor.getString(mCursor.getColumnIndex("DMO_send"));
                        break;
                    case RET_DMO_SNR:
                        ret= mCursor.getInt(mCursor.getColumnIndex("DMO_SNR"));
                        break;
                    case RET_DMO_SUB_AUDIO:
                        ret= mCursor.getInt(mCursor.getColumnIndex("DMO_sub_audio"));
                        break;
                    case RET_DMO_VOLUME:
                        ret= mCursor.getString(mCursor.getColumnIndex("DMO_volume"));
                        break;


                    case RET_GROUP_NAME:
                        ret= mCursor.getString(mCursor.getColumnIndex("group_name"));
                        break;

                    case RET_SCAN_TYPE:
                        ret= mCursor.getInt(mCursor.getColumnIndex("scan_type"));
                        break;

                    case RET_RECORD_PATH:
                        ret= mCursor.getString(mCursor.getColumnIndex("record_path"));
                        break;

                    case RET_FALL_OVER_TYPE:
                        ret= mCursor.getString(mCursor.getColumnIndex("fall_over_type"));
                        break;

                    case RET_FALL_OVER_TIME:
                        ret= mCursor.getString(mCursor.getColumnIndex("fall_over_time"));
                        break;
                    case RET_FALL_OVER_SWITCH:
                        ret= mCursor.getString(mCursor.getColumnIndex("fall_over_switch"));
                        break;
                    case RET_GROUP_SWITCH:
                        ret= mCursor.getString(mCursor.getColumnIndex("group_switch"));
                        break;
                    case RET_VOICE_CONTROL_SWITCH:
                        ret= mCursor.getString(mCursor.getColumnIndex("voice_control_switch"));
                        break;
                    case RET_LTE_LAST_IMSI:
                        ret= mCursor.getString(mCursor.getColumnIndex("lte_last_imsi"));
                        break;
                    case RET_LTE_IMEI:
                        ret= mCursor.getString(mCursor.getColumnIndex("lte_imei"));
                        break;

                    case RET_VOICE_CONTROL_LEVEL:
                        // The int overload writes this column, but it is read here as a String. A
                        // stored 3 therefore comes back as the text "3".
                        ret= mCursor.getString(mCursor.getColumnIndex("voice_control_level"));
                        break;
                    case RET_INNERVOICE_CONTROL_LEVEL:
                        ret = mCursor.getString(mCursor.getColumnIndex("voice_innercontrol_level"));
                        break;
                    case RET_CAMERA_NIGHT_VIEWING:
                        ret = mCursor.getString(mCursor.getColumnIndex("camera_night_viewing"));
                        break;
                    case RET_SILENT_WHEN_FLIIPED:
                        ret = mCursor.getString(mCursor.getColumnIndex("silent_when_flipped"));
                        break;
                    case RET_EMERGENCY_CALL_TYPE:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_call_type"));
                        break;
                    case RET_EMERGENCY_CALL_SERVICE:
                        ret = mCursor.getInt(mCursor.getColumnIndex("emergency_call_service"));
                        break;
                    case RET_EMERGENCY_PRIVATE_CALL_NUM:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_private_call_number"));
                        break;
                    case RET_EMERGENCY_PRIVATE_VIDEO_CALL_NUM:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_private_video_call_number"));
                        break;
                    case RET_EMERGENCY_GROUP_CALL_NUM:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_group_call_number"));
                        break;

                    case RET_PREEMPT_PRIORITY:
                        ret = mCursor.getString(mCursor.getColumnIndex("preempt_priority"));
                        break;

                    case RET_EMERGENCY_PRIVATE_CALL_NUM_SYS:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_private_call_number_sys"));
                        break;

                    case RET_EMERGENCY_GROUP_CALL_NUM_SYS:
                        ret = mCursor.getString(mCursor.getColumnIndex("emergency_group_call_number_sys"));
                        break;

                    case RET_COMPILE_TIME:
                        ret = mCursor.getString(mCursor.getColumnIndex("compile_time"));
                        break;

                    case RET_APK_VERSION:
                        ret = mCursor.getString(mCursor.getColumnIndex("apk_version"));
                        break;

                    case RET_MINOTIA_SERVICE_IP:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_ip"));
                        break;

                    case RET_MINOTIA_SERVICE_DOMAIN:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_domain"));
                        break;

                    case RET_MINOTIA_SERVICE_PORT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_service_port"));
                        break;

                    case RET_MINOTIA_SERVICE_IP_PRIVATE:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_ip_private"));
                        break;

                    case RET_MINOTIA_SERVICE_DOMAIN_PRIVATE:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_domain_private"));
                        break;

                    case RET_MINOTIA_SERVICE_PORT_PRIVATE:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_service_port_private"));
                        break;
                    case RET_MINOTIA_SERVICE_IP_FROM_LMS:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_ip_from_lms"));
                        break;
                    case RET_MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_service_ip_private_from_lms"));
                        break;
                    case RET_MINOTIA_SERVICE_PORT_FROM_LMS:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_service_port_from_lms"));
                        break;
                    case RET_MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_service_port_private_from_lms"));
                        break;
                    case RET_MINOTIA_LOCAL_IP:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_local_ip"));
                        break;
                    case RET_MINOTIA_PASSWORD:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_password"));
                        break;
                    case RET_MINOTIA_USERNUMBER:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_usernumber"));
                        break;
                    case RET_MINOTIA_GBCODE:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_gbcode"));
                        break;

                    case RET_MINOTIA_MMSERVER_IP:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_mm_server_ip"));
                        break;

                    case RET_MINOTIA_MMSERVER_PORT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_mm_server_port"));
                        break;
                    case RET_MINOTIA_USERNAME:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_username"));
                        break;

                    case RET_MINOTIA_MDSSERVER_IP:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_mds_server_ip"));
                        break;

                    case RET_MINOTIA_MDSSERVER_PORT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_mds_server_port"));
                        break;
                    case RET_MINOTIA_DEFAULT_DISPATCHER:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_default_dispatcher"));
                        break;

                    case RET_MINOTIA_MDS_HTTP_PORT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_mds_http_port"));
                        break;

                    case RET_MINOTIA_MDCS_IP:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_mdcs_ip"));
                        break;

                    case RET_MINOTIA_MDCS_PORT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_mdcs_port"));
                        break;



                    case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_session_id"));
                        break;
                    case RET_MINOTIA_SIGNAL_CRYPTO_IV:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_encrypto_iv"));
                        break;
                    case RET_MINOTIA_SIGNAL_CRYPTO_KEY:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_encrypto_key"));
                        break;
                    case RET_MINOTIA_SIGNAL_CRYPTO_MAC_KEY:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_encrypto_mac_key"));
                        break;
                    case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_START_TIME:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_session_id_start_time"));
                        break;
                    case RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_VALIDATE:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_session_id_period"));
                        break;

                    case RET_MINOTIA_SIGNAL_CRYPTO_CIPHER:
                        ret = mCursor.getString(mCursor.getColumnIndex("minotia_sg_encrypto_cipher"));
                        break;

                    case RET_MINOTIA_GROUP_CREATE_COUNT:
                        ret = mCursor.getInt(mCursor.getColumnIndex("minotia_group_create_count"));
                        break;

                    // Unlike putValues, this throw happens inside the try block. An unknown key is
                    // therefore printed and returns null instead of propagating to the caller.
                    default:
                        throw new IllegalArgumentException("Unsupported URI: " + key);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Reached after a normal read and after a caught exception alike, so the cursor is
            // closed in both cases.
            if(mCursor!=null)
                mCursor.close();
        }else{
            Log.e(TAG, "resolver null!!!");
        }
        return ret;
    }

    /**
     * The overload is chosen by the static type of the value. For example,
     * updateGotaSettings(RET_MINOTIA_SERVICE_PORT, "13001") lands in the String overload, which
     * has no case for that key, and throws IllegalArgumentException before anything is written.
     */
    public void updateGotaSettings(int key, float value)
    {
        putValues(key, value);
    }
    public void updateGotaSettings(int key, int value)
    {
        putValues(key, value);
    }
    public void updateGotaSettings(int key, String value)
    {
        putValues(key, value);
    }


    /**
     * readValues returns an Integer here, which the cast unboxes. The default row gives 2; only a
     * failed read returns 80, which Integer.parseInt("80") produces.
     */
    public int getScanMode() {
        Object oj = null;
        oj = readValues(RET_SCAN_TYPE);
        if (oj == null) {
            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }

    /**
     * The default row gives 384. A failed read, including the first read against an empty table,
     * returns 80.
     */
    public int getVideoQuality() {
        Object oj = null;
        oj = readValues(RET_VIDEO_QUALITY);
        if (oj == null) {

            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }

    /**
     * Casts the result to String and parses it, so the default "1" yields 1. A null result, such
     * as the first read against an empty table, makes parseInt throw NumberFormatException, which
     * reaches the caller.
     */
    public int getGroupSwtich() {
        String oj = "";
        oj = (String) readValues(RET_GROUP_SWITCH);
        return Integer.parseInt(oj);

    }

    /**
     * Returns the stored text, which is the empty string in a fresh row, or null if the read
     * failed.
     */
    public String getLTELastImsi() {
        String lastImsi = null;
        Object oj = null;
        oj = readValues(RET_LTE_LAST_IMSI);
        if (oj != null) {
            lastImsi = (String) oj;
        }
        return lastImsi;
    }


    /**
     * Reads the network mode and the login type at the moment of the call. A public-network device
     * with login type 0 gets minotia_service_ip_from_lms; with any other type it gets
     * minotia_service_ip.
     */
    public String getMINOTIAServiceIP() {
        if (NetworkModeUtils.getInstance().isPublicNet())
            return getMINOTIAServiceIPPublic(LoginManager.getLoginType());
        else
            return getMINOTIAServiceIPPrivate(LoginManager.getLoginType());
    }
    /**
     * Same choice of public or private column as the no-argument form, but with the caller's type
     * instead of LoginManager's.
     */
    public String getMINOTIAServiceIP(int type) {
        if (NetworkModeUtils.getInstance().isPublicNet())
            return getMINOTIAServiceIPPublic(type);
        else
            return getMINOTIAServiceIPPrivate(type);
    }
    /**
     * Domains have no _from_lms variant, so only the network mode decides which column is read.
     */
    public  String getMINOTIAServiceDomain() {
        if (NetworkModeUtils.getInstance().isPublicNet())
            return getMINOTIAServiceDomainPublic();
        else
            return getMINOTIAServiceDomainPrivate();
    }
    /**
     * Same selection as getMINOTIAServiceIP, for the port.
     */
    public int getMINOTIAServicePort() {
        int type = LoginManager.getLoginType();
        if (NetworkModeUtils.getInstance().isPublicNet())
            return getMINOTIAServicePortPublic(type);
        else
            return getMINOTIAServicePortPrivate(type);
    }
    /**
     * Lets a caller ask for the port of a login type other than the current one, still within the
     * current network mode.
     */
    public int getMINOTIAServicePort(int type) {
            if (NetworkModeUtils.getInstance().isPublicNet())
                return getMINOTIAServicePortPublic(type);
            else
                return getMINOTIAServicePortPrivate(type);
    }
    /**
     * Only type 0 selects the _from_lms column; every other value, including negative ones,
     * selects minotia_service_ip. Both columns hold the empty string in a fresh row.
     */
    public  String getMINOTIAServiceIPPublic(int type) {
        String MinotiaServiceIP = null;
        Object oj = null;
        if(type==0){
            oj = readValues(RET_MINOTIA_SERVICE_IP_FROM_LMS);
        }else {
            oj = readValues(RET_MINOTIA_SERVICE_IP);
        }
        if (oj != null) {
            MinotiaServiceIP = (String) oj;
        }
        return MinotiaServiceIP;
    }

    public  String getMINOTIAServiceDomainPublic() {
        String MinotiaServiceDomain = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_SERVICE_DOMAIN);
        if (oj != null) {
            MinotiaServiceDomain = (String) oj;
        }
        return MinotiaServiceDomain;
    }

    /**
     * The fallbacks differ by branch: 80 for type 0 and 13001 otherwise. They apply only when the
     * read fails. A fresh row stores 0 in both port columns, so both branches then return 0.
     */
    public int getMINOTIAServicePortPublic(int type) {
        Object oj = null;
        if(type==0){
            oj = readValues(RET_MINOTIA_SERVICE_PORT_FROM_LMS);
            if (oj == null) {
                return Integer.parseInt("80");
            }else{
                return (int) oj;
            }
        }else {
            oj = readValues(RET_MINOTIA_SERVICE_PORT);
            if (oj == null) {
                return 13001;
            }else{
                return (int) oj;
            }
        }
    }

    /**
     * Private-network twin of getMINOTIAServiceIPPublic, with the same rule for type 0.
     */
    public String getMINOTIAServiceIPPrivate(int type) {
        String MinotiaServiceIP = null;
        Object oj = null;
        if(type==0){
            oj = readValues(RET_MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS);
        }else {
            oj = readValues(RET_MINOTIA_SERVICE_IP_PRIVATE);
        }
        if (oj != null) {
            MinotiaServiceIP = (String) oj;
        }
        return MinotiaServiceIP;
    }

    /**
     * Reads minotia_service_domain_private, the empty string in a fresh row, or returns null on a
     * failed read.
     */
    public  String getMINOTIAServiceDomainPrivate() {
        String MinotiaServiceDomain = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_SERVICE_DOMAIN_PRIVATE);
        if (oj != null) {
            MinotiaServiceDomain = (String) oj;
        }
        return MinotiaServiceDomain;
    }
    /**
     * Mirrors getMINOTIAServicePortPublic for the private columns, with the same fallbacks of 80
     * for type 0 and 13001 otherwise. A fresh row returns 0 in both branches.
     */
    public int getMINOTIAServicePortPrivate(int type) {
        Object oj = null;
        if(type==0){
            oj = readValues(RET_MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS);
            if(oj == null) {
                return Integer.parseInt("80");
            }else{
                return (int) oj;
            }
        }else {
            oj = readValues(RET_MINOTIA_SERVICE_PORT_PRIVATE);
            if(oj == null){
                return 13001;
            }else{
                return (int) oj;
            }
        }
    }

    /**
     * This getter and the String getters after it return the stored text unchanged, or null when
     * readValues fails. None of them substitute a default.
     */
    public String getMINOTIALocalIP() {
        String localIP = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_LOCAL_IP);
        if (oj != null) {
           localIP = (String) oj;
        }
        return localIP;
    }

    public String getMINOTIAUserNumber() {
        String usernumber = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_USERNUMBER);
        if (oj != null) {
            usernumber = (String) oj;
        }
        return usernumber;
    }
    /**
     * Reads the minotia_gbcode column, despite the different prefix in the method name.
     */
    public String getMCPTTGBCode() {
        String gbcode = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_GBCODE);
        if (oj != null) {
            gbcode = (String) oj;
        }
        return gbcode;
    }
    /**
     * Returns the stored text exactly as setMINOTIAPassword wrote it; this class applies no
     * transformation in either direction.
     */
    public String getMINOTIAPassword() {
        String password = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_PASSWORD);
        if (oj != null) {
            password = (String) oj;
        }
        return password;
    }

    public String getMINOTIAUserName() {
        String username = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_USERNAME);
        if (oj != null) {
            username = (String) oj;
        }
        return username;
    }
    public String getMinotiaMMServerIp() {
        String mmServerIp=null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_MMSERVER_IP);
        if (oj != null) {
            mmServerIp = (String) oj;
        }
        return mmServerIp;
    }
    /**
     * A fresh row returns 5222 from the default row; 80 is returned only when the read fails.
     */
    public int getMinotiaMMServerPort() {
        Object oj = null;
        oj = readValues(RET_MINOTIA_MMSERVER_PORT);
        if (oj == null) {
            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }

    public String getMinotiaMDSServerIp() {
        String mdsServerIp=null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_MDSSERVER_IP);
        if (oj != null) {
            mdsServerIp = (String) oj;
        }
        return mdsServerIp;
    }

    /**
     * minotia_mds_server_port defaults to "", which is read here through getInt. The 80 fallback is
     * only for a failed read.
     */
    public int getMinotiaMDSServerPort() {
        Object oj = null;
        oj = readValues(RET_MINOTIA_MDSSERVER_PORT);
        if (oj == null) {
            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }

    /**
     * Returns the empty string from a fresh row until something writes minotia_default_dispatcher
     * through the String overload.
     */
    public String getMinotiaDefaultDispatcher() {
        String defaultDispatcher=null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_DEFAULT_DISPATCHER);
        if (oj != null) {
            defaultDispatcher = (String) oj;
        }
        return defaultDispatcher;
    }

    /**
     * Writes through the String overload with no check of its own, so a null password is passed on
     * to the provider unchanged.
     */
    public void setMINOTIAPassword(String password) {
        updateGotaSettings(RET_MINOTIA_PASSWORD, password);
    }
    /**
     * Chooses the column by the network mode at the time of the call. A value written while the
     * device is on the public network is not returned by the private-network getters, and the
     * reverse also holds.
     */
    public void setMINOTIAServiceIP(String ip ,int type) {
        if (NetworkModeUtils.getInstance().isPublicNet()){
            setMINOTIAServiceIPPublic(ip,type);
        }else{
            setMINOTIAServiceIPPrivate(ip,type);
        }
    }
    public void setMINOTIAServiceDomain(String domain) {
        if (NetworkModeUtils.getInstance().isPublicNet())
            setMINOTIAServiceDomainPublic(domain);
        else
            setMINOTIAServiceDomainPrivate(domain);
    }
    /**
     * Goes through the int overload, the only one with cases for the four service port keys.
     */
    public void setMINOTIAServicePort(int port,int type) {
        if (NetworkModeUtils.getInstance().isPublicNet())
            setMINOTIAServicePortPublic(port,type);
        else
            setMINOTIAServicePortPrivate(port,type);
    }
    /**
     * Uses the same rule as the getters: type 0 writes the _from_lms column, and any other type
     * writes minotia_service_ip. A value written with one type is read back only with a matching
     * type.
     */
    public void setMINOTIAServiceIPPublic(String ip,int type) {
        if(type==0){
            updateGotaSettings(RET_MINOTIA_SERVICE_IP_FROM_LMS, ip);
        }else{
            updateGotaSettings(RET_MINOTIA_SERVICE_IP, ip);
        }
    }
    public void setMINOTIAServiceDomainPublic(String domain) {
        updateGotaSettings(RET_MINOTIA_SERVICE_DOMAIN, domain);
    }
    /**
     * For example, setMINOTIAServicePortPublic(7000, 0) writes minotia_service_port_from_lms, so
     * getMINOTIAServicePortPublic(0) returns 7000 while getMINOTIAServicePortPublic(1) still
     * returns the other column.
     */
    public void setMINOTIAServicePortPublic(int port,int type) {
        if(type==0){
            updateGotaSettings(RET_MINOTIA_SERVICE_PORT_FROM_LMS, port);
        }else{
            updateGotaSettings(RET_MINOTIA_SERVICE_PORT, port);
        }
    }
    /**
     * Private counterpart of setMINOTIAServiceIPPublic, writing
     * minotia_service_ip_private_from_lms for type 0 and minotia_service_ip_private otherwise.
     */
    public void setMINOTIAServiceIPPrivate(String ip,int type) {
        if(type==0){
            updateGotaSettings(RET_MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS, ip);
        }else {
            updateGotaSettings(RET_MINOTIA_SERVICE_IP_PRIVATE, ip);
        }
    }
    public void setMINOTIAServiceDomainPrivate(String domain) {
        updateGotaSettings(RET_MINOTIA_SERVICE_DOMAIN_PRIVATE, domain);
    }
    /**
     * Private counterpart of setMINOTIAServicePortPublic, through the int overload.
     */
    public void setMINOTIAServicePortPrivate(int port, int type){
        if(type==0) {
            updateGotaSettings(RET_MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS, port);
        }else {
            updateGotaSettings(RET_MINOTIA_SERVICE_PORT_PRIVATE, port);
        }
    }
    /**
     * The default row holds the empty string here, read through getInt. Text written by
     * setMCPTTMDSHttpPort, such as "9000", comes back as 9000 only if it reads as a number.
     */
    public int getMCPTTMDSHttpPort() {
        Object oj = null;
        oj = readValues(RET_MINOTIA_MDS_HTTP_PORT);
        if (oj == null) {
            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }
    public String getMCPTTMDCSIP() {
        String ip = null;
        Object oj = null;
        oj = readValues(RET_MINOTIA_MDCS_IP);
        if (oj != null) {
            ip = (String) oj;
        }
        return ip;
    }
    /**
     * Reads minotia_mdcs_port with getInt. 80 is returned only when the read fails.
     */
    public int getMCPTTMDCSPort() {
        Object oj = null;
        oj = readValues(RET_MINOTIA_MDCS_PORT);
        if (oj == null) {
            return Integer.parseInt("80");
        }else{
            return (int) oj;
        }
    }

    public void setMinotiaMDSServerIp(String ip) {
        updateGotaSettings(RET_MINOTIA_MDSSERVER_IP, ip);
    }

    /**
     * Goes through the int overload, the only one with a case for RET_MINOTIA_MDSSERVER_PORT.
     */
    public void setMinotiaMDSServerPort(int port) {
        updateGotaSettings(RET_MINOTIA_MDSSERVER_PORT, port);
    }

    public void setMINOTIAUserName(String username) {
        updateGotaSettings(RET_MINOTIA_USERNAME, username);
    }
    /**
     * Takes a String, so the value is stored as text through the String overload's case, while
     * getMCPTTMDSHttpPort reads it with getInt.
     */
    public void setMCPTTMDSHttpPort(String port) {
        updateGotaSettings(RET_MINOTIA_MDS_HTTP_PORT, port);
    }
    public void setMCPTTMDCSIP(String ip) {
        updateGotaSettings(RET_MINOTIA_MDCS_IP, ip);
    }
    /**
     * Same text-in, int-out pairing as setMCPTTMDSHttpPort, for minotia_mdcs_port.
     */
    public void setMCPTTMDCSPort(String port) {
        updateGotaSettings(RET_MINOTIA_MDCS_PORT, port);
    }

    /**
     * Each crypto setter writes one column through the String overload, so the session fields are
     * stored by separate updates and not as one unit.
     */
    public void setCryptoSessionId(String sessionId){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID, sessionId);
    }

    public void setCryptoIV(String iv){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_IV, iv);
    }

    public void setCryptoKey(String key){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_KEY, key);
    }

    public void setCryptoMacKey(String mkey){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_MAC_KEY, mkey);
    }

    public void setCryptoSessionIdStartTime(String key){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_START_TIME, key);
    }

    public void setCryptoSessionIdValidate(String mkey){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_VALIDATE, mkey);
    }


    public void setCryptoCipher(String mkey){
        updateGotaSettings(RET_MINOTIA_SIGNAL_CRYPTO_CIPHER, mkey);
    }

    /**
     * These getters cast straight to String. They return null on a failed read, and the empty
     * string from a fresh row, except the cipher, which starts as "0".
     */
    public String getCryptoSessionId(){
       return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID);
    }

    public String getCryptoIV(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_IV);
    }

    public String getCryptoKey(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_KEY);
    }

    public String getCryptoMacKey(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_MAC_KEY);
    }

    public String getCryptoSessionIdStarttime(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_START_TIME);
    }

    public String getCryptoSessionIdValidate(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_SESSION_ID_VALIDATE);
    }

    public String getCryptoCipher(){
        return   (String)readValues(RET_MINOTIA_SIGNAL_CRYPTO_CIPHER);
    }

    /**
     * The fallback of 1 matches the initDB default, so a failed first read and a fresh row give
     * the same answer.
     */
    public int getGroupCreateCount() {
        Object oj = null;
        oj = readValues(RET_MINOTIA_GROUP_CREATE_COUNT);
        if (oj == null) {
            return 1;
        }else{
            return (int) oj;
        }
    }

    /**
     * Passes an int, which selects the int overload's minotia_group_create_count case.
     */
    public void setGroupCreateCount(int nGroupCreateCount){
        updateGotaSettings(RET_MINOTIA_GROUP_CREATE_COUNT, nGroupCreateCount);
    }



    /**
     * Returns Unavailable when the file cannot be opened or read. formatKernelVersion returns the
     * same text when the line does not match, so callers cannot tell the two cases apart.
     */
    private String getFormattedKernelVersion() {
        try {
            return formatKernelVersion(readLine(FILENAME_PROC_VERSION));

        } catch (IOException e) {
            return "Unavailable";
        }
    }

    private String readLine(String filename) throws IOException {
        // A 256-character buffer. Only the first line is read and returned, and the reader is
        // closed in the finally block even if readLine throws.
        BufferedReader reader = new BufferedReader(new FileReader(filename), 256);
        try {
            // Returns null for an empty file. formatKernelVersion then passes null to the matcher,
            // which throws, and its catch returns Unavailable.
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    private String formatKernelVersion(String rawKernelVersion) {

        try {
            // Capture groups: group 1 is the version token, group 2 the text inside the first
            // parentheses, group 3 the #number, and group 4 everything from a weekday abbreviation
            // such as Tue to the end of the line. The parenthesised part after group 2 must begin
            // with "(gcc" and end with a space and ")", or the match fails.
            final String PROC_VERSION_REGEX =
                    "Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?" +
                            "((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)";

            Matcher m = Pattern.compile(PROC_VERSION_REGEX).matcher(rawKernelVersion);
            // matches() requires the whole first line to fit the pattern, not just a prefix of it.
            if (!m.matches()) {
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                return "Unavailable";
            } else {
                // Only group 4 is kept, so the stored compile_time is the timestamp text that
                // follows the build number and its optional flags.
                return (new StringBuilder(m.group(4))).toString();

            }
        } catch (Exception e) {
            // Catches a null input line as well as regex failures, so this method always returns a
            // string and never throws.
            e.printStackTrace();
            return "Unavailable";
        }

    }


}
