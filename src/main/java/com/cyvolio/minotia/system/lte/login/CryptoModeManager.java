/*
 * Runs the login-time crypto handshake. It asks the Linphone core for the server's crypto mode.
 * Depending on the answer it either continues login, pushes stored crypto credentials to the core,
 * or starts a DTLS exchange to get new ones. startQuery sends the query and arms a 3-second
 * timeout on a private HandlerThread. notifyQryResult and doDTLSRsp are the callbacks that cancel
 * those timeouts and pick the next step, which usually ends in doNext. The static flags
 * isCryptoMode, isDTLSExpired and mDTLSOnLogin are shared by the callbacks and the timeout handler
 * to tell a login-time DTLS from a later refresh.
 */
package com.cyvolio.minotia.system.lte.login;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;

/**
 * Queries the server's crypto mode and drives the DTLS session setup
 */

public class CryptoModeManager {

    private static final String TAG = "QueryCryptoModeManager";
    private static volatile CryptoModeManager instance;
    private Handler mHandler;
    /**
     * Set when a flag-1 DTLS is started because the local session has expired; cleared by either
     * its response or its timeout.
     */
    private static boolean isDTLSExpired = false;
    /**
     * True only while an expired-session DTLS started from notifyQryResult is pending, so its
     * response or timeout must still continue login via doNext.
     */
    private static volatile boolean mDTLSOnLogin = false;
    /**
     * Read by checkCryptpSessionIdisValid, which does nothing unless the last query ended in
     * crypto mode.
     */
    public static boolean isCryptoMode = false;
    private final int EVENT_QUERY_CRYPTO_MODE_TIMEOUT = 0x1001;
    private final int EVENT_DO_DTLS_TIMEOUT = 0x1111;
    private final int QUERY_CRYPTO_MODE_TIMEOUT = 3000;
    private final int DO_DTLS_TIMEOUT = 3000;
    /**
     * Replaced by the Port= field of a crypto-mode reply and used by the next doDTLS call; stays
     * 80 when that field is missing.
     */
    private int mDTLS_Port = 80;

    private CryptoModeManager() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        // Bound to the dedicated HandlerThread's looper, so both timeout cases run on that thread
        // rather than on the caller's.
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int event = msg.what;
                Log.i(TAG, ("event is " + event));
                switch (event) {
                    // No reply within QUERY_CRYPTO_MODE_TIMEOUT ms, so login goes on in non-crypto
                    // mode.
                    case EVENT_QUERY_CRYPTO_MODE_TIMEOUT:{
                        isCryptoMode = false;
                        Log.i(TAG, ("syncCryptoModeStatu 1111 "));
                        LinphoneManager.getLc().syncCryptoModeStatu(0);
                        doNext();
                    }break;

                    case EVENT_DO_DTLS_TIMEOUT:{
                        Log.i(TAG, ("EVENT_DO_DTLS_TIMEOUT isDTLSExpired is " + isDTLSExpired));
                        // A timeout during a refresh DTLS (flag 1) after login only clears the expired
                        // flag; the caller is already past login, so doNext must not run again.
                        if (isDTLSExpired && !mDTLSOnLogin){
                            isDTLSExpired = false;
                        } else {
                            isDTLSExpired = false;
                            mDTLSOnLogin = false;
                            isCryptoMode = false;
                            Log.i(TAG, ("syncCryptoModeStatu 2222 "));
                            LinphoneManager.getLc().syncCryptoModeStatu(0);
                            doNext();
                        }
                    }break;

                    default:break;
                }
            }
        };
    }

    /**
     * Double-checked locking on the volatile field, so only one instance, and one HandlerThread,
     * is created here.
     */
    public static CryptoModeManager getInstance() {

        if (instance == null) {
            synchronized (CryptoModeManager.class) {
                if (instance == null) {
                    instance = new CryptoModeManager();
                }
            }
        }
        return instance;
    }

    public void startQuery() {

        // Clears flags left from a previous login so stale DTLS state cannot change how the new
        // replies are handled.
        isCryptoMode = false;
        isDTLSExpired = false;
        mDTLSOnLogin = false;
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // Returns before arming the timeout, so in this case nothing later calls doNext.
        if (lc == null){
            return;
        }
        //通知c，z层数据同步完成
        lc.syncCryptoModeStatu(0);
            String sessionID = GotaSettingsHelper.getInstance().getCryptoSessionId();
            Log.i(TAG, "startQuery sessionID is " + sessionID);
            String mdn = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
            String serverip = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
            int port = GotaSettingsHelper.getInstance().getMINOTIAServicePort();
            // A stored port of zero or less falls back to 13001.
            port = port > 0 ? port : 13001;

            byte[] bSessionID = hexString2char(sessionID);
            //启动超时定时器，收到查询结果后取消
            mHandler.removeMessages(EVENT_QUERY_CRYPTO_MODE_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(EVENT_QUERY_CRYPTO_MODE_TIMEOUT, QUERY_CRYPTO_MODE_TIMEOUT);
        // Without a stored session id the query goes out without one; otherwise the hex id is sent
        // as raw bytes.
        if (TextUtils.isEmpty(sessionID)){
            lc.queryEncMode01(mdn, serverip, port);
        } else {
            lc.queryEncMode(bSessionID, mdn, serverip, port);
        }
    }

    /**
     * The reply is a list of key=value fields ended by ';', e.g.
     * "Mode=1;Status=1;Port=4433;ExpireDate=3600;", read with parseMsg.
     */
    public void notifyQryResult(String info) {
        Log.i(TAG, "notifyQryResult info is " + info);
        // Cancelled first so the timeout handler cannot also call doNext for the same query.
        mHandler.removeMessages(EVENT_QUERY_CRYPTO_MODE_TIMEOUT);
        if (TextUtils.isEmpty(info)){
            isCryptoMode = false;
            Log.i(TAG, ("syncCryptoModeStatu 4444 "));
            LinphoneManager.getLc().syncCryptoModeStatu(0);
            doNext();
        } else {

            String cryptoMode = parseMsg(info, "Mode=", ";");
            // Only a Mode value of exactly "1" takes the crypto path; a missing or any other value
            // is handled as non-crypto.
            if (TextUtils.equals(cryptoMode, "1")) {

                String sessionIDexpireDate = parseMsg(info, "ExpireDate=", ";");

                GotaSettingsHelper settingdb = GotaSettingsHelper.getInstance();
                if (settingdb != null) {
                    // Saved as the session validity that isSessionExpired later multiplies by
                    // 1000.
                    settingdb.setCryptoSessionIdValidate(String.valueOf(sessionIDexpireDate));
                }
                //通知c，z层数据同步完成
                Log.i(TAG, ("syncCryptoModeStatu 5555 "));
                LinphoneManager.getLc().syncCryptoModeStatu(TextUtils.isEmpty(cryptoMode) ? 0 : Integer.valueOf(cryptoMode));
                //check if session id is expired
                //1. get port
                String cPort = parseMsg(info, "Port=", ";");
                mDTLS_Port = TextUtils.isEmpty(cPort) ? 80 : Integer.valueOf(cPort);
                String sessionIDStatus = parseMsg(info, "Status=", ";");
                isCryptoMode = true;
                // With Status "1" the locally stored session is reused unless the local clock says
                // it expired. Any other status starts a flag-0 DTLS, whose response continues
                // login.
                if (TextUtils.equals(sessionIDStatus, "1")) {

                    //本地check id是否过期
                    if (isSessionExpired()) {
                        // Both flags are set so that the flag-1 response or timeout still calls
                        // doNext instead of only refreshing registration.
                        mDTLSOnLogin = true;
                        isDTLSExpired = true;
                        doDTLS(1);
                    } else {
                        //获取数据库的加密凭据信息，同步到C层
                        syncCryptoInfo2C();
                        doNext();
                    }

                } else {
                    doDTLS(0);
                }
            } else {
                //非加密模式
                isCryptoMode = false;
                Log.i(TAG, ("syncCryptoModeStatu 6666 "));
                LinphoneManager.getLc().syncCryptoModeStatu(0);
                doNext();
            }
        }
    }

    /**
     * Validity is ExpireDate in seconds minus a 5-minute margin. E.g. start time T and validity
     * "3600" give 3,600,000 − 300,000 = 3,300,000 ms, so the session counts as expired from T+55
     * min.
     */
    private boolean isSessionExpired() {
        GotaSettingsHelper gd = GotaSettingsHelper.getInstance();
        if (gd != null) {
            long startTime = Long.valueOf(gd.getCryptoSessionIdStarttime());
            long currentTime = System.currentTimeMillis();
            int validTimes = Integer.valueOf(gd.getCryptoSessionIdValidate()) * 1000 - 5 * 60 * 1000;
            return currentTime >= startTime + validTimes;
        }
        // Without a settings helper the session is treated as still valid.
        return false;
    }

    /**
     * Acts only on crypto-capable devices after a crypto-mode login. It starts a flag-1 DTLS
     * without mDTLSOnLogin, so a successful response refreshes registers rather than re-running
     * login.
     */
    public void checkCryptpSessionIdisValid(){
        Log.i(TAG, "checkCryptpSessionIdisValid isCryptoMode =" + isCryptoMode);
        if (!DeviceInfo.getInstance().isSuppeortCrypto()) {
            return;
        }
        if (isCryptoMode == false) {
            return;
        }

        if (isSessionExpired()) {
            Log.i(TAG, "dtls session id is expired ");
            isDTLSExpired = true;
            doDTLS(1);
        }
    }

    /**
     * The timeout is armed before the worker starts, so a core call that never answers still ends
     * in the timeout handler; doDTLSRsp cancels it.
     */
    private void doDTLS(int bSessionIdUpdate) {

        String ip = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
        int port = mDTLS_Port;
        Log.i(TAG, "dtls ip =" + ip + " port=" + port);

        mHandler.removeMessages(EVENT_DO_DTLS_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(EVENT_DO_DTLS_TIMEOUT, DO_DTLS_TIMEOUT);

        // A new thread per call keeps the core's doDTLS call off both the caller and the handler
        // thread.
        startDTLSThread dtls_t = new startDTLSThread(ip, port, bSessionIdUpdate);
        dtls_t.setName("dtls_t");
        dtls_t.start();
    }

    private class startDTLSThread extends Thread {
        /**
         * The default is always overwritten by the constructor.
         */
        int mPort = 23232;
        String mIp;
        int mSessionIdUpdate = 0;
        startDTLSThread(String ip, int port, int flag) {
            this.mIp = ip;
            this.mPort = port;
            this.mSessionIdUpdate = flag;
        }

        @Override
        public void run() {
            super.run();
            LinphoneManager.getLc().doDTLS(mIp, mPort, mSessionIdUpdate);
        }
    }

    /**
     * Stored hex strings are decoded back to bytes; an empty or odd-length field reaches the core
     * as null.
     */
    private void syncCryptoInfo2C() {
        Log.i(TAG, "syncCryptoInfo2C ");
        GotaSettingsHelper db = GotaSettingsHelper.getInstance();
        if (db == null) {
            return;
        }
        String cipher = db.getCryptoCipher();
        String sessionid_s = db.getCryptoSessionId();
        byte[] sessionid = hexString2char(sessionid_s);
        Log.i(TAG, "syncCryptoInfo2C sessionis is " + sessionid_s);
        byte[] key = hexString2char(db.getCryptoKey());
        byte[] iv = hexString2char(db.getCryptoIV());
        byte[] mackey = hexString2char(db.getCryptoMacKey());
        LinphoneManager.getLc().syncCryptoInfo2c(sessionid, cipher, key, iv, mackey);
    }

    /**
     * Both branches move login forward. It attaches directly when auto-registration is flagged or
     * no privacy confirmation is needed; otherwise it runs the privacy check first.
     */
    private void doNext() {
        Log.i(TAG, "donext");
        if (GotaSystem.getAutoRegFlag() || DeviceInfo.getInstance().NoNeedPrivacyConfirm()){
            GotaSystem.getInstance().attach();
        } else {
            LoginPrivacyManager.getInstance().checkPrivacyByUdp();
        }
    }

    /**
     * Returns the text between begin and the next end after it, or up to the string's end if no
     * end follows. E.g. "Mode=1;Port=4433" with "Port=" gives "4433"; "Mode=;" with "Mode=" gives
     * null because the value is empty.
     */
    private String parseMsg(String msg, String begin, String end) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(begin)) {
            return null;
        }
        String ret = null;
        int startindex = msg.indexOf(begin);
        if (startindex >= 0) {
            int endindex = msg.indexOf(end, startindex);
            startindex += begin.length();
            if ((endindex < 0) && (startindex < msg.length())) {
                ret = msg.substring(startindex);
            } else if (startindex < endindex) {
                ret = msg.substring(startindex, endindex);
            }
        }
        return ret;
    }

    /**
     * Each byte is masked to 0–255 and padded to two digits, so {0x0A, (byte)0xFF} gives "0AFF".
     */
    public static String char2hexstring(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer("");
       for (int n = 0; n < b.length; n++) {
            String stmp = Integer.toHexString(b[n] & 0xff);
            if (stmp.length() == 1) {
                sb.append("0");
            }
            sb.append(stmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Inverse of char2hexstring: "0AFF" gives {0x0A, (byte)0xFF}. Empty or odd-length input
     * returns null, and a non-hex pair makes Integer.parseInt throw NumberFormatException.
     */
    private byte[] hexString2char(String hexstr) {
        if (TextUtils.isEmpty(hexstr)) {
            return null;
        }
        int len = hexstr.length();
        if (len % 2 != 0) {
            return null;
        }
        byte[] ret = new byte[len / 2];
        for (int n = 0; n < len; n += 2) {
            String temp = hexstr.substring(n, n + 2);
            ret[n / 2] = (byte) Integer.parseInt(temp, 16);
        }
        return ret;
    }

    /**
     * Callback for a finished DTLS. A flag other than 0 or 1 triggers no next step, but the
     * returned credentials are still stored.
     */
    public void doDTLSRsp(byte[] sessionid, String cipher, byte[] bkey, byte[] biv, byte[] bmac_key, int bSessionidUpdate) {

        mHandler.removeMessages(EVENT_DO_DTLS_TIMEOUT);
        Log.i(TAG, "doDTLSRsp bSessionidUpdate is " + bSessionidUpdate);
        // Flag 0 is the login path, so login goes on; flag 1 is a refresh of an expired session,
        // so only registration is refreshed, unless the refresh was started during login.
        if (bSessionidUpdate == 0){//0-continue, 1-register
            doNext();
        } else if (bSessionidUpdate == 1){//1-注册， doregister
            isDTLSExpired = false;
            if (mDTLSOnLogin) {
                mDTLSOnLogin = false;
                doNext();
            } else {
                Log.i(TAG, ("dtls expired, doRegister refresh"));
                LinphoneManager.getLc().refreshRegisters();
            }
        }

        // Runs after the next step has been triggered. The stored start time is reset here, so the
        // next expiry check counts from this response.
        syncEncryptoInfo2Db(sessionid, cipher, bkey, biv, bmac_key);
    }

    /**
     * Writes each credential as an uppercase hex string together with the current time as the
     * session start, which isSessionExpired and syncCryptoInfo2C read back.
     */
    private void syncEncryptoInfo2Db(byte[] sessionid, String cipher, byte[] bkey, byte[] biv, byte[] bmac_key){

        GotaSettingsHelper settingdb = GotaSettingsHelper.getInstance();
        String chsessionid = char2hexstring(sessionid);
        Log.i(TAG, "syncEncryptoInfo2Db sessionid is " + chsessionid);
        settingdb.setCryptoSessionId(chsessionid);
        long currentDate = System.currentTimeMillis();
        settingdb.setCryptoSessionIdStartTime(String.valueOf(currentDate));
        settingdb.setCryptoCipher(String.valueOf(cipher));
        String key = char2hexstring(bkey);
        settingdb.setCryptoKey(key);
        String iv = char2hexstring(biv);
        settingdb.setCryptoIV(iv);
        String mackey = char2hexstring(bmac_key);
        settingdb.setCryptoMacKey(mackey);

    }
}
