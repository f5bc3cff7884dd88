/*
 * Handles a PTT call while the local side holds the floor. It reacts to floor grants, floor info,
 * release responses and status syncs by updating call parameters, enabling or disabling RTP and
 * moving the call to idle, listen or default status. On activation it uses the PTT key, the
 * emergency bit and the auto-call flag to decide whether to keep sending media, then schedules a
 * delayed handler message using the speak timeout. A release request starts a PTTRequestor whose
 * timeout callback, under a lock, falls back to idle and sends a floor release; deactivation ends
 * that requestor and removes the pending message.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Message;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.CallStatusDefine.CallStatusIDEnum;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubDefine.PttAudioParam;
import com.cyvolio.common.PubDefine.PttVideoParam;
import com.cyvolio.minotia.system.lte.PTTRequestor;
import com.cyvolio.minotia.system.lte.PTTRequestor.RequestCallback;
import com.cyvolio.minotia.system.lte.PTTRequestor.TimeoutCallback;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTECallSpeakStatus extends LTECallConnectStatus {
	private static final int MAX_RELEASE_TIMEOUT_COUNT = 1;   
    /**
     * Given to the requestor in milliseconds, so a release that gets no response within one second
     * calls onTimeout.
     */
    private static final int TIMEOUT_GRNAT_RELEASE = 1 * 1000;
    /**
     * Static, so one counter is shared by every instance of this status; it is reset to 0 when a
     * release request begins, when the key is found pressed, or when a fallback runs.
     */
    private static int mReleaseTimeoutCount = 0;
    
    private PTTRequestor mGrantReleaseor = null;
    private final Object mLock = new Object();
	
	public LTECallSpeakStatus(LTECallBase call, LTERIL port, LTECallMedia media) {
		super(call, port, media, CallStatusIDEnum.LTESPEAK);
		// disables RTP on release request; if no release arrives in time, falls back to idle
		mGrantReleaseor = new PTTRequestor(new RequestCallback(){
            @Override
            public void onReqeust() {
                LTECallMedia.getInstance().setRtpUnEnable();
            }
        }, TIMEOUT_GRNAT_RELEASE, new TimeoutCallback() {

            @Override
            public void onTimeout() {
                // Trace with the key up: the count goes from 0 to 1, so the first-timeout branch
                // fires the temp event, resets the count to 0, goes idle, asks for a floor release
                // and stops RTP. The following check then sees 0, which is below the maximum of 1,
                // so it only logs a retry. If the key is pressed, the count is just cleared and
                // the call stays in speak status.
                synchronized (mLock) {
                    mReleaseTimeoutCount++;
                    log("ptt grant rel timeout..., count time is " + mReleaseTimeoutCount);
                    if(!mCall.mCallbackTracker.getPTTPress()){
                        if(mReleaseTimeoutCount == 1){
                            mCall.notifyTempEvent(5,0);

                            mReleaseTimeoutCount = 0;
                            mCall.switchToIdleStatus();
                            mRil.requestPttReleaseFloor(mCall.getCallId(), 0, null);
                            LTECallMedia.getInstance().setRtpUnEnable();
                        }

                        if (mReleaseTimeoutCount < MAX_RELEASE_TIMEOUT_COUNT) {
                            log("ptt grant rel timeout, retry grant rel...");
                        } else {
                            log("ptt grant rel timeout retry max times, do handshake...");
                            mReleaseTimeoutCount = 0;
                            mCall.switchToIdleStatus();
                        }
                    }else{
                        log("ptt grant rel reset...");
                        mReleaseTimeoutCount = 0;
                    }
                }
            }
        });
	}
	private boolean isEmergencyCall() {
        // Bit 0 of the call attributes marks an emergency call; for example, mCallAttr 3 gives 3 &
        // 1 = 1 (emergency) and 2 gives 0.
        return ((mCall.getBTCCallParam().mCallAttr & 1) == 1);
    }
	
	public void onActiveCallStatus(CallStatusIDEnum lastCallstatus){
        super.onActiveCallStatus(lastCallstatus);
        mGetFloorTimes++;
        if(!mCall.mLTECallInfo.mIsAutoCall){
            // When the key is already up, media is stopped at once instead of waiting for a
            // release request.
            if(!mCall.mCallbackTracker.getPTTPress()){
                if (!isEmergencyCall()){
                    log("ptt is not press in normal call,i will releaseFloor");
                    LTECallMedia.getInstance().setRtpUnEnable();
                }else{
                    // The exception is the first activation of an emergency call with mCallDe 0,
                    // which keeps sending even with the key up.
                    if(mCall.getLTECallInfo().mCallDe == 0 && mGetFloorTimes == 1){
                        log("ptt is not press in sos call, first get floor");
                    }else{
                        log("ptt is not press in sos call,i will releaseFloor");
                        LTECallMedia.getInstance().setRtpUnEnable();
                    }
                }
            }else{
                log("ptt is press in normal call");
                // Only when coming from listen status is the media stream mode switched to this
                // status's mode.
                if(lastCallstatus == CallStatusIDEnum.LTELISTEN){
                    log("call status is changed listen to speak");
                    LTECallMedia.getInstance().setMediaStreamMode(mCall, getStatusID());
                }
            }

        }else{
            log("this is a auto call. no matter pttkey status i can get floor");
        }

        log("onActiveCallStatus mSpeakTimeout= " + mSpeakTimeout);
        // The delay is the speak time last stored from a floor grant or floor info;
        // onDeactiveCallStatus removes this message.
        mHandler.sendEmptyMessageDelayed(2, mSpeakTimeout);
    }
    
    public void onDeactiveCallStatus(CallStatusIDEnum nextCallStatus){
        super.onDeactiveCallStatus(nextCallStatus);
        // Ending the requestor here keeps its timeout callback from switching the call to idle
        // after it has already left speak status.
        mGrantReleaseor.endRequest();
        mHandler.removeMessages(2);
    }
	
	@Override
    protected void onPTTReleaseRequest() {
        synchronized(mLock){
            // Restarting the requestor resets its timer, so each release gets a full second; a
            // request that is already running fires the temp event before it is ended.
            mReleaseTimeoutCount = 0;
            if(mGrantReleaseor.isStarted()){
                mCall.notifyTempEvent(5,0);
                mGrantReleaseor.endRequest();
            }
            mGrantReleaseor.beginRequest();
        }
    }

    @Override
    protected void onEndPkgSendedNotify() {
        log("onEndPkgSendedNotify");
        // Once the final packet is sent, the floor is released with 0 and no completion message.
        mRil.requestPttReleaseFloor(mCall.getCallId(), 0, null);
    }

    @Override
    protected void onSyncCPStatus(int callState, int floorState) {
        // Any call state other than 1 drops to default status. With state 1, the floor state
        // decides: key down with floor state 1 re-requests the floor using the call's audio and
        // video parameters, key up with floor state 0 stops RTP, and key up with any other floor
        // state goes idle.
        if (callState != 1) {
            mCall.switchToDefaultStatus();
        }else{
            if (mCall.mCallbackTracker.getPTTPress()) {
                if(floorState == 1){
                    long callid = mCall.getCallId();
                    BTCCallParam param = mCall.getBTCCallParam();
                    PttAudioParam BTCAudioParam = param.mAudioParam.asBTCParam();
                    // The video parameters are built with the flag true only when the call is not
                    // audio-only.
                    PttVideoParam BTCVideoParam = param.mVideoParam.asBTCParam(!mCall.isAudioOnlyCall());
                    mRil.requestPttRequestFloor(callid, BTCAudioParam, BTCVideoParam, null);
                }
            }else{
                if(floorState == 0){
                    LTECallMedia.getInstance().setRtpUnEnable();
                }else{
                    mCall.switchToIdleStatus();
                }
            }
         }
    
    }
    

     @Override
     protected void onTakePhoto(String localpath, String remotepath, Message finMsg) {
         LTECallMedia.getInstance().takePhoto(mCall, localpath, null,  finMsg);
     }
     
     @Override
    protected void onFloorInfo(PubDefine.PttFloorInfo floorInfo) {
        mCall.updateSpeakerNum(floorInfo.speakerName, floorInfo.speakerNum,
                floorInfo.speakerShortNum);    
       
        mCall.updateCallNum(floorInfo.groupNum, floorInfo.groupShortNum);
        // Only delays scheduled after this point use the new value; a message already pending from
        // activation keeps its delay.
        mSpeakTimeout = floorInfo.speaktime;

        // Floor state 0 naming a speaker other than this terminal's private number means someone
        // else holds the floor, so the call moves to listen.
        if(floorInfo.floorState == 0 && 
                !floorInfo.speakerNum.equals(mCall.mRil.getPrivateNum())) {        
            log("speak num is not myself, switch to listen");
            mCall.switchToListenStatus();
        }
    }

   
    @Override
    protected void onFloorGrant(PubDefine.PttFloorGrant grantInfo) {
        log("onFloorGrant");
        boolean isChanged = false;
        mSpeakTimeout = grantInfo.speaktime;
        log("onFloorGrant old ip:"+mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr 
                +",new ip:"+grantInfo.audioParam.audioIpAddr);
        log("onFloorGrant old port:"+mCall.getBTCCallParam().mAudioParam.PDSAddr.port 
                +",new port:"+grantInfo.audioParam.audioIpPort);
        log("onFloorGrant old video port:"+mCall.getBTCCallParam().mVideoParam.PDSAddr.port 
                +",new port:"+grantInfo.videoParam.videoIpPort);
        

        // Compared before the update calls below, since they overwrite the stored parameters. A
        // video port change counts only when videoIpType is not -1. For example, a new audio port
        // 5000 against a stored 4000 sets the flag, while a changed video port with type -1 does
        // not.
        if (!mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr.equals(grantInfo.audioParam.audioIpAddr)
                || mCall.getBTCCallParam().mAudioParam.PDSAddr.port != grantInfo.audioParam.audioIpPort 
                || (mCall.getBTCCallParam().mVideoParam.PDSAddr.port!=grantInfo.videoParam.videoIpPort && grantInfo.videoParam.videoIpType!=-1)) {
                        isChanged = true;
        }
        
        mCall.updateAudioParam(grantInfo.audioParam, true);
        mCall.updateVideoParam(grantInfo.videoParam, true);
        if (isChanged) {
            log("onFloorGrant, ippds or port isChanged");
            LTECallMedia.getInstance().changeRemoteNetinfo(mCall);
        }
    }
    
    @Override
    protected void onFloorRLSRsp(long mCallId, int mCause) {
        mCall.switchToIdleStatus();
    }

    @Override
    protected void onFloorRLSInd(long mCallId, int mCause) {
        mCall.switchToIdleStatus();
        // Unlike the release response, a release indication also sets the media stream mode to
        // idle.
        LTECallMedia.getInstance().setMediaStreamMode(mCall, CallStatusIDEnum.LTEIDLE);
    }

    @Override
    protected void onFloorTimeout(int time) {
        log("onFloorTimeout time = " + time);
        mCall.notifyTempEvent(22, time);
    }
    @Override
    protected void onPttHighCallAccept(LTECallBase highCall) {
        log("onPttHighCallAccept,release floor");
        // Group calls give up the floor through the same path as a key release; other calls are
        // ended with argument 3.
        if(mCall.isGroupCall()){
            onPTTReleaseRequest();
        }else{
            mRil.requestPttEndCall(mCall.getCallId(), 3, null); 
        }
        
       
    }
    
    protected void onStatusStayTimeout(){
        super.onStatusStayTimeout();
        // After the base handling, the floor is also released with 0 and no completion message.
        mRil.requestPttReleaseFloor(mCall.getCallId(), 0, null);
    }
}
