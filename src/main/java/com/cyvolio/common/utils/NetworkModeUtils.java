/*
 * Decides whether the device is on a public or a private network and stores or reads integer
 * preferences under a key chosen by that decision, which keeps public and private settings apart.
 * isPublicNet is evaluated again on every putInt and getInt call.
 */
package com.cyvolio.common.utils;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.test.TestDefine;

public class NetworkModeUtils {

    private static NetworkModeUtils mNetworkModeUtils = null;

    /**
     * Creates the single instance lazily on the first call, taking the class lock only while it is
     * still null.
     */
    public static NetworkModeUtils getInstance() {
        if (mNetworkModeUtils == null) {
            synchronized (NetworkModeUtils.class) {
                if (mNetworkModeUtils == null) {
                    mNetworkModeUtils = new NetworkModeUtils();
                }
            }
        }
        return mNetworkModeUtils;
    }

    private NetworkModeUtils(){}

    public boolean isPublicNet(){
        // Unless the debug parameter-changer flag is set, the two named flavors are always public,
        // whatever the trunk and work mode.
        if(!SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getBoolean(TestDefine.DEBUG_PARAM_CHANGER_CFG,false))
        {
            if(DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("telo") || DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("arunicomk"))
            {
                return true;
            }
        }
        int trunkMode = DeviceInfo.getInstance().getTrunkMode(GotaSystem.getGlobalContext());
        int workMode = DeviceInfo.getInstance().getWorkMode(GotaSystem.getGlobalContext());
        // only trunk mode 6 can be a private network
        if(trunkMode != 6){
            return true;
        }
        // Trunk mode 6 with work mode 2 is still public; e.g. trunk 6 with work 1 returns false,
        // and getInt then reads privateKey with privateDefValue.
        if(workMode == 2){
            return true;
        }
        return false;
    }

    public void putInt(String defaultKey,String privateKey,int value){
        if(isPublicNet()){
            SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt(defaultKey,value);
        }else{
            SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt(privateKey,value);
        }
    }

    public int getInt(String defaultKey, String privateKey, int defValue, int privateDefValue){
        if(isPublicNet()){
            return SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getInt(defaultKey,defValue);
        }
        return SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getInt(privateKey,privateDefValue);
    }

}
