/*
 * A conference call built on the shared LTE call base and driven by three states (default, waiting
 * and connect), which are registered at construction. One constructor starts from existing call
 * info and derives the call parameters from it. The other starts from an incoming conference
 * request and derives the call info from the parameters it builds. Conference events and handler
 * messages go to whichever state is active, and callbacks this call has no use for are left empty.
 */
package com.cyvolio.audioconf.call;

import android.os.Message;

import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.lte.call.AudioParam;
import com.cyvolio.minotia.system.lte.call.BTCCallParam;
import com.cyvolio.minotia.system.lte.call.LTECallBase;
import com.cyvolio.minotia.system.lte.call.LTECallMedia;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class AudioConfCall extends LTECallBase {

    /**
     * Used when call info already exists: the parameters are derived from it, and their local
     * address is replaced with the tracker's current LTE IP before the call enters the default
     * state.
     */
    public AudioConfCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged, LTECallInfo callInfo, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);
        initCallStatus();
        mLTECallInfo = callInfo;
        mBTCCallParam = BTCCallParam.contruct(mLTECallInfo);
        mBTCCallParam.mAudioParam.updateLocalAddr(tcb.getLTEIP());
        switchToDefaultStatus();
    }

    public AudioConfCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged, PubDefine.ACCallReq callReqInfo, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);
        // Assigned ahead of initCallStatus, which hands mRil and mMedia to each state it creates.
        this.mRil = ril;
        this.mMedia = media;
        initCallStatus();
        // Starts from a default audio parameter set, then overlays the local LTE IP and the
        // request's codec, conference server address and frame count.
        AudioParam audioParam = AudioParam.makeDefaultParam();
        audioParam.updateLocalAddr(tcb.getLTEIP());
        audioParam.updateCodecInfo(callReqInfo.audioParam.audioCodec, callReqInfo.audioParam.audioParam);
        audioParam.updateACSAddr(callReqInfo.audioParam.audioIpAddr, callReqInfo.audioParam.audioIpPort, callReqInfo.audioParam.audioIpType);
        audioParam.updateACCFrameCnt(callReqInfo.audioParam.frameCnt);
        // The call parameters come from the request and the call info is derived from them, which
        // is the reverse of the other constructor's order.
        mBTCCallParam = BTCCallParam.contruct(callReqInfo.confID, callReqInfo.orignum, callReqInfo.callType, callReqInfo.callAttr, callReqInfo.begintime, callReqInfo.calledNumList, audioParam);
        mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
        switchToDefaultStatus();
    }

    /**
     * Registers the three states, and the switch methods below pick among them by class name.
     */
    private void initCallStatus() {
        mCallStatusList.add(new ConfCallDefaultStatu(this, mRil, mMedia));
        mCallStatusList.add(new ConfCallWatingStatu(this, mRil, mMedia));
        mCallStatusList.add(new ConfCallConnectStatu(this, mRil, mMedia));
    }

    @Override
    protected void onInvalidAddr() {
    }

    @Override
    public void switchToDefaultStatus() {
        switchToStatus(ConfCallDefaultStatu.class.getName());
    }

    @Override
    public void switchToWaitingStatus() {
        switchToStatus(ConfCallWatingStatu.class.getName());
    }

    /**
     * Idle, speaker and listen states are not part of this conference machine, so these switches
     * do nothing.
     */
    @Override
    public void switchToIdleStatus() {
    }

    @Override
    public void switchToConnectStatus() {
        switchToStatus(ConfCallConnectStatu.class.getName());
    }

    @Override
    public void switchToSpeakerStatus() {
    }

    @Override
    public void switchToListenStatus() {
    }

    @Override
    public boolean canHandleEvent(int event) {
        // Only events 1033, 1035 and 1002 are accepted; ret is always false, so it never changes
        // the result.
        boolean ret = false;
        return ((event == 1033) || (event == 1035) || (event == 1002)) || ret;
    }

    @Override
    protected void onCallProceed(PubDefine.PttCallProceed mCallProceedInfo) {

    }

    @Override
    protected void onAlerting(PubDefine.PttAlerting mAlertingInfo) {

    }

    @Override
    protected void onOrigRsp(PubDefine.PttCallRsp mCallRspInfo) {
    }

    @Override
    public void onRelRsp(long callId, int cause) {
        // Event 21 with the cause is reported before the active state sees the release response,
        // even when no state is active.
        notifyTempEvent(21, cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onCallRLSRsp(callId, cause);
        }
    }

    @Override
    protected void onRelInd(long callId, int cause) {

    }

    @Override
    protected void onIncomeReq(PubDefine.PttPrivateCallReq mCallReqInfo, boolean bIsHignCall) {

    }

    @Override
    public void onACIncomeReq(PubDefine.ACCallReq callInfo) {
        if (getActiveStatus() != null) {
            getActiveStatus().onACCallReq(callInfo);
        }
    }

    @Override
    public void onACCallConnected(long confid) {
        if (getActiveStatus() != null) {
            getActiveStatus().onACCallConnected(confid);
        }
    }

    @Override
    protected void onDuplexCallConnected(long callId) {

    }

    @Override
    protected void onGroupCallInd(PubDefine.PttGroupCallInd mGroupCallIndInfo) {

    }

    @Override
    protected void onFloorInfo(PubDefine.PttFloorInfo mFloorInfo) {

    }

    @Override
    protected void onFloorGrant(PubDefine.PttFloorGrant mFloorGrantInfo) {

    }

    @Override
    protected void onFloorReject(long mCallId, int mCause) {

    }

    @Override
    protected void onFloorWait(long mCallId) {

    }

    @Override
    protected void onFloorRelRsp(long mCallId, int mCause) {

    }

    @Override
    protected void onFloorRelInd(long mCallId, int mCause) {

    }

    @Override
    protected void onFloorTimeout(int time) {

    }

    @Override
    public void onACSetupRsp(PubDefine.ACCallRsp rsp) {
        // A null response skips the event 50 notification, but it is still forwarded to the active
        // state.
        if (rsp != null)
            notifyTempEvent(50, rsp.cause);

        if (getActiveStatus() != null) {
            getActiveStatus().onACCallSetupRsp(rsp);
        }
    }

    @Override
    public void onConfInfo(AudioConfInfoNotify info) {
        if (getActiveStatus() != null) {
            getActiveStatus().onConfInfo(info);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class handles the message first, and then the active state gets the same
        // message; when no state is active, the message is only logged.
        super.handleMessage(msg);
        int what = msg.what;
        if (getActiveStatus() != null) {
            log("ActiveCallStatus is " + getActiveStatus().getClass());
            getActiveStatus().handleMessage(msg);
        } else {
            log("ActiveCallStatus is null, may be i am stop.");
        }
    }
}
