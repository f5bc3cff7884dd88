/*
 * Models one push-to-talk call as a state machine. Each constructor fills the call parameters from
 * a different source: an LTECallInfo, a group call indication, a high-priority call notice or a
 * private call request. Each then registers six status objects and starts in the default status.
 * Incoming messages and protocol callbacks go to whichever status is active, and several callbacks
 * first report a temporary event. Message 1116 is turned into a floor timeout here. The handshake
 * checks compare the result's call and floor states with the active status and return false on a
 * mismatch.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Message;
import android.os.SystemClock;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.ShakeHandResult;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

/**
 * PTT call
 */
public class PTTCall extends LTECallBase {
    /**
     * Per-call PTT key flag, written by setPTTPress and read by getPTTPress; nothing else in this
     * class consults it.
     */
    private boolean mPTTDown = false;

    public PTTCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged,
                   LTECallInfo call_info, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);

        // The status list has to be filled before switchToDefaultStatus, because switching selects
        // a status by its class name.
        initCallStatus();

        mLTECallInfo = call_info;

        mBTCCallParam = BTCCallParam.contruct(mLTECallInfo);
        // Audio and video both take the tracker's LTE IP as their local address, overriding
        // whatever the call info carried.
        mBTCCallParam.mAudioParam.updateLocalAddr(tcb.getLTEIP());
        mBTCCallParam.mVideoParam.updateLocalAddr(tcb.getLTEIP());

        switchToDefaultStatus();
    }


    public PTTCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged,
                   PubDefine.PttGroupCallInd info, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);
        mRil = ril;
        mMedia = media;

        initCallStatus();

        AudioParam audioParam;
        // Starts from the default audio parameters and overlays the codec and PDS address carried
        // by the group call indication; the video block below does the same.
        audioParam = AudioParam.makeDefaultParam();
        audioParam.updateLocalAddr(tcb.getLTEIP());
        audioParam.updateCodecInfo(info.audioParam.audioCodec, info.audioParam.audioParam);
        audioParam.updatePDSAddr(info.audioParam.audioIpAddr, info.audioParam.audioIpPort, info.audioParam.audioIpType);

        VideoParam videoParam;
        videoParam = VideoParam.makeDefaultParam();
        videoParam.updateLocalAddr(tcb.getLTEIP());
        videoParam.updateCodecInfo(info.videoParam.videoCodec, info.videoParam.h264Param);
        videoParam.updatePDSAddr(info.videoParam.videoIpAddr, info.videoParam.videoIpPort, info.videoParam.videoIpType);

        // The group number becomes the call number, no name is passed, and the indication's
        // hang-up flag is kept.
        mBTCCallParam = BTCCallParam.contruct(info.callId, info.groupNum, info.callType, info.callAttr, 1,
                audioParam, videoParam, null, info.hangUpFlag);

        // The LTE call info is derived from the freshly built parameters so that both describe the
        // same call.
        mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();

        log("====PTTCall====" + info.speakerName);
        // Records the current speaker's name and calling number; the third argument is left null.
        updateSpeakerNum(info.speakerName, info.callingNum, null);
        switchToDefaultStatus();
    }

    public PTTCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged,
                   PubDefine.PttHighPriorCall info, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);
        initCallStatus();

        // A high-priority notice sets only the type, group number, serial number and priority
        // value; no media parameters are built, and mLTECallInfo is not assigned here.
        mBTCCallParam = new BTCCallParam();

        mBTCCallParam.mHighCalltype = info.callType;
        mBTCCallParam.mCallNum = info.groupNum;

        mBTCCallParam.mHighCallSerialNum = info.seialNum;
        mBTCCallParam.mHighCallPriorValue = info.callPriorValue;

        switchToDefaultStatus();
    }

    public PTTCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged,
                   PubDefine.PttPrivateCallReq info, LTECallBase.TrackerCallback tcb) {
        super(ril, media, cbStatusChanged, tcb);
        mRil = ril;
        mMedia = media;

        initCallStatus();
        AudioParam audioParam;
        audioParam = AudioParam.makeDefaultParam();
        audioParam.updateLocalAddr(tcb.getLTEIP());
        audioParam.updateCodecInfo(info.audioParam.audioCodec, info.audioParam.audioParam);
        audioParam.updatePDSAddr(info.audioParam.audioIpAddr, info.audioParam.audioIpPort, info.audioParam.audioIpType);

        VideoParam videoParam;
        videoParam = VideoParam.makeDefaultParam();
        videoParam.updateLocalAddr(tcb.getLTEIP());
        videoParam.updateCodecInfo(info.videoParam.videoCodec, info.videoParam.h264Param);
        videoParam.updatePDSAddr(info.videoParam.videoIpAddr, info.videoParam.videoIpPort, info.videoParam.videoIpType);

        // A private call carries the caller's name, and its hang-up flag is fixed at 0.
        mBTCCallParam = BTCCallParam.contruct(info.callId, info.callNum, info.callType, info.callAttr, 1,
                audioParam, videoParam, info.name, 0);
        mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
        switchToDefaultStatus();
    }

    /**
     * Registers the six statuses (default, waiting, connect, idle, listen, speak) that the
     * switchTo methods select from.
     */
    private void initCallStatus() {
        mCallStatusList.add(new LTECallDefaultStatus(this, mRil, mMedia));
        mCallStatusList.add(new LTECallWaitingStatus(this, mRil, mMedia));
        mCallStatusList.add(new LTECallConnectStatus(this, mRil, mMedia));
        mCallStatusList.add(new LTECallIdleStatus(this, mRil, mMedia));
        mCallStatusList.add(new LTECallListenStatus(this, mRil, mMedia));
        mCallStatusList.add(new LTECallSpeakStatus(this, mRil, mMedia));
    }


    public boolean getPTTPress() {
        return this.mPTTDown;
    }

    public void setPTTPress(boolean down) {
        this.mPTTDown = down;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class sees every message first; afterwards 1116 is handled here and every other
        // value goes to the active status.
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1116:
                if (msg != null)
                {
                    AsyncResult ar = (AsyncResult)msg.obj;
                    // Acts only on a successful result; its first int is passed on as the timeout
                    // type, so a result of {2} calls onFloorTimeout(2).
                    if (ar.exception == null && ar.result != null)
                    {
                        int[] para = (int[])ar.result;
                        onFloorTimeout(para[0]);
                    }
                }
                break;
            default:
                // With no active status the message is logged and dropped.
                if (getActiveStatus() != null) {
                    getActiveStatus().handleMessage(msg);
                }
                else {
                    log("ActiveCallStatus is null, may be i am stop.");
                }
        }
    }

    @Override
    public void switchToDefaultStatus() {
        switchToStatus(LTECallDefaultStatus.class.getName());
    }

    @Override
    public void switchToWaitingStatus() {
        switchToStatus(LTECallWaitingStatus.class.getName());
    }

    @Override
    public void switchToConnectStatus() {
        switchToStatus(LTECallConnectStatus.class.getName());
    }

    @Override
    public void switchToIdleStatus() {
        switchToStatus(LTECallIdleStatus.class.getName());
    }
    @Override
    public void switchToSpeakerStatus() {
        switchToStatus(LTECallSpeakStatus.class.getName());
    }
    @Override
    public void switchToListenStatus() {
        switchToStatus(LTECallListenStatus.class.getName());
    }
    @Override
    public boolean canHandleEvent(int event) {
        // Accepts every event, so the logging branch is not reached.
        boolean bRet = true;
        if (!bRet) {
            log("NOT SUPPORT the event:" + EventDefine.getReadableString(event));
        }
        return bRet;
    }

    /* protected function  override begin*/
    @Override
    protected void onCallProceed(PubDefine.PttCallProceed call) {
        if (getActiveStatus() != null) {
            getActiveStatus().onCallProceed(call);
        }
    }
    @Override
    protected void onAlerting(PubDefine.PttAlerting call) {
        if (getActiveStatus() != null) {
            getActiveStatus().onAlerting(call);
        }
    }
    @Override
    protected void onOrigRsp(PubDefine.PttCallRsp rsp) {
        // Reports temporary event 21 with the response cause before the active status sees it; the
        // release callbacks below follow the same order.
        notifyTempEvent(21, rsp.cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onCallRsp(rsp);
        }
    }
    @Override
    protected void onRelRsp(long callId, int cause) {
        notifyTempEvent(21, cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onCallRLSRsp(callId, cause);
        }

    }

    @Override
    protected void onRelInd(long callId, int cause) {
        notifyTempEvent(21, cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onCallRLSInd(callId, cause);
        }
    }

    @Override
    protected  void onIncomeReq(PubDefine.PttPrivateCallReq income,boolean bIsHighCall) {
        if (getActiveStatus() != null) {
            getActiveStatus().onCallReq(income, bIsHighCall);
        }

    }

    @Override
    protected  void onDuplexCallConnected(long callId) {
        if (getActiveStatus() != null) {
            getActiveStatus().onDuplexCallConnected(callId);
        }

    }

    @Override
    protected  void onGroupCallInd(PubDefine.PttGroupCallInd info) {
        if (getActiveStatus() != null) {
            getActiveStatus().onGroupCallInd(info);
        }
    }

    @Override
    protected void onFloorInfo(PubDefine.PttFloorInfo info) {
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorInfo(info);
        }
    }

    @Override
    protected void onFloorGrant(PubDefine.PttFloorGrant info) {
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorGrant(info);
        }
    }

    @Override
    protected void onFloorReject(long callId, int cause) {
        if (getActiveStatus() != null) {
            // Delegates to the status method under its name onFloorRejec; no temporary event is
            // reported for a rejection.
            getActiveStatus().onFloorRejec(callId, cause);
        }
    }

    @Override
    protected void onFloorWait(long callId) {
        // A floor wait reports temporary event 5 with value 0 instead of a cause.
        notifyTempEvent(5, 0);
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorWait(callId);
        }
    }

    @Override
    protected  void onFloorRelRsp(long callId, int cause) {
        notifyTempEvent(21, cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorRLSRsp(callId, cause);
        }
    }

    @Override
    protected void onFloorRelInd(long callId, int cause) {
        notifyTempEvent(21, cause);
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorRLSInd(callId, cause);
        }
    }

    @Override
    protected void onFloorTimeout(int type) {
        if (getActiveStatus() != null) {
            getActiveStatus().onFloorTimeout(type);
        }
    }

    /* protected function  override end*/

    @Override
    public void setLTECallConnectTime() {
        // Wall-clock time is kept for display, while elapsedRealtime is kept for the duration
        // because it is not affected by clock changes.
        mLTECallInfo.mIsConnect = true;
        mLTECallInfo.mConnectTime = System.currentTimeMillis();
        mLTECallInfo.mConnectTimeReal = SystemClock.elapsedRealtime();
        log("setLTECallConnectTime:");
    }
    @Override
    public void setLTECallDisconnectTime() {
        // Duration is elapsed time since connect: connected at 10000 ms and disconnected at 70000
        // ms gives 60000 ms.
        mLTECallInfo.mDuration = SystemClock.elapsedRealtime() - mLTECallInfo.mConnectTimeReal;
        mLTECallInfo.mDisconectTime = System.currentTimeMillis();
        log("setLTECallConnectTime:");
    }

    /**
     * With call_mode 1, group "A" and speaker "B", mCallNum becomes "A" and mSpeakNum "B". With
     * another mode, an empty group and no stored number, mCallNum takes the speaker number.
     */
    public void updateLTECall(int call_mode, String groupNumString, String speakNumString) {
        mLTECallInfo.mCallMode = call_mode;

        // A null or empty group number leaves the stored call number unchanged.
        if (groupNumString != null && !groupNumString.isEmpty()) {
            mLTECallInfo.mCallNum = groupNumString;
        }

        if (call_mode != 1) {
            if (mLTECallInfo.mCallNum == null || mLTECallInfo.mCallNum.isEmpty()) {
                mLTECallInfo.mCallNum = speakNumString;
            }
        } else {
            mLTECallInfo.mSpeakNum = speakNumString;
        }

        log("updateLTECall callmode:" + call_mode + ",grpNum:" + groupNumString + ",spkNum:" + speakNumString);
    }
    /**
     * A non-empty groupNum first sets mCallNum to speakerNum. In mode 1 mCallNum is then
     * overwritten with groupNum, even when that is null, and the speaker number goes to mSpeakNum.
     * The speaker name and short numbers are not stored.
     */
    public void updateLTECall(String speakerName, String speakerNum, String speakerShortNum, String groupNum, String groupShortNum) {
        if(groupNum!=null&&!groupNum.isEmpty())
        {
            mLTECallInfo.mCallNum = speakerNum;
        }
        if (mLTECallInfo.mCallMode != 1) {
            if (mLTECallInfo.mCallNum == null || mLTECallInfo.mCallNum.isEmpty()) {
                mLTECallInfo.mCallNum = speakerNum;
            }
        } else {
            mLTECallInfo.mCallNum = groupNum;
            mLTECallInfo.mSpeakNum = speakerNum;
        }

        log("updateLTECall grpNum:" + groupNum + ",spkNum:" + speakerNum);
    }

    /**
     * Lets the media layer apply the level, then copies its resulting vw and vh into the call's
     * video parameters so the stored size matches the media.
     */
    private void setVideoQuality(int level) {
        mMedia.setVideoQuality(this, level);
        getBTCCallParam().mVideoParam.setVideoSize(mMedia.vw, mMedia.vh);
    }
    @Override
    protected void onInvalidAddr() {
        // Ends the call only when a positive call id has been assigned, passing 0 and a null
        // callback.
        if (mBTCCallParam.mCallId > 0)
            mRil.requestPttEndCall(mBTCCallParam.mCallId, 0, null);
    }

	/* Indicates the call state
	   0 calling
	   1 conv
    */
    @Override
    public boolean doCheckCallState(ShakeHandResult result)
    {
        // Returns false only on a mismatch. Call state 1 is a mismatch with no active status or in
        // the default status. Call state 0 is a mismatch in any status other than default. A null
        // result and all other combinations count as consistent.
        boolean bRet = true;
        if (result == null)
        {
            log("Handshake ERRRO: result is null.");
            return bRet;
        }
        // Example: with no active status, call_state 1 returns false, while call_state 0 falls
        // through to the next branch and returns true.
        if (mActiveCallStatus == null && result.call_state == 1)
        {
            log("Handshake ERRRO: activeCallstate is null and result:" + result.call_state);
            bRet = false;
            return bRet;
        }
        else if (mActiveCallStatus == null)
        {
            log("Handshake ERRRO: activeCallstate is null");
            return bRet;
        }
        else
        {
            CallStatusDefine.CallStatusIDEnum curState = mActiveCallStatus.getStatusID();
            if (result.call_state == 1 &&
                    curState == CallStatusDefine.CallStatusIDEnum.LTEDEFAULT)
            {
                log("Handshake ERRRO: CallStateSynchronizer: cp in conv but ap in " + curState);
                bRet = false;

                return bRet;
            }
            else if (result.call_state == 0 &&
                            curState != CallStatusDefine.CallStatusIDEnum.LTEDEFAULT)
            {
                log("Handshake ERRRO: CallStateSynchronizer: cp is calling but ap in " + "default");
                bRet = false;
                return bRet;
            }
        }
        return bRet;

    }

    @Override
    public boolean doCheckFloorState(ShakeHandResult result)
    {
        // Returns false only on a mismatch; a null result or a missing active status counts as
        // consistent.
        boolean bSame = true;
        if (result == null)
        {
            log("Handshake ERRRO: result is null.");
            return bSame;
        }
        if (mActiveCallStatus == null)
        {
            log("Handshake ERRRO: activeCallstate is null");
            return bSame;
        }

        CallStatusDefine.CallStatusIDEnum curState = mActiveCallStatus.getStatusID();


        // While the default status is active, any floor state is accepted.
        if (curState == CallStatusDefine.CallStatusIDEnum.LTEDEFAULT)
        {
            log("Handshake ERRRO: FloorStateSynchronizer: ap is idle");
            return bSame;
        }
        else if (
                (result.floor_state == 0) &&
                        (curState != CallStatusDefine.CallStatusIDEnum.LTESPEAK &&
                                curState != CallStatusDefine.CallStatusIDEnum.LTECONNECT))
        {
            log("Handshake ERRRO: FloorStateSynchronizer: cp is talking but ap in " + curState);
            bSame = false;
            return bSame;
        }
        else if ((result.floor_state == 1) &&
                (curState != CallStatusDefine.CallStatusIDEnum.LTELISTEN &&
                        curState != CallStatusDefine.CallStatusIDEnum.LTEIDLE &&
                        curState != CallStatusDefine.CallStatusIDEnum.LTECONNECT))
        {
            log("Handshake ERRRO: FloorStateSynchronizer: cp is listen but ap in " + curState);
            bSame = false;
            return bSame;
        }

        return bSame;

    }
}
