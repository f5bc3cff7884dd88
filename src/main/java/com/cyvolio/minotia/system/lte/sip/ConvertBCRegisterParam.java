/*
 * Converts a Linphone registration state and cause code into the app's PTTRegState and fills in
 * the user number from settings.
 */
package com.cyvolio.minotia.system.lte.sip;

import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import org.linphone.core.LinphoneCore;

public class ConvertBCRegisterParam {
    LinphoneCore.RegistrationState mRegiststate;
    int mRegCode;
    /**
     * Created once per instance and refilled by every getBCRegisterParam call, so repeated calls
     * return the same object.
     */
    PubDefine.PTTRegState regState;

    ConvertBCRegisterParam (LinphoneCore.RegistrationState registrationState, int regCode){
        mRegiststate = registrationState;
        mRegCode = regCode;
        regState = new PubDefine.PTTRegState();
    }

    public PubDefine.PTTRegState getBCRegisterParam(){
        regState.nRegState = getBCRegisterStatus();
        regState.nCause = mRegCode;
        regState.userNum = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        regState.userName = null;
        regState.emergencyNum = null;
        regState.emergencyGroupNum = null;
        return regState;
    }


    private int getBCRegisterStatus(){

        // Works on the state's integer value, and every value other than the two below maps to 0.
        int state = mRegiststate.getValue();
        int BCRegStatus;
        // States 2 and 5 count as registered
        if((state == 2) || (state ==5)){
            BCRegStatus = 1;
        }else{
            BCRegStatus = 0;
        }
        return BCRegStatus;
    }
}
