/*
 * Represents an incoming call offered to this terminal, built from a private call request, a group
 * call indication, or an existing LTECallInfo. Each constructor registers three statuses (default,
 * waiting and connect), fills mBTCCallParam with the local LTE IP and the remote media addresses,
 * derives mLTECallInfo from it where needed, and starts in default status. Messages go to the base
 * class first and then to the active status. Release and group-indication callbacks are forwarded
 * to the active status, and most other callbacks do nothing. The idle, speaker and listen switches
 * are empty, so requests for them leave the status unchanged, and canHandleEvent accepts only
 * events 1122 and 1109.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Message;

import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

/**输出呼叫实例:供别的MC用户呼入时使用**/
public class MDSCall extends LTECallBase {
    
    /**
     * For a private call request, the caller's media addresses are stored as PDS addresses, and
     * callNum becomes the call number.
     */
    public MDSCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged, PubDefine.PttPrivateCallReq callReqInfo, LTECallBase.TrackerCallback tcb)
    {
        super(ril, media, cbStatusChanged, tcb);
        
        mRil = ril;
        mMedia = media;
        
        initCallStatus(mRil, mMedia);

        /**初始化mBTCCallParam**/
        AudioParam audioParam = AudioParam.makeDefaultParam();
        // The local address for both audio and video comes from the tracker callback's LTE IP.
        audioParam.updateLocalAddr(tcb.getLTEIP());
        audioParam.updateCodecInfo(callReqInfo.audioParam.audioCodec, callReqInfo.audioParam.audioParam);
        audioParam.updatePDSAddr(callReqInfo.audioParam.audioIpAddr, callReqInfo.audioParam.audioIpPort, callReqInfo.audioParam.audioIpType);
        VideoParam videoParam = VideoParam.makeDefaultParam();
        videoParam.updateLocalAddr(tcb.getLTEIP());
        videoParam.updateCodecInfo(callReqInfo.videoParam.videoCodec, callReqInfo.videoParam.h264Param);
        videoParam.updatePDSAddr(callReqInfo.videoParam.videoIpAddr, callReqInfo.videoParam.videoIpPort, callReqInfo.videoParam.videoIpType);
        mBTCCallParam = BTCCallParam.contruct(callReqInfo.callId, callReqInfo.callNum, callReqInfo.callType, callReqInfo.callAttr, 1, audioParam, videoParam, null, 0);
        /**初始化mLTECallInfo**/
        mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
        
        switchToDefaultStatus();
    }
    
    /**
     * For a group call indication, the media addresses are stored as group addresses instead of
     * PDS addresses, and callingNum becomes the call number.
     */
    public MDSCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged, PubDefine.PttGroupCallInd callIndInfo, LTECallBase.TrackerCallback tcb)
    {
    	super(ril, media, cbStatusChanged, tcb);
        
        mRil = ril;
        mMedia = media;
        
        initCallStatus(mRil, mMedia);

        /**初始化mBTCCallParam**/
        AudioParam audioParam = AudioParam.makeDefaultParam();
        audioParam.updateLocalAddr(tcb.getLTEIP());
        audioParam.updateCodecInfo(callIndInfo.audioParam.audioCodec, callIndInfo.audioParam.audioParam);
        audioParam.updateGroupAddr(callIndInfo.audioParam.audioIpAddr, callIndInfo.audioParam.audioIpPort, callIndInfo.audioParam.audioIpType);
        VideoParam videoParam = VideoParam.makeDefaultParam();
        videoParam.updateLocalAddr(tcb.getLTEIP());
        videoParam.updateCodecInfo(callIndInfo.videoParam.videoCodec, callIndInfo.videoParam.h264Param);
        videoParam.updateGroupAddr(callIndInfo.videoParam.videoIpAddr, callIndInfo.videoParam.videoIpPort, callIndInfo.videoParam.videoIpType);
        mBTCCallParam = BTCCallParam.contruct(callIndInfo.callId, callIndInfo.callingNum, callIndInfo.callType, callIndInfo.callAttr, 1, audioParam, videoParam, null, 0);
        /**初始化mLTECallInfo**/
        mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
        
        switchToDefaultStatus();
    }

    /**
     * Rebuilds the call parameters from an existing LTECallInfo and refreshes only the local audio
     * and video addresses.
     */
    public MDSCall(LTERIL ril, LTECallMedia media, CallBase.StatusChangedCallback cbStatusChanged, LTECallInfo callInfo, LTECallBase.TrackerCallback tcb)
    {
    	super(ril, media, cbStatusChanged, tcb);
        initCallStatus(mRil, mMedia);
        mLTECallInfo = callInfo;
        mBTCCallParam = BTCCallParam.contruct(mLTECallInfo);
        mBTCCallParam.mAudioParam.updateLocalAddr(tcb.getLTEIP());
        mBTCCallParam.mVideoParam.updateLocalAddr(tcb.getLTEIP());
        switchToDefaultStatus();
    }
    
    /**
     * 生成呼叫的所有状态
     */
    private void initCallStatus(LTERIL ril, LTECallMedia media) {
        // The switchTo methods select a status by its class name, so each status switched to must
        // be registered here.
        mCallStatusList.add(new LTECallDefaultStatus(this, ril, media));
        mCallStatusList.add(new LTECallWaitingStatus(this, ril, media));
        mCallStatusList.add(new LTECallConnectStatus(this, ril, media));
    }

    //交给状态机处理
    @Override
    public void handleMessage(Message msg)
    {
        // The base class sees every message first; if no status is active, the message is only
        // logged.
        super.handleMessage(msg);
        if(getActiveStatus() != null)
        {
            getActiveStatus().handleMessage(msg);
        }
        else
        {
            log("ActiveCallStatus is null, may be i am stop.");
        }
    }
    
    public void startStatusMachine()
    {
        switchToDefaultStatus();
    }
    
    /**
     * Wraps the given message in a message with what 1002 and handles it at once through
     * handleMessage, rather than queueing it.
     */
    public void stopStatusMachine(Message msg)
    {
        // The original message is wrapped in a stop message, which is handled directly.
        Message ms = obtainMessage();
        ms.what = 1002;
        ms.obj = msg;
        handleMessage(ms);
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

    /**
     * Left empty, so when LTECallWaitingStatus requests idle, speaker or listen, this call stays
     * in its current status.
     */
    @Override
    public void switchToIdleStatus() {

    }

    @Override
    public void switchToSpeakerStatus() {

    }

    @Override
    public void switchToListenStatus() {

    }
    
    @Override
    public boolean canHandleEvent(int event)
    {
       	// Accepts 1122 or 1109. For example, event 1109 fails the first test, passes the second,
       	// and returns true; any other event is logged and returns false.
       	boolean bRet = false;
       	bRet = (event == 1122) ? true : false;
        
    	bRet = bRet ? bRet : ((event == 1109) ? true : false);
        if(bRet == false)
        {
            log("NOT SUPPORT the event:" + EventDefine.getReadableString(event));
        }
        return bRet;
    }

    /**
     * 回调定义
     */
    @Override
    protected void onInvalidAddr() 
    {
        
    }
	
    @Override
    protected void onCallProceed(PubDefine.PttCallProceed mCallProceedInfo) 
    {
        
    }


    @Override
    protected void onAlerting(PubDefine.PttAlerting mAlertingInfo)
    {
        
    }

    /*********************** >>> 私有呼叫 start  <<< ***********************/
    @Override
    protected void onOrigRsp(PubDefine.PttCallRsp mCallRspInfo) {
        //主叫，暂时不处理
    }
    
    @Override
    protected void onRelRsp(long callid, int cause) 
    {
    	// Both release paths send event 21 with the cause to the upper layer, then let the active
    	// status finish the release.
    	notifyTempEvent(21, cause);
    	
    	if(getActiveStatus() != null){
    		getActiveStatus().onCallRLSRsp(callid,cause);
    	}
    }
    
    @Override
    protected void onRelInd(long callid, int cause) 
    {
    	notifyTempEvent(21, cause);
    	
    	if(getActiveStatus() != null){
    		getActiveStatus().onCallRLSInd(callid,cause);
    	}
    }

    @Override
    protected void onIncomeReq(PubDefine.PttPrivateCallReq mCallReqInfo,boolean bIsHighCall) {
        //主叫，暂时不处理
    }
    
    @Override
    protected void onDuplexCallConnected(long callid) 
    {

    }
    /*********************** >>> 私有呼叫 end   <<< ***********************/
    
    /*********************** >>> 组呼 start  <<< ***********************/
    @Override
    protected void onGroupCallInd(PubDefine.PttGroupCallInd groupCallIndInfo) 
    {
		// Group indications are handled by the active status; if none is active, they are dropped.
		if(getActiveStatus() != null){
    		getActiveStatus().onGroupCallInd(groupCallIndInfo);
    	}
    }

    @Override
    protected void onFloorInfo(PubDefine.PttFloorInfo mFloorInfo) {
        //主叫，暂时不处理
    }

    @Override
    protected void onFloorGrant(PubDefine.PttFloorGrant mFloorGrantInfo) {
        //主叫，暂时不处理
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
    
    
    
}
