/*
 * The idle conference state. It starts an outgoing conference by requesting setup and moves to
 * waiting if the request is accepted. It answers an incoming conference request by sending a ring
 * notice, recording the request's begin time and called list, and moving to waiting. Coming back
 * here from waiting or connect resets the work group when the system is registered. Hanging up
 * only asks for release, while a machine stop or an ECM disconnect only removes the call.
 */
package com.cyvolio.audioconf.call;

import android.util.Log;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.BTCCallParam;
import com.cyvolio.minotia.system.lte.call.LTECallBase;
import com.cyvolio.minotia.system.lte.call.LTECallManager;
import com.cyvolio.minotia.system.lte.call.LTECallMedia;
import com.cyvolio.minotia.system.lte.call.LTECallStatus;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class ConfCallDefaultStatu extends LTECallStatus {
    public String TAG = ConfCallDefaultStatu.class.getSimpleName();

    public ConfCallDefaultStatu(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.CONFDEFAULT);
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus) {

        // Only a return from waiting or connect resets the work group, to the fast group's number,
        // or to an empty string when no fast group exists.
        if ((lastCallstatus == CallStatusDefine.CallStatusIDEnum.CONFWAITING)
                || (lastCallstatus == CallStatusDefine.CallStatusIDEnum.CONFCONNECT)) {
            log("conf default, call hangup, now should set workgroup");
            if (GotaSystem.getInstance().isRegistered() == true) {
                log("conf default, call hangup, now should set workgroup");
                PubDefine.FastGroupInfo fg = GotaGroupHelper.getInstance().getFastGroup();
                String wg = (fg == null ? "" : fg.getNumber());
                GotaSystem.getInstance().setWorkGroupNumber(wg);
            }
        }
    }

    @Override
    protected void onMakeACCall(LTECallInfo ci) {
        super.onMakeACCall(ci);
        log("onMakeACCall ci= " + ci);
        BTCCallParam cp = mCall.getBTCCallParam();
        // Setup uses the conference ID, begin time and called list from the call parameters; if
        // the request fails, the state stays in default and only logs.
        boolean ret = LTECallManager.getInstance().requestAudioConfSetup(cp.mConfID, cp.begintime, cp.mCalledList);
        if (ret == true) {
            mCall.switchToWaitingStatus();
        } else {
            log("onMakeACCall  return false");
        }
    }

    /**
     * Only requests the release; unlike the connect state, no timeout is armed here.
     */
    @Override
    protected void onHungupACCall(int cause) {
        Log.i(TAG,"onHungupACCall");
        long confid = mCall.getConfId();
        LTECallManager.getInstance().releaseAudioConf(confid, cause);
    }

    @Override
    public void onACCallReq(PubDefine.ACCallReq callinfo) {
        // The ring notice uses the call's own conference ID, which is written back unchanged, and
        // the request's ID is not read here.
        long confid = mCall.getConfId();
        Log.i(TAG,"onACCallReq confid=" + confid);
        AudioConfManager.getInstance().notifyConfRing(confid);
        mCall.updateConfId(confid);
        // The begin time and called list are taken from the incoming request.
        mCall.updateACBeginTime(callinfo.begintime);
        mCall.updateACCalledList(callinfo.calledNumList);
        mCall.switchToWaitingStatus();
    }

    @Override
    protected void onEcmDisconnected() {
        Log.i(TAG,"onEcmDisconnected");
        mCall.timeoutRemoveACCall();
    }

    @Override
    protected void onStopMachine() {
        mCall.timeoutRemoveACCall();
    }
}
