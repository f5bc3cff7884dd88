/*
 * The connected state of a conference call. On entry it starts the media stream when mCallDe is 0
 * and an LTE IP exists, and on exit it cancels any pending release timeout and stops the media.
 * Hanging up asks the call manager to release the conference and arms a 5000 ms timeout. A release
 * response cancels that timeout and returns the call to default, while the timeout, a machine stop
 * or an ECM disconnect stop the media, return to default and remove the call. Conference info and
 * join requests are passed on with this call's conference ID.
 */
package com.cyvolio.audioconf.call;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.minotia.system.lte.call.LTECallBase;
import com.cyvolio.minotia.system.lte.call.LTECallManager;
import com.cyvolio.minotia.system.lte.call.LTECallMedia;
import com.cyvolio.minotia.system.lte.call.LTECallStatus;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class ConfCallConnectStatu extends LTECallStatus {
    public String TAG = ConfCallConnectStatu.class.getSimpleName();
    private static final int MSG_RELEASE_CONF_TIMEOUT = 1;
    private static final int WAITING_TIME_OUT_RELEASE_CONF = 5000;
    /**
     * Built without an explicit looper, so the handler runs on the looper of the thread that
     * creates this state.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Fires when no release response has arrived within WAITING_TIME_OUT_RELEASE_CONF
                // milliseconds of onHungupACCall.
                case MSG_RELEASE_CONF_TIMEOUT: {
                    log("hangup timeout... switchToDefaultStatus()");
                    mMedia.unInitMediaStream(mCall);
                    mCall.switchToDefaultStatus();
                    mCall.timeoutRemoveACCall();
                }
                break;
            }

            // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
            // does nothing.
            return false;
        }
    });

    public ConfCallConnectStatu(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.CONFCONNECT);
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus) {
        super.onActiveCallStatus(lastCallstatus);
        Log.i(TAG,"onActiveCallStatus");
        // Media starts only when mCallDe is 0 and the LTE IP is non-empty; otherwise the state is
        // entered with no media.
        int callDe = mCall.getLTECallInfo().mCallDe;
        Log.i(TAG,"onActiveCallStatus getLTEIP =" + mCall.getLTEIP());
        if (callDe == 0 && mCall.getLTEIP() != null && mCall.getLTEIP().length() > 0) {
            mMedia.initMediaStream(mCall, getStatusID());
        }
    }

    @Override
    public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nextCallStatus) {
        super.onDeactiveCallStatus(nextCallStatus);
        Log.i(TAG,"onDeactiveCallStatus");
        // Cancelling here keeps a pending timeout from firing after the call has already moved to
        // another state.
        mHandler.removeMessages(MSG_RELEASE_CONF_TIMEOUT);
        Log.i(TAG,"onDeactiveCallStatus getLTEIP =" + mCall.getLTEIP());
        if (mCall.getLTEIP() != null && mCall.getLTEIP().length() > 0) {
            mMedia.unInitMediaStream(mCall);
        } else {
            log("just work calltrack,will not uninit media.");
        }
    }

    @Override
    protected void onHungupACCall(int cause) {
        Log.i(TAG,"onHungupACCall");
        long confid = mCall.getConfId();
        LTECallManager.getInstance().releaseAudioConf(confid, cause);
        // If no release response arrives within 5000 ms, the handler forces the teardown.
        mHandler.sendEmptyMessageDelayed(MSG_RELEASE_CONF_TIMEOUT, WAITING_TIME_OUT_RELEASE_CONF);
    }

    /**
     * Stops the media whether or not an LTE IP exists, then switches to default and removes the
     * call.
     */
    @Override
    protected void onStopMachine() {
        Log.i(TAG,"onStopMachine");
        mHandler.removeMessages(MSG_RELEASE_CONF_TIMEOUT);
        mMedia.unInitMediaStream(mCall);
        mCall.switchToDefaultStatus();
        mCall.timeoutRemoveACCall();
    }

    @Override
    public void onCallRLSRsp(long callId, int cause) {
        log("onCallRLSRsp cause:" + cause + ",callId=" + callId +",mCall.getConfId()=" + mCall.getConfId());
        // A mismatched ID is only logged; the state still takes the response's ID and moves to
        // default.
        if (mCall.getConfId() != callId) {
            log("onCallRLSRsp callid mismatch");
        }
        mHandler.removeMessages(MSG_RELEASE_CONF_TIMEOUT);
        mCall.updateConfId(callId);
        mCall.switchToDefaultStatus();
    }

    @Override
    public void onConfInfo(AudioConfInfoNotify info) {
        Log.i(TAG,"onConfInfo");
        if (info == null) {
            Log.i(TAG,"onConfInfo null");
            return;
        }

        Log.i(TAG,"onConfInfo confid=" + info.getConfID());
        // getUserStatList must not be null here; each user's number, status and name is logged
        // before the whole notification is forwarded as event 52.
        int n = info.getUserStatList().size();
        for (int i = 0; i < n; i++) {
            Log.i(TAG,"onConfInfo number" + info.getUserStatList().get(i).getMDN());
            Log.i(TAG,"onConfInfo stat" + info.getUserStatList().get(i).getStat());
            Log.i(TAG,"onConfInfo name" + info.getUserStatList().get(i).getName());
            Log.i(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        mCall.notifyTempEvent(52, info);
    }

    @Override
    protected void onPullOthersJoinAC(AudioConfModifyReq req) {
        Log.i(TAG,"onPullOthersJoinAC");
        if (req != null) {
            long confid = mCall.getConfId();
            // The request's conference ID is overwritten with this call's ID before it is
            // forwarded, and a null request is ignored.
            req.setConfID(confid);
            LTECallManager.getInstance().joinOthersToConf(req);
        }
    }

    /**
     * An ECM disconnect gets the same teardown as onStopMachine.
     */
    @Override
    protected void onEcmDisconnected() {
        Log.i(TAG,"onEcmDisconnected");
        mHandler.removeMessages(MSG_RELEASE_CONF_TIMEOUT);
        mMedia.unInitMediaStream(mCall);
        mCall.switchToDefaultStatus();
        mCall.timeoutRemoveACCall();
    }
}
