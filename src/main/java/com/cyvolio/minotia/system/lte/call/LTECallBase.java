/*
 * Abstract base for one LTE call that owns two views of the call: a signalling parameter set
 * (BTCCallParam) and a reported LTECallInfo. Most update methods write a field into both so they
 * stay in step. Subclasses supply the event handlers and status switches, and the base supplies
 * call-type classification, media-address refresh and status-change notification. Status-change
 * info carries a new LTECallInfo built from the current one, but updateSpeakerNum later attaches
 * the live object to the last change info. mBTCCallParam and mLTECallInfo must be set by
 * subclasses before any classifier or updater runs, because these dereference them without null
 * checks.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Message;
import android.os.SystemClock;

import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.common.CallStatusChangeInfo;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.ShakeHandResult;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;
import java.util.List;

public abstract class LTECallBase extends CallBase {

    protected LTERIL mRil = null;
    protected LTECallMedia mMedia = null;
    protected BTCCallParam mBTCCallParam = null;
    protected LTECallInfo mLTECallInfo = null;
    /**
     * Busy-alert indications already reported for this call; hadNotifiedBusyAlertInfor searches it
     * so a repeated alert can be recognised.
     */
    public ArrayList<PubDefine.PttBusyAlertInd> mAlreadyNotifyBusyAlertList = new ArrayList<PubDefine.PttBusyAlertInd>();
    protected TrackerCallback mCallbackTracker = null;
    /**
     * Local media address from the last 1304 event, reset to null by 1303.
     */
    protected String mMediaIp = null;
    /**
     * Last change info built by createStatusChangedInfo; updateSpeakerNum re-points its call info
     * at the live mLTECallInfo.
     */
    private CallStatusChangeInfo mChangedInfo;

    /**
     * Hooks into the owner of this call: IP lookup, timeout removal, PTT key state, shake-hand
     * start and PTT hangup.
     */
    public static interface TrackerCallback {
        String getLTEIP();
        void timeoutRemoveCall();
        void timeoutRemoveACCall();
        boolean getPTTPress();
        void startShakeHand();
        void hangupPTTCalls();
    }

    /**
     * Leaves mBTCCallParam and mLTECallInfo null; the concrete subclass must fill them in.
     */
    protected LTECallBase(LTERIL ril, LTECallMedia media, StatusChangedCallback cbStatusChanged, TrackerCallback tcb) {
        super(cbStatusChanged);

        mRil = ril;
        mMedia = media;
        mCallbackTracker = tcb;
    }

    /**
     * Narrows the inherited status to LTECallStatus; a status of any other type would throw
     * ClassCastException here.
     */
    @Override
    public LTECallStatus getActiveStatus() {
        return (LTECallStatus) super.getActiveStatus();
    }

    /**
     * Static classifiers over raw call-type codes: MDS covers 12 to 16, PTT covers 1, 2, 3, 10, 11
     * and 80, monitor covers 4 and 17, and audio conference is 100.
     */
    public static boolean isMDSCall(int calltype) {
        return ((calltype == 12)
                || (calltype == 15)
                || (calltype == 14)
                || (calltype == 13)
                || (calltype == 16));
    }

    public static boolean isPTTCall(int calltype) {
        return ((calltype == 10)
                || (calltype == 1)
                || (calltype == 3)
                || (calltype == 2)
                || (calltype == 11)
                || (calltype == 80));
    }

    public static boolean isMonitorCall(int calltype) {
        return ((calltype == 17)
                || (calltype == 4));
    }

    public static boolean isAudioConfCall(int calltype) {
        return (calltype == 100);
    }

    /**
     * mHighCalltype of -1 means unset, so the raw call type decides; otherwise 2 means duplex. For
     * example, high type -1 with call type 10 gives true, and high type 0 gives false whatever the
     * call type.
     */
    public boolean isDuplexCall() {
        if (mBTCCallParam.mHighCalltype == -1)
            return (mBTCCallParam.mCallType == 1
                    || mBTCCallParam.mCallType == 10);
        else
            return (mBTCCallParam.mHighCalltype == 2);
    }

    /**
     * Same fallback as isDuplexCall: high type 0 means private, otherwise raw type 2. With a high
     * type set, the duplex, private and group tests cannot all be true at once.
     */
    public boolean isPrivateCall() {
        if (mBTCCallParam.mHighCalltype == -1)
            return (mBTCCallParam.mCallType == 2);
        else
            return (mBTCCallParam.mHighCalltype == 0);
    }

    /**
     * High type 1 means group; with no high type, raw types 3 and 11 count as group.
     */
    public boolean isGroupCall() {
        if (mBTCCallParam.mHighCalltype == -1)
            return (mBTCCallParam.mCallType == 3
                    || mBTCCallParam.mCallType == 11);
        else
            return (mBTCCallParam.mHighCalltype == 1);
    }

    /**
     * Uses only the raw call type, ignoring mHighCalltype; the connect status uses it to decide
     * whether video parameters go into the call confirm.
     */
    public boolean isAudioOnlyCall() {
        return (mBTCCallParam.mCallType == 1
                || mBTCCallParam.mCallType == 3
                || mBTCCallParam.mCallType == 4
                || mBTCCallParam.mCallType == 2);
    }

    public long getCallId() {
        log("getCallId callid = " + mBTCCallParam.mCallId);
        return mBTCCallParam.mCallId;
    }

    public long getConfId() {
        log("getConfId confid = " + mBTCCallParam.mConfID);
        return mBTCCallParam.mConfID;
    }

    public BTCCallParam getBTCCallParam() {
        return mBTCCallParam;
    }

    public LTECallInfo getLTECallInfo() {
        return mLTECallInfo;
    }

    public TrackerCallback getTrackerCallback() {
        return mCallbackTracker;
    }

    public String getLTEIP() {
        return getTrackerCallback().getLTEIP();
    }

    public void timeoutRemoveCall() {
        getTrackerCallback().timeoutRemoveCall();
    }

    public void timeoutRemoveACCall() {
        log("timeoutRemoveACCall ()");
        getTrackerCallback().timeoutRemoveACCall();
    }

    /**
     * Only 1303 and 1304 are handled here; any other event is logged and ignored unless a subclass
     * overrides.
     */
    @Override
    public void handleMessage(Message msg) {
        int event = msg.what;
        log("handleMessage: event = " + EventDefine.getReadableString(event));

        switch (msg.what) {
            case 1303:
                mMediaIp = null;
                updateMediaParamAddr(null);
                break;
            case 1304: {
                // The payload must be a String address, or the cast throws.
                mMediaIp = (String) msg.obj;
                updateMediaParamAddr(mMediaIp);
                break;
            }
        }
    }

    /**
     * Writes the per-call audio address and also the shared default and supported audio and video
     * parameter sets, so the address also reaches parameters taken from those shared sets. A null
     * address clears all five.
     */
    private void updateMediaParamAddr(String addr) {
        mBTCCallParam.mAudioParam.LocalAddr.ipAddr = addr;

        AudioParam.getDefaultParam().updateLocalAddr(addr);
        AudioParam.getSupportedParam().updateLocalAddr(addr);
        VideoParam.getDefaultParam().updateLocalAddr(addr);
        VideoParam.getSupportedParam().updateLocalAddr(addr);
    }

    protected abstract void onIncomeReq(PubDefine.PttPrivateCallReq mPrivateCallInfo,
                                        boolean ispds);

    /**
     * Audio-conference handlers are no-ops by default, so only subclasses that take part in such
     * calls need to override them.
     */
    protected void onACIncomeReq(PubDefine.ACCallReq info) {

    }

    protected void onACSetupRsp(PubDefine.ACCallRsp info) {

    }

    protected void onConfInfo(AudioConfInfoNotify info) {

    }

    protected void onACCallConnected(long confid) {

    }

    protected abstract void onGroupCallInd(PubDefine.PttGroupCallInd mGroupCallInfo);

    protected abstract void onCallProceed(PubDefine.PttCallProceed mCallProceedInfo);

    protected abstract void onAlerting(PubDefine.PttAlerting mAlertingInfo);

    protected abstract void onOrigRsp(PubDefine.PttCallRsp mCallRSPInfo);

    protected abstract void onDuplexCallConnected(long callId);

    protected abstract void onFloorTimeout(int state);

    protected abstract void onFloorReject(long callId, int cause);

    protected abstract void onFloorGrant(PubDefine.PttFloorGrant mFloorGrant);

    protected abstract void onFloorInfo(PubDefine.PttFloorInfo mFloorInfo);

    protected abstract void onFloorWait(long callId);

    protected abstract void onFloorRelInd(long callId, int cause);

    protected abstract void onFloorRelRsp(long callId, int cause);

    protected abstract void onRelInd(long callId, int cause);

    protected abstract void onRelRsp(long callId, int cause);

    protected abstract void onInvalidAddr();

    public abstract boolean canHandleEvent(int msg);

    public abstract void switchToListenStatus();

    public abstract void switchToSpeakerStatus();

    public abstract void switchToWaitingStatus();

    public abstract void switchToConnectStatus();

    public abstract void switchToIdleStatus();

    public abstract void switchToDefaultStatus();

    /**
     * Both shake-hand checks return true for any result unless a subclass overrides them.
     */
    public boolean doCheckCallState(ShakeHandResult result) {
        return true;
    }

    public boolean doCheckFloorState(ShakeHandResult result) {
        return true;
    }

    @Override
    protected Object createStatusChangedInfo(CallStatusDefine.CallStatusIDEnum oldStatusId,
            CallStatusDefine.CallStatusIDEnum newStatusId) {
        // Keeps this info in mChangedInfo so updateSpeakerNum can refresh it later.
        mChangedInfo = new CallStatusChangeInfo(oldStatusId, newStatusId);
        // A new LTECallInfo is built from the current one, so later field writes to mLTECallInfo
        // do not go through this object, except after updateSpeakerNum swaps in the live one.
        LTECallInfo callInfo = new LTECallInfo(getLTECallInfo());
        mChangedInfo.setLTECallInfo(callInfo);
        return mChangedInfo;
    }

    public void notifyTempEvent(int type, int cause) {
        mCallbackStatusChanged.onTempStatusEvent(type, cause);
    }

    /**
     * Wraps type and payload in a CallTempMessage inside an AsyncResult. Type 10 is sent only when
     * needNotify() agrees; every other type is always sent. For example, type 12 always goes out,
     * while type 10 is dropped when needNotify() is false.
     */
    public void notifyTempEvent(int type, Object obj) {
        CallTempMessage temp = new CallTempMessage();
        temp.mEvent = type;
        temp.mObj = obj;
        if (type != 10 || needNotify()) {
            AsyncResult asyncResult = new AsyncResult(null, temp, null);
            mCallbackStatusChanged.onTempStatusEvent(asyncResult);
        }
    }

    public void updateCallId(long callid) {
        mBTCCallParam.mCallId = callid;
    }

    /**
     * Writes both the signalling parameter and the reported info, as do the other update methods
     * here that set the same value twice.
     */
    public void updateConfId(long confid) {
        log("----updateConfId:----" + confid);
        mBTCCallParam.mConfID = confid;
        mLTECallInfo.mConfID = confid;
    }

    public void updateACBeginTime(long beginTime) {
        log("----updateACBeginTime:----" + beginTime);
        mBTCCallParam.begintime = beginTime;
        mLTECallInfo.mBegintime = beginTime;
    }

    public void updateACCalledList(List<String> calledList) {
        log("----updateACCalledList:----" + calledList);
        mBTCCallParam.mCalledList = calledList;
        mLTECallInfo.mCalledNumList = calledList;
    }

    /**
     * A null name is ignored, and so is a name equal to the local MINOTIA user name, which keeps the
     * call from being labelled with the user's own name.
     */
    public void updateCallName(String callname) {
        log("----updateCallName:----" + callname);
        if (callname != null) {
            if (!callname.equals(GotaSettingsHelper.getInstance().getMINOTIAUserName())) {
                mLTECallInfo.mCallName = callname;
            }
        }
    }

    /**
     * An empty or null long number returns early, so the speaker name is not changed either. In
     * call modes 1 and 4 the long number is stored as the speaker number; in any other mode it
     * replaces the call number. For example, mode 1 sets mSpeakNum, while mode 0 sets mCallNum.
     */
    public void updateSpeakerNum(String speakerName, String speakerLongNum,
                                 String speakerShortNum) {
        if (speakerLongNum == null || speakerLongNum.length() == 0) {
            return;
        }
        log("====updateSpeakerNum====" + speakerName);
        LTECallInfo calInfo = getLTECallInfo();
        if (calInfo.mCallMode == 1 ||
                calInfo.mCallMode == 4) {
            mBTCCallParam.mSpeakNum = speakerLongNum;
            mLTECallInfo.mSpeakNum = speakerLongNum;
        } else {
            mBTCCallParam.mCallNum = speakerLongNum;
            mLTECallInfo.mCallNum = speakerLongNum;
        }
        mLTECallInfo.mSpeakName = speakerName;
        mBTCCallParam.mSpeakName = speakerName;
        // Attaches the live mLTECallInfo, not a copy, so the last change info now follows later
        // updates too.
        if (mChangedInfo != null) {
            mChangedInfo.setLTECallInfo(mLTECallInfo);
        }
    }

    /**
     * Only modes 1 and 4 take the group number here; other modes keep their call number, which
     * updateSpeakerNum sets instead.
     */
    public void updateCallNum(String groupnum, String groupshortnum) {
        if (groupnum == null || groupnum.length() == 0) {
            return;
        }
        LTECallInfo calInfo = getLTECallInfo();
        if (calInfo.mCallMode == 1 ||
                calInfo.mCallMode == 4) {
            mBTCCallParam.mCallNum = groupnum;
            mLTECallInfo.mCallNum = groupnum;
        }
    }

    public void updateCallAttr(int callattr) {
        mBTCCallParam.mCallAttr = callattr;
        // Converter maps signalling codes to the reported codes, so the two fields may hold
        // different values for the same call.
        mLTECallInfo.mCallAttr = Converter.convertCallAttrByBTCCallAttr(callattr);
    }

    public void updateCallType(int calltype) {
        // One raw call type sets both the reported call mode and service type.
        mBTCCallParam.mCallType = calltype;
        mLTECallInfo.mCallMode = Converter.convertCallModeByBTCCallType(calltype);
        mLTECallInfo.mServiceType = Converter.convertServiceTypeByBTCCallType(calltype);
    }

    public void updateAudioParam(PubDefine.PttAudioParam audioParam, boolean ispdsaddr) {
        // An IP type of -1 marks an absent address, and then the codec information is skipped as
        // well.
        if (audioParam.audioIpType == -1) {
            return;
        }
        log("updateAudioParam isPDSAddr " + ispdsaddr + " pttParam.audioCodec " + audioParam.audioCodec
                + " pttParam.audioParam " + audioParam.audioParam);
        // ispdsaddr picks which address slot is written, PDS or group; codec info is updated in
        // either case.
        if (ispdsaddr)
            mBTCCallParam.mAudioParam.updatePDSAddr(audioParam.audioIpAddr,
                    audioParam.audioIpPort, audioParam.audioIpType);
        else
            mBTCCallParam.mAudioParam.updateGroupAddr(audioParam.audioIpAddr,
                    audioParam.audioIpPort, audioParam.audioIpType);
        mBTCCallParam.mAudioParam.updateCodecInfo(audioParam.audioCodec, audioParam.audioParam);
    }

    /**
     * Sets only the audio-conference address; codec information is not touched here.
     */
    public void updateACAudioParam(PubDefine.PttAudioParam audioParam) {
        if (audioParam.audioIpType == -1) {
            return;
        }
        log("updateACAudioParam  pttParam.audioCodec " + audioParam.audioCodec
                + " pttParam.audioParam " + audioParam.audioParam);
        mBTCCallParam.mAudioParam.updateACSAddr(audioParam.audioIpAddr, audioParam.audioIpPort, audioParam.audioIpType);
    }

    public void updateACFrameCnt(int cnt) {
        log("updateACFrameCnt  cnt=" + cnt);
        mBTCCallParam.mAudioParam.updateACCFrameCnt(cnt);
    }

    public void updateVideoParam(PubDefine.PttVideoParam videoParam, boolean ispdsaddr) {
        if (videoParam.videoIpType == -1) {
            return;
        }
        if (ispdsaddr)
            mBTCCallParam.mVideoParam.updatePDSAddr(videoParam.videoIpAddr,
                    videoParam.videoIpPort, videoParam.videoIpType);
        else
            mBTCCallParam.mVideoParam.updateGroupAddr(videoParam.videoIpAddr,
                    videoParam.videoIpPort, videoParam.videoIpType);
        mBTCCallParam.mVideoParam.updateCodecInfo(videoParam.videoCodec, videoParam.h264Param);
    }

    public void updateSpeakerVideoParam(String speakerIp, int ruleId) {
        mBTCCallParam.mSpeakerIp = speakerIp;
        mBTCCallParam.mSpeakerPort = ruleId;
    }

    public void updateE2EKey(String e2ekey) {
        mBTCCallParam.mE2EKey = e2ekey;
    }

    public void updateSpeakName(String name) {
        mBTCCallParam.mSpeakName = name;
    }

    public void updateCallPriority(int priority) {
        mBTCCallParam.mPriority = priority;
    }

    public void setLTECallConnectTime() {
        mLTECallInfo.mIsConnect = true;
        // Wall-clock time is kept for display, and elapsedRealtime is kept for measuring duration.
        mLTECallInfo.mConnectTime = System.currentTimeMillis();
        mLTECallInfo.mConnectTimeReal = SystemClock.elapsedRealtime();
        log("setLTECallConnectTime:");
    }

    public void setLTECallDisconnectTime() {
        // Measured on elapsedRealtime, so changes to the wall clock do not affect it. For example,
        // connect at 10000 ms and disconnect at 25000 ms gives a duration of 15000.
        mLTECallInfo.mDuration = SystemClock.elapsedRealtime() - mLTECallInfo.mConnectTimeReal;
        mLTECallInfo.mDisconectTime = System.currentTimeMillis();
        log("setLTECallConnectTime:");
    }

    protected void addBusyAlertInfor(PubDefine.PttBusyAlertInd mBusyAlert) {
        mAlreadyNotifyBusyAlertList.add(mBusyAlert);
    }

    /**
     * Linear scan using equals, which compares identity unless PttBusyAlertInd overrides it.
     */
    protected boolean hadNotifiedBusyAlertInfor(PubDefine.PttBusyAlertInd mBusyAlert) {
        log("mAlreadyNotifyBusyAlertList size is " + mAlreadyNotifyBusyAlertList.size());
        for (int i = 0; i < mAlreadyNotifyBusyAlertList.size(); i++) {
            PubDefine.PttBusyAlertInd tmpBusyAlert = mAlreadyNotifyBusyAlertList.get(i);
            if (tmpBusyAlert.equals(mBusyAlert))
                return true;
        }
        return false;
    }
}
