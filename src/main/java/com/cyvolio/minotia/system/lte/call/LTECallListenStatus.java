/*
 * Runs the listening state of an LTE push-to-talk call, where another party holds the floor and
 * the local user may ask for it. Two PTTRequestor objects drive floor-request and floor-release
 * calls to the RIL, and their timeout callbacks either retry or fall back to a handshake. Floor
 * messages from the network and synced status then move the call to speaker, idle or default
 * status. Activation arms handler message 2 for the speak time, and deactivation stops both
 * requestors, clears the queue flag and removes that message.
 */
package com.cyvolio.minotia.system.lte.call;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.PTTRequestor;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTECallListenStatus extends LTECallConnectStatus {

    private static final int MAX_GRANT_TIMEOUT_COUNT = 3;
    /**
     * Timeout handed to the floor-request PTTRequestor; 4 * 1000 gives 4000.
     */
    private static final int TIMEOUT_GRNAT_REQUEST = 4 * 1000;
    private static final int MAX_RELEASE_TIMEOUT_COUNT = 3;
    private static final int TIMEOUT_GRNAT_RELEASE = 1 * 1000;

    /**
     * Static, so these timeout counters are shared by every instance of this class, not kept per
     * call.
     */
    private static int mGrantTimeoutCount = 0;
    private static int mReleaseTimeoutCount = 0;

    private PTTRequestor mGrantRequestor = null;
    private PTTRequestor mGrantReleaseor = null;

    public LTECallListenStatus(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.LTELISTEN);
        mGrantRequestor = new PTTRequestor(
            new PTTRequestor.RequestCallback() {
                    @Override
                    public void onReqeust() {
                        long callId = mCall.getCallId();
                        BTCCallParam param = mCall.getBTCCallParam();
                        PubDefine.PttAudioParam audioParma = param.mAudioParam.asBTCParam();
                        PubDefine.PttVideoParam videoParam = param.mVideoParam.asBTCParam(!mCall.isAudioOnlyCall());
                        mRil.requestPttRequestFloor(callId, audioParma, videoParam, null);
                    }
                }, TIMEOUT_GRNAT_REQUEST,
            new PTTRequestor.TimeoutCallback() {
                    @Override
                    public void onTimeout() {
                        mGrantTimeoutCount++;
                        log("ptt grant req timeout..., count time is " + mGrantTimeoutCount);
                        // Timeouts only count while the PTT key is still held; once it is released
                        // the count is cleared and nothing is retried.
                        if(mCall.mCallbackTracker.getPTTPress()) {
                            // Traced: the count goes from 0 to 1, event 5 is sent and the count is
                            // reset to 0, so the check below sees 0 and takes the retry branch.
                            if(mGrantTimeoutCount == 1) {
                                mCall.notifyTempEvent(5, 0);
                                mGrantTimeoutCount = 0;
                            }
                            if (mGrantTimeoutCount < MAX_GRANT_TIMEOUT_COUNT) {
                                log("ptt grant req timeout, retry grant req...");                          
                            } else {
                                log("ptt grant req timeout retry max times, do handshake...");
                                mGrantTimeoutCount = 0;
                                mCall.getTrackerCallback().startShakeHand();
                            }                      
                        } else {
                            log("ptt grant req reset...");
                            mGrantTimeoutCount = 0;
                        }
                    }
                });

        mGrantReleaseor = new PTTRequestor(
            new PTTRequestor.RequestCallback() {
                   @Override
                   public void onReqeust() {
                       long callId = mCall.getCallId();
                       int cause = 0;
                       mRil.requestPttReleaseFloor(callId,  cause, null);
                   }
               }, TIMEOUT_GRNAT_RELEASE,
           new PTTRequestor.TimeoutCallback() {
                   @Override
                   public void onTimeout() {
                       mReleaseTimeoutCount++;
                       log("ptt grant rel timeout..., count time is " + mReleaseTimeoutCount);
                       // Release timeouts only count while the PTT key is up; if it is pressed
                       // again the release is moot and the count is cleared.
                       if(!mCall.mCallbackTracker.getPTTPress()) {
                           // On the first timeout the call gives up on the release response, sends
                           // event 5 and moves to idle status.
                           if(mReleaseTimeoutCount == 1) {
                               mCall.notifyTempEvent(5, 0);
                               mReleaseTimeoutCount = 0;
                               mCall.switchToIdleStatus();
                           }
                           if (mReleaseTimeoutCount < MAX_RELEASE_TIMEOUT_COUNT) {
                               log("ptt grant rel timeout, retry grant rel...");
                           } else {
                               log("ptt grant rel timeout retry max times, do handshake...");
                               mReleaseTimeoutCount = 0;
                               mCall.getTrackerCallback().startShakeHand();
                           }

                       } else {
                           log("ptt grant rel reset...");
                           mReleaseTimeoutCount = 0;
                       }
                   }
               });
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus) {
        super.onActiveCallStatus(lastCallstatus);
        mMedia.setMediaStreamMode(mCall, this.getStatusID());
        //auto switch to idle status when speak time is up.
        log("ltecalllistentState MSG_STATUS_STAY_TIMEOUT mSpeakTimeout =" + mSpeakTimeout);
        // Message 2 carries the stay timeout named in the log; mSpeakTimeout may be replaced later
        // by floor info or a floor grant.
        mHandler.sendEmptyMessageDelayed(2, mSpeakTimeout);
    }

    @Override
    public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nextCallStatus) {
        super.onDeactiveCallStatus(nextCallStatus);
        // Both requestors are stopped so that their timeouts cannot act on the call after it has
        // left this state.
        mGrantRequestor.endRequest();
        mGrantReleaseor.endRequest();
        setPTTQueue(false);
        mHandler.removeMessages(2);
    }

    @Override
    protected void onGrantRequest() {
        // A new press restarts the count, and any pending release is ended because asking for the
        // floor replaces it.
        mGrantTimeoutCount = 0;
        if(mGrantReleaseor.isStarted()) {
            mGrantReleaseor.endRequest();
        }
        mGrantRequestor.beginRequest();
    }

    @Override
    protected void onPTTReleaseRequest() {
        // A release is only sent while queued, which onFloorWait sets; with no queue entry nothing
        // is pending to release.
        if (getPTTQueue()) {
            mReleaseTimeoutCount = 0;
            mGrantReleaseor.beginRequest();
        }
    }

    @Override
    protected void onSyncCPStatus(int callstate, int floorstate) {
        // Any call state other than 1 leaves listening for the default status.
        if(callstate != 1) {
            mCall.switchToDefaultStatus();
            return;
        }
        if(mCall.mCallbackTracker.getPTTPress()) {
            // With the key held, floor state 1 means the floor is still not ours, so the request
            // goes out again; any other value moves to speaker.
            if (floorstate == 1) {
                mGrantRequestor.beginRequest();
            } else {
                mCall.switchToSpeakerStatus();
            }
        } else {
            // With the key up, floor state 0 means the floor is still held for us, so it is
            // released.
            if(floorstate == 0) {
                mGrantReleaseor.beginRequest();
            }
        }
    }

    @Override
    protected void onFloorInfo(PubDefine.PttFloorInfo floorInfo) {
        mCall.updateSpeakerNum(floorInfo.speakerName, floorInfo.speakerNum, floorInfo.speakerShortNum);
        mCall.updateCallNum(floorInfo.groupNum, floorInfo.groupShortNum);
        mSpeakTimeout = floorInfo.speaktime;
        // The speaker video address is only applied when one is given and it differs from the
        // stored speaker IP.
        if(!floorInfo.speakerVideoIp.isEmpty() && !floorInfo.speakerVideoIp.equals(mCall.getBTCCallParam().mSpeakerIp)) {
            mCall.updateSpeakerVideoParam(floorInfo.speakerVideoIp, floorInfo.speakerVideoIpPort);
            mMedia.setSpeakerParam(mCall);
        }
        if (floorInfo.floorState == 0) {
            // Floor state 0 naming our own private number means this device is the speaker.
            if (floorInfo.speakerNum.equals(mCall.mRil.getPrivateNum())) {
                mCall.switchToSpeakerStatus();
            } else {
                // Another speaker took the floor, so the media mode is set again and the stay
                // timer restarts with the new speak time before event 10 sends a copy of the call
                // info.
                mMedia.setMediaStreamMode(mCall, this.getStatusID());
                //auto switch to idle status when speak time is up.
                mHandler.removeMessages(2);
                log("ltecallidleState floorinfo MSG_STATUS_STAY_TIMEOUT mSpeakTimeout =" + mSpeakTimeout);
                mHandler.sendEmptyMessageDelayed(2, mSpeakTimeout);
                mCall.notifyTempEvent(10, new LTECallInfo(mCall.getLTECallInfo()));
            }
        } else if (floorInfo.floorState == 1) {
            mCall.switchToIdleStatus();
        }
    }

    @Override
    protected void onFloorGrant(PubDefine.PttFloorGrant floorGrantInfo) {
        boolean ipOrPortChanged = false;
        mSpeakTimeout = floorGrantInfo.speaktime;
        // For example, if the audio IP and port match and the video port differs but videoIpType
        // is -1, nothing counts as changed.
        if (!(mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr.equals(floorGrantInfo.audioParam.audioIpAddr))
                || (mCall.getBTCCallParam().mAudioParam.PDSAddr.port !=  floorGrantInfo.audioParam.audioIpPort)
                || (mCall.getBTCCallParam().mVideoParam.PDSAddr.port !=  floorGrantInfo.videoParam.videoIpPort 
                    && floorGrantInfo.videoParam.videoIpType != -1)) { 
            ipOrPortChanged = true;
        }
        // The parameters are stored in every case, before changeRemoteNetinfo, so the media layer
        // reads the new values.
        mCall.updateAudioParam(floorGrantInfo.audioParam, true);
        mCall.updateVideoParam(floorGrantInfo.videoParam, true);
        if (ipOrPortChanged) {
            log("onFloorGrant, ippds or port isChanged");
            mMedia.changeRemoteNetinfo(mCall);
        }
        log("onFloorGrant, switch To SpeakeStatus");
        mCall.switchToSpeakerStatus();
    }

    @Override
    protected void onFloorRejec(long mCallId, int mCause) {
        // The requestor is stopped before the event is sent so no later timeout fires for a
        // rejected request.
        mGrantRequestor.endRequest();
        mCall.notifyTempEvent(5, mCause);
        super.onFloorRejec(mCallId, mCause);
    }

    @Override
    protected void onFloorWait(long mCallId) {
        // Queued by the network: requesting stops, and the flag lets a later key release send a
        // floor release.
        setPTTQueue(true);
        mGrantRequestor.endRequest();
    }

    @Override
    protected void onFloorRLSInd(long mCallId, int mCause) {
    }
    
    @Override
    protected void onFloorRLSRsp(long mCallId, int mCause) {
        // The response ends the release retries; the state itself is left to other floor messages.
        mGrantReleaseor.endRequest();
    }

    @Override
    protected void onStatusStayTimeout() {
        super.onStatusStayTimeout();
        // Once the stay time is up, listening ends and the call returns to idle.
        mCall.switchToIdleStatus();
    }

}
