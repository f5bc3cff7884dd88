/*
 * Base state for an LTE call state machine: handleMessage turns the numeric event in msg.what into
 * a call on an overridable hook, and nearly all hooks here are empty, so each concrete state
 * reacts only to the events it overrides. Requests carry their arguments in arg1, arg2, obj or the
 * Bundle, while indications carry an AsyncResult whose result is cast to the matching PubDefine
 * structure or array. Several indications first forward a cause to the owning call through
 * notifyTempMessageCause and only then invoke the hook. The call, RIL and media references are
 * shared with subclasses, and an inner handler relays photo results back to the call as temporary
 * event 13.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Bundle;
import android.os.Message;

import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.CallStatus;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public abstract class LTECallStatus extends CallStatus{

	/**
	 * Owning call; every notifyTempMessageCause overload and the photo handler forward through it,
	 * and cases 1019 and 1304 read its fields, so it must be set before messages arrive.
	 */
	protected LTECallBase mCall = null;
	protected LTERIL mRil = null;
	protected LTECallMedia mMedia = null;
	
	static final int HIGH_PRIORITY_CALL_GROUP = 1;
	static final int HIGH_PRIORITY_CALL_PRIVATE = 2;
    static final int ERROR_STATE_DEC = 42;
    static final int ERROR_STATE_HEX = 66;           
	/**
	 * Static, so one value is shared by every state of every call: 35*1000 gives 35000 ms, and a
	 * write from any subclass changes it for all.
	 */
	protected static int mInactiveTimout = 35*1000;		
	/**
	 * Also static and shared; 65*1000 is 65000 ms.
	 */
	protected static int mSpeakTimeout   = 65*1000;	
	protected long mGetFloorTimes = 0;
	/**
	 * Private what code that links the finish message built in case 1012 to the matching case in
	 * mHandler.
	 */
	private static final int TAKEPHOTORESULT = 1024;
	/**
	 * Static flag shared by all instances, even though setPTTQueue and getPTTQueue are instance
	 * methods.
	 */
	private static boolean isQueued = false;
	
	public LTECallStatus(
			LTECallBase call,
			LTERIL ril,
			LTECallMedia media,
			CallStatusDefine.CallStatusIDEnum statusID) 
	{
		super(statusID);
		mCall = call;
		mRil = ril;
		mMedia = media;
	}

	public void handleMessage(Message msg) {
		int event = msg.what;
		// The log names the concrete subclass, which shows which state handled the event.
		log("handleMessage  event = " + EventDefine.getReadableString(event)+ ",callStatus=" + this.getClass().getSimpleName());
		
		switch (event) {
		// requests
		case 1019:
		    // arg1 carries the call state and arg2 the floor state; both pass to onSyncCPStatus
		    // unchanged.
		    int callState = msg.arg1;
		    int floorState = msg.arg2;
		    log("LTE_REQ_SYNC_CP_STATUS callState =" + callState + 
		    		",floorState=" + floorState + 
		    		",PTTPress  = " + mCall.mCallbackTracker.getPTTPress());
		    onSyncCPStatus(callState , floorState);
		    break;
		case 1002:
			Message returnMsg = (Message) msg.obj;
			log("LTE_REQ_CALL_STOP_MACHINE returnMsg =" + returnMsg);
			// The reply is sent only after onStopMachine returns, so the sender learns of the stop
			// once the state has run its stop logic; a null obj means no reply is wanted.
			onStopMachine();
			if(returnMsg != null ){
				returnMsg.sendToTarget();
			}
			break;
		case 1005:
			onMakeLTECall((LTECallInfo)msg.obj);
			break;
		case 1009:
			onAcceptCall();
			break;
		case 1010:
			onHangupCall();
			break;
		case 1007: {
			int cause = msg.arg1;
			// The first argument of onHangupCall tells apart the event that caused the hangup: 0
			// here, 1 for 1006 and 4 for 1030, each paired with the cause from arg1.
			onHangupCall(0 , cause);
			break;
		}
		case 1006:
			int peerCause = msg.arg1;
			onHangupCall(1 , peerCause);
			break;
		case 1008:
			int exitCause = msg.arg1;
			onExitGroupCall(exitCause);
			break;	
		case 1011:
			onSwitchCamera();
			break;
		case 1012:
			Bundle data = msg.getData();
			String uri1 = data.getString("local");
			String uri2 = data.getString("remote");
			log("LTE_REQ_CALL_TAKE_PHOTO uri1 =" + uri1);
			log("LTE_REQ_CALL_TAKE_PHOTO uri2 =" + uri2);
			// finMsg targets mHandler; the base onTakePhoto ignores it, so the result reaches the
			// call as event 13 only if a subclass sends it.
			Message finMsg = mHandler.obtainMessage(TAKEPHOTORESULT);
			onTakePhoto(uri1,uri2,finMsg);
			break;	
		case 1304:
			log("LTE_REQ_ECM_DATA_CONNECTED ");
			onEcmConnected();
			
			// Event 15 carries a new LTECallInfo built from the call's current info, sent after
			// onEcmConnected has run.
			notifyTempMessageCause(15,new LTECallInfo(mCall.mLTECallInfo));
			break;
		case 1303:
			log("LTE_REQ_ECM_DATA_DISCONNECTED ");
			onEcmDisconnected();
			break;
		case 1017:
			String groupNumber = (String) msg.obj;
			onSwitchScanGroupCall(groupNumber);
			break;
		case 1022:
			LTECallInfo callinfo_camera = (LTECallInfo) msg.obj;
			onRestartCamera(callinfo_camera);
			break;		
		case 1026:
			onPttHighCallAccept((LTECallBase) msg.obj);
			break;
		case 1027:
			onPttHighCallReject((LTECallBase) msg.obj);
			break;
		case 1028:
			// 1028 takes the same path as 1010, the no-argument hangup.
			onHangupCall();
			break;		
		case 1031:
			onRestartAudioStream();
			break;
		case 1003:
			onGrantRequest();			
			break;							
			
		case 1036:
			onEndPkgSendedNotify();
			break;
			
		case 1004:
			onPTTReleaseRequest();
			break;	
			
		case 1018:
			// obj must be a Boolean; it is unboxed before the hook is called.
			boolean isMute = (Boolean)msg.obj;
			onMicMute(isMute);
			break;
			
		case 1030:
			int	mtCause = msg.arg1;
			onHangupCall(4, mtCause);						
			break;
			
		case 1032:
			LTECallInfo temCallInfo = (LTECallInfo) msg.obj;
			onMakeACCall(temCallInfo);
			break;

		case 1035:
			onAcceptACCall();
			break;	

		case 1033:
			int	acCause = msg.arg1;
			log("onHungupACCall~~");
			onHungupACCall(acCause);						
			break;			
			
		case 1034:
			log("state, pullothers ~~");
			onPullOthersJoinAC((AudioConfModifyReq)msg.obj);						
			break;	
			
		// indications
		case 1102: {
			AsyncResult ar = (AsyncResult) msg.obj;
			// Only a null AsyncResult ends this case; the exception field is not read, so the hook
			// receives whatever result holds.
			if (ar == null) {
				break;
			}				
			PubDefine.PttCallProceed mCallProceedInfo = (PubDefine.PttCallProceed) ar.result;
			onCallProceed(mCallProceedInfo);
			break;
		}			
						
		case 1103: {
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar == null) {
				break;
			}	
			PubDefine.PttAlerting mAlertingInfo = (PubDefine.PttAlerting) ar.result;
			onAlerting(mAlertingInfo);
				
			break;
		}
		
		case 1104: {
			AsyncResult ar = (AsyncResult) msg.obj;
			// Both a null result and a failed one skip the case; on success the response's cause
			// goes out as event 21 before onCallRsp runs.
			if (ar == null || ar.exception != null) {
				break;
			}							

			PubDefine.PttCallRsp mCallRspInfo = (PubDefine.PttCallRsp) ar.result;
			notifyTempMessageCause(21, mCallRspInfo.cause);
      
			onCallRsp(mCallRspInfo);
									
			break;
		}	
		
		case 1105: {
			AsyncResult ar = (AsyncResult) msg.obj;
			// Unlike the cases above, obj is dereferenced with no null check, so it must be
			// non-null.
			if (ar.exception != null) {
				break;
			}
			// The result is a long array laid out as callId then cause, e.g. {7, 3} gives callId 7
			// and cause 3 after narrowing to int.
			long[] longs = (long[]) ar.result;
			long callId = longs[0];
			int cause = (int) longs[1];
			     
			notifyTempMessageCause(21, cause);	
			onCallRLSRsp(callId, cause);

			break;
		}						
			
		case 1106: {
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar.exception != null) {
				break;
			}					

			// Same layout as 1105: index 0 is the call id and index 1 the cause, which is also
			// sent as event 21.
			long[] longs = (long[]) ar.result;
			long callId = longs[0];
			int cause = (int) longs[1];
			notifyTempMessageCause(21, cause);	

			onCallRLSInd(callId, cause);
			
			break;
		}						

		case 1108: {
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar.exception == null) {
				long[] longs = (long[]) ar.result;
				long callId = longs[0];
				// Only the call id at index 0 is used; any later elements are ignored.
				onDuplexCallConnected(callId);
			}
			break;
		}
			
		case 1111: {
			AsyncResult ar = (AsyncResult) msg.obj;
			// Only null is checked here; a failed result still reaches onFloorGrant.
			if (ar != null) {
				PubDefine.PttFloorGrant mFloorGrantInfo = (PubDefine.PttFloorGrant) ar.result;								
				onFloorGrant(mFloorGrantInfo);		
			}
			break;
		}	
			
		case 1109:{ 
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar != null){					
				PubDefine.PttGroupCallInd mGroupCallIndInfo = (PubDefine.PttGroupCallInd) ar.result;
				onGroupCallInd(mGroupCallIndInfo);						
			}
			break;
		}

		case 1114://on floor rls rsp
			{
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar.exception == null) {
				long[] longStr = (long[]) ar.result;
				// Same callId and cause layout; the cause is reported as event 21 before the
				// release response hook runs.
				int cause = (int) longStr[1];
				long callId = longStr[0];
				
				notifyTempMessageCause(21, cause);	

				onFloorRLSRsp(callId, cause);
			}
			break;
		}

		case 1115:
		{
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar.exception == null) {
				long[] longStr = (long[]) ar.result;
				int cause = (int) longStr[1];
				long callId = longStr[0];
				
				notifyTempMessageCause(21, cause);	

				onFloorRLSInd(callId, cause);
			}
			break;
		}
		case 1116:
		{
			AsyncResult ar = (AsyncResult) msg.obj;
			if (ar.exception == null) {
				int[] intStr = (int[]) ar.result;
				// Only the first int is used and passes to onFloorTimeout as its time argument.
				int reason = (int) intStr[0];
				
				onFloorTimeout(reason);
			}
			break;
		}
			
		case 1119:
			{
				AsyncResult ar = (AsyncResult) msg.obj;
				if (ar.exception == null) {
					PubDefine.PttCallHoldInd mcallHoldInfo = (PubDefine.PttCallHoldInd) ar.result;

					// The hold type is forwarded as the cause of event 23 before the hold hook
					// runs.
					notifyTempMessageCause(23, mcallHoldInfo.holdType);
					onPttCallHoldInd(mcallHoldInfo);
				}
				break;
			}
			
		case 1120:
			{
				AsyncResult ar = (AsyncResult) msg.obj;
				if (ar.exception == null) {
					PubDefine.PttHighPriorCall mPttHighPriorCall = (PubDefine.PttHighPriorCall) ar.result;
					int callMode = mPttHighPriorCall.callType;
					String number = mPttHighPriorCall.groupNum;
					
					onPttHighCallInd(callMode, number);
				}
				break;
			}
			
		case 1122:
			{
				AsyncResult ar = (AsyncResult) msg.obj;
				if (ar.exception == null) {
					PubDefine.PttVideoSourceInd videosource = (PubDefine.PttVideoSourceInd) ar.result;
					onVideoSourceInd(videosource.callId, videosource.videoSourceId, videosource.videoSourceName);
				}
				break;
			}
			
		case 1123:
			{
			AsyncResult ar = (AsyncResult) msg.obj;
				if (ar.exception == null) {		
				    PubDefine.PttBusyAlertInd busyAlert = (PubDefine.PttBusyAlertInd) ar.result;
					log("busyAlert.callType = " + busyAlert.callType);
					// A callType of 1 is dropped; any other value sends the whole busy alert
					// object as event 11.
					if(busyAlert.callType == 1) {
						// group busy alerts are ignored
						log("this is a group busyalert , i will do nothing");
					}else {
						notifyTempMessageCause(11, busyAlert);
					}
				}
				break;
			}
		case 1121:
			{
				AsyncResult ar = (AsyncResult) msg.obj;
				if (ar.exception == null) {
					PubDefine.PttScanGroupInfoUnsol samePriorCall = (PubDefine.PttScanGroupInfoUnsol) ar.result;
					log("groupInfoUnsolLatest count: " + samePriorCall.count);
					// The scan group array and its count pass through as given, with no check that
					// they agree.
					onSamePriorCallInd(samePriorCall.scangroup, samePriorCall.count);
				}
				break;
			}
			
		case 1124:
			{
				AsyncResult ar = (AsyncResult)msg.obj;
				if (ar == null) {
					break;
				}		
				// As with 1102, only a null AsyncResult is filtered out.
				PubDefine.ACCallRsp callrsp = (PubDefine.ACCallRsp)ar.result;
				onACCallSetupRsp(callrsp);
				break;
			}

		// AC call release response is only logged
		case 1125:
			log("vvvc LTE_RESP_AC_CALL_RElEASE_RSP callstate: ");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hooks from here down default to doing nothing, so a state that does not override one
	 * silently drops that event.
	 */
	protected void onMicMute(boolean isMute){}

	protected void onSyncCPStatus(int callStat , int floorStat){}

	protected void onStopMachine(){}

	protected void onGrantRequest(){}

	protected void onPTTReleaseRequest(){}
	
	protected void onEndPkgSendedNotify(){}
		
	protected void onMakeLTECall(LTECallInfo ci){}

	protected void onHangupCall(){}

	protected void onHangupCall(int type ,int cause){}
	
	protected void onExitGroupCall(int cause){}

	protected void onConfirmCall(){}

	protected void onAcceptCall(){}

	protected void onRejectCall(){}

	protected void onSwitchCamera(){}

	protected void onRestartCamera(LTECallInfo callinfo){}

	protected void onTakePhoto(String uri1,String uri2,Message finMsg){}

	protected void onStartRecord(String uri){}

	protected void onStopRecord(){}

	protected void onEcmConnected(){}

	protected void onEcmDisconnected(){}

	protected void onSwitchScanGroupCall(String groupNumber){}

	protected void onCancelSwitchScanGroupCall(){}

	protected void onCallProceed(PubDefine.PttCallProceed callProceedInfo){}

	protected void onAlerting(PubDefine.PttAlerting alertingInfo){}
	
	protected void onCallRsp(PubDefine.PttCallRsp callRspInfo) {}	

	public void onCallRLSRsp(long callId, int cause) {}

	protected void onCallRLSInd(long callId, int cause) {}

	protected void onCallReq(PubDefine.PttPrivateCallReq callReqInfo, boolean bIsHighCall){}
		
	protected void onDuplexCallConnected(long callId){}
	
	protected void onGroupCallInd(PubDefine.PttGroupCallInd groupCallIndInfo){}

	protected void onFloorInfo(PubDefine.PttFloorInfo floorInfo){}	

	protected void onFloorGrant(PubDefine.PttFloorGrant floorGrantInfo) {}
	
	/**
	 * The one hook with a default body: it resets the media stream mode for this call using the
	 * current state's ID.
	 */
	protected void onFloorRejec(long callId, int cause) {
		mMedia.setMediaStreamMode(mCall, getStatusID());
	  }

	protected void onFloorWait(long callId){}

	protected void onFloorRLSRsp(long callId, int cause) {}

	protected void onFloorRLSInd(long callId, int cause) {}

	protected void onFloorTimeout(int time) {}

	protected void onPttCallHoldInd(PubDefine.PttCallHoldInd mcallHoldInfo){}

	protected void onPttHighCallInd(int callMode, String number){}

	protected void onPttHighCallAccept(LTECallBase highCall){}

	protected void onPttHighCallReject(LTECallBase highCall){}

	protected void onSamePriorCallInd(String[] groupString, int groupCount){}
	
	protected void onVideoSourceInd(Long callId, int videoSourceId, String videoSourceNum){}

	protected void onRestartAudioStream() {	}

	public void onACCallSetupRsp(PubDefine.ACCallRsp callRspInfo){}

	protected void onMakeACCall(LTECallInfo ci){}			
	protected void onHungupACCall(int causeb){}			
	protected void onPullOthersJoinAC(AudioConfModifyReq req){}			
	public void onConfInfo(AudioConfInfoNotify info){}
	public void onACCallReq(PubDefine.ACCallReq callReqInfo){}			
	public void onACCallConnected(long confid){		
	}			
	
	protected void onAcceptACCall(){}			
	  
	
	/**
	 * The int overload logs the cause; the Object overload below logs only the event, since the
	 * object may not print usefully.
	 */
	protected void notifyTempMessageCause(int event, int cause) {
		log("notifyTempMessageCause event=" + event + " cause=" + cause);
		mCall.notifyTempEvent(event,cause);
	}

	protected void notifyTempMessageCause(int event, Object obj) {
		log("notifyTempMessageCause event=" + event);
		mCall.notifyTempEvent(event, obj);
	}
	
	/**
	 * Writes the static flag, so the queued state is seen by every state instance at once.
	 */
	public void setPTTQueue(boolean flag) {
		isQueued = flag;
	}
	
	public boolean getPTTQueue() {
		return isQueued;
	}
	
	/**
	 * Each state object gets its own handler, created when the field is initialised; what codes
	 * other than TAKEPHOTORESULT are ignored.
	 */
	private HandlerBase mHandler = new HandlerBase() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKEPHOTORESULT://TAKEPHOTO  返回值
                {
		          log("notifyTempMessageCause event=13 obj="+msg.obj);
		          // The photo result object is passed through unchanged as the payload of event
		          // 13.
		          mCall.notifyTempEvent(13,msg.obj);
		          break;
                }
            }                   
        }  
    };	
}
