/*
 * Acts as the waiting state of an LTE call's state machine: the call stays here after a call is
 * made, answered or hung up, until a network response moves it to connect, speaker, listen, idle
 * or default status. On entry it arms a timeout on mHandler; if the timeout fires, the call is
 * hung up, returned to default status and removed. For half-duplex group-type calls, two events
 * must both arrive before the switch: onCallRsp supplies the floor state and onGroupCallInd
 * supplies the media parameters. The two events can come in either order, so each is recorded in a
 * static flag and switchStatus acts once both are set. The flags are reset whenever this status is
 * entered or left, and hangup and accept restart the timeout.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTECallWaitingStatus extends LTECallStatus {
	
	/**
	 * Compared with callRspInfo.callResult in onCallRsp; any value other than FAIL is handled as
	 * success.
	 */
	public final static int LTE_CALL_RESULT_FAIL = 0;
	public final static int LTE_CALL_RESULT_SUCCESS = 1;
	
	public final static int LTE_CALL_FLOOR_GRANT	= 0;
	public final static int LTE_CALL_FLOOR_QUEUE	= 1;
	public final static int LTE_CALL_FLOOR_REJECT	= 2;

	/**
	 * Message codes for mHandler; removing them by code in onActive/onDeactive cancels pending
	 * delayed work.
	 */
	private final static int EVENT_DELAY_HANDLE_PTTRELEASE = 1;
	private static final int EVENT_WAITING_TIME_OUT       = 2;

	private static final int	TIME_DELAY =100;//100ms
	
	/**
	 * Delays in milliseconds for EVENT_WAITING_TIME_OUT: 11000 after accepting, 15000 after
	 * hanging up, and 179000 on entry when the call mode is 3.
	 */
	private static final int WAITING_TIME_OUT_MAKE_CALL = 15000;
	private static final int WAITING_TIME_OUT_ANSWER_DUPLEX_CALL = 11000;
	private static final int WAITING_TIME_OUT_HANGUP_CALL = 15000;
	private static final int WAITING_TIME_OUT_DUPEX_MAKE_CALL = 179000;
	private static final int WAITING_TIME_OUT_DUPEX_INCOMING =179000;   // 179s

	private static final int WAITING_TIME_OUT_TERMINATE_CALL = 5000;

	/**
	 * Static, so shared by every instance. It holds the floor state from the last successful
	 * onCallRsp, and -1 means none has arrived yet.
	 */
	public static int tempFloorState=-1;
	/**
	 * Static as well; it is set by onGroupCallInd and read together with tempFloorState to decide
	 * when both halves of the handshake have arrived.
	 */
	public static boolean isMediaParamReady=false;
	private String TAG = LTECallWaitingStatus.class.getSimpleName();
	
	/**
	 * The Handler is built with a Callback and no Looper, so it uses the Looper of the thread that
	 * creates this status, and all timer work runs on that thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what)
			{
				case EVENT_DELAY_HANDLE_PTTRELEASE: 
				{					
					// Sends an end request only for a positive call id; without one there is
					// nothing to end.
					long callId		= mCall.getCallId();
					if(callId>0){
						mRil.requestPttEndCall(callId, 0, null);
					}
					
				}
					break;
				case EVENT_WAITING_TIME_OUT:
					// Runs on timeout. It notifies the upper layer, asks the network to end the
					// call, leaves this status, and drops the call from its tracker, in that
					// order.
					mCall.notifyTempEvent(0, 120);
					onHangupCall();
					mCall.switchToDefaultStatus();
					mCall.timeoutRemoveCall();
					break;
				default:
					log("error event");
					break;
			}
			
			// Returning false lets the Handler fall through to its own handleMessage after this
			// callback.
			return false;
		}
	});

    public LTECallWaitingStatus(LTECallBase call, LTERIL ril, LTECallMedia media) {
        super(call, ril, media, CallStatusDefine.CallStatusIDEnum.LTEWAITING);
    }

    @Override
    public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus) {

    	// Clears timers left over from an earlier visit, so an old timeout cannot cut short this
    	// one.
    	mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
    	mHandler.removeMessages(EVENT_DELAY_HANDLE_PTTRELEASE);
    	
    	Log.v(TAG,"onActiveCallStatus EVENT_DELAY_HANDLE_PTTRELEASE is removeMessages");

    	// Default wait is 15000 ms; when the call mode is 3 it is raised to 179000 ms, so that
    	// case waits 179 s before the timeout hangs up.
    	int delaytime = 15000;
		
		int Mode = mCall.getLTECallInfo().mCallMode;
		int mCallDe = mCall.getLTECallInfo().mCallDe;
		// The handshake flags are reset so that a new round needs both onCallRsp and
		// onGroupCallInd again.
		tempFloorState=-1;
		isMediaParamReady=false;
		if(Mode == 3){
			delaytime = WAITING_TIME_OUT_DUPEX_MAKE_CALL;
		}
    	
    	mHandler.sendEmptyMessageDelayed(EVENT_WAITING_TIME_OUT, delaytime);
    }

    @Override
    public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nextCallStatus) {
    	
    	// Cancelling here keeps a timeout from firing after the call has already moved to another
    	// status.
    	mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
    	mHandler.removeMessages(EVENT_DELAY_HANDLE_PTTRELEASE);
    	tempFloorState=-1;
		isMediaParamReady=false;
    	Log.v(TAG,"onDeactiveCallStatus EVENT_DELAY_HANDLE_PTTRELEASE is removeMessages");

    }
    
    @Override
    protected void onPTTReleaseRequest() { 
    	Log.v(TAG,"EVENT_DELAY_HANDLE_PTTRELEASE is send by onPTTReleaseRequest");
    }

    @Override
    protected void onHangupCall() {
        // With a positive id, ends the call with cause 0 and restarts a 15 s timeout, so the call
        // still leaves waiting if no release ever arrives. Without an id, it sends an end for id
        // -1 and arms no timer.
        long callId		= mCall.getCallId();
        if(callId>0){
        	 int cause = 0;  // 挂断主动挂断
			 if(mCall.getLTECallInfo().mCallMode == 3){
				mCall.getLTECallInfo().mCallTraceStatus = 2;
				mCall.getLTECallInfo().mMissCallRead = 1;
			 }
        	 mRil.requestPttEndCall(callId, cause, null);
			mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
			mHandler.sendEmptyMessageDelayed(EVENT_WAITING_TIME_OUT, WAITING_TIME_OUT_HANGUP_CALL);
        }
        else
            mRil.requestPttEndCall(-1, 0, null);
    }
    @Override
    protected void onHangupCall(int calltype, int cause) 
    {
    	log("~~~~mingxx onHangupCall waiting calltype=" + calltype);
    	// 在等待状态下,组呼和双工一对一呼叫用此方法
    	if (((calltype == 0) && ((mCall.getLTECallInfo().mCallMode == 3) || (mCall.getLTECallInfo().mCallMode == 0)))
    			|| ((calltype == 1) && (mCall.getLTECallInfo().mCallMode == 1)) 
				||((calltype == 4) && (mCall.getLTECallInfo().mCallMode == 4)))
    	{
    		long callId = mCall.getCallId();
    		if(callId > 0)
    		{
    			 // In mode 3, marks the trace status as 2 and the missed call as read before
    			 // ending, matching the no-argument onHangupCall.
    			 if(mCall.getLTECallInfo().mCallMode == 3)
    			{
				 	mCall.getLTECallInfo().mCallTraceStatus = 2;
				 	mCall.getLTECallInfo().mMissCallRead = 1;
				 }
    			 mRil.requestPttEndCall(callId, cause, null);
				mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
				mHandler.sendEmptyMessageDelayed(EVENT_WAITING_TIME_OUT, WAITING_TIME_OUT_HANGUP_CALL);
    		} 
    		else
    		{
    			mRil.requestPttEndCall(-1, cause, null);
    		}
    	}
    }

    @Override
    protected void onAcceptCall() {
        long callId		= mCall.getCallId();
        if(callId>0)
        {
            // Hands the RIL's call parameters to the media singleton, then waits up to 11 s for
            // the call to connect.
            LTECallMedia.getInstance().PTTacceptCall(mRil.getCallParam());
            if(mCall.getLTECallInfo().mCallMode == 3){
            	mCall.getLTECallInfo().mCallTraceStatus = 1;
			}
			mHandler.removeMessages(EVENT_WAITING_TIME_OUT);
			mHandler.sendEmptyMessageDelayed(EVENT_WAITING_TIME_OUT, WAITING_TIME_OUT_ANSWER_DUPLEX_CALL);
        }
        
    }

    @Override
    protected void onStopMachine() {
        mCall.switchToDefaultStatus();
    }

	@Override
	protected void onSyncCPStatus(int mCallState, int mFloorState) {
		
	}
	@Override
	protected void onCallRsp(PubDefine.PttCallRsp callRspInfo)
	{
		log("onCallRsp()");
		// On failure, the call falls back to default status. On success, the id, name, media
		// parameters and key are stored before any status change, so the next status sees them.
		if(callRspInfo.callResult == LTE_CALL_RESULT_FAIL)
		{
			log("onCallRsp:call fail,switchToDefaultStatus" );
			mCall.switchToDefaultStatus();	
		}
		else   //success
		{
			mCall.updateCallId(callRspInfo.callId);
			mCall.updateCallName(callRspInfo.callName);
			mCall.updateAudioParam(callRspInfo.audioParam, true);
			mCall.updateVideoParam(callRspInfo.videoParam, true);
			mCall.updateE2EKey(callRspInfo.E2EKey);
			
			// Duplex calls go straight to connect status; the floor-state handling below applies
			// only to other calls.
			if(true == mCall.isDuplexCall())  //双工
			{
				mCall.switchToConnectStatus();
			}
			else
			{
				// Records the floor state and timers, then tries switchStatus, which switches only
				// if onGroupCallInd has already delivered media parameters.
				tempFloorState=callRspInfo.floorState;
			
                mInactiveTimout  = callRspInfo.inactivetime;
                mSpeakTimeout   = callRspInfo.speaktime;
				switchStatus();

				// For call types 2 and 80 the floor state decides the next status at once, without
				// waiting for media parameters: 0 leads to speaker, 1 to listen, and anything else
				// to idle.
				if(callRspInfo.callType == 2||callRspInfo.callType == 80)
				{
					if(callRspInfo.floorState==0){
						mCall.switchToSpeakerStatus();
					}
					else if(callRspInfo.floorState==1){
						mCall.switchToListenStatus();
					}
					else {
						mCall.switchToIdleStatus();
					}
				}
				else if(callRspInfo.callType == 3||callRspInfo.callType == 11||callRspInfo.callType == 12)
				{
					tempFloorState=callRspInfo.floorState;

					if(isMediaParamReady){
						log("onCallRsp() after GroupCallInd");
						if(tempFloorState==0){
							mCall.switchToSpeakerStatus();
						}
						else if(tempFloorState==1){
							mCall.switchToListenStatus();
						}
						else {
							mCall.switchToIdleStatus();
						}
						tempFloorState=-1;
						isMediaParamReady=false;						
					}

				}
				
				
			}
		}
	}
	@Override
	protected void onGroupCallInd(PubDefine.PttGroupCallInd groupCallIndInfo)
	{
		log("onGroupCallInd()");
		// Only group calls take the attributes, id and media parameters from the indication; the
		// inactive timer and the ready flag are set for every call.
		if(mCall.isGroupCall())   //组呼
		{
			mCall.updateCallAttr(groupCallIndInfo.callAttr);
			mCall.updateCallId(groupCallIndInfo.callId);
			mCall.updateAudioParam(groupCallIndInfo.audioParam, false);
			mCall.updateVideoParam(groupCallIndInfo.videoParam, false);
		}
		mInactiveTimout  = groupCallIndInfo.inactivetime;
		isMediaParamReady=true;
		
		// A mobile-terminated group call goes to listen without waiting for a floor state;
		// otherwise switchStatus checks whether onCallRsp has already arrived.
		if(groupCallIndInfo.isGroupMT)
		{
			log("onGroupCallInd() direct to listens" );
			mCall.switchToListenStatus();
		}
		else
		{
			switchStatus();
		}
	}
	
	/**
	 * Switches only when both a floor state and media parameters are present. For example,
	 * onCallRsp with floor state 1 arrives first and only logs; a later non-MT onGroupCallInd then
	 * finds both flags set and switches to listen.
	 */
	private void switchStatus(){
		if(tempFloorState!=-1 && isMediaParamReady){
			if(tempFloorState==0){
						mCall.switchToSpeakerStatus();
			}
			else if(tempFloorState==1){
				mCall.switchToListenStatus();
			}
			else{
				mCall.switchToIdleStatus();
			}				
		}else{
			log("waiting another event, floorStat:"+tempFloorState+", isMediaparamReady:"+isMediaParamReady);
		}	
	}
	
	
	@Override
	protected void onCallProceed(PubDefine.PttCallProceed callProceedInfo)
	{
		log("onCallProceed()");
		
		log("onCallProceed()：callid " + callProceedInfo.callId + " audotype " + callProceedInfo.audioParam.audioIpType + " videotype " + callProceedInfo.videoParam.videoIpType);

		// Only updates the call's data; the call stays in waiting until a response or indication
		// moves it.
		mCall.updateCallId(callProceedInfo.callId);
		mCall.updateAudioParam(callProceedInfo.audioParam, true);
		mCall.updateVideoParam(callProceedInfo.videoParam, true);
		mCall.updateE2EKey(callProceedInfo.E2EKey);
		mCall.updateSpeakName(callProceedInfo.name);
	}
	@Override
	protected void onAlerting(PubDefine.PttAlerting alertingInfo)
	{
		log("onAlerting()");
		
		log("onAlerting()：callid " + alertingInfo.callId + "--callName--"+alertingInfo.callName);

		mCall.updateCallId(alertingInfo.callId);
		mCall.updateCallName(alertingInfo.callName);
		
        // For duplex calls, sends event 14 to the upper layer with a new LTECallInfo built from
        // the current call info.
        if (mCall.isDuplexCall())
        {            
        	mCall.notifyTempEvent(14, new LTECallInfo(mCall.getLTECallInfo()));
        }

	}
	
	@Override
	public void onCallRLSRsp(long callId,int cause){
		// Both the release response and the release indication store the id and return the call to
		// default status.
		mCall.updateCallId(callId);
		mCall.switchToDefaultStatus();
	}

	@Override
	protected void onCallRLSInd(long callId,int cause)
    {
		mCall.updateCallId(callId);
        mCall.switchToDefaultStatus();
	}
	
	@Override
	protected void onDuplexCallConnected(long callId)
	{
		// Duplex connection moves the call to connect status.
		mCall.updateCallId(callId);
		mCall.switchToConnectStatus();
	}
	
	@Override
	protected void onFloorInfo(PubDefine.PttFloorInfo floorInfo)
	{
		log("onFloorInfo");
		
		mSpeakTimeout   = floorInfo.speaktime;

		LTECallInfo callinfo = mCall.getLTECallInfo();
		
		log("callinfo.mCallMode =" + callinfo.mCallMode + ", callinfo.mCallDe =" + callinfo.mCallDe);
		
		// Applies to mode 0, mode 1 with mCallDe 1, and mode 4. In those modes a floor state of 0
		// leads to listen and 1 leads to idle; any other value leaves the status unchanged.
		if((callinfo.mCallMode == 0)
			|| ((callinfo.mCallMode == 1) && (callinfo.mCallDe == 1))||(callinfo.mCallMode == 4))
		{
			mCall.updateSpeakerNum(floorInfo.speakerName, floorInfo.speakerNum, floorInfo.speakerShortNum);
			mCall.updateCallNum(floorInfo.groupNum, floorInfo.groupShortNum);
			if(floorInfo.floorState==0){
					mCall.switchToListenStatus();
			}
			else if(floorInfo.floorState==1){
				mCall.switchToIdleStatus();
			}
		}
		
	}

	@Override
	protected void onFloorGrant(PubDefine.PttFloorGrant grantInfo)
	{
		mSpeakTimeout   = grantInfo.speaktime;
		boolean IsChanged = false;
		// Checks for a change in the stored PDS audio address, the audio port, or the video port;
		// the video port counts only when the grant's video type is not -1.
		if(!mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr.equals(grantInfo.audioParam.audioIpAddr)
		||(mCall.getBTCCallParam().mAudioParam.PDSAddr.port != grantInfo.audioParam.audioIpPort)
		||((mCall.getBTCCallParam().mVideoParam.PDSAddr.port != grantInfo.videoParam.videoIpPort) && (grantInfo.videoParam.videoIpType != -1)))
		{
			//ippds或端口改变
			IsChanged = true;
		}
		// The parameters are stored before changeRemoteNetinfo is called, so the media layer reads
		// the new remote addresses from mCall.
		mCall.updateAudioParam(grantInfo.audioParam, true);
		mCall.updateVideoParam(grantInfo.videoParam, true);
		if(IsChanged == true)
		{
			log("onFloorGrant, ippds or port isChanged");
			mMedia.changeRemoteNetinfo(mCall);
		}
		// The floor is used only if PTT is still pressed. If the key was released while the grant
		// was pending, the floor is handed back with cause 1.
		if(mCall.mCallbackTracker.getPTTPress())
		{	
			mCall.switchToSpeakerStatus();
			
		}
		else
		{
			long callId		= mCall.getCallId();
			int cause = 1;
			mRil.requestPttReleaseFloor(callId, cause, null);
		}
		
	}
	@Override
	protected void onVideoSourceInd(Long callId, int videoSourceId, String videoSourceNum){	

		log("onVideoSourceInd,switch to listen state directly");
		mCall.updateCallId(callId);
		// Switches to connect only when mCallDe is 1; otherwise only the id is stored.
		if(mCall.getLTECallInfo().mCallDe == 1)   //双工
		{
            mCall.switchToConnectStatus();
		}
		
	}



	@Override
	protected void onPttHighCallAccept(LTECallBase highCall)
	{
		log("onPttHighCallAccept");
		
		long callId		= mCall.getCallId(); 
        // A higher-priority call was accepted, so this call is ended with cause 3.
        mRil.requestPttEndCall(callId, 3, null);
	}
	@Override
	protected void onPttHighCallReject(LTECallBase highCall)
	{
		log("onPttHighCallReject");
		// Only a duplex high-priority call is ended, using its own id and cause 2; a group
		// high-priority call is only logged.
		if(highCall.isDuplexCall())
		{
			long callId = highCall.getCallId();
			mRil.requestPttEndCall(callId, 2, null);
		}
		else if(highCall.isGroupCall())
		{
			log("onPttHighCallAccept callmode error");
		}
		
	}
}
