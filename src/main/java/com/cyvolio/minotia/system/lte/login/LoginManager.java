/*
 * Drives login to the service. An HTTP query to a login domain returns either a redirect to
 * another domain, which is queried in turn, or a server address with an optional account, which is
 * stored in GotaSettingsHelper. After storing, the flow goes to a crypto-mode query, a privacy
 * check, or straight to registration. Registration ends in either the RegisterCallback or a direct
 * GotaSystem attach for logins started through login or quickLogin. The static lmsStatu and
 * reQueryCount are shared by every instance and query thread, and each query thread runs its body
 * under the LoginManager class lock. Failures reach the callback through processLmsFailed.
 */
package com.cyvolio.minotia.system.lte.login;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.DeviceManager;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.NetworkModeUtils;
import com.cyvolio.common.utils.NetworkUtils;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.test.TestDefine;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginManager {
    private final String LOG_TAG = "LoginManager";

    /**
     * Counts consecutive HTTP failures across query threads. It is static so a retry thread sees
     * the value left by the thread that started it. It is reset to 0 on a successful response and
     * in dolmsTimeout.
     */
    private static int reQueryCount = 0;

    /**
     * Causes passed to processLmsFailed: 240 when the reply has no account and no user number is
     * stored, 241 for any failed or unusable query.
     */
    public static final int CAUSE_GET_ACCOUT_FROM_PHR_FAILED = 240;
    public static final int CAUSE_LMS_TIMEOUT = 241;

    /**
     * Progress of the login query as one of the LMSStatu values. It is set to DOING when a query
     * starts, and to DONE on timeout, on an invalid address or port, or once startToReg hands off.
     */
    public static int lmsStatu = 0;

    /**
     * Shared-preferences key for the flag that decides whether getUri appends device and SIM
     * identifiers.
     */
    public static String sp_key = "KEY_IS_CARRY_UE_SIMCARD_ID";

    public static class LMSStatu {
        public static final int UNDO = 0;//没做
        public static final int DOING = 1;
        public static final int DONE = 2;
    }

    /**
     * startToReg is called once a server address is stored and registration should begin;
     * processLmsFailed is called with one of the CAUSE codes.
     */
    public static interface RegisterCallback {
        public void startToReg();

        public void processLmsFailed(int cause);
    }

    private RegisterCallback callback = null;
    /**
     * Set by login and quickLogin so that startToReg attaches GotaSystem directly instead of
     * calling the callback; it is cleared after that attach.
     */
    private boolean isExternalLogin = false;

    public LoginManager(RegisterCallback _callback) {
        callback = _callback;
    }

    /**
     * Marks the query as running before the thread starts, so callers see DOING at once; the HTTP
     * work runs off the calling thread.
     */
    public void queryPdsIp(String domain) {
        lmsStatu = LMSStatu.DOING;
        domain = PubDefine.Login.preProcessDomain(domain);
        (new queryPdsIpThead(domain)).start();
    }

    private class queryPdsIpThead extends Thread {
        String mDomain = null;

        queryPdsIpThead(String domain) {
            mDomain = domain;
        }

        @Override
        public void run() {
            // Holding the class lock makes a retry or redirect thread, started from inside this
            // block, wait until this run returns, by which time reQueryCount has been updated.
            synchronized (LoginManager.class) {
                super.run();
                // A null or empty domain fails at once with the timeout cause, without any retry.
                if (mDomain == null || mDomain.length() == 0) {
                    log("mDomain = " + mDomain);
                    dolmsTimeout();
                    return;
                }

                String httpuri = null;
                lmsStatu = LMSStatu.DOING;
                try {
                    httpuri = getUri();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    dolmsTimeout();
                    return;
                }

                // Only retries after an HTTP failure wait one second; a redirect thread sees a
                // count of 0 because the count is reset before this lock is released.
                if (reQueryCount > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                log("httpuri:" + httpuri);
                @SuppressWarnings("deprecation")
                Response response = HttpClientUtil.getInstance().syncHttpGet(httpuri, null);
                if (response != null && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String rspStr = null;
                        try {
                            rspStr = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dolmsTimeout();
                            return;
                        }
                        log("rspStr:" + rspStr);
                        // A body that contains html is treated as a failed query rather than
                        // parsed as an address.
                        if (rspStr == null || TextUtils.isEmpty(rspStr) || rspStr.contains("html")) {
                            log("rspStr is abnormal,so return ");
                            dolmsTimeout();
                            return;
                        }
                        rspStr = rspStr.replace(" ", "");
                        // A body beginning with <lms> names another login server to query;
                        // anything else is read as the server address reply.
                        if (rspStr.startsWith("<lms>")) {
                            //redirect lms
                            re_diretion_lms(rspStr);
                        } else {
                            //reg for pds ip
                            reg_for_pds_ip(rspStr);
                        }
                        reQueryCount = 0;
                    }
                } else {

                    log("lms rediction http err reQueryCount = " + reQueryCount);
                    // The query is retried while the count is 0, 1 or 2, so one domain gets at
                    // most four attempts before the timeout cause is reported.
                    if (reQueryCount < 3) {
                        queryPdsIpAgain(mDomain);
                        reQueryCount++;

                    } else {
                        dolmsTimeout();
                    }

                }
            }
        }

        /**
         * Builds the query URL from the domain and the stored user number, with decrypt2 left
         * empty. Device identifiers are added only when quick login is supported and the stored
         * tag allows it, and null identifiers are sent as empty values.
         */
        private String getUri() throws Exception {
            StringBuffer sb = new StringBuffer(521);
            sb.append("http://");
            sb.append(mDomain);
            sb.append("/login?decrypt1=");
            sb.append(GotaSettingsHelper.getInstance().getMINOTIAUserNumber());
            sb.append("&decrypt2=");

            boolean bCarryUeAndSimCardID = DeviceInfo.getInstance().isSupportQuickLogin() && getCarryUeAndSimcardIDTag();//加入开关的判断，总开关需要打开
            log("bCarryUeAndSimCardID is " + bCarryUeAndSimCardID);
            if (bCarryUeAndSimCardID) {
                String imei = DeviceManager.getDeviceIMEI();
                String meid = DeviceManager.getDeviceMEID();
                String iccid = DeviceManager.getSimIccid();

                sb.append("&imei=");
                sb.append(imei == null ? "" : imei);
                sb.append("&meid=");
                sb.append(meid == null ? "" : meid);
                sb.append("&iccid=");
                sb.append(iccid == null ? "" : iccid);
            }
            return sb.toString();
        }
    }


    private void queryPdsIpAgain(String domain) {
        log("queryPdsIpAgain domain = " + domain);
        (new queryPdsIpThead(domain)).start();
    }

    /**
     * The retry count is cleared so the next query starts fresh, and the callback, if still set,
     * gets CAUSE_LMS_TIMEOUT.
     */
    private void dolmsTimeout() {
        log("dolmsTimeout");
        reQueryCount = 0;
        if (callback != null) {
            callback.processLmsFailed(CAUSE_LMS_TIMEOUT);
        }
        lmsStatu = LMSStatu.DONE;
    }

    private void re_diretion_lms(String rspStr) {
        String newLms = null, strLmsPort = null;
        int lmsPort = 80;
        int startIndex = "<lms>http://".length();
        int endIndex = rspStr.indexOf(":", startIndex);
        if (endIndex != -1) {
            try {
                newLms = rspStr.substring(startIndex, endIndex);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // When no colon was found, endIndex is -1, so the port is read from the whole string and
        // fails to parse; newLms stays null and no new query starts.
        startIndex = endIndex + 1;
        try {
            strLmsPort = rspStr.substring(startIndex);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        log("newLms:" + newLms);
        try {
            lmsPort = Integer.parseInt(strLmsPort);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        log("lmsPort:" + lmsPort);

        if (null != newLms) {
            queryPdsIpAgain(newLms + ":" + lmsPort);
        }

        return;
    }

    /**
     * Parses a reply of the form ip:port;<mdn>number:password, where the port and account parts
     * may be missing. For example, a reply ending in :13001;<mdn>77:pw yields port 13001, number
     * 77 and password pw. The address is stored and the next step started only when an IP was
     * found.
     */
    private void reg_for_pds_ip(String rspStr) {
        String ip = null, strPort = null, mdn = null, pwd = null;
        int port = 13001;

        // The IP runs up to the first colon; with no colon, ip stays null and nothing is stored.
        int endIndex = rspStr.indexOf(":");
        if (endIndex != -1) {
            try {
                ip = rspStr.substring(0, endIndex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An address that fails PubFunction.isMatchIP ends the flow as DONE without calling the
        // callback.
        if (ip != null && !PubFunction.isMatchIP(ip)) {
            log("reg_for_pds_ip ip=" + ip + " is not valid");
            lmsStatu = LMSStatu.DONE;
            return;
        }

        int mdnIndex = -1;
        try {
            mdnIndex = rspStr.indexOf(";");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The port is parsed only when a semicolon follows the colon; otherwise the default 13001
        // is kept.
        if (mdnIndex != -1 && endIndex != -1 && mdnIndex >= endIndex) {
            try {
                strPort = rspStr.substring(endIndex + 1, mdnIndex);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // An invalid port also ends the flow as DONE without calling the callback.
            if (!PubFunction.isPortValid(strPort)) {
                log("reg_for_pds_ip prot =" + strPort + " is not valid");
                lmsStatu = LMSStatu.DONE;
                return;
            }

            if (strPort != null) {
                strPort = strPort.replace(" ", "");
            }

            if (strPort != null) {
                try {
                    port = Integer.parseInt(strPort);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        log("ip:" + ip + " port:" + port);

        if (rspStr.contains("<mdn>")) {
            int startIndex = -1, endIndex_pwd = -1;
            try {
                startIndex = rspStr.lastIndexOf(";");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (startIndex != -1) {
                // Adds 6 to skip the semicolon and the five characters of <mdn>, so startIndex
                // points at the first character of the number.
                startIndex += ("<mdn>".length() + 1);
            }
            endIndex_pwd = rspStr.indexOf(":", startIndex);
            if (endIndex_pwd != -1) {
                if (mdnIndex != -1) {
                    try {
                        mdn = rspStr.substring(startIndex, endIndex_pwd);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    pwd = rspStr.substring(endIndex_pwd + 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else {
            log("no account and password");
            // Without an account in the reply, a stored user number must already exist; if it is
            // empty and a callback is set, the callback gets CAUSE_GET_ACCOUT_FROM_PHR_FAILED and
            // nothing is stored.
            String currMDN = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
            if (TextUtils.isEmpty(currMDN) && callback != null) {
                log("processLmsFailed");
                callback.processLmsFailed(CAUSE_GET_ACCOUT_FROM_PHR_FAILED);
                return;
            }
        }

        if (ip != null) {
            GotaSettingsHelper.getInstance().setMINOTIAServiceIP(ip, 0);
            GotaSettingsHelper.getInstance().setMINOTIAServicePort(port, 0);
            // The stored account is replaced only when both the number and the password were
            // parsed.
            if (mdn != null && pwd != null) {

                GotaSettingsHelper.getInstance().updateGotaSettings(40, mdn);
                GotaSettingsHelper.getInstance().updateGotaSettings(39, pwd);

            }

            reg_for_save_pds_ip();
        }
        return;
    }

    /**
     * Next step once a server address is stored: with crypto support the flow hands off to
     * CryptoModeManager.startQuery, otherwise to the privacy step.
     */
    public void reg_for_save_pds_ip() {
        //开关设置
        if (DeviceInfo.getInstance().isSuppeortCrypto()) {
            Log.i("tests", "do_query_crypto_mode_first");
            do_query_crypto_mode_first();
        } else {
            do_privacy_qry_or_reg_for_pds();
        }
    }

    private void do_query_crypto_mode_first() {
        CryptoModeManager.getInstance().startQuery();
    }

    private void do_privacy_qry_or_reg_for_pds() {
        // Registration starts at once when auto registration is set or no privacy confirmation is
        // needed. Otherwise LoginPrivacyManager sends a privacy check, and its reply or timeout
        // may lead to GotaSystem.attach.
        if (GotaSystem.getAutoRegFlag() || DeviceInfo.getInstance().NoNeedPrivacyConfirm()) {
            startToReg();
        } else {
            startToCheck();
        }
    }

    private void startToCheck() {
        LoginPrivacyManager.getInstance().checkPrivacyByUdp();
    }

    public void startToReg() {
        // Does nothing, leaving lmsStatu unchanged, when no server IP is stored, the callback was
        // removed, or GotaSystem is already registered. Logins started by login or quickLogin
        // attach GotaSystem directly; other logins hand off to the callback.
        String ip = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
        boolean isRegister = GotaSystem.getInstance().isRegistered();
        log("---startToReg ip---"+ip+"---isRegister---"+isRegister);
        if (TextUtils.isEmpty(ip) || callback == null || isRegister)
            return;
        if (!isExternalLogin) {
            callback.startToReg();
        } else {
            GotaSystem gs = GotaSystem.getInstance();
            if (gs != null) gs.attach();

            isExternalLogin = false;
        }
        lmsStatu = LMSStatu.DONE;
    }

    private void log(String message) {
        Log.d(LOG_TAG, message);
    }

    /**
     * 存储是否携带UE和SIMCARD ID的tag. warning: must privateApp must be depend on DeviceInfo.getInstance().isSupportQuickLogin()!!!!!!
     */
    public static void saveCarryUeAndSimcardIDTag(boolean isCarry) {
        SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putBoolean(sp_key, isCarry);
    }

    /**
     * 返回是否携带UE和SIMCARD ID的tag.none infomation return true.
     */
    private boolean getCarryUeAndSimcardIDTag() {
        // Defaults to true, so identifiers are sent until saveCarryUeAndSimcardIDTag(false) is
        // called.
        return SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getBoolean(sp_key, true);
    }

    public void removeCallback() {
        // Once the callback is removed, startToReg returns early and failures are no longer
        // reported.
        log("---removeCallback---"+callback);
        if(callback != null){
            callback = null;
        }
    }

    // Login for External API
    public void login(String username, String pwd) {
        // The login is marked as external before the expiry checks. SDK expiry state 1 blocks the
        // login with a toast, and state 2 only warns. The credentials are stored first; then login
        // type 0 queries the stored login domain, and any other type goes on with the stored
        // server address.
        isExternalLogin = true;

        if (LTEMedia.getInstance().getSDKExpiredState() == 1)
        {
            PubFunction.showToast(GotaSystem.getGlobalContext(), "SDK Expired and cannot Login", Toast.LENGTH_SHORT);
            return;
        }

        if (LTEMedia.getInstance().getSDKExpiredState() == 2)
        {
            PubFunction.showToast(GotaSystem.getGlobalContext(), "Expire Date Less than 5 Days,Please Update", Toast.LENGTH_SHORT);
        }

        GotaSettingsHelper gotaSettingsHelper = GotaSettingsHelper.getInstance();
        gotaSettingsHelper.updateGotaSettings(40, username);
        gotaSettingsHelper.setMINOTIAPassword(pwd);

        if (getLoginType() == 0)
        {
            String domain = gotaSettingsHelper.getMINOTIAServiceDomain();
            queryPdsIp(domain);
        }
        else
        {
            reg_for_save_pds_ip();
        }
    }

    public void quickLogin() {
        // The login is marked as external even when it returns early for lack of a network.
        isExternalLogin = true;

        GotaSettingsHelper gotaSettingsHelper = GotaSettingsHelper.getInstance();

        boolean bNet = NetworkUtils.isNetworkConnected(GotaSystem.getGlobalContext());
        if (!bNet) {
            Log.w("LoginManager", "Network not allowed!");
            return;
        }

        // Forces identifier sending and login type 0, so the query below goes through the login
        // domain.
        saveCarryUeAndSimcardIDTag(true);
        saveLoginType(0);
        String domain = gotaSettingsHelper.getMINOTIAServiceDomain();
        queryPdsIp(domain);
    }

    // Logout for External API
    public void logout() {
        GotaSystem.getInstance().detach(1, 1);
    }

    /* get TG/Mdfine login type */
    public static int getLoginType() {
        // Without the debug parameter flag, two flavors always use login type 0; otherwise the
        // stored type is read through NetworkModeUtils with 0 as the default.
        boolean testFlag = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext())
                .getBoolean(TestDefine.DEBUG_PARAM_CHANGER_CFG, false);
        if (!testFlag && (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("telo")
                || DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("arunicomk")))
            return 0;

        int type = NetworkModeUtils.getInstance().getInt(
                "key_login_type",
                "key_login_type_private",
                0, 0);

        return type;
    }

    /* save TG/Mdfine login type */
    public static void saveLoginType(int type) {
        boolean testFlag = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext())
                .getBoolean(TestDefine.DEBUG_PARAM_CHANGER_CFG, false);
        // The same flavor rule as in getLoginType is applied when saving, so these flavors store
        // type 0.
        if (!testFlag && (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("telo")
                        || DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("arunicomk")))
            type = 0;

        NetworkModeUtils.getInstance().putInt(
                "key_login_type",
                "key_login_type_private",
                type);
    }

    /* save TG/Mdfine LMS domain */
    public static void saveLMSInfo(String domain) {
        GotaSettingsHelper.getInstance().setMINOTIAServiceDomain(domain);
    }

    /* save TG/Mdfine PDS IP:Port */
    public static void savePDSInfo(String ip, String port) {
        GotaSettingsHelper.getInstance().setMINOTIAServiceIP(ip, 0);
        // Integer.valueOf throws NumberFormatException for a port that is not a number, after the
        // IP has already been saved.
        GotaSettingsHelper.getInstance().setMINOTIAServicePort(Integer.valueOf(port), 0);
    }
}
