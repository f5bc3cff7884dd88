/*
 * Decides whether the app may attach, based on an "isPakistan" flag in the echat.ini asset, the
 * SIM's operator code and the active network type. The class is a lazily created singleton.
 * checkOperatorInfo runs the other three methods: when the flag is "true", the SIM must match
 * OperateorCode and the active network must be mobile.
 */
package com.cyvolio.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EchatConfigInfo {

    private static EchatConfigInfo instance;
    private String  TAG = "EchatConfigInfo";
    private String OperateorCode = "41004";
    private String FILE_NAME = "echat.ini";
    private int UNDEFINE = -1;

    public static EchatConfigInfo getInstance(){

        // Checks again inside the lock, so two threads that both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (EchatConfigInfo.class) {
                if (instance == null) {
                    instance = new EchatConfigInfo();
                }
            }
        }

        return instance;
    }

    public boolean checkOperatorInfo(Context context) {
        boolean canAttach = false;

        String isPakistan = getValueFromAssets(context,"isPakistan");
        Log.d(TAG, "isPakistan = " + isPakistan);
        // A missing flag or any value other than "true" or "false" leaves canAttach false. "false"
        // allows attaching with no SIM or network check.
        if (!TextUtils.isEmpty(isPakistan)) {
            if (TextUtils.equals(isPakistan,"true")) {
                // getNetType returns 0 only for a mobile connection, so Wi-Fi or no network blocks
                // attaching even with a matching SIM.
                if (getOperator(context) && getNetType(context) == 0) {
                    canAttach = true;
                } else {
                    canAttach = false;
                }
            } else if (TextUtils.equals(isPakistan,"false")) {
                canAttach = true;
            }
        }
        return canAttach;
    }

    /**
     * 判断SIM卡是否属于指定运营商
     * @param context
     * @return
     */
    public boolean getOperator(Context context) {
        boolean provider = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSubscriberId();
            Log.d(TAG, "getProvider.IMSI:" + IMSI);
            // With an IMSI, its prefix must match the code. Without one, the SIM operator string
            // must equal the code exactly, and is read only when getSimState reports 5. Any
            // exception leaves the result false.
            if (IMSI == null) {
                if (5 == telephonyManager.getSimState()) {//获取MCC + MNC代码 (SIM卡运营商国家代码和运营商网络代码)
                    String operator = telephonyManager.getSimOperator();
                    Log.d(TAG, "getProvider.operator:" + operator);
                    if (operator != null && operator.equals(OperateorCode))
                        provider = true;
                }
            } else if (IMSI.startsWith(OperateorCode))
                provider = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }

    public String getValueFromAssets(Context context, String key) {
        Log.d(TAG,"getValueFromAssets");
        Properties Props = new Properties();
        try {
            // The asset is reopened and parsed on every call. If it cannot be read, the Properties
            // stay empty and every key returns null.
            InputStream ins = context.getAssets().open(FILE_NAME);
            Props.load(ins);
            ins.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Props.getProperty(key);
    }

    public int getNetType(Context context) {
        // Gives -1 with no active network or for a type other than mobile or Wi-Fi. Mobile gives 0
        // and Wi-Fi gives 1.
        int netType = UNDEFINE;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 0;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        Log.d(TAG,"netType = " + netType);
        return netType;
    }
}
