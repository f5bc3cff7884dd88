/*
 * Switches GPS by sending broadcast intents whose action and extras come from the shared static
 * mGpsInfo. turnOnGps and turnOffGps pick the matching action, do nothing when it is empty, derive
 * a mode number from an "on:off" value string, and pass both to sendGpsBroadCast. That method
 * sends a bare intent when all four key and value fields are empty; otherwise it attaches mode and
 * type extras chosen per device through DeviceInfo. The Context given to the constructor sends the
 * broadcasts, and mGpsInfo must be non-null before either turn method runs, since it is
 * dereferenced without a check.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.common.DeviceInfo;

import static com.cyvolio.adaptation.configure.ReadIniFile.log;
import static com.cyvolio.adaptation.configure.ReadIniFile.mGpsInfo;

public class GPSConfigUtil {
    private String TAG = "GPSConfigUtil";
    private Context mContext = null;
    public GPSConfigUtil(Context mContext){
        this.mContext = mContext;
    }
    public void turnOnGps(){
        log(TAG, "turnOnGps");
        if(TextUtils.isEmpty(mGpsInfo.mGpsOnAction)){
            return;
        }
        // The true flag travels alongside the parsed mode so that device branches which send a
        // boolean instead of a number can use it.
        sendGpsBroadCast(mGpsInfo.mGpsOnAction,getGPSOnMode(mGpsInfo.mValueOfGpsMode),true);
    }

    public void turnOffGps(){
        log(TAG, "turnOffGps");
        if(TextUtils.isEmpty(mGpsInfo.mGpsOffAction)){
            return;
        }
        sendGpsBroadCast(mGpsInfo.mGpsOffAction,getGPSOffMode(mGpsInfo.mValueOfGpsMode),false);
    }

    private boolean isCondition1(){       
        return TextUtils.isEmpty(mGpsInfo.mKeyOfGpsMode)
                && TextUtils.isEmpty(mGpsInfo.mValueOfGpsMode)
                && TextUtils.isEmpty(mGpsInfo.mKeyOfGpsType)
                && TextUtils.isEmpty(mGpsInfo.mValueOfGpsType);
    }

    private boolean isCondition2(){
        return !TextUtils.isEmpty(mGpsInfo.mKeyOfGpsMode)
                && !TextUtils.isEmpty(mGpsInfo.mValueOfGpsMode)
                && !TextUtils.isEmpty(mGpsInfo.mKeyOfGpsType)
                && !TextUtils.isEmpty(mGpsInfo.mValueOfGpsType);        
    }
    
    // mode value has the form "on:off"
    private int getGPSOnMode(String mode){
        // An empty mode string skips parsing and uses the same fallback of 3 that a parse failure
        // would give.
        if(TextUtils.isEmpty(mode)){
            return 3;
        }
        String[] modes = mode.split(":");
        int result = 3;
        try {
            // Takes the part before the colon; for example, "3:0" gives 3, and "x:0" throws
            // NumberFormatException, which is caught and leaves 3.
            result = Integer.valueOf(modes[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;    
    }

    private int getGPSOffMode(String mode){
        if(TextUtils.isEmpty(mode)){
            return 0;
        }
        String[] modes = mode.split(":");
        int result =0;
        try {
            // Takes the part after the colon; for example, "3:0" gives 0. A value without a colon,
            // such as "3", has no element at index 1, and the ArrayIndexOutOfBoundsException is
            // caught by the generic catch, leaving 0.
            result = Integer.valueOf(modes[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;  
    }
    
    private void sendGpsBroadCast(String actionType,int modeValue,boolean switchOn){ 
        // The all-empty configuration sends only the action; any partly or fully filled
        // configuration falls to the else branch.
        if(isCondition1()){
            log(TAG, "isCondition1 sendGpsBroadCast");
            Intent intent = new Intent(actionType);
            // For devices where isTE300 is true, the on or off state is carried in a boolean
            // "enabled" extra.
            if(DeviceInfo.getInstance().isTE300()){
                intent.putExtra("enabled", switchOn);
            }
            mContext.sendBroadcast(intent);
        }else{
            log(TAG, "isCondition2 sendGpsBroadCast :" + actionType + "--" +switchOn);
            Intent intent = new Intent(actionType);
            if(!TextUtils.isEmpty(mGpsInfo.mKeyOfGpsMode)){
                // When isHyteraDevice is true, the mode key carries the boolean switch state
                // instead of the parsed integer mode.
                if(DeviceInfo.getInstance().isHyteraDevice()){
                    intent.putExtra(mGpsInfo.mKeyOfGpsMode, switchOn);
                }else{
                    intent.putExtra(mGpsInfo.mKeyOfGpsMode, modeValue);
                }                
            }
            // The type extra is added only when both its key and value are set. The value is
            // parsed with Integer.valueOf outside any try, so non-numeric text throws before the
            // broadcast is sent.
            if(!TextUtils.isEmpty(mGpsInfo.mKeyOfGpsType) && !TextUtils.isEmpty(mGpsInfo.mValueOfGpsType)){
                intent.putExtra(mGpsInfo.mKeyOfGpsType, Integer.valueOf(mGpsInfo.mValueOfGpsType));

            }
            mContext.sendBroadcast(intent);
        }
    }
}
