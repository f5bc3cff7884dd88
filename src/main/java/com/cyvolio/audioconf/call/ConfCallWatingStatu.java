/*
 * Drives a conference audio call while it waits to be set up, as one call status that reacts to
 * accept, setup-response, hang-up, release-response, connected, stop and ECM-disconnect events. It
 * keeps up to three one-shot timers on a Handler: a 60 s setup wait armed on entry, a 5 s RTP wait
 * armed after media starts on accept, and a 5 s release wait armed after a hang-up. Each matching
 * event cancels its timer. If a timer fires first, the handler undoes what that stage set up,
 * switches the call to its default status and removes it.
 */
package com.cyvolio.audioconf.call;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvolio.audioconf.bean.call.AudioConfSetupRsp;
import com.cyvolio.audioconf.bean.call.ConfMediaInfo;
import com.cyvolio.audioconf.common.AudioConfDefine;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.call.LTECallBase;
import com.cyvolio.minotia.system.lte.call.LTECallManager;
import com.cyvolio.minotia.system.lte.call.LTECallMedia;
import com.cyvolio.minotia.system.lte.call.LTECallStatus;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class ConfCallWatingStatu extends LTECallStatus{


    public String TAG =  ConfCallWatingStatu.class.getSimpleName();


    /**
     * The setup-wait length is chosen in onActiveCallStatus by mCallDe; both constants are 60,000
     * ms, so either branch waits one minute.
     */
    private static final int WAITING_TIME_OUT_MAKE_AC_CALL = 60 * 1000;
    /**
     * The RTP and release waits are both 5,000 ms; onAcceptACCall arms the first and
     * onHungupACCall the second.
     */
    private static final int WAITING_TIME_OUT_RTP_RSP = 5* 1000;
    private static final int WAITING_TIME_OUT_REL_CONF_RSP = 5* 1000;
    private static final int WAITING_TIME_INCOME_AC_CALL = 60 * 1000;

    /**
     * Message codes for the three timers; removeMessages with one of these codes is how each timer
     * is cancelled.
     */
    private static final int EVENT_WAITING_TIME_OUT = 1;
    private static final int EVENT_WAITING_RTP_RSP_TIME_OUT = 2;
    private static final int EVENT_WAITING_REL_CONF_RSP_TIME_OUT = 3;

    /**
     * Built at field init with the Handler constructor that takes no Looper, so delayed messages
     * run on the Looper of the thread that creates this status. Returning false lets the Handler's
     * own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            int event = msg.what;
            Log.i(TAG,"mHandler event ="+event);
            switch (event)
            {
                // The setup wait expired, so cause 1 is reported to the conference server. The
                // response reads mConfID and the LTE IP from mCall, and it is sent before the
                // status switch and removal.
                case EVENT_WAITING_TIME_OUT:
                    mCall.notifyTempEvent(50, CallTempMessage.ACCallFailedCause.CAUSE_CALL_SETUP_NORESPONSE);
                    sendConfSetupRsp(mCall.getLTECallInfo().mConfID,1);
                    mCall.switchToDefaultStatus();
                    mCall.timeoutRemoveACCall();
                    break;
                // The RTP wait expired after accept. Only when mCallDe is 1 is the failure
                // notified and, if an LTE IP is set, the stream started in onAcceptACCall
                // uninitialised. The cause-1 response, status switch and removal happen for any
                // mCallDe.
                case EVENT_WAITING_RTP_RSP_TIME_OUT:
                {
                    int callDe = mCall.getLTECallInfo().mCallDe;
                    Log.i(TAG,"callDe ="+callDe);
                    if (callDe == 1)
                    {
                        mCall.notifyTempEvent(50, CallTempMessage.ACCallFailedCause.CAUSE_CALL_SETUP_RTPNORSP);
                        if (null != mCall.getLTEIP() && mCall.getLTEIP().length() > 0)
                        {
                            Log.i(TAG,"AC incomingcall uninit media stream for timeout ");
                            mMedia.unInitMediaStream(mCall);
                        }
                    }


                    sendConfSetupRsp(mCall.getLTECallInfo().mConfID,1);
                    mCall.switchToDefaultStatus();
                    mCall.timeoutRemoveACCall();

                }
                    break;
                // The release wait expired after a hang-up. No setup response is sent here: only
                // the media teardown for mCallDe 1 with an LTE IP, then the switch to default and
                // the removal.
                case EVENT_WAITING_REL_CONF_RSP_TIME_OUT:
                {
                    int callDe = mCall.getLTECallInfo().mCallDe;
                    Log.i(TAG,"callDe ="+callDe);
                    if (callDe == 1 && null != mCall.getLTEIP() && mCall.getLTEIP().length() > 0)
                    {
                        Log.i(TAG,"AC incomingcall uninit media stream for timeout ");
                        mMedia.unInitMediaStream(mCall);
                    }


                    mCall.switchToDefaultStatus();
                    mCall.timeoutRemoveACCall();

                }
                    break;
                default:
                    log("error event");
            }


            return false;
        }
    });

    public ConfCallWatingStatu(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.CONFWAITING );
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus) {
        // Clears a setup timer still pending from an earlier activation, so only one is armed.
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
        Log.v(TAG,"onActiveCallStatus conf waiting");


        int mCallMode = mCall.getLTECallInfo().mCallMode;
        int mCallDe = mCall.getLTECallInfo().mCallDe;

        // An mCallDe of 1 picks the make-call wait; any other value picks the incoming wait.
        int delaytime = (mCallDe == 1 ?
                WAITING_TIME_OUT_MAKE_AC_CALL: WAITING_TIME_INCOME_AC_CALL);
        mHandler.sendEmptyMessageDelayed(EVENT_WAITING_TIME_OUT,delaytime);
        AudioConfManager.getInstance().setCallTag(false);

    }

    @Override
    protected void onAcceptACCall() {

        Log.i(TAG, "onAcceptACCall");
        // Accepting ends the setup wait; from here the RTP wait, if armed, guards the call until
        // onACCallConnected.
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT);

        long confID = mCall.getConfId();



        int callDe = mCall.getLTECallInfo().mCallDe;
        // Media starts, and the RTP wait is armed, only when mCallDe is 1 and the LTE IP is
        // non-empty; otherwise this method leaves no timer running.
        if (callDe == 1)
        {
            if (null != mCall.getLTEIP() && mCall.getLTEIP().length() > 0) {
                //notify to minotia stack CONF_STATUS and start stream
                mMedia.initMediaStream(mCall,getStatusID());
                mHandler.sendEmptyMessageDelayed(EVENT_WAITING_RTP_RSP_TIME_OUT,WAITING_TIME_OUT_RTP_RSP);
            }

        }

    }

    @Override
    public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nextCallStatus) {
        // Cancels all three timers after the base deactivation, so none can fire once another
        // status is active.
        super.onDeactiveCallStatus(nextCallStatus);

        mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_RTP_RSP_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_REL_CONF_RSP_TIME_OUT);

    }

    @Override
    public void onACCallSetupRsp(PubDefine.ACCallRsp callRspInfo) {
        super.onACCallSetupRsp(callRspInfo);
        Log.i(TAG, "onACCallSetupRsp");
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT); // reset time out

        // cause is compared with the byte SETUP_CALL_SUCCESS (0). Any other value, such as 2 for
        // user busy, ends the call in the default status without storing the response.
        if( callRspInfo.cause != AudioConfDefine.CallSetupRSPCause.SETUP_CALL_SUCCESS )
        {
            log("onACCallSetupRsp:call fail,cause =" + callRspInfo.cause );
            mCall.switchToDefaultStatus();

        }else{

            // On success the conf id, begin time and audio parameters are stored before the switch
            // to connected. audioParam must be non-null here because frameCnt is read from it.
            mCall.updateConfId(callRspInfo.confId);
            mCall.updateACBeginTime(callRspInfo.beginTime);
            mCall.updateACAudioParam(callRspInfo.audioParam);
            //add frameCnt for encode channel
            mCall.updateACFrameCnt(callRspInfo.audioParam.frameCnt);
            mCall.switchToConnectStatus();
        }

    }



    @Override
    protected void onHungupACCall(int cause) {

        Log.i(TAG,"onHungupACCall");
        // send rel for cancel call
        long confid = mCall.getConfId();
        // Sends the release for the current conf id. onCallRLSRsp cancels the 5 s wait below; if
        // that wait fires instead, the handler tears the call down itself.
        LTECallManager.getInstance().releaseAudioConf(confid, cause);

        // wait for the release rsp
        mHandler.sendEmptyMessageDelayed(EVENT_WAITING_REL_CONF_RSP_TIME_OUT,WAITING_TIME_OUT_REL_CONF_RSP);

    }

    @Override
    public void onCallRLSRsp(long confid,int cause) {
        // Stores the conf id carried by the release response before teardown; media is
        // uninitialised only for mCallDe 1 with a non-empty LTE IP.
        mCall.updateConfId(confid);
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT); //as no resp
        mHandler.removeMessages(EVENT_WAITING_REL_CONF_RSP_TIME_OUT); // rsp for rel req

        int callDe = mCall.getLTECallInfo().mCallDe;
        if(callDe == 1)
        {
            if(null != mCall.getLTEIP() && mCall.getLTEIP().length() > 0 ){
                //uninitMediaStream
                Log.i(TAG,"AC incomingcall uninit media stream for timeout ");
                mMedia.unInitMediaStream(mCall);
            }
        }

        mCall.switchToDefaultStatus();
    }

    @Override
    public void onACCallConnected(long confID) {

        // Cancels the RTP and release waits before switching to connected, then reports success
        // (cause 0) with the given confID.
        mHandler.removeMessages(EVENT_WAITING_RTP_RSP_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_REL_CONF_RSP_TIME_OUT);
        Log.i(TAG,"onACCallConnected");
        mCall.switchToConnectStatus();

        //call audioconf server to notify call connected
        sendConfSetupRsp(confID,0);
    }

    /**
     * Builds the setup response for the conference server: cause 0 when connected, 1 from the
     * setup and RTP timeouts. The media info pairs the EVRC codec name with the LTE IP and
     * MEDIA_PORT, and the begin time is left null.
     */
    private void sendConfSetupRsp(long confID, int cause) {
        //rsp to CS
        AudioConfSetupRsp confSetupRsp = new AudioConfSetupRsp();
        confSetupRsp.setBeginTime(null);
        confSetupRsp.setConfID(confID);
        confSetupRsp.setCause(cause);
        ConfMediaInfo mediaInfo = new ConfMediaInfo("EVRC",mCall.getLTEIP(),AudioConfDefine.MEDIA_PORT,null);
        confSetupRsp.setMediaInfo(mediaInfo);

        AudioConfManager.getInstance().sendConfSetupRsp(confSetupRsp);
    }

    @Override
    protected void onStopMachine() {
        // Unlike the timeout paths, stop and ECM disconnect cancel every timer and uninitialise
        // media without checking mCallDe or the LTE IP.
        Log.i(TAG,"onStopMachine");
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_RTP_RSP_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_REL_CONF_RSP_TIME_OUT);
        mMedia.unInitMediaStream(mCall);
        mCall.switchToDefaultStatus();
        mCall.timeoutRemoveACCall();
    }

    @Override
    protected void onEcmDisconnected()
    {
        Log.i(TAG,"onEcmDisconnected");
        mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_RTP_RSP_TIME_OUT);
        mHandler.removeMessages(EVENT_WAITING_REL_CONF_RSP_TIME_OUT);
        mMedia.unInitMediaStream(mCall);
        mCall.switchToDefaultStatus();
        mCall.timeoutRemoveACCall();
    }

}
