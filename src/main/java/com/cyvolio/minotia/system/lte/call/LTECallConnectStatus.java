/*
 * Connected status of an LTE call. When entered with LTEWAITING, it stamps the connect time,
 * reports call state 1 to the RIL and starts media if an LTE IP is known; otherwise it reports the
 * local IP to the RIL. A user hangup sends an end request and arms a 2000 ms timer; a release
 * response with result 0, a release indication or the timer expiring moves the call to its default
 * status. Camera, recording, photo and mic requests are passed straight to LTECallMedia.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.common.CallGroupINDInfo;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;
import java.util.Collections;

import org.linphone.LinphoneManager;

public class LTECallConnectStatus extends LTECallStatus
{
    private final static int MSG_HANGUP_TIMEOUT = 1;
    protected final static int MSG_STATUS_STAY_TIMEOUT = 2;
    /**
     * How long a user hangup waits for the network before the call is forced to its default
     * status.
     */
    private final static int WAITING_TIME_OUT_HANGUP_CALL = 2000;
    public LTECallConnectStatus(LTECallBase call, LTERIL ril, LTECallMedia media,
            CallStatusDefine.CallStatusIDEnum statusId) {
        super(call, ril, media, statusId);
    }
    public LTECallConnectStatus(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.LTECONNECT);
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum nStatusId) {
        if (nStatusId == CallStatusDefine.CallStatusIDEnum.LTEWAITING) {
            mCall.setLTECallConnectTime();
            mRil.requestSetCallStateToRild(1, null);
            // With no LTE IP, media is not started here; the local IP is reported to the RIL
            // instead.
            if (mCall.getLTEIP() != null && mCall.getLTEIP().length() > 0) {
                mMedia.initMediaStream(mCall, getStatusID());
            } else {
                checkLocalIPThanInitMedia();
            }
        }
    }

    @Override
    public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nStatusId) {
        if (nStatusId == CallStatusDefine.CallStatusIDEnum.LTEDEFAULT) {
            mCall.setLTECallDisconnectTime();
            // Media is torn down only when an LTE IP exists, which matches the check made on
            // activation.
            if (mCall.getLTEIP() != null && mCall.getLTEIP().length() > 0) {
                mMedia.unInitMediaStream(mCall);
            } else {
                log("just work calltrack,will not uninit media.");
            }
        }
    }

    @Override
    protected void onStopRecord() {
        mMedia.stopRecord(mCall);
    }

    @Override
    protected void onEcmConnected() {
        log("onEcmConnected");
        BTCCallParam btcParam = mCall.getBTCCallParam();
        // Only call types 80 and 2 negotiate parameters and send a confirm. Video is included only
        // when the call is not audio-only; type 2 counts as audio-only, so it passes false. Media
        // starts for every call type.
        if (btcParam.mCallType == 80
                || btcParam.mCallType == 2) {
            btcParam.mAudioParam.negotiationAudioParam();
            btcParam.mVideoParam.negotiationVideoParam();
            mRil.requestPttCallConfirm(btcParam.mCallId, btcParam.mAudioParam.asBTCParam(),
                    btcParam.mVideoParam.asBTCParam(!mCall.isAudioOnlyCall()), null);
        }

        mMedia.initMediaStream(mCall, getStatusID());

    }

    @Override
    protected void onEcmDisconnected() {
        mMedia.unInitMediaStream(mCall);

    }

    @Override
    protected void onRestartCamera(LTECallInfo cameraCallInfo) {
        mMedia.reStartCamera(mCall, getStatusID());
    }

    @Override
    protected void onStartRecord(String RecordPath) {
        mMedia.startRecord(mCall, RecordPath);
    }

    @Override
    protected void onTakePhoto(String localTakePhotoPath, String remoteTakePhotoPath,
            Message finMsg) {
        mMedia.takePhoto(mCall, localTakePhotoPath, remoteTakePhotoPath, finMsg);
    }

    @Override
    protected void onSwitchCamera() {
        mMedia.switchCamera(mCall, getStatusID());
    }

    @Override
    protected void onRestartAudioStream() {
        mMedia.restartAudioStream();
    }

    @Override
    protected void onStopMachine() {
        // Cancels a pending hangup timer so it cannot switch the status a second time later.
        mHandler.removeMessages(MSG_HANGUP_TIMEOUT);
        mCall.switchToDefaultStatus();
    }

    @Override
    protected void onSamePriorCallInd(String[] groupids, int group_count) {
        ArrayList<String> same_group_call_list = new ArrayList<String>();
        Collections.addAll(same_group_call_list, groupids);
        CallGroupINDInfo groupinfos = new CallGroupINDInfo(same_group_call_list);
        // Event 12 carries the group ids from the indication as a list.
        mCall.notifyTempEvent(12, groupinfos);
    }

    @Override
    protected void onSwitchScanGroupCall(String minotia_id) {
        mRil.requestSwitchCall(minotia_id, null);
    }

    @Override
    protected void onCancelSwitchScanGroupCall() {
        mRil.requestCancelSwitchCall(null);
    }

    @Override
    protected void onMicMute(boolean mute) {
        mMedia.muteMic(mCall, mute);
    }

    @Override
    protected void onHangupCall() {
        // Mode 3 calls get trace status 3 before the end request. The timer forces the default
        // status if no release arrives within 2000 ms.
        if (mCall.getLTECallInfo().mCallMode == 3) {
            mCall.getLTECallInfo().mCallTraceStatus = 3;
        }
        long callid = mCall.getCallId();
        mRil.requestPttEndCall(callid, 0, null);
        mHandler.sendEmptyMessageDelayed(MSG_HANGUP_TIMEOUT, WAITING_TIME_OUT_HANGUP_CALL);
    }

    @Override
    protected void onHangupCall(int callmode, int callCause) {
        log("~~~~tracer onHangupCall connected calltype=" + callmode);
        // Ends the call only if the requested mode matches the current one (0 matches 0 or 3, 1
        // matches 1, 4 matches 4) or if the RIL reports a high-priority call. For example, mode 1
        // against current mode 3 with no high-priority call sends nothing. Unlike the no-argument
        // hangup, no timer is armed.
        if ((callmode == 0 && (mCall.getLTECallInfo().mCallMode == 3
                        || mCall.getLTECallInfo().mCallMode == 0))
                || ((callmode == 1 && mCall.getLTECallInfo()
                        .mCallMode == 1))
                || mRil.isHighPriorityCall()
                || (callmode == 4 && mCall.getLTECallInfo()
                        .mCallMode == 4)) {
            if (mCall.getLTECallInfo().mCallMode == 3) {
                mCall.getLTECallInfo().mCallTraceStatus = 3;
            }
            long callid = mCall.getCallId();
            log("~~~~tracer onHangupCall call requestPttEndCall");
            mRil.requestPttEndCall(callid, callCause, null);
        }
    }


    @Override
    protected void onExitGroupCall(int exit_type) {
        long callid = mCall.getCallId();
        mRil.requestPttEndCall(callid, exit_type, null);
    }

    @Override
    public void onCallRLSRsp(long callid, int result) {
        // A call-id mismatch is only logged. Result 0 adopts the given id and leaves this status.
        // Any other result, including 83, keeps the call connected with its hangup timer
        // cancelled.
        log("onCallRLSRsp cause:" + result + ",callId=" + callid + ",mCall.getCallId()=" + mCall.getCallId());
        mHandler.removeMessages(MSG_HANGUP_TIMEOUT);
        if (mCall.getCallId() != callid) {
            log("onCallRLSRsp callid mismatch");
        }
        if (result == 0) {
            mCall.updateCallId(callid);
            mCall.switchToDefaultStatus();
        } else if (83 == result) {
            log("onCallRLSRsp user hangup is not permitted");
        }
    }

    @Override
    protected void onCallRLSInd(long callid, int reason) {
        log("onCallRLSInd");
        // An indication leaves this status whatever its reason.
        mHandler.removeMessages(MSG_HANGUP_TIMEOUT);
        mCall.updateCallId(callid);
        mCall.switchToDefaultStatus();
    }

    @Override
    protected void onPttCallHoldInd(PubDefine.PttCallHoldInd mCallHoldInfo) {
        log("onPttCallHoldInd callerNum:" + mCallHoldInfo.callerNum);
        // The caller number becomes the long number and the speaker name becomes null. Event 10 is
        // then sent only if needNotify allows it.
        mCall.updateSpeakerNum(null, mCallHoldInfo.callerNum, "");
        mCall.notifyTempEvent(10, new LTECallInfo(mCall
                .getLTECallInfo()));
    }

    @Override
    protected void onPttHighCallAccept(LTECallBase mCalltrack) {
        log("onPttHighCallAccept");
        long callid = mCall.getCallId();
        // Accepting a higher-priority call ends this call with cause 3.
        mRil.requestPttEndCall(callid, 3, null);
    }

    @Override
    protected void onPttHighCallReject(LTECallBase mCalltrack) {
        log("onPttHighCallReject");
        // Ends the call passed in, not this status's own call, with cause 2 when it is duplex or
        // private; a group call is only logged.
        if (mCalltrack.isDuplexCall() || mCalltrack.isPrivateCall()) {
            long callid = mCalltrack.getCallId();
            mRil.requestPttEndCall(callid, 2, null);
        } else if (mCalltrack.isGroupCall()) {
            log("onPttHighCallAccept callmode error");
        }
    }

    /**
     * Default reaction to MSG_STATUS_STAY_TIMEOUT only logs; subclasses may override it.
     */
    protected void onStatusStayTimeout() {
        log("stay timeout");
    }

    private void checkLocalIPThanInitMedia() {
        String ip = LinphoneManager.getInstance().getLocalIpAddress();
        log("initMediaStream checkLocalIP reget ip = " + ip);
        // Nothing is sent to the RIL when no local IP is found, so media stays uninitialised.
        if (ip != null && mRil != null) {
            mRil.notifyECMDataConnect(ip);
        }else {
            log("just work calltrack,will not init media.");
        }
    }

    /**
     * Uses the Looper of the thread that builds this status. Returning false lets
     * Handler.handleMessage run after the callback.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HANGUP_TIMEOUT) {
                log("hangup timeout... switchToDefaultStatus()");
                mCall.switchToDefaultStatus();
            } else if (msg.what == MSG_STATUS_STAY_TIMEOUT) {
                onStatusStayTimeout();
            }
            return false;
        };
    });
}
