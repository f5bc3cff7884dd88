/*
 * Derives and reports device and SIM identifiers from platform and reflective sources, and picks
 * one value when a source gives several. getDeviceIDFromSp returns a stored ID, or else a
 * 16-character slice of an MD5 hash built from build fields, the Wi-Fi MAC and the Bluetooth MAC.
 * getDeviceIMEI and getDeviceMEID branch on SDK level: below 21 they read a single device ID, from
 * 26 they call the platform IMEI/MEID methods, and in between they fill a map keyed "imei1",
 * "imei2" and "meid" from one of two readers. getSimIccid joins up to two valid ICCIDs with a
 * colon. No state is kept beyond the shared-preferences entry.
 */
package com.cyvolio.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.linphone.mediastream.Log;

public class DeviceManager {

    /**
     * Preference key for the ID that updateDeviceID writes and getDeviceIDFromSp reads.
     */
    public static final String KEY_MEID = "key_device_id";
    /**
     * Tag passed to the two-argument Log.d calls; the Log.i calls log without it.
     */
    private static String TAG = "DeviceManager";

    /**
     * Overwrites the stored ID, so every later getDeviceIDFromSp call returns this value instead
     * of the derived default.
     */
    public static void updateDeviceID(Context context, String meid) {
        Log.i("updateDeviceID =" + meid);
        SharedPreferencesUtils.getInstance(context).putString(KEY_MEID
                ,meid);
    }

    public static String getDeviceIDFromSp(Context context) {
        // The default is computed on every call, even when an ID is already stored, because it is
        // built before getString runs. With the MD5 path the hash is 32 hex characters, and
        // indices 8 to 23 give its middle 16 characters.
        String unique = getUniqueID(context).substring(8,24);
        Log.i("getDeviceIDFromSp unique =" + unique);
        String ret = SharedPreferencesUtils.getInstance(context).getString(KEY_MEID
                    ,unique);
        Log.i("getDeviceIDFromSp ret =" + ret);
        return ret;
    }

    /**
     * 系统信息的处理
     *
     * @return
     */
    private static String getPesudoUniqueID() {

        // Builds "35" followed by 13 digits, each the length of one build field modulo 10, for 15
        // characters in all. For example, a BOARD value of length 12 adds the digit 2. Only field
        // lengths are used, so devices whose fields differ but have equal lengths give the same
        // string.
        String m_szDevIDShort = "35" + Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        Log.i("getPesudoUniqueID PesudoUniqueID =" + m_szDevIDShort);
        return m_szDevIDShort;
    }

    /**
     *  蓝牙MAC地址
     */
    private static String getBTMACAddress() {
        // Stays empty when there is no adapter or when any reflective step below fails, so
        // getUniqueID then adds nothing for Bluetooth.
        String m_szBTMAC = "";
        BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Local Bluetooth adapter
        if (m_BluetoothAdapter == null) {
            return m_szBTMAC;
        }
        Log.i("getBTMACAddress sdk version =" + android.os.Build.VERSION.SDK_INT);
        // From API 23 the address is read through the adapter's private mService object and its
        // getAddress method, found by reflection. Each step checks the result of the one before,
        // so a missing field or method just leaves the empty string.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Field mServiceField = null;
            try {
                mServiceField = m_BluetoothAdapter.getClass().getDeclaredField("mService");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            if (mServiceField != null) {
                mServiceField.setAccessible(true);
            }

            Object btManagerService = null;
            if (mServiceField != null) {
                try {
                    btManagerService = mServiceField.get(m_BluetoothAdapter);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (btManagerService != null) {
                try {
                    m_szBTMAC = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Below API 23 the public adapter call is used directly. A device with no Bluetooth
            // adapter has already returned an empty string above, since getDefaultAdapter returns null then.
            m_szBTMAC = m_BluetoothAdapter.getAddress();
        }

        Log.i("getBTMACAddress btmac =" + m_szBTMAC);
        return m_szBTMAC;
    }

    /**
     * 无线局域网MAC地址
     */
    private static String getWLANMACAddress(Context context) {
        // Reads the MAC from the current Wi-Fi connection info. getUniqueID uses
        // getWLANMACAddressForAll instead.
        WifiManager wm =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        Log.i("getWLANMACAddress wlanmac =" + m_szWLANMAC);
        return m_szWLANMAC;
    }

    private static String getWLANMACAddressForAll() {
        // Returned unchanged when no interface is named wlan0. An empty string comes back instead
        // when enumeration fails or wlan0 has no hardware address.
        String m_szWLANMAC = "02:00:00:00:00:00";
        List<NetworkInterface> all = null;
        try {
            all = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (all == null) {
            return "";
        }
        for (NetworkInterface nif : all) {
            // Only the interface named wlan0 (any case) is read. If several match, the last one
            // wins.
            if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

            byte[] macBytes = null;
            try {
                macBytes = nif.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (macBytes == null) {
                return "";
            }

            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A, 0x1B give
                // "0A:1B:". The step below drops the trailing colon to give "0A:1B".
                res1.append(String.format("%02X:",b));
            }

            if (res1.length() > 0) {
                res1.deleteCharAt(res1.length() - 1);
            }
            m_szWLANMAC = res1.toString();
        }

        Log.i("getWLANMACAddressForAll wlanmac =" + m_szWLANMAC);
        return m_szWLANMAC;
    }

    /**
     * 获取唯一的ID
     */
    private static String getUniqueID(Context context) {
        // 连接起来
        String m_szLongID = getPesudoUniqueID() +getWLANMACAddressForAll()+ getBTMACAddress();

        // 进行MD5加密
        MessageDigest m = null;
        // If MD5 is unavailable, m stays null and the raw joined string is returned, not a hash.
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (m != null) {
            // The hashed string is the pseudo ID, then the Wi-Fi MAC, then the Bluetooth MAC. A
            // change in any of them changes the whole digest.
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();

            // 换成16进制(32位)
            StringBuffer m_szUniqueID = new StringBuffer();
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // as "ff" rather than a negative hex value.
                int b = (0xFF & p_md5Data[i]);
                // if it is a single digit, make sure it have 0 in front (proper padding)
                if (b <= 0xF) {
                    // Pads values below 16 to two digits, so byte 10 gives "0a" and every digest
                    // gives exactly 32 characters before upper-casing.
                    m_szUniqueID.append("0");
                }
                // add number to string
                m_szUniqueID.append(Integer.toHexString(b));
            }

            // 返回结果
            return m_szUniqueID.toString().toUpperCase();
        } else {
            return m_szLongID;
        }
    }

    /**
     * 获取SIM卡的IMSI码
     * @param context
     */
    public static String getDeviceImsi(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) ;
        // Returns the subscriber ID as the TelephonyManager gives it, which may be null with no
        // SIM.
        String imsi = mTelephonyManager.getSubscriberId();
        Log.i("--dxp--imsi =" + imsi);
        return imsi;
    }

    /**
     * android 版本低于5.0 处理 MEID
     */
    private static Map getImeiOrMeid(Context ctx) {
        // Used below SDK 21. The single device ID is put under "meid" if it is exactly 14
        // characters and under "imei1" otherwise, and the other key is set to null. A null ID ends
        // up as a null "imei1".
        Map<String,String> map = new HashMap<String,String>();
        String ret = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            ret = tm.getDeviceId();
        }
        if (ret != null && isMEID(ret)) {
            map.put("meid",ret);
            map.put("imei1",null);
        } else {
            map.put("imei1",ret);
            map.put("meid",null);
        }
        return map;
    }

    private static Map getIMEIAndMeid(Context ctx) {
        Map<String,String> map = new HashMap<String,String>();
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        Class<?> clazz = null;
        Method method = null;
        try {
            // SystemProperties is loaded by name because it is not public API. If lookup fails,
            // method stays null and both values come from TelephonyManager slots.
            clazz = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null) {
            try {
                method = clazz.getMethod("get", new Class[] { String.class,
                        String.class });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        String imeiValue = null;
        String str = null;
        if (method != null) {
            try {
                // The two-argument get returns "" for a missing key. The GSM property may list
                // several IMEIs separated by commas.
                imeiValue = (String) method.invoke(null, "ril.gsm.imei", "");
                str = (String) method.invoke(null, "ril.cdma.meid", "");//ril.cdma.meid 也需要
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Stored first as read, even if empty or null. The block after the IMEI handling replaces
        // it only with a 14-character device ID.
        map.put("meid", str);
        if (!TextUtils.isEmpty(imeiValue)) {
            // "A,B" gives imei1 A and imei2 B, while "A" gives imei1 A and takes imei2 from slot
            // 1. A value made only of commas splits to an empty array, so both come from slots 0
            // and 1.
            String[] imeiArray = imeiValue.split(",");
            if (imeiArray != null && imeiArray.length > 0) {
                map.put("imei1",imeiArray[0]);
                if (imeiArray.length > 1) {
                    map.put("imei2",imeiArray[1]);
                } else {
                    map.put("imei2",tm.getDeviceId(1));
                }
            } else {
                map.put("imei1",tm.getDeviceId(0));
                map.put("imei2",tm.getDeviceId(1));
            }
        } else {
            map.put("imei1",tm.getDeviceId(0));
            map.put("imei2",tm.getDeviceId(1));
        }

        // When the CDMA property gives nothing, the default device ID is tried. It is kept only if
        // isMEID accepts it, so a 15-character IMEI does not become the MEID.
        if (TextUtils.isEmpty(str)) {
            str = tm.getDeviceId();
            Log.i("--getIMEI last get meid =" + str);
            if (isMEID(str)) {
                map.put("meid", str);
            }
        }
        return map;

    }
    /* 获取MEID QVGA 手机MEID
    */
    private static String getMEIDFromQVGA(Context cxt) {
        TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        // getMeid and getImei are the platform calls that getDeviceMEID and getDeviceIMEI use from
        // SDK 26.
        String meid = telephonyManager.getMeid();
        Log.d(TAG, "getMEIDFromQVGA  meid " + meid);
        return meid;
    }

    /* 获取IMEI QVGA 手机IMEI
    */
    private static String getIMEIFromQVGA(Context cxt) {
        TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getImei();
        Log.d(TAG, "getIMEIFromQVGA  meid " + imei);
        return imei;
    }

    /**
     * SDK低于22 使用 getSimSerialNumber，否则从已激活的订阅信息中读取各卡ICCID
     * */
    private static Map getICCID(Context ctx) {
        Map<String,String> map = new HashMap<String,String>();
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        // Below 22 only one serial number is available, so "iccid2" is always null there.
        if(android.os.Build.VERSION.SDK_INT<22) {

            String iccid = tm.getSimSerialNumber();
            map.put("iccid1",iccid);
            map.put("iccid2",null);
            Log.i(TAG," getICCID sdk<22 iccid="+iccid);
            return map;

        }else {

            // Each active subscription fills "iccid1", "iccid2" and so on, in list order. A null
            // list leaves the map empty, so both ICCID lookups in getSimIccid give null.
            SubscriptionManager subscriptionManager=SubscriptionManager.from(ctx);
            List<SubscriptionInfo> subinfolist=subscriptionManager.getActiveSubscriptionInfoList();
            if (null!=subinfolist) {

                int size=subinfolist.size();
                Log.i(TAG," subinfolist listsize="+size);
                for (int i=0;i<size;i++) {

                    SubscriptionInfo info=subinfolist.get(i);
                    String geticcid = null;
                    String tag="iccid"+(i+1);
                    if(info != null){
                        geticcid = info.getIccId();
                    }
                    Log.i(TAG, " put "+tag+" iccid="+geticcid);
                    map.put(tag,geticcid);

                }

            }

        }
        return map;
    }


    private static Map getImeiAndMeidForGota(Context context) {
        Map<String,String> map = new HashMap<String,String>();
        try {
            // The extension class is loaded by name. Its constructors are forced accessible, and
            // each one is called with no arguments. Any reflective exception stops the loop, and
            // the map is returned with whatever was put so far.
            Class<?> telephonyManagerExClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            Constructor[] constructor = telephonyManagerExClass.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructor, true);

            for(Constructor con:constructor){
                if (con.isAccessible()){
                    Object classObject = con.newInstance();
                    Method getImeiMethod = telephonyManagerExClass.getMethod("getImei", new Class[]{Integer.TYPE});
                    Method getMeidMethod = telephonyManagerExClass.getMethod("getMeid", new Class[]{Integer.TYPE});
                    // Slot 1 fills "imei1" and slot 0 fills "imei2". The two calls are in that
                    // order, the reverse of the slot numbers.
                    String iccid = (String)getImeiMethod.invoke(classObject, 1);
                    map.put("imei1",iccid);
                    Log.i("--getImeiAndMeidForE700 imei1 =" + iccid);
                    iccid = (String)getImeiMethod.invoke(classObject, 0);
                    map.put("imei2",iccid);
                    Log.i("--getImeiAndMeidForE700 imei2 =" + iccid);

                    String meid1 = (String)getMeidMethod.invoke(classObject,0);
                    if (meid1 != null) {
                        map.put("meid",meid1);
                    }
                    Log.i("--getImeiAndMeidForE700 meid1 =" + meid1);

                    // Slot 1's MEID, if not null, overwrites slot 0's, so "meid" ends as the last
                    // non-null value read.
                    String meid2 = (String)getMeidMethod.invoke(classObject,1);
                    if (meid2 != null) {
                        map.put("meid",meid2);
                    }
                    Log.i("--getImeiAndMeidForE700 meid2 =" + meid2);

                    // Only when neither slot returned a 14-character value is the system property
                    // tried. Its result replaces any non-null value stored above.
                    if (!isMEID(meid1) && !isMEID(meid2)) {
                        String meid = getMEIDFromSystemProperties();
                        if (meid != null) {
                            map.put("meid",meid);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static String getMEIDFromSystemProperties() {
        String meid=null;
        Class<?> classtype=null;
        try {
            classtype = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Method method = null;
        if (classtype != null) {
            try {
                // Uses the one-argument get, which has no default, so a missing property can give
                // an empty string. The result is upper-cased when not null.
                method = classtype.getDeclaredMethod("get", new Class[]{String.class});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        try {
            if (method != null) {
                meid = (String) method.invoke(classtype, "ril.cdma.meid");
            }
            if (meid != null) {
                meid = meid.toUpperCase();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.d("getMEIDFromSystemProperties meid=" +meid);
        return meid;

    }

    /**
     * The only test is length, so any non-empty 14-character string counts as an MEID and a
     * 15-character one does not.
     */
    private static boolean isMEID(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return id.length() == 14;
    }

    public static String getDeviceIMEI() {
        Context cxt = GotaSystem.getGlobalContext();
        int sdkVersion = Build.VERSION.SDK_INT;
        Log.i("getDeviceIMEI() sdkVersion=" + sdkVersion);
        // Below 21 this is "imei1" from getImeiOrMeid, which is null when the single device ID is
        // 14 characters long.
        if(Build.VERSION.SDK_INT<21){
            Map<String, String> map = getImeiOrMeid(cxt);
            String imei = map.get("imei1");
            Log.i("getDeviceIMEI() sdk<21 meid="+imei);
            return imei;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            return getIMEIFromQVGA(cxt);
        }

        Map<String, String> map = null;
        // From SDK 21 to 25, the DeviceInfo model checks choose the reflective vendor reader. All
        // other devices use the system-property reader.
        if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350()) {
            map = getImeiAndMeidForGota(cxt);
        } else {
            map = getIMEIAndMeid(cxt);
        }

        String imei1 = map.get("imei1");
        String imei2 = map.get("imei2");

        Log.i("getDeviceIMEI sdk>=21 get imei1 =" + imei1);
        Log.i("getDeviceIMEI sdk>=21 get imei2 =" + imei2);

        String imei = null;
        // Checks run in order. Equal values, including both null, return imei1. If one slot holds
        // a 14-character value, it is treated as an MEID and the other slot is returned. If both
        // are non-empty, "imei1:imei2" is returned, and otherwise whichever is non-empty, or null.
        if(TextUtils.equals(imei1,imei2)) {
            imei = imei1;
        } else if (isMEID(imei1)) {
            imei = imei2;
        } else if (isMEID(imei2)) {
            imei = imei1;
        } else if (!TextUtils.isEmpty(imei1) && !TextUtils.isEmpty(imei2)){
            imei = imei1+":"+imei2;
        } else if (!TextUtils.isEmpty(imei1)){
            imei = imei1;
        } else if (!TextUtils.isEmpty(imei2)){
            imei = imei2;
        }
        Log.i(" getDeviceIMEI="+imei);
        return imei;
    }

    public static String getDeviceMEID() {
        Context cxt = GotaSystem.getGlobalContext();

        int sdkVersion = Build.VERSION.SDK_INT;
        Log.i("getDeviceMEID() sdkVersion=" + sdkVersion);
        if(Build.VERSION.SDK_INT<21){
            Map<String, String> map = getImeiOrMeid(cxt);
            String meid = map.get("meid");
            Log.i("getDeviceMEID() sdk<21 meid="+meid);
            return meid;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return getMEIDFromQVGA(cxt);
        }

        Map<String, String> map = null;
        if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350()) {
            map = getImeiAndMeidForGota(cxt);
        } else {
            map = getIMEIAndMeid(cxt);
        }

        String imei1 = map.get("imei1");
        String imei2 = map.get("imei2");
        String meid = map.get("meid");
        Log.i("getDeviceMEID sdk>=21 get imei1 =" + imei1);
        Log.i("getDeviceMEID sdk>=21 get imei2 =" + imei2);
        Log.i("getDeviceMEID sdk>=21 get meid =" + meid);

        // When the two slots differ and one holds a 14-character value, that value replaces the
        // map's "meid", with imei1 checked first. Equal slots keep the map value.
        if (!TextUtils.equals(imei1,imei2)) {
            if (isMEID(imei1)) {
                meid = imei1;
            } else if (isMEID(imei2)) {
                meid = imei2;
            }
        }
        Log.i(" getDeviceID meid="+meid);
        return meid;
    }

    public static String getSimIccid() {
        Context ctx = GotaSystem.getGlobalContext();

        // Only "iccid1" and "iccid2" are read, so a third active subscription is ignored.
        Map<String, String> map = getICCID(ctx);
        String iccid1 = map.get("iccid1");
        String iccid2 = map.get("iccid2");

        Log.i("getSimIccid from map iccid1="+iccid1+" iccid2="+iccid2);

        String iccid = null;
        // Each valid ICCID is kept. Two valid ones give "iccid1:iccid2", one gives just that one,
        // and none gives null.
        if (isIccidValid(iccid1)) {
            iccid = iccid1;
        }
        if (isIccidValid(iccid2)) {
            if (iccid == null) {
                iccid = iccid2;
            } else {
                iccid = iccid+":"+iccid2;
            }
        }

        Log.i(" setSimId iccid="+iccid);
        return iccid;
    }

    //校验ICCID是否合法
    private static boolean isIccidValid(String iccid) {
        if(TextUtils.isEmpty(iccid)) {
            return false;
        }

        // Accepts only non-empty strings of ASCII letters and digits. The pattern is compiled
        // again on each call.
        Pattern messagePattern = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher messageMatcher = messagePattern.matcher(iccid);
        if(messageMatcher.matches()) {
            Log.i(" iccid ="+iccid+" is valid");
            return true;
        } else {
            return false;
        }
    }
}
