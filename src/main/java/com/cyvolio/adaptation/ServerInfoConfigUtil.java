/*
 * Copies server settings from the INI-loaded server section into the Gota settings store and the
 * saved login type. readServerinfoToDb chooses between a PDS address (login type 1) and an LMS
 * domain (any other type). getIsUserIniServerInfo reports whether the INI values should be used at
 * all. Both consult the same debug preference, which, when set, turns off the INI flag and the
 * flavor default.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.bean.ServerInfoBean;
import com.cyvolio.adaptation.configure.ReadIniFile;
import com.cyvolio.common.CommonUtil;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.lte.login.LoginManager;
import com.cyvolio.test.TestDefine;

public class ServerInfoConfigUtil {
    
    private String TAG = "ServerInfoConfigUtil";
    private Context mContext = null;
    
    public ServerInfoConfigUtil(Context context){
        mContext=context;
    }
    
    /**
     * True only when the section exists, its flag is exactly "1", and the debug preference is
     * unset or false.
     */
    public boolean getIsUserIniServerInfo(){
        
        ServerInfoBean.ServerInfo mServerInfo = ReadIniFile.mServerInfo;
        if(mServerInfo == null){
            return false;
        }

        String tag = ReadIniFile.mServerInfo.mIsuseIniServerCfg;

        SharedPreferencesUtils mSp = SharedPreferencesUtils.getInstance(mContext);
        boolean flag = mSp.getBoolean(TestDefine.DEBUG_PARAM_CHANGER_CFG, false);

        return TextUtils.equals(tag, "1")&&!flag?true:false;
    }
    
    /**
     * A missing server info section is treated as an empty login type.
     */
    public void readServerinfoToDb(){
        
        new GotaSettingsHelper(mContext);

        SharedPreferencesUtils mSp = SharedPreferencesUtils.getInstance(mContext);
         
        String type = ReadIniFile.mServerInfo != null ? ReadIniFile.mServerInfo.mLoginType : null;

        // An empty or absent type becomes 0, which takes the LMS branch; a non-empty type must
        // parse as an int.
        int loginType = TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type);

        LoginManager.saveLoginType(loginType);

        if(loginType == 1) {
            String pdsip = null;
            String pdsPort = null;
            String pds = null;
            if (ReadIniFile.mServerInfo != null) {
                pdsip = ReadIniFile.mServerInfo.mPDSIp;
                pdsPort = ReadIniFile.mServerInfo.mPDSPort;
                pds = ReadIniFile.mServerInfo.mPds;
            }
            if(!TextUtils.isEmpty(pds)) {
                int colon = pds.indexOf(":");
                pdsip = colon < 0 ? pds : pds.substring(0, colon);
                if (colon >= 0) {
                    pdsPort = pds.substring(colon + 1, pds.length());
                }
            }

            // Falls back to port 13001 when no port was found.
            int iport = TextUtils.isEmpty(pdsPort) ? 13001 : Integer.valueOf(pdsPort);
            Log.i(TAG, "readServerinfoToDb pdsip :" + pdsip + " pdsport:" + iport);
            GotaSettingsHelper.getInstance().setMINOTIAServicePort(iport, 1);
            GotaSettingsHelper.getInstance().setMINOTIAServiceIP(pdsip, 1);
        } else {
            String lmsip = null;
            String lmsPort = null;
            String lms = null;
            if(ReadIniFile.mServerInfo != null){
                lmsip=ReadIniFile.mServerInfo.mLmsDomain;
                lmsPort=ReadIniFile.mServerInfo.mLmsPort;
                lms = ReadIniFile.mServerInfo.mLms;
            }

            // String concatenation turns null fields into the text "null", so with no section this
            // is "null:null" unless it is replaced below. Priority, lowest to highest, is the
            // separate fields, then the combined lms value, then the flavor default.
            String toSavelms=lmsip+":"+lmsPort;

            if (!TextUtils.isEmpty(lms)) {
                toSavelms = lms;
            }
            boolean flag = mSp.getBoolean(TestDefine.DEBUG_PARAM_CHANGER_CFG, false);
            // The flavor comparison ignores case and is skipped when the debug preference is set.
            if(!flag && (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("telo") || DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("arunicomk"))) {
                toSavelms = CommonUtil.getDefaultLMS(mContext);
            }
            Log.i(TAG, "readServerinfoToDb toSavelms :" + toSavelms);
            GotaSettingsHelper.getInstance().setMINOTIAServiceDomain(toSavelms);
        }


    }
}
