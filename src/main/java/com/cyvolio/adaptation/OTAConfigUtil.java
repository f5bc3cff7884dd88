/*
 * Starts installing an APK, either through the platform's package installer screen or by
 * broadcasting a configured install action, chosen by the OTA section in ReadIniFile. isCondtion1
 * decides the route and installAPK carries it out.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.configure.ReadIniFile;

import java.io.File;

public class OTAConfigUtil {
    
    private String TAG="OTAConfigUtil";
    private Context mContext = null;

    public OTAConfigUtil(Context context) {
        mContext = context;
    }
    
    /**
     * True when no OTA section is loaded or its normal-interface flag is exactly "1". A false
     * result therefore guarantees mOtaInfo is non-null, which the else branch of installAPK relies
     * on.
     */
    private boolean isCondtion1(){
        
        if (ReadIniFile.mOtaInfo == null) {
            return true;
        }

        return TextUtils.equals(ReadIniFile.mOtaInfo.mIsNormalInterface, "1");
    }
    
	public void installAPK (String pkgPath,String pkgName){	
	    if(isCondtion1()){
	        Log.d(TAG,"installAPK filepath="+pkgPath);
	        File file = new File(pkgPath);
	        Uri uri = Uri.fromFile(file);
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        try{
		     intent.setDataAndType(uri,"application/vnd.android.package-archive");
		     // NEW_TASK is needed because mContext may not be an Activity, and starting an
		     // activity from a non-Activity context without it throws.
		     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           mContext.startActivity(intent);
	        }catch(Exception e){
	            Log.d(TAG,"Exception "+e);
	        }
	    }else{
	        Log.d(TAG,"install APK");
	        if(TextUtils.isEmpty(ReadIniFile.mOtaInfo.mInstallAction)){
	            return;
	        }
	        Intent intent = new Intent(ReadIniFile.mOtaInfo.mInstallAction);
	        // Path and name are attached only under keys that are configured.
	        if(!TextUtils.isEmpty(ReadIniFile.mOtaInfo.mKeyOfPkgPath)){
    	        intent.putExtra(ReadIniFile.mOtaInfo.mKeyOfPkgPath, pkgPath);
	        }
	        if(!TextUtils.isEmpty(ReadIniFile.mOtaInfo.mKeyOfPkgName)){
    	        intent.putExtra(ReadIniFile.mOtaInfo.mKeyOfPkgName,pkgName);
	        }
	        mContext.sendBroadcast(intent);
	    }
	}
}
