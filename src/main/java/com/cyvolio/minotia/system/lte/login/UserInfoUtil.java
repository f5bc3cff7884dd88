/*
 * Loads account and server settings from one of two ini files on external storage, checking an
 * encrypted file first and falling back to a plain one, then copies changed values into the
 * settings store behind GotaSettingsHelper. readUserInfo and readWriteUserInfo decrypt the whole
 * encrypted file and pull each "key:value" line out with getValueFromDecrpt, while the plain file
 * is read through Properties. saveConfig and saveServerInfo write values back into an ini file.
 * All state lives in the files and the settings store; the class itself holds only fixed paths and
 * key names.
 */
package com.cyvolio.minotia.system.lte.login;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.ServerInfoConfigUtil;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.utils.DecryptUtil;
import com.cyvolio.httpclient.download.FileUtils;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class UserInfoUtil {

    private static final String TAG = "UserInfoUtil";
    /**
     * Both paths are built once, when the class loads, from the external storage root; the
     * encrypted path takes priority in both readers and in saveConfig.
     */
    private static String FILE_PATH = Environment.getExternalStorageDirectory() + "/Minotia_custom.ini";
    private static String FILE_PATH_ENCODE = Environment.getExternalStorageDirectory() + "/Minotia_ENC.ini";
    /**
     * These names serve both as Properties keys for the plain file and as line prefixes in the
     * decrypted text.
     */
    public static String KEY_USER = "user";
    public static String KEY_PASSWORD = "password";
    public static String KEY_SERVERIP = "serverip";
    public static String KEY_LMSDOMAIN = "domain";
    public static String KEY_SERVERPORT = "serverport";

    /**
     * true:读取文件并成功
     * <p>
     * false:读取文件失败，或账号、密码为空
     */
    public static boolean readUserInfo(Context context) {
        String user = null;
        String password = null;
        List<String> key = null;
        String contentStr = null;
        String decreptStr = null;
        String lmsIp = null;
        String lmsDomain = null;
        String lmsPort = null;
        // The encrypted file wins when both exist. If decryption throws, decreptStr stays null,
        // every lookup below yields null, and the method falls back on what the settings store
        // already holds; the same happens when neither file exists.
        if (FileUtils.fileExist(FILE_PATH_ENCODE)) {
            try {
                key = DecryptUtil.getDecryptContent(FILE_PATH_ENCODE);
                contentStr = DecryptUtil.getContent(key);
                decreptStr = DecryptUtil.decrypt(contentStr, DecryptUtil.getKey(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
            user = getValueFromDecrpt(decreptStr, KEY_USER);
            password = getValueFromDecrpt(decreptStr, KEY_PASSWORD);
            lmsIp = getValueFromDecrpt(decreptStr, KEY_SERVERIP);
            lmsDomain = getValueFromDecrpt(decreptStr, KEY_LMSDOMAIN);
            lmsPort = getValueFromDecrpt(decreptStr, KEY_SERVERPORT);

        } else if (FileUtils.fileExist(FILE_PATH)) {

            Properties properties = new Properties();

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(FILE_PATH);
                // Properties accepts ':' as well as '=' between key and value, so the "key:value"
                // lines that saveConfig writes load here too.
                properties.load(fis);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            user = properties.getProperty(KEY_USER);
            password = properties.getProperty(KEY_PASSWORD);
            lmsIp = properties.getProperty(KEY_SERVERIP);
            lmsDomain = properties.getProperty(KEY_LMSDOMAIN);
            lmsPort = properties.getProperty(KEY_SERVERPORT);

        }

        boolean isChanged = false;

        GotaSettingsHelper gotaHelper = new GotaSettingsHelper(context);

        String userOld = gotaHelper.getMINOTIAUserNumber();

        Log.d(TAG, "user = " + user + " userDb = " + userOld);

        // Fails only when neither the file nor the store has a user; a file without a user but
        // with a stored one continues using the stored user.
        if (TextUtils.isEmpty(user) && TextUtils.isEmpty(userOld)) {
            Log.d(TAG, "user is empty return");
            return false;
        }

        // The store is written before the password check, so a new user can be saved even when the
        // method later returns false for an empty password.
        if (!TextUtils.isEmpty(user) && !TextUtils.equals(user, userOld)) {
            // 40: user number, 43: cleared when the user changes
            gotaHelper.updateGotaSettings(40, user);
            gotaHelper.updateGotaSettings(43, "");
            isChanged = true;
        }

        String pwdOld = gotaHelper.getMINOTIAPassword();
        Log.d(TAG, "password empty = " + TextUtils.isEmpty(password) + " passwordDb empty = " + TextUtils.isEmpty(pwdOld));
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(pwdOld)) {
            Log.d(TAG, "password is empty return");
            return false;
        }
        if (!TextUtils.isEmpty(password) && !TextUtils.equals(password, pwdOld)) {
            // Passwords are capped at 12 characters, so a 15-character value keeps its first 12;
            // readWriteUserInfo applies the same cap.
            String pwdStr = password.length() > 12 ? password.substring(0, 12) : password;
            // 39: password
            gotaHelper.updateGotaSettings(39, pwdStr);
            isChanged = true;
        }

        ServerInfoConfigUtil serverInfoConfigUtil = new ServerInfoConfigUtil(context);
        // Server IP, domain and port from the ini are applied only when ServerInfoConfigUtil
        // reports false; otherwise the stored server settings and login type are left as they are.
        if (!serverInfoConfigUtil.getIsUserIniServerInfo()) {

            String lmsIpTmp = gotaHelper.getMINOTIAServiceIP(1);
            Log.d(TAG, "serverip " + lmsIp);
            if (!TextUtils.isEmpty(lmsIp) && !TextUtils.equals(lmsIp, lmsIpTmp)) {
                gotaHelper.setMINOTIAServiceIP(lmsIp, 1);
            }

            String lmsDomainTmp = gotaHelper.getMINOTIAServiceDomain();
            Log.d(TAG, "domain " + lmsDomain);
            if (!TextUtils.isEmpty(lmsDomain) && !TextUtils.equals(lmsDomain, lmsDomainTmp)) {
                gotaHelper.setMINOTIAServiceDomain(lmsDomain);
            }

            int lmsPortTmp = gotaHelper.getMINOTIAServicePort(1);
            Log.d(TAG, "serverport " + lmsPort);
            if (!TextUtils.isEmpty(lmsPort)) {
                int lmsPortInt = 0;
                try {
                    // An unparsable port leaves lmsPortInt at 0, and 0 is then stored if it
                    // differs from the current port, so "abc" against a stored 5060 writes 0.
                    lmsPortInt = Integer.parseInt(lmsPort.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (lmsPortInt != lmsPortTmp) {
                    gotaHelper.setMINOTIAServicePort(lmsPortInt, 1);
                }
            }
            // The login type is derived after the IP and domain writes above, so it reflects the
            // new values.
            LoginManager.saveLoginType(getLoginType());
        }

        // Groups are cleared only when the user or password changed, not when only server settings
        // did.
        if (isChanged) {
            GotaGroupHelper.getInstance().clearAllGroups();
        }

        return true;
    }

    /**
     * Returns user, password, server IP, domain and port at indexes 0 to 4, with null for any
     * missing value, and never touches the settings store. It returns null when the plain file
     * cannot be opened or parsed; a failed decryption gives an array of nulls instead.
     */
    public static String[] readWriteUserInfo(Context context) {

        Properties properties = null;
        List<String> key = null;
        String contentStr = null;
        String decreptStr = null;

        boolean isEncrept = false;

        if (FileUtils.fileExist(FILE_PATH_ENCODE)) {
            isEncrept = true;
            try {
                key = DecryptUtil.getDecryptContent(FILE_PATH_ENCODE);
                contentStr = DecryptUtil.getContent(key);
                decreptStr = DecryptUtil.decrypt(contentStr, DecryptUtil.getKey(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // There is no existence check here, so a missing plain file makes FileInputStream
            // throw and the method returns null.
            properties = new Properties();

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(FILE_PATH);
                properties.load(fis);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String user = isEncrept ? getValueFromDecrpt(decreptStr, KEY_USER) : properties.getProperty("user");
        Log.d(TAG, "user " + user);

        String password = isEncrept ? getValueFromDecrpt(decreptStr, "password") : properties.getProperty("password");
        Log.d(TAG, "password empty " + TextUtils.isEmpty(password));

        String lmsIp = isEncrept ? getValueFromDecrpt(decreptStr, "serverip") : properties.getProperty("serverip");
        Log.d(TAG, "serverip " + lmsIp);

        String lmsDomain = isEncrept ? getValueFromDecrpt(decreptStr, "domain") : properties.getProperty("domain");
        Log.d(TAG, "domain " + lmsDomain);

        String lmsPort = isEncrept ? getValueFromDecrpt(decreptStr, "serverport") : properties.getProperty("serverport");
        Log.d(TAG, "serverport " + lmsPort);

        String[] value = new String[5];
        value[0] = user;
        if (password != null && password.length() > 12)
            password = password.substring(0, 12);
        value[1] = password;
        value[2] = lmsIp;
        value[3] = lmsDomain;
        value[4] = lmsPort;

        return value;
    }

    /**
     * Splits the decrypted text on newlines and, for each line starting with key, takes the
     * trimmed text after the first colon; a later matching line overrides an earlier one. For
     * example, "serverport: 5060" with key "serverport" gives "5060". Matching is by prefix, so
     * key "user" also matches a line starting with "username". A line with no colon yields the
     * whole trimmed line, because indexOf returns -1 and substring starts at 0.
     */
    public static String getValueFromDecrpt(String decrpt, String key) {
        String value = null;
        if (TextUtils.isEmpty(decrpt) || TextUtils.isEmpty(key))
            return null;
        String decrptArray[] = decrpt.split("\n");

        if (decrptArray != null && decrptArray.length > 0) {
            for (int i = 0; i < decrptArray.length; i++) {

                if (decrptArray[i].startsWith(key)) {
                    value = decrptArray[i].substring(decrptArray[i].indexOf(":") + 1, decrptArray[i].length()).trim();
                }
            }
        }
        // Password values are logged only as empty or not empty.
        Log.d(TAG, "getValueFromDecrpt: key " + key + ", "
                + (KEY_PASSWORD.equals(key) ? "empty " + TextUtils.isEmpty(value) : value));
        return value;
    }

    private static int getLoginType() {
        String domain = PubDefine.Login.getRealDomain(GotaSettingsHelper.getInstance().getMINOTIAServiceDomain());
        int loginType = 0;
        if (!TextUtils.isEmpty(domain)) {
            loginType = 0;
        } else if (!TextUtils.isEmpty(GotaSettingsHelper.getInstance().getMINOTIAServiceIP(1)) && !"0.0.0.0".equals(GotaSettingsHelper.getInstance().getMINOTIAServiceIP(1))) {
            loginType = 1;
        } else {
            Log.d(TAG, "log for domain , lms and pds is empty");
        }
        return loginType;
    }

    /**
     * Merges an IP and a port into the plain file. A failed load leaves properties empty and
     * carries on, in which case the file written holds only the new keys.
     */
    private static void saveServerInfo(String ip, int port) {
        Log.d(TAG, "ip=" + ip + ",port=" + port);
        Properties properties = new Properties();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(FILE_PATH);
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        boolean isChanged = false;

        if (!TextUtils.isEmpty(ip)) {
            properties.setProperty(KEY_SERVERIP, ip);
            isChanged = true;
        }

        // A port of 0 or below leaves the port entry unchanged.
        if (port > 0) {
            properties.setProperty(KEY_SERVERPORT, Integer.toString(port));
            isChanged = true;
        }

        if (isChanged) {
            try {
                fos = new FileOutputStream(FILE_PATH);
                // store writes '=' separators and a comment header rather than the colon form
                // saveConfig uses; Properties reads both forms.
                properties.store(fos, "");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Replaces one value in whichever ini file is active, and does nothing on devices that do not
     * allow writing the account. Keys that are absent from the file are not added.
     */
    public static void saveConfig(String key, String val) throws IOException {

        if (!DeviceInfo.getInstance().isSupportWriteAccount()) {
            Log.d(TAG, "saveConfig not support writeAccount ");
            return;
        }
        String filePath = FILE_PATH;
        if (FileUtils.fileExist(FILE_PATH_ENCODE)) {
            filePath = FILE_PATH_ENCODE;
        }

        // In the plain branch, every line starting with key becomes "key:val" and other lines are
        // copied unchanged; IOExceptions reach the caller.
        if (FILE_PATH.equals(filePath)) {
            FileReader fr = new FileReader(filePath);
            BufferedReader br = new BufferedReader(fr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.startsWith(key)) {
                    line = key + ":" + val;
                }
                sb.append(line);
                sb.append("\n");
            }

            br.close();
            fr.close();
            Log.d(TAG, "toWrite length = " + sb.length());
            FileWriter fileWriter = new FileWriter(filePath);
            BufferedWriter output = new BufferedWriter(fileWriter);
            output.write(sb.toString());
            output.flush();
            output.close();
            fileWriter.close();
        } else {
            try {
                List<String> listOld = new ArrayList<>();

                FileReader fr = new FileReader(filePath);
                BufferedReader br = new BufferedReader(fr);
                String line;
                while ((line = br.readLine()) != null) {
                    listOld.add(line);
                }
                br.close();
                fr.close();

                // The decrypted content is edited and re-encrypted with the same key that
                // DecryptUtil extracts from the file's lines. The file's first line, trimmed, is
                // written back unchanged ahead of the new content.
                String k = DecryptUtil.getKey(listOld);
                String cc = DecryptUtil.decrypt(DecryptUtil.getContent(listOld), k);
                String[] ccArray = cc.split("\n");
                for (int i = 0; i < ccArray.length; i++) {

                    // Only serverip, domain and serverport are replaced here; any other key leaves
                    // the content as it was, though it is still re-encrypted and rewritten. Each
                    // element gets its own trailing newline, because arrayToString adds none.
                    if (KEY_SERVERIP.equals(key) && ccArray[i].startsWith(KEY_SERVERIP)) {
                        ccArray[i] = String.format("serverip:%s\n", val);
                    } else if (KEY_LMSDOMAIN.equals(key) && ccArray[i].startsWith(KEY_LMSDOMAIN)) {
                        ccArray[i] = String.format("domain:%s\n", val);
                    } else if (KEY_SERVERPORT.equals(key) && ccArray[i].startsWith(KEY_SERVERPORT)) {
                        ccArray[i] = String.format("serverport:%s\n", val);
                    } else {
                        ccArray[i] = ccArray[i] + "\n";
                    }
                }
                cc = UserInfoUtil.arrayToString(ccArray);
                cc = DecryptUtil.encrypt(cc, k);
                StringBuffer sb = new StringBuffer();
                sb.append(listOld.get(0).trim());
                sb.append("\n");
                sb.append(cc);

                Log.d(TAG, "encrept toWrite length = " + sb.length());

                FileWriter fileWriter = new FileWriter(filePath);
                BufferedWriter output = new BufferedWriter(fileWriter);
                output.write(sb.toString());
                output.flush();
                output.close();
                fileWriter.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Joins the elements with no separator; callers supply any line breaks.
     */
    public static String arrayToString(String[] ccArray) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < ccArray.length; i++) {

            bf.append(ccArray[i]);
        }

        return bf.toString();
    }

}
