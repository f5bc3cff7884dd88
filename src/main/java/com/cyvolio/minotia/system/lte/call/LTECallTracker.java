/*
 * Routes call events from an LTERIL to call objects and keeps track of them. Regular calls
 * (PTTCall and MDSCall) live in mCallList and AudioConfCall objects live in mACCallList; many
 * lookups and status queries simply take the first match or the entry at index 0. Each RIL
 * indication has its own HandlerBase, which finds the target call by id and usually falls back to
 * id -1L. Requests posted through this tracker go through handleMessage, which passes each
 * unmatched event to the first call in each list that accepts it. Shared state covers the media
 * IP, a PTT key flag guarded by mLock, the last floor info, and a pending higher-priority call in
 * mHighCall that the release handlers later promote or drop. A telephony listener switches on the
 * speaker when the phone rings and hangs up every listed call when the phone goes off-hook.
 */
package com.cyvolio.minotia.system.lte.call;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.audioconf.call.AudioConfCall;
import com.cyvolio.common.BluetoothHelper;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.PhoneResponse;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.LteConnectMsg;
import com.cyvolio.minotia.system.dot.ShakeHandResult;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.HandShaker;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCall;

public class LTECallTracker extends HandlerBase{
	/**
	 * The two values mEcmDataState takes; event 2005 sets it to connected only when the message's
	 * suce field is 1, and to disconnected for any other value.
	 */
	private static final int LTEECM_DISCONNECTED = 0;
	private static final int LTEECM_CONNECTED = 1;	
	
	private PhoneResponse mPhoneResp = null;
	private LTERIL mLTERIL = null;
	private LTECallMedia mLTEMedia = null;
	private HandShaker mHandShaker = null;
	
	/**
	 * A call held back while the current call is torn down. The release handlers add it to
	 * mCallList and confirm it when it is a duplex or private call or has call type 80, and drop
	 * it when it is a group call. A group call indication clears it unconditionally.
	 */
	private LTECallBase mHighCall = null;
	/**
	 * Order matters: getCurrentCall, getCurrentCallStatus and the timeout removal in
	 * mTrackerCallback all act on index 0, not on a particular call type.
	 */
	private List<LTECallBase> mCallList = new ArrayList<LTECallBase>();
	private List<AudioConfCall> mACCallList = new ArrayList<AudioConfCall>();
	/**
	 * Set by onECMDataConnect and cleared by onECMDataDisconnect; isValidAddr counts only a
	 * non-null, non-empty value, and incoming duplex calls are refused while it is unset.
	 */
	private String mMediaIp = null;
	/**
	 * Written by event 1023 and cleared by floor reject, floor release and floor info handling;
	 * every access holds mLock because calls also read it through mTrackerCallback.getPTTPress.
	 */
	private boolean mIsPTTKeyDown = false;
	/**
	 * hookMessage resets this to null on every hooked event, so the floor-info duplicate check
	 * only catches repeats that arrive with no other hooked event in between.
	 */
	private PubDefine.PttFloorInfo mLastFloorInfo = null;
	private int mEcmDataState = LTEECM_DISCONNECTED;
	/**
	 * Filled by handleACCallReqMsgForCon when an incoming AudioConfCall request is deferred while
	 * a connected PTT call is being ended; callDeCache is then 1.
	 */
	public PubDefine.ACCallReq incomingACInfoCache = null; 
	/**
	 * Filled by origAudioConfCall when an outgoing AudioConfCall is deferred behind a connected
	 * PTT call; callDeCache is then 0.
	 */
	public LTECallInfo outgoingACInfoCache = null;
	public int callDeCache = -1;//0 outcall,1 incomcall
	private CallBase.StatusChangedCallback mCBPTTCallStatusChanged = null;
	private CallBase.StatusChangedCallback mCBMDSCallStatusChanged = null;
	private CallBase.StatusChangedCallback mCBACCallStatusChanged = null;

	/**
	 * Guards mIsPTTKeyDown only; the call lists and mHighCall are read and written without it.
	 */
	private final Object mLock = new Object();
	private static boolean mNeedSetWorkGroup = false;

	/**
	 * Field initializers have already run when this body starts, so every handler passed to LTERIL
	 * in registerLTERIL, and mTrackerCallback, is non-null at registration time.
	 */
	public LTECallTracker(Context context, LTERIL lteril, HandShaker handShaker, CallBase.StatusChangedCallback cbPTTCallStatusChanged, CallBase.StatusChangedCallback cbMDSCallStatusChanged, CallBase.StatusChangedCallback cbACCallStatusChanged){
		mLTERIL = lteril;
		registerLTERIL();
		mHandShaker = handShaker;
		if(mHandShaker != null){
			mHandShaker.addCallSynchronizer(getCallStateSynchronizer(), getFloorStateSynchronizer());
		}
		mCBPTTCallStatusChanged = cbPTTCallStatusChanged;
		mCBMDSCallStatusChanged = cbMDSCallStatusChanged;
		mCBACCallStatusChanged = cbACCallStatusChanged;
		mLTEMedia = new LTECallMedia(mLTERIL);
		// The listener reads its AudioManager and Bluetooth state through getContext(), not
		// through the context argument, which is used only to look up the TelephonyManager.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener(){
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				AudioManager mAudioManager = ((AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE));
				log("call state changed to " + state);				
				// When the phone rings, the speakerphone is switched on only if it is off,
				// Bluetooth is not connected and no headset is on; otherwise the audio route stays
				// as it is.
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					log("in telephony call ringing");
					if (!(mAudioManager.isSpeakerphoneOn() || BluetoothHelper.getInstance(getContext()).isBTconnected())) {
						boolean isHeadsetOn = BluetoothHelper.getInstance(getContext()).isHeadsetOn();
						if(!isHeadsetOn){
							log("turn on speaker");
							mAudioManager.setSpeakerphoneOn(true);
						}
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					log("in telephony call offhook");
					// Going off-hook sends event 1028 to every call in mCallList, including MDS
					// and monitor calls, through hangupPttCallsInternal.
					if(mCallList.size() > 0)
						mTrackerCallback.hangupPTTCalls();
				} else {
					log("in telephony call idle");
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * Must be set before a 2005 event with a failed connection arrives, since that branch calls
	 * mPhoneResp without a null check.
	 */
	public void setPhoneResp(PhoneResponse phoneResp) {
		mPhoneResp = phoneResp;
	}

	/**
	 * The number passed with each registration comes back as msg.what. Registrations that target
	 * this tracker are handled in handleMessage: 1614 has its own case, and the rest go through
	 * the default branch to the first call that accepts them.
	 */
	private void registerLTERIL(){	
		mLTERIL.registerForPttCallProceed(mCallProceedHandler, 1102, null);
		mLTERIL.registerForPttAlerting(mCallAlertHandler, 1103, null);
		mLTERIL.registerForPttCallRsp(mCallOrigRspHandler, 1104, null);
		mLTERIL.registerForPttCallRLSRsp(mCallRelRspHandler, 1105, null);
		mLTERIL.registerForPttCallRLSInd(mCallRelIndHandler, 1106, null);
		mLTERIL.registerForPttCallReq(mPrivCallIncomeReqHandler, 1107, null);
		mLTERIL.registerForPttDuplexCallConnected(mDuplexCallConnectedHandler, 1108, null);
		mLTERIL.registerForPttGroupCallInd(mGroupCallIndHandler, 1109, null);
		mLTERIL.registerForPttFloorInfo(mFloorInfoHandler, 1110, null);
		mLTERIL.registerForPttFloorGrant(mFloorGrantHandler, 1111, null);
		mLTERIL.registerForPttFloorReject(mFloorRejectHandler, 1112, null);
		mLTERIL.registerForPttFloorWait(mFloorWaitHandler, 1113, null);
		mLTERIL.registerForPttFloorRLSRsp(mFloorRelRspHandler, 1114, null);
		mLTERIL.registerForPttFloorRLSInd(mFloorRelIndHandler, 1115, null);
		mLTERIL.registerForPttFloorTimeout(this, 1116, null);
		mLTERIL.registerForTtyUsbOpen(this, 1614, null);
		mLTERIL.registerForPttCallHoldInd(this, 1119, null);
		mLTERIL.registerForHighPriorCallInd(mHighGroupCallIndHandler, 1120, null);
		mLTERIL.registerForScanGroupInd(this, 1121, null);
		mLTERIL.registerForVideoSourceInd(this, 1122, null);
		mLTERIL.registerForBusyAlertInd(this, 1123, null);
		mLTERIL.registerForNotifyEndPkgSended(mNotifyEndPkgSendedHandler, 1036, null);		
	}
	
	/**
	 * The return value is always true and no caller reads it; its real effect is clearing the
	 * floor-info duplicate check.
	 */
	private boolean hookMessage(Message msg){
		log("handleMessage  event = " + EventDefine.getReadableString(msg.what));		
		mLastFloorInfo = null;
		return true;
	}
	
	/**
	 * The three start* methods only post to the matching handler's queue, so the call list is
	 * changed later on that handler's looper, not during this call.
	 */
	public void startACCallSetupRsp(PubDefine.ACCallRsp aCCallRsp){
		Message msg = Message.obtain();
		msg.what = 1124; 
		msg.obj = aCCallRsp;
		mACCallSetupRspHandler.sendMessage(msg);
	}
	public void startACCallReleaseRsp(long[] longs){
		Message msg = Message.obtain();
		msg.what = 1125; 
		msg.obj = longs;
		mACCallReleaseRspHandler.sendMessage(msg);
	}
	
	public void startACCallIncomingreq(PubDefine.ACCallReq aCCallReq){
		Message msg = Message.obtain();
		msg.what = 1127;
		msg.obj = aCCallReq;
		mACCallIncomeReqHandler.sendMessage(msg);
		
	}
	
	/**
	 * Checks only mCallList; an AudioConfCall never counts here.
	 */
	private boolean existPTTCall(){
		boolean bRet = false;
		for(LTECallBase aCall : mCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isPTTCall(type)){
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Both this check and getACCall filter by type, so an entry of another type in mACCallList is
	 * ignored here while getCurrentACCall would still return it.
	 */
	private boolean existACCall(){
		boolean bRet = false;
		for(AudioConfCall aCall : mACCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isAudioConfCall(type)){
				bRet = true;
				break;
			}
		}
		return bRet;
	}
	
	public void startACCallIncomCallConnect(long[] longs){
		Message msg = Message.obtain();
		msg.what = 1128;
		msg.obj = longs;
		mACIncomCallConnectedHandler.sendMessage(msg);		
	}
	
	private void dealCallIp(String ip){

		int count = 20;
		int mDelay = 50;
		while(count > 0){
			try {
			     Thread.currentThread();
			     Thread.sleep(mDelay, 0);
			 } catch(Exception e) {
			     e.printStackTrace();
			 }
		
		}
	}
	
	public void startACCallInfoNotify(AudioConfInfoNotify notify){
		Message msg = Message.obtain();
		msg.what = 1126;
		msg.obj = notify;
		mACCallInfoNotifyHandler.sendMessage(msg);
	}


	/**
	 * Dispatches synchronously through handleMessage rather than posting. Event 1015 has no case
	 * of its own, so the bitrate in arg1 reaches the first call in each list that accepts 1015.
	 */
	public void onCSQChanged(int level){
		boolean bitrateauto = true;//true = automatic bitrate
		if(!bitrateauto)
			return;
		int bits = getQualityFormSignal(level);
		Message msg = Message.obtain();
		msg.what = 1015;
		msg.arg1 = bits;
		handleMessage(msg);
	}
	
	/**
	 * Integer division of 512: level 1 or lower gives 128, 2 or 3 gives 170, 4 gives 256, and 5 or
	 * any higher level keeps 512.
	 */
	private int getQualityFormSignal(int level){
		int bits = 512;
		if(level <= 1){
			bits = bits / 4;
		}else if(level <=3){
			bits = bits / 3;
		}else if(level == 4){
			bits = bits / 2;
		}else if(level == 5){
			bits = bits / 1;
		}
		return bits;
	}

	/**
	 * Case order does not matter because the default sits in the middle of the switch; Java still
	 * tries every labelled case before falling back to it.
	 */
	@Override
	public void handleMessage(Message msg){
		int event = msg.what;
		hookMessage(msg);
		switch(event){
		case 2005:
			AsyncResult ar = (AsyncResult) msg.obj;
			LteConnectMsg lteMsg = (LteConnectMsg) ar.result;
			
			log("EVENT_DATA_CONNECT_STATE_CHANGE: lteMsg.suce = " + lteMsg.suce + ",  lteMsg.addr = " + lteMsg.addr);
			// A failed or dropped connection also sends temp event 16 to both the PTT and the MDS
			// listeners, so both user interfaces learn that the data path is gone.
			if(lteMsg.suce == 1){
				mEcmDataState = LTEECM_CONNECTED;
				onECMDataConnect(lteMsg.addr);
			} else{
				mEcmDataState = LTEECM_DISCONNECTED;
				onECMDataDisconnect();
				CallTempMessage callTempMsg = new CallTempMessage();
				callTempMsg.mEvent = 16;
				mPhoneResp.notifyCallTempEvent(new AsyncResult(null, callTempMsg, null));
				mPhoneResp.notifyMDSCallTempEvent(new AsyncResult(null, callTempMsg, null));
			}
			break;			
		case 1614:
			AudioParam.getSupportedParam().asBTCParam();
			VideoParam.getSupportedParam().asBTCParam(true);
			break;
		case 1013:
			log("kfrm--startPttRecord");
			String ptt_record_file = (String)msg.obj;
			startPttRecord(ptt_record_file);
			break;
		case 1014:
			stopPttRecord();
			break;
		case 1029:
			setOrientation(msg.arg1);
			break;
		case 1023:
			synchronized(mLock) {
				mIsPTTKeyDown = (Boolean)msg.obj;
			}
			break;
		case 1024:
			setPreviewWindow(msg.obj);
			break;
		case 1025:
			setVideoWindow(msg.obj);
			break;
		// The current PTT call receives mHighCall as msg.obj. Afterwards a pending group call is
		// dropped, while a pending private or duplex call stays for the release handlers.
		case 1026:
			LTECallBase currentCall = getPTTCall();
			msg.obj = mHighCall;
			if (currentCall != null) {
				currentCall.handleMessage(msg);
			}
			if(mHighCall != null && mHighCall.isGroupCall()){
				mHighCall = null;
			}
			break;
		case 1027:
			// The opposite of 1026: a pending duplex or private call is dropped once it has
			// handled the event, and a pending group call is kept.
			if(mHighCall != null){
				msg.obj = mHighCall;
				mHighCall.handleMessage(msg);
				if(mHighCall.isDuplexCall() || mHighCall.isPrivateCall()){
					mHighCall = null;
				}
			}
			break;
		case 1005:
			origPTTCall(msg);
			break;
		default:
			// Only the first accepting call in each list gets the event, so at most one
			// LTECallBase and one AudioConfCall see it, and the same Message object is passed to
			// both.
			for(LTECallBase aCall : mCallList){
				if(aCall.canHandleEvent(event)){
					aCall.handleMessage(msg);
					break;
				}
			}
			for(AudioConfCall aCall : mACCallList){
				if(aCall.canHandleEvent(event)){
					aCall.handleMessage(msg);
					break;
				}
			}
			break;
		case 1016:
			enableHwCodec(msg.arg1);
			break;
		case 1002://stop
			// Iterates over copies because removeCall and removeACCall change the lists inside the
			// loop; iterating the live lists would throw ConcurrentModificationException. Unlike
			// the default branch, every accepting call is stopped and removed, not only the first.
			for(LTECallBase aCall : new ArrayList<LTECallBase>(mCallList)){
				if(aCall.canHandleEvent(event)){
					aCall.handleMessage(msg);
					log("LTE_REQ_CALL_STOP_MACHINE onEndZiLTECall");
					removeCall(aCall);
				}
			}
			for(AudioConfCall aCall : new ArrayList<AudioConfCall>(mACCallList)){
				if(aCall.canHandleEvent(event)){
					aCall.handleMessage(msg);
					log("ACC LTE_REQ_CALL_STOP_MACHINE onEndZiLTECall");
					removeACCall(aCall);
				}
			}
			break;
		case 1032:
			origAudioConfCall(msg);
			break;
		case 1034:
			// As the last case it needs no break.
			log("trac--pullothers");
			pullOthersJoinAC(msg);
		}
	}

	/**
	 * Returns false whenever any PTT call is listed; the callType argument is not consulted.
	 */
	public boolean canOrigPTTCall(int callType){
		boolean bRet = true;
		for(LTECallBase aCall : mCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isPTTCall(type)){
				bRet = false;
				break;
			}
		}
		if(bRet && !bRet){
			CallTempMessage callTempMsg = new CallTempMessage();
			callTempMsg.mEvent = 26;
			mCBPTTCallStatusChanged.onTempStatusEvent(new AsyncResult(null, callTempMsg, null));
		}
		return bRet;
	}
	
	/**
	 * Reads mBTCCallParam directly, where the PTT check uses getBTCCallParam().
	 */
	public boolean canOrigMDSCall(){
		boolean bRet = true;
		for(LTECallBase aCall : mCallList){
			int type = aCall.mBTCCallParam.mCallType;
			if(LTECallBase.isMDSCall(type)){
				bRet = false;
				break;
			}
		}
		return bRet;
	}
	
	/**
	 * On a clash, the AC listener receives temp event 50 with CAUSE_CALL_SETUP_CALLEXIST before
	 * false is returned.
	 */
	public boolean canOrigAudioConfCall(){
		boolean bRet = true;
		for(AudioConfCall aCall : mACCallList){
			int type = aCall.mBTCCallParam.mCallType;
			if(LTECallBase.isAudioConfCall(type)){
				mCBACCallStatusChanged.onTempStatusEvent(50,
														 CallTempMessage.ACCallFailedCause.CAUSE_CALL_SETUP_CALLEXIST);
				bRet = false;
				break;
			}
		}
		return bRet;
	}
	
	/**
	 * contains relies on equals, so adding a call that is already listed does nothing and the list
	 * keeps its original order.
	 */
	public void addCall(LTECallBase call){
		if(!mCallList.contains(call)){
			log("addCall()");
			mCallList.add(call);
		}
	}
	
	public void removeCall(LTECallBase call){
		if(mCallList.contains(call)){
			log("removeCall()");
			mCallList.remove(call);
		}
	}
	
	public void addACCall(AudioConfCall call){
		if(!mACCallList.contains(call)){
			log("add acc Call()");
			mACCallList.add(call);
		}
	}
	public void removeACCall(AudioConfCall call){
		if(mACCallList.contains(call)){
			log("remove acc Call()");
			mACCallList.remove(call);
		}
	}
	
	public void origPTTCall(Message msg){
		// msg.obj must be an LTECallInfo. The derived call type is only passed to canOrigPTTCall,
		// which ignores it.
		int callType = Converter.convertBTCCallTypeByCallModeAndServiceType(((LTECallInfo)msg.obj).mCallMode, ((LTECallInfo)msg.obj).mServiceType);
		if(!canOrigPTTCall(callType)){
			log("canOrigPTTCall false");
			return;
		}
		log("origPTTCall()");
		// Monitor calls receive event 1028 before the new call exists. The call is added before it
		// handles msg, so the id lookups in the response handlers can find it.
		hangupMonitorCall(false);
		LTECallBase newOrigCall = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, (LTECallInfo)msg.obj, mTrackerCallback);
		addCall(newOrigCall);
		newOrigCall.handleMessage(msg);
	}
	
	public void origMDSCall(Message msg){
		if(!canOrigMDSCall())
			return;
		log("origMDSCall()");
		hangupMonitorCall(true);
		LTECallBase newOrigCall = new MDSCall(mLTERIL, mLTEMedia, mCBMDSCallStatusChanged, (LTECallInfo)msg.obj, mTrackerCallback);
		addCall(newOrigCall);
		newOrigCall.handleMessage(msg);
	}
	
	/**
	 * When a PTT call exists and is in the LTECONNECT, LTESPEAK, LTELISTEN or LTEIDLE state, its
	 * end is requested and the request is parked in outgoingACInfoCache without creating an
	 * AudioConfCall. In any other state its end is requested and the AudioConfCall is still
	 * created at once.
	 */
	public void origAudioConfCall(Message msg){
		if(!canOrigAudioConfCall()){
			log("origAudioConfCall false");
			return;
		}		
		if(existPTTCall()){
			LTECallBase aCall = getPTTCall();
			if(aCall != null){
					if(aCall.getActiveStatusId() == CallStatusDefine.CallStatusIDEnum.LTECONNECT.ordinal() ||
						aCall.getActiveStatusId() == CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal() ||
						aCall.getActiveStatusId() == CallStatusDefine.CallStatusIDEnum.LTELISTEN.ordinal() ||
						aCall.getActiveStatusId() == CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()
					   )
					{
					log("current call is audio conf call, hungup connected pttcall");
					mLTERIL.requestPttEndCall(aCall.getCallId(), 182, null);
					outgoingACInfoCache = (LTECallInfo)msg.obj;
					callDeCache = 0;
					return;
                       }   else{
					log("current call is audio conf call, hungup processing pttcall");
					mLTERIL.requestPttEndCall(aCall.getCallId(), 182, null);
			}	
			}
		}	
		AudioConfCall newACCall = new AudioConfCall(mLTERIL, mLTEMedia, mCBACCallStatusChanged, (LTECallInfo)msg.obj, mTrackerCallback);
		addACCall(newACCall);
		newACCall.handleMessage(msg);	
	}

	/**
	 * Takes index 0 of mACCallList first and falls back to the first entry of AudioConfCall type;
	 * the request's conf id is only logged, not matched.
	 */
	public void pullOthersJoinAC(Message msg){
		log("pullOthersJoinAC");
		if(msg != null){
			AudioConfModifyReq req = (AudioConfModifyReq)msg.obj;
			if(req != null){
			AudioConfCall call = getCurrentACCall();
			if (call == null)
				call = getACCall();
			if(call == null)
				return;
			log("pullOthersJoinAC callid =" + call.getConfId() + " reqconfid="  + req.getConfID());
			if (call != null ){
			    log("pullOthersJoinAC handleMessage");
				call.handleMessage(msg);
				}
			}	
		}
	}
	
	/**
	 * Returns the first call with a matching id. Callers that get null usually retry with -1L,
	 * which matches a call whose id still holds that value.
	 */
	private LTECallBase getCallById(long callId){
		LTECallBase retCall = null;
		for(LTECallBase aCall : mCallList){
			if(callId == aCall.getCallId()){
				retCall = aCall;
				break;
			}
		}
		if(retCall == null){
			log("getCallById() not find call");
		}
		return retCall;
	}
	
	/**
	 * Matches on getConfId, not on a call id, and logs every entry it visits.
	 */
	private AudioConfCall getACCallById(long callId){
		AudioConfCall retCall = null;
		for(AudioConfCall aCall : mACCallList){
			log("getACCallById() list callid =" + aCall.getConfId());
			if(callId == aCall.getConfId()){
				retCall = aCall;
				break;
			}
		}
		if(retCall == null){
			log("getACCallById() not find call");
		}
		return retCall;
	}
	
	/**
	 * Returns the first PTT call in the list. A non-null result does not mean a group call exists;
	 * check getBTCCallParam().mCallType for that.
	 */
	public  LTECallBase getPTTCall(){
		LTECallBase pttCall = null;
		for(LTECallBase aCall : mCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isPTTCall(type)){
				pttCall = aCall;
				break;
			}				
		}
		return pttCall;
	}
	
	public LTECallBase getMDSCall(){
		LTECallBase mdsCall = null;
		for(LTECallBase aCall : mCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isMDSCall(type)){
				mdsCall = aCall;
				break;
			}
		}
		return mdsCall;
	}
	public AudioConfCall getACCall(){
		AudioConfCall acCall = null;
		for(AudioConfCall aCall : mACCallList){
			int type = aCall.getBTCCallParam().mCallType;
			if(LTECallBase.isAudioConfCall(type)){
				acCall = aCall;
				break;
			}
		}
		return acCall;
	}
	/**
	 * Unlike getACCall, this returns index 0 whatever its call type, and null only when the list
	 * is empty.
	 */
	public AudioConfCall getCurrentACCall(){
		AudioConfCall acCall = null;
		if(mACCallList.size()>0){
			acCall = mACCallList.get(0);
		}
		return acCall;
	}
	public LTECallBase getCurrentCall(){
		LTECallBase pttCall = null;
		if(mCallList.size()>0){
		     pttCall = mCallList.get(0);
		}
		return pttCall;
	}
	/**
	 * Matches on number, attribute, mode and service type together; the number comparison
	 * dereferences mCallNum of every listed call that has an LTECallInfo.
	 */
	private LTECallBase getCallByCallParam(String callNum, int callAttr, int callMode, int srvType){
		LTECallBase retCall = null;
		for(LTECallBase aCall : mCallList){
			LTECallInfo callInfo = aCall.getLTECallInfo();
			if(callInfo != null
					&& callInfo.mCallNum.equals(callNum)
					&& callInfo.mCallAttr == callAttr
					&& callInfo.mCallMode == callMode
					&& callInfo.mServiceType == srvType){
				retCall = aCall;
				break;
			}
		}		
		return retCall;
	}
	/**当要原始一个组呼的时候，如果前方有普通调度，那么挂断所有的普通调度，此语句只看类型，不看地址
	 */
	private void hangupMonitorCall(boolean forVideo){
		// Looks only at call type; forVideo is not read, so MDS and PTT originations both end
		// every monitor call with a synchronous event 1028.
		for(LTECallBase aCall : mCallList){
			if(LTECallBase.isMonitorCall(aCall.getBTCCallParam().mCallType)){
				Message msg = Message.obtain();
				msg.what = 1028;
				aCall.handleMessage(msg);
			}
		}
	}
	
	private void hangupPTTCallForACC(int cause){
		for(LTECallBase aCall : mCallList){
			if(LTECallBase.isPTTCall(aCall.getBTCCallParam().mCallType)
					){
				Message msg = Message.obtain();
				msg.what = 1028;
				aCall.handleMessage(msg);
			}
		}
	}
	/**
	 * Sends 1028 to every call in mCallList regardless of type; despite the name, MDS and monitor
	 * calls are included.
	 */
	private void hangupPttCallsInternal(){
		for(LTECallBase aCall : mCallList){
			Message msg = Message.obtain();
			msg.what = 1028;
			aCall.handleMessage(msg);
		}
	}
	
	private boolean isValidAddr(){
		//if real addr return true;
		return mMediaIp != null && (mMediaIp.length() > 0 );
	}
	/**
	 * A PTT type gets a PTTCall with the PTT listener and an MDS type gets an MDSCall with the MDS
	 * listener. A monitor type gets a PTTCall with a null status callback, and any other type
	 * returns null, which callers must check.
	 */
	public LTECallBase createCall(PubDefine.PttPrivateCallReq callReq){
		log("createCall()");
		LTECallBase call = null;
		if(LTECallBase.isPTTCall(callReq.callType)){
			call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, callReq, mTrackerCallback);
		}else if(LTECallBase.isMDSCall(callReq.callType)){
			call = new MDSCall(mLTERIL, mLTEMedia, mCBMDSCallStatusChanged, callReq, mTrackerCallback);
		}else if(LTECallBase.isMonitorCall(callReq.callType)){
			call = new PTTCall(mLTERIL, mLTEMedia, null, callReq, mTrackerCallback);
		}
		return call;
	}
	
	/**
	 * Returns null unless the request's callType counts as an AudioConfCall type.
	 */
	public AudioConfCall createCall(PubDefine.ACCallReq callReq){
		log("createACCall()");
		AudioConfCall call = null;
		if(LTECallBase.isAudioConfCall(callReq.callType)){
			call = new AudioConfCall(mLTERIL, mLTEMedia, mCBACCallStatusChanged, callReq, mTrackerCallback);
		}
		return call;
	}
	public LTECallBase createCall(PubDefine.PttGroupCallInd groupCallInd){
		log("createCall()");
		LTECallBase call = null;
		if(LTECallBase.isPTTCall(groupCallInd.callType)){
			call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, groupCallInd, mTrackerCallback);
		}else if(LTECallBase.isMDSCall(groupCallInd.callType)){
			call = new MDSCall(mLTERIL, mLTEMedia, mCBMDSCallStatusChanged, groupCallInd, mTrackerCallback);
		}else if(LTECallBase.isMonitorCall(groupCallInd.callType)){
			call = new PTTCall(mLTERIL, mLTEMedia, null, groupCallInd, mTrackerCallback);
		}
		return call;
	}

	/**
	 * Runs event 1002 synchronously on the caller's thread, removing every call that accepts it
	 * before returning.
	 */
	public void stopStatusMachine(){
		Message ms = obtainMessage();
		ms.what = 1002;
		ms.obj = null;
		handleMessage(ms);	
	}
	
	/**
	 * Reports only the call at index 0; an empty list yields the UNDEFINE ordinal.
	 */
	public int getCurrentCallStatus(){
		
		if(mCallList.size()>0){
			LTECallBase call = mCallList.get(0);		    
		    log("get current call!");
            return call != null ? call.getActiveStatusId()
                    		: CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
		}else
		    return CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
	
	}
	public int getCurrentACCallStatus(){
		
		if(mACCallList.size()>0){
			AudioConfCall call = mACCallList.get(0);
		    
		    log("get current ac call!");
            return call != null ? call.getActiveStatusId()
                    : CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
		}else
		    return CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
	
	}
	public LTECallMedia getGotaCallManager(){
		return mLTEMedia;
	}
	
	/**
	 * The check returns false when there is no PTT call. The sync replays the handshake's call and
	 * floor states into the calls as event 1019.
	 */
	private HandShaker.StateSynchronizer getCallStateSynchronizer(){
		return new HandShaker.StateSynchronizer() {
			
			@Override
			protected boolean doCheckState(ShakeHandResult result) {
				boolean bRet = false;
				LTECallBase pttCall = getPTTCall();
				if (pttCall != null) {
					bRet = pttCall.doCheckCallState(result);
				}
				return bRet;
			}
			
			@Override
			protected boolean doSyncState(ShakeHandResult result) {
				if (result != null) {
					syncCallState(result.call_state, result.floor_state);
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	/**
	 * Shares the sync path with the call-state synchronizer; the two differ only in which check
	 * the PTT call runs.
	 */
	private HandShaker.StateSynchronizer getFloorStateSynchronizer(){
		return new HandShaker.StateSynchronizer() {
			@Override
			protected boolean doCheckState(ShakeHandResult result) {
				boolean bRet = false;
				LTECallBase pttCall = getPTTCall();
				if (pttCall != null) {
					bRet =  pttCall.doCheckFloorState(result);
				}
				return bRet;
			}
			
			@Override
			protected boolean doSyncState(ShakeHandResult result) {
				LTECallTracker.this.log("Handshake ERRRO: FloorStateSynchronizer: doSyncState ");
				if (result != null) {
					syncCallState(result.call_state, result.floor_state);
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	/**
	 * Every LTECallBase receives the same 1304 message carrying the new IP; AudioConfCall objects
	 * are not told about a connect.
	 */
	public void onECMDataConnect(String IP){
		log("onECMDataConnect ip =" +IP);
		mMediaIp = IP;
		Message ms = Message.obtain();
		ms.what = 1304;
		ms.obj = mMediaIp;
		for(LTECallBase aCall : mCallList){
			aCall.handleMessage(ms);
		}
	}
	
	/**
	 * Unlike the connect path, event 1303 goes to both lists.
	 */
	public void onECMDataDisconnect(){
		log("onECMDataDisconnect");
		mMediaIp = null;
		Message ms = Message.obtain();
		ms.what = 1303;	
		for(LTECallBase aCall : mCallList){
			aCall.handleMessage(ms);
		}
		for(AudioConfCall aCall : mACCallList){
			aCall.handleMessage(ms);
		}
	}

	public void enableHwCodec(int mode){	
	}
	public void setPreviewWindow(Object surface){		
		mLTEMedia.setPreviewWindow(surface);
	}
	
	public void setVideoWindow(Object surface){		
		mLTEMedia.setVideoWindow(surface);
	}
	
	
	public void setOrientation(int orientation){		
		setVideoOrientation(getPTTCall(), orientation);
	}
	
	/**
	 * The orientation is applied through the LTECallMedia call map entry found by the call's
	 * mCallId; a missing entry or media call only logs.
	 */
	public void setVideoOrientation(LTECallBase callInfo, int degree){	
		if(callInfo == null)
			return;
		LTECallMedia.CallMap cm = mLTEMedia.callListGetByCallid(callInfo.getBTCCallParam().mCallId);
		if (cm != null && cm.call != null) {
			cm.call.setVideoOrientation(degree);
		}else{
			log("callmap or call is null,can't set video degree.");
		}
	}
	public int getJitterComp(){
		return mLTEMedia.getJitterComp();
	}
	/*
	 * record audio stream
	 */
	public void startPttRecord(String filename) {
		mLTEMedia.startPttRecord(filename);
	}

	public void stopPttRecord() {
		mLTEMedia.stopPttRecord();
	}
	public boolean isFrontCamera(){	
		return mLTEMedia.isFrontCamera();
	}

	public String getLTEIP() {
		return mMediaIp;
	}
	
	/**
	 * Packs both states into arg1 and arg2 and runs the default dispatch synchronously, so the
	 * first call that accepts 1019 gets them.
	 */
	public void syncCallState(int call_state, int floor_state){
		Message msg = obtainMessage();
		msg.what = 1019;
		msg.arg1 = call_state;
		msg.arg2 = floor_state;
		handleMessage(msg);		
	}

	/**
	 * Handed to every call created here. The timeout removals drop whatever sits at index 0 of
	 * each list, so they target the intended call only when that call is first.
	 */
	private LTECallBase.TrackerCallback mTrackerCallback = new LTECallBase.TrackerCallback() {
		@Override
		public void startShakeHand() {
			if (mHandShaker != null)
				mHandShaker.doRequest();
		}
		@Override
		public String getLTEIP() {
			return mMediaIp;
		}
		@Override
		public boolean getPTTPress() {
			synchronized(mLock) {
				return mIsPTTKeyDown;
			}
		}
		@Override
		public void timeoutRemoveCall(){
			log("timeoutRemoveCall ()");
			removeCall(getCurrentCall());
		}
		@Override
		public void timeoutRemoveACCall(){
			log("timeoutRemoveACCall ()");
			removeACCall(getCurrentACCall());
		}
		@Override
		public void hangupPTTCalls() {
			hangupPttCallsInternal();
		}
	};

	/**
	 * Looks up by callId and then by -1L; handleCallProceedMsgForCon runs afterwards even when no
	 * call was found.
	 */
	private Handler mCallProceedHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					PubDefine.PttCallProceed callProceedInfo = (PubDefine.PttCallProceed)ar.result;
					LTECallBase call = getCallById(callProceedInfo.callId);
					if(call == null){
						call = getCallById(-1L);
					}
					if(call != null){
						Log.d("LTECallTracker", "mCallProceedHandler call " + call + "   callProceedInfo.name = " + callProceedInfo.name);		
						call.onCallProceed(callProceedInfo);
					}
				}
			}
			handleCallProceedMsgForCon(msg);
		}
	};

	private Handler mCallAlertHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					PubDefine.PttAlerting alertInfo = (PubDefine.PttAlerting)ar.result;
					LTECallBase call = getCallById(alertInfo.callId);
					if(call == null){
						call = getCallById(-1L);
					}
					if(call != null){
						Log.d("LTECallTracker", "mCallAlertHandler call " + call);
						call.onAlerting(alertInfo);
					}
				}
			}
		}
	};
	
	/**
	 * Lookup order is callId, then -1L, then the first PTT call when callId is 0. A callResult of
	 * 0 removes the call right after onOrigRsp; any other value keeps it and logs the audio
	 * address.
	 */
	private Handler mCallOrigRspHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			handleCallRspMsgForCon(msg);
			if(msg != null){
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					PubDefine.PttCallRsp callRspInfo = (PubDefine.PttCallRsp)ar.result;
					LTECallBase call = getCallById(callRspInfo.callId);
					if(call == null){
						call = getCallById(-1L);
					}
					if(call == null && callRspInfo.callId == 0){
						Log.d("LTECallTracker", "mCallOrigRspHandler callId=0,remove current ptt call");
						call = getPTTCall();
					}
					if(call != null){
						call.onOrigRsp(callRspInfo);
						if(callRspInfo.callResult == 0){
							removeCall(call);
						}						
					
						if(callRspInfo.callResult != 0){
							if(callRspInfo.audioParam.audioIpAddr != null)
								Log.d("LTECallTracker", "pds ip = " + callRspInfo.audioParam.audioIpAddr);
						}					
					}
				}
			}
		}
	};

	/**
	 * ar.result is {callId, cause}; an id of 0 always resolves to the first PTT call, ahead of the
	 * -1L fallback. A cause of 0 removes the call and resolves mHighCall, so a pending private
	 * call is confirmed only after the old call is gone.
	 */
	private Handler mCallRelRspHandler = new HandlerBase(){

	@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			handleCallRlsRspMsgForCon(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					if(longs.length == 2){
						LTECallBase call = getCallById(longs[0]);
						if(longs[0] == 0){
							call = getPTTCall();
						}

						if(call == null){
							call = getCallById(-1L);
						}
						if(call != null){
							call.onRelRsp(longs[0], (int)longs[1]);
							if((int)longs[1] == 0){
								removeCall(call);
								if (mHighCall != null) {
									if(mHighCall.isDuplexCall() || mHighCall.isPrivateCall()
										|| mHighCall.getBTCCallParam().mCallType == 80) {
										log("confirm high call after call release");
										mCallList.add(mHighCall);
										mHighCall.onIncomeReq(null, true);
										mHighCall = null;									
									} else if (mHighCall.isGroupCall()) {
										log("remove high group call for call release");
										mHighCall = null;
									}
								}
							}
						}
					}
				}				
			}
		}
	};

	/**
	 * msg.obj is the ACCallRsp itself, not an AsyncResult. Lookup tries confId, then -1L, then the
	 * first AudioConfCall; a non-zero cause removes the call after it has been told.
	 */
	private Handler mACCallSetupRspHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){
				PubDefine.ACCallRsp rspInfo = (PubDefine.ACCallRsp)msg.obj;
				AudioConfCall call = getACCallById(rspInfo.confId);
				if(call == null){
					call = getACCallById(-1L);
				}
				if(call == null){//call not found by id, use the first audio conf call
					Log.d("LTECallTracker", "get outcall ");
					call = getACCall();
				}
				if(call != null ){
					call.onACSetupRsp(rspInfo);
					if(rspInfo.cause != 0){
						removeACCall(call);
					}
				}
			}
		}	
	};

	/**
	 * msg.obj is {confId, cause}; confId 0 resolves to the first AudioConfCall and -1L is tried
	 * after that. Only cause 0 removes the call.
	 */
	private Handler mACCallReleaseRspHandler = new HandlerBase(){	
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);			
			log("vvvc mACCallReleaseRspHandler calltracker");
			if(msg != null){					
					long[] longs = (long[])msg.obj;
					if(longs.length == 2){
						AudioConfCall call = getACCallById(longs[0]);
						if(longs[0] == 0){
							call = getACCall();
						}
						if(call == null){
							call = getACCallById(-1L);
						}
						if(call != null){
							call.onRelRsp(longs[0], (int)longs[1]);
							if(longs[1] == 0){
								removeACCall(call);								
							}else{
								log(" mACCallReleaseRspHandler cause is not 0");
							}							
						}
					}
			}
		}		
		
	};

	/**
	 * No -1L fallback here, and the call is removed whatever the cause. Once the pending high call
	 * is resolved, a cached linphone call still in IncomingReceived state is accepted.
	 */
	private Handler mCallRelIndHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			handleCallRlsIndMsgForCon(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						call.onRelInd(longs[0], (int)longs[1]);			
						removeCall(call);
						if (mHighCall != null) {
							if(mHighCall.isDuplexCall() || mHighCall.isPrivateCall()
								|| mHighCall.getBTCCallParam().mCallType == 80) {
								log("confirm high call after call release");
								mCallList.add(mHighCall);
								mHighCall.onIncomeReq(null, true);									
								mHighCall = null;
							} else if (mHighCall.isGroupCall()) {
								log("remove high group call for call release");
								mHighCall = null;
							}
						}
						if (mLTERIL.callCathe != null && mLTERIL.stateCathe == LinphoneCall.State.IncomingReceived) {
							log("acceptNewPrivateCall");
							mLTERIL.acceptNewPrivateCall();
						}
					}
				}				
			}
		}
	};

	/**
	 * handleCallReqMsgForCon vetoes only when ar.exception is set. A duplex call arriving with no
	 * media address is refused through onInvalidAddr and never listed.
	 */
	private Handler mPrivCallIncomeReqHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			boolean continueToProcess = handleCallReqMsgForCon(msg);
			if (!continueToProcess) {
				return;
			}
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					PubDefine.PttPrivateCallReq callReqInfo = (PubDefine.PttPrivateCallReq)ar.result;
					LTECallBase call = createCall(callReqInfo);
					Log.d("LTECallTracker", "mPrivCallIncomeReqHandler call " + call + " callReqInfo.name = " + callReqInfo.name);		
					if (call != null && call.isDuplexCall() && !isValidAddr()) {
						call.onInvalidAddr();
						return;
					}
					// With no PTT call present, the new call is added directly. addCall is skipped
					// when createCall returned null.
					if(!existPTTCall()){
						if(call != null){
							addCall(call);
							call.onIncomeReq(callReqInfo, false);
						}				
					}else{
						//whether has a call in processing
						LTECallBase aCall = getPTTCall();
						// Evaluated as (listed PTT call is in LTEWAITING) OR (no valid media
						// address); either one ends the new call with cause 2 and leaves the
						// current call untouched.
						if(aCall != null 
								&& (aCall.getActiveStatusId() == CallStatusDefine.CallStatusIDEnum.LTEWAITING.ordinal())
								|| !isValidAddr())
						{
							mLTERIL.requestPttEndCall(callReqInfo.callId, 2, null);
						}else{
							// handle conflict, simultaneous group multiple private call 
						    LTECallBase thisCall = call;
						    // call now points to the current PTT call and thisCall to the new one;
						    // the new call is never added to mCallList here and waits in mHighCall
						    // for a release handler.
						    call = getPTTCall();
							if (call != null)
							{
								if (call.getLTECallInfo().mCallAttr == 1) {//current is emergency call
									dealWithHighCall(thisCall);
								} else if ((callReqInfo.callAttr & 1) == 1) {//high priority call
									// The new call has bit 0 of callAttr set, so it becomes the
									// pending call right away, and the current call gets 1008 if
									// it is a group call or 1007 if it is private or duplex.
									mHighCall = thisCall;
									if(call.isGroupCall()){//current is group call
										log("current call is group call, high call is emergency call");
										call.handleMessage(call.obtainMessage(1008));
									} else if(call.isPrivateCall() || call.isDuplexCall()) {
										log("current call is private call, high call is emergency call");
										call.handleMessage(call.obtainMessage(1007));
									}
								} else {
									dealWithHighCall(thisCall);								
								}							
							}		
						}						
					}
				}
			}
		}

		// Every path ends in onHighCallIncome except when a pending call exists that is neither
		// group, duplex nor private; then the new call is dropped.
		private void dealWithHighCall(LTECallBase highCall) {
			if(mHighCall != null) {
				if (mHighCall.isGroupCall()) {
					onHighCallIncome(highCall);
				} else if (mHighCall.isDuplexCall() || mHighCall.isPrivateCall()) {
					onHighCallIncome(highCall);
				}
			}else {
				onHighCallIncome(highCall);
			}
		}

		// Replaces any pending call and raises temp event 24 on the new call, with its call mode
		// as callType and its number as groupNum.
		private void onHighCallIncome(LTECallBase highCall) {
			mHighCall = highCall;
			String callNumber = mHighCall.getLTECallInfo().mCallNum;
			log("onHighCallIncome callNumber = " + callNumber);
			PubDefine.PttHighPriorCall tempHighPriorCall = new PubDefine.PttHighPriorCall();
			tempHighPriorCall.callType = mHighCall.getLTECallInfo().mCallMode;
			tempHighPriorCall.groupNum = mHighCall.getLTECallInfo().mCallNum;
			mHighCall.notifyTempEvent(24, tempHighPriorCall);
		}
	};

	/**
	 * msg.obj is the ACCallReq itself. handleACCallReqMsgForCon may veto; otherwise the call is
	 * created and added only when no AudioConfCall is listed, and is silently dropped if one is.
	 */
	private Handler mACCallIncomeReqHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg) {
			hookMessage(msg);
			boolean continueToProcess = handleACCallReqMsgForCon(msg);
			if (!continueToProcess) {
				return;
			}
			if (msg != null) {
				PubDefine.ACCallReq info = (PubDefine.ACCallReq) msg.obj;
				AudioConfCall call = createCall(info);
				Log.d("LTECallTracker", "mACCallIncomeReqHandler confid" + info.confID);
				if (!existACCall()) {
					if (call != null) {
						addACCall(call);
						call.onACIncomeReq(info);
					}
				} 
			}
		}

		private void dealWithHighCall(LTECallBase highCall) {
			if(mHighCall != null) {
				if (mHighCall.isGroupCall()) {
					onHighCallIncome(highCall);
				} else if (mHighCall.isDuplexCall() || mHighCall.isPrivateCall()) {
					onHighCallIncome(highCall);
				}
			}else {
				onHighCallIncome(highCall);
			}
		}

		private void onHighCallIncome(LTECallBase highCall) {
			mHighCall = highCall;
			String callNumber = mHighCall.getLTECallInfo().mCallNum;
			log("onHighCallIncome callNumber = " + callNumber);
			PubDefine.PttHighPriorCall tempHighPriorCall = new PubDefine.PttHighPriorCall();
			tempHighPriorCall.callType = mHighCall.getLTECallInfo().mCallMode;
			tempHighPriorCall.groupNum = mHighCall.getLTECallInfo().mCallNum;
			mHighCall.notifyTempEvent(24, tempHighPriorCall);
		}
	};

	/**
	 * With no PTT call only a log is written. A priority value of 1 against a non-emergency call
	 * preempts it: a group call gets 1004, and a private or duplex call gets 1007 after the new
	 * call is stored in mHighCall.
	 */
	private Handler mHighGroupCallIndHandler = new HandlerBase() {
		@Override
		public void handleMessage(Message msg) {
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					PubDefine.PttHighPriorCall highPriorCall = (PubDefine.PttHighPriorCall)ar.result;
					LTECallBase currentCall = getPTTCall();
					if (currentCall == null) {
						log("currentCall is null, incoming highcall");
					} else {
						if (currentCall.getLTECallInfo().mCallAttr == 1) {//current is emergency call
							log("current call is emergency call");
							dealWithHighGroupCall(highPriorCall);
						} else if (highPriorCall.callPriorValue == 1) {//new call is an emergency call
							if (currentCall.isGroupCall()) {//current is group call, high call is emergency call
								log("current call is group call, high call is emergency call");
								currentCall.handleMessage(currentCall.obtainMessage(1004));
							}else if(currentCall.isPrivateCall() || currentCall.isDuplexCall()) {//current is private call, high call is emergency call
								log("current call is private call, high call is emergency call");
								mHighCall = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, highPriorCall, mTrackerCallback);
								currentCall.handleMessage(currentCall.obtainMessage(1007));
							}
						} else {
							dealWithHighGroupCall(highPriorCall);
						}
					}
				}
			}
		}

		private void dealWithHighGroupCall(PubDefine.PttHighPriorCall highPriorCall) {
			// Decides whether a new high-priority group call replaces the pending one; the rules
			// are traced below.
			if (mHighCall != null) {
				if (mHighCall.isGroupCall()) {
					// For a pending group call with a different serial number, a lower priority
					// value wins. For example, pending 3 and new 2 replace it; equal values
					// replace it only for the same group number; new 4 is ignored.
					if (mHighCall.getBTCCallParam().mHighCallSerialNum != highPriorCall.seialNum) {
						if (mHighCall.getBTCCallParam().mHighCallPriorValue > highPriorCall.callPriorValue) {
							log("new cpv < last high call cpv");
							LTECallBase call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, highPriorCall, mTrackerCallback);
							onHighGroupCallIncome(call);
						} else if (mHighCall.getBTCCallParam().mHighCallPriorValue == highPriorCall.callPriorValue) {
							log("new cpv == last high call cpv");
							if (mHighCall.getBTCCallParam().mCallNum.equals(highPriorCall.groupNum)) {
								log("new groupNum == last high call groupNum");
								LTECallBase call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, highPriorCall, mTrackerCallback);
								onHighGroupCallIncome(call);
							} else {
								log("new groupNum != last high call groupNum");
							}
						} else {
							log("ignore because new cpv > last high call cpv ");
						}
					} else {
						log("ignore same high group call");
					}
				} else if (mHighCall.isDuplexCall() || mHighCall.isPrivateCall()) {
					LTECallBase call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, highPriorCall, mTrackerCallback);
					onHighGroupCallIncome(call);
				}
			}else {
				LTECallBase call = new PTTCall(mLTERIL, mLTEMedia, mCBPTTCallStatusChanged, highPriorCall, mTrackerCallback);
				onHighGroupCallIncome(call);
			}			
		}		

		// Unlike onHighCallIncome, callType is fixed at 1 and the number comes from the BTC call
		// parameters.
		private void onHighGroupCallIncome(LTECallBase highCall) {
			mHighCall = highCall;
			String callNumber = mHighCall.getBTCCallParam().mCallNum;
			log("onHighGroupCallIncome callNumber = " + callNumber);
			PubDefine.PttHighPriorCall tempHighPriorCall = new PubDefine.PttHighPriorCall();
			tempHighPriorCall.callType = 1;
			tempHighPriorCall.groupNum = callNumber;
			mHighCall.notifyTempEvent(24, tempHighPriorCall);
		}

	};
	
	/**
	 * Id lookup only, with no -1L fallback; indications for unknown ids are dropped.
	 */
	private Handler mDuplexCallConnectedHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						call.onDuplexCallConnected(longs[0]);								
					}
				}				
			}			
		}

	};
	
	/**
	 * The indication's payload is not read; the first PTT call simply receives a fresh message
	 * 1036.
	 */
	private Handler mNotifyEndPkgSendedHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg) {
			hookMessage(msg);
			LTECallBase currentCall = getPTTCall();
			if (currentCall == null) {
				log("currentCall is null");
			} else {
				currentCall.handleMessage(currentCall.obtainMessage(1036));
			}
		}
	};

	/**
	 * msg.obj is {confId, ...} directly; lookup tries confId and then -1L.
	 */
	private Handler mACIncomCallConnectedHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg) {
			hookMessage(msg);
			if(msg != null){					
				long[] longs = (long[])msg.obj;
				log("mACIncomCallConnectedHandler confid = " +  longs[0]);
				AudioConfCall call = getACCallById(longs[0]);
				if(call == null){
					call = getACCallById(-1L);
				}
				if(call != null){
					call.onACCallConnected(longs[0]);
				}
			}
		}
	};

	/**
	 * An indication for a call that is not listed marks the info as isGroupMT and creates a call.
	 * If a listed call has the same number, attribute, mode and service type, that call takes the
	 * indication and the new one is discarded; otherwise the new one is added.
	 */
	private Handler mGroupCallIndHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			boolean isGroupMTCall = false;
			PubDefine.PttGroupCallInd groupCallIndInfo = null;
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					groupCallIndInfo = (PubDefine.PttGroupCallInd)ar.result;
					if(groupCallIndInfo.callType == 3
							|| groupCallIndInfo.callType == 11){
						if(groupCallIndInfo.audioParam.audioIpAddr != null) 
							log("group ip = " + groupCallIndInfo.audioParam.audioIpAddr + "call type = " + groupCallIndInfo.callType);
					}
					
					LTECallBase origGroupCall = getCallById(groupCallIndInfo.callId);
					if(origGroupCall == null){
						origGroupCall = getCallById(-1L);
					}
					
					if(origGroupCall == null){
						isGroupMTCall = true;
						groupCallIndInfo.isGroupMT = true;
						LTECallBase call = createCall(groupCallIndInfo);
						if(call != null){
							LTECallInfo callInfo = call.getLTECallInfo();
							origGroupCall = getCallByCallParam(callInfo.mCallNum, callInfo.mCallAttr, callInfo.mCallMode, callInfo.mServiceType);
							if(origGroupCall != null){
								origGroupCall.onIncomeReq(null, false);
								origGroupCall.onGroupCallInd(groupCallIndInfo);
							}else{
								addCall(call);
								if(call != null){
									call.onIncomeReq(null, false);
								}
								call.onGroupCallInd(groupCallIndInfo);
							}
						}
					}else{
						origGroupCall.onGroupCallInd(groupCallIndInfo);
					}

					// Any group indication drops the pending high call, whatever its type.
					if (mHighCall != null) {
						mHighCall = null;
					}
				}
			}
			
			// groupCallIndInfo is non-null here, because isGroupMTCall becomes true only after it
			// has been assigned.
			if(isGroupMTCall && !LTECallBase.isMDSCall(groupCallIndInfo.callType)){
				handleCallGroupIndMsgForCon(msg);
			}

			// a cached private call updated by the remote side is accepted once the group call indication arrives
			if (groupCallIndInfo != null){
				log("mGroupCallIndHandler  currentcallid=" +groupCallIndInfo.callId +" cache state=" + mLTERIL.stateCathe);
			}
			log("mGroupCallIndHandler  mLTERIL.callCathe=" +mLTERIL.callCathe);
			if (mLTERIL.callCathe != null && mLTERIL.stateCathe == LinphoneCall.State.CallUpdatedByRemote) {
				log("mGroupCallIndHandler acceptNewPrivateCall");
				mLTERIL.acceptNewPrivateCall();
			}
		}
	};
	
	/**
	 * Does not call hookMessage, so the floor-info duplicate check survives conference
	 * notifications; notifications for an unknown conf id are dropped.
	 */
	private Handler mACCallInfoNotifyHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg) {
			log("handleMessage  event = " + EventDefine.getReadableString(msg.what));
			if (msg != null) {
				AudioConfInfoNotify info = (AudioConfInfoNotify) msg.obj;
				AudioConfCall call = getACCallById(info.getConfID());
				if (call == null) {
					log("mACCallInfoNotifyHandler   call not find,return ");
					return;
				}
				call.onConfInfo(info);
			}
		}
	};
	
	/**
	 * Skips a repeat only when it equals the last info and either the floor state is non-zero or
	 * the speaker is this terminal's own private number; a free-floor repeat from another speaker
	 * is processed again.
	 */
	private Handler mFloorInfoHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg) {
			log("handleMessage  event = " + EventDefine.getReadableString(msg.what));
			if (msg != null) {
				AsyncResult ar = (AsyncResult) msg.obj;
				if (ar != null && ar.result != null) {
					PubDefine.PttFloorInfo floorInfo = (PubDefine.PttFloorInfo) ar.result;
					log("floorInfo.speakerName = " + floorInfo.speakerName);
					if (floorInfo.equals(mLastFloorInfo) && (floorInfo.floorState != 0
							|| floorInfo.speakerNum.equals(mLTERIL.getPrivateNum()))) {
						log("floorinfo is same, do nothing");
					} else {
						mLastFloorInfo = floorInfo;
						log("floorinfo is not same update mLastFloorInfo" + String.valueOf(mLastFloorInfo));
						LTECallBase call = getCallById(floorInfo.callId);
						if (call != null) {
							// A free floor clears the key flag only while the call at index 0 is
							// in LTESPEAK; the call named by floorInfo.callId is not the one
							// checked.
							if (floorInfo.floorState == 0) {
								synchronized (mLock) {
									if (mIsPTTKeyDown 
											&& getCurrentCallStatus() == CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal()) {
										mIsPTTKeyDown = false;
										log("floor info set to false");
									}
								}
							}
							call.onFloorInfo(floorInfo);
						}
					}
				}
			}
		}
	};
	
	private Handler mFloorGrantHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar != null && ar.result != null){
					PubDefine.PttFloorGrant floorGrantInfo = (PubDefine.PttFloorGrant)ar.result;
					LTECallBase call = getCallById(floorGrantInfo.callId);
					if(call!= null){
						call.onFloorGrant(floorGrantInfo);												
					}
				}				
			}
		}

	};
	
	/**
	 * A non-zero reject cause clears the key flag before the call is told, so getPTTPress already
	 * reads false during onFloorReject.
	 */
	private Handler mFloorRejectHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						if ((int)longs[1] != 0) {
							synchronized (mLock) {
								if (mIsPTTKeyDown) {
									mIsPTTKeyDown = false;
									log("floor reject cause " + longs[1] + " set to false");
								}
							}
						}
						call.onFloorReject(longs[0], (int)longs[1]);					
					}
				}				
			}
		}

	};
	
	private Handler mFloorWaitHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						call.onFloorWait(longs[0]);
					}
				}				
			}
		}

	};
	
	private Handler mFloorRelRspHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						call.onFloorRelRsp(longs[0], (int)longs[1]);
					}
				}				
			}
		}

	};
	
	/**
	 * Any release indication for a known call clears the key flag, whatever the cause in longs[1].
	 */
	private Handler mFloorRelIndHandler = new HandlerBase(){
		@Override
		public void handleMessage(Message msg){
			hookMessage(msg);
			if(msg != null){					
				AsyncResult ar = (AsyncResult)msg.obj;
				if(ar.exception == null && ar.result != null){
					long[] longs = (long[])ar.result;
					LTECallBase call = getCallById(longs[0]);
					if(call != null){
						synchronized (mLock) {
							if (mIsPTTKeyDown) {
								mIsPTTKeyDown = false;
								log("floor deprived set to false");
							}
						}
						call.onFloorRelInd(longs[0], (int)longs[1]);
					}
				}				
			}
		}

	};

	/**
	 * Repeats the lookup of the origination response handler but has no effect beyond logging; it
	 * runs before that handler's own lookup.
	 */
	public void handleCallRspMsgForCon(Message msg){
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar == null){
			return;
		}
		PubDefine.PttCallRsp mCallRspInfo = (PubDefine.PttCallRsp)ar.result;
		log("handleCallRspMsgForCon");
		LTECallBase call = getCallById(mCallRspInfo.callId);
		if(call == null){
			call = getCallById(-1L);
		}
		if(call == null && mCallRspInfo.callId == 0){
			log("mCallOrigRspHandler callId=0,get current ptt call");
			call = getPTTCall();
		}
		if(call == null){
			return;
		}
	}

	/**
	 * Performs the same call lookup as the release response handler and only logs; cause 83 gets
	 * its own message.
	 */
	public void handleCallRlsRspMsgForCon(Message msg){
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar.exception != null){
			return;
		}
		long[] longs = (long[])ar.result;
		long callId = longs[0];
		int cause = (int)longs[1];
		log("callId is " + callId + " cause is " + cause);
		LTECallBase call = getCallById(callId);
		if(call == null){
			call = getCallById(-1L);
		}
		if(call == null && callId == 0){
			log("mCallOrigRspHandler callId=0,get current ptt call");
			call = getPTTCall();
		}
		if(call == null){
			return;
		}
		log("handleCallRlsRspMsgForCon");
		if(cause == 83){
			log("onCallRLSRsp user hangup is not permitted");
		}else{
			log("onCallRLSRsp user hangup other cause");
		}
	}

	/**
	 * Reads the call type of a known call but only logs.
	 */
	public void handleCallRlsIndMsgForCon(Message msg){
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar.exception != null){
			return;
		}
		long callId = ((long[])ar.result)[0];
		LTECallBase call = getCallById(callId);
		if(call != null){
			int mCallType = call.getBTCCallParam().mCallType;
			log("handleCallRlsIndMsgForCon");
		}
	}

	/**
	 * Only callType 100 is checked; other types pass through. With an AudioConfCall listed, the
	 * same confID is answered with 0, a different one is refused with 2 and reported as temp event
	 * 53; both return false.
	 */
	public boolean handleACCallReqMsgForCon(Message msg){
		boolean canPlace = true;
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		PubDefine.ACCallReq callReqInfo = (PubDefine.ACCallReq)msg.obj;
		log("handleACCallReqMsgForCon");
		if(callReqInfo.callType == 100){
			if(existACCall()){
				log("is audio conf calling");
				AudioConfCall call = getCurrentACCall();
				if(call != null && call.getConfId() == callReqInfo.confID){
					log("is same audio conf, response setup ok");
					LTECallManager.getInstance().sendConfSetupRsp(callReqInfo.confID, 0);
				}else if(call != null && call.getConfId() != callReqInfo.confID){
					log("is in audio conf, hungup new incomging call,notify to ui");
					LTECallManager.getInstance().sendConfSetupRsp(callReqInfo.confID, 2);
					BTCCallParam mBTCCallParam = BTCCallParam.contruct(callReqInfo.confID, callReqInfo.orignum,
							callReqInfo.callType, callReqInfo.callAttr, callReqInfo.begintime,
							callReqInfo.calledNumList, null);
					LTECallInfo mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
					CallTempMessage callTempMsg = new CallTempMessage();
					callTempMsg.mEvent = 53;
					callTempMsg.mObj = mLTECallInfo;
					mCBACCallStatusChanged.onTempStatusEvent(new AsyncResult(null, callTempMsg, null));
				}
				canPlace = false;
			}
			// A PTT call outside LTECONNECT, LTESPEAK, LTELISTEN and LTEIDLE is ended and the AC
			// call goes ahead. In any of those states it is ended, and the request is cached with
			// callDeCache 1 and held back.
			if(canPlace && existPTTCall()){
				LTECallBase pttCall = getPTTCall();
				if(pttCall != null){
					log("pttCall statusid=" + pttCall.getActiveStatusId());
					if(pttCall.getActiveStatusId() != CallStatusDefine.CallStatusIDEnum.LTECONNECT.ordinal()
							&& pttCall.getActiveStatusId() != CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal()
							&& pttCall.getActiveStatusId() != CallStatusDefine.CallStatusIDEnum.LTELISTEN.ordinal()
							&& pttCall.getActiveStatusId() != CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()){
						log("current call is audio conf call, hungup processing pttcall");
						mLTERIL.requestPttEndCall(pttCall.getCallId(), 182, null);
					}else{
						log("current call is audio conf call, hungup connected pttcall");
						mLTERIL.requestPttEndCall(pttCall.getCallId(), 182, null);
						canPlace = false;
						incomingACInfoCache = callReqInfo;
						callDeCache = 1;
					}
				}
			}
		}
		return canPlace;
	}

	/**
	 * Returns false only when ar.exception is set; otherwise the result is true, and the call type
	 * only chooses which line is logged.
	 */
	public boolean handleCallReqMsgForCon(Message msg){
		boolean canPlace = true;
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar.exception != null){
			return false;
		}
		PubDefine.PttPrivateCallReq callReqInfo = (PubDefine.PttPrivateCallReq)ar.result;
		log("handleCallReqMsgForCon");
		if(callReqInfo.callType == 2){
			log("call req");
		}else if(callReqInfo.callType == 1 || callReqInfo.callType == 10){
			log("duplex call req");
			if(!canPlace){
				mLTERIL.requestPttEndCall(callReqInfo.callId, 2, null);
				BTCCallParam mBTCCallParam = BTCCallParam.contruct(callReqInfo.callId, callReqInfo.callNum,
						callReqInfo.callType, callReqInfo.callAttr, 1, null, null, callReqInfo.name, 0);
				LTECallInfo mLTECallInfo = mBTCCallParam.convertAsLTECallInfo();
				CallTempMessage callTempMsg = new CallTempMessage();
				callTempMsg.mEvent = 25;
				callTempMsg.mObj = mLTECallInfo;
				mCBPTTCallStatusChanged.onTempStatusEvent(new AsyncResult(null, callTempMsg, null));
			}
		}
		return canPlace;
	}

	/**
	 * Reads the indication but only logs.
	 */
	public void handleCallGroupIndMsgForCon(Message msg){
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar == null){
			return;
		}
		PubDefine.PttGroupCallInd result = (PubDefine.PttGroupCallInd)ar.result;
		log("handleCallGroupIndMsgForCon");
	}

	/**
	 * Null-checks msg and its AsyncResult, then reads the proceed info without acting on it.
	 */
	public void handleCallProceedMsgForCon(Message msg){
		if(msg == null){
			return;
		}
		int event = msg.what;
		log("handleMessage  event = " + EventDefine.getReadableString(event));
		AsyncResult ar = (AsyncResult)msg.obj;
		if(ar == null){
			return;
		}
		PubDefine.PttCallProceed result = (PubDefine.PttCallProceed)ar.result;
	}

	/**
	 * Disposes only the media manager; the RIL registrations and the telephony listener made in
	 * the constructor are not removed here.
	 */
	public void dispose(){
		mLTEMedia.dispose();
	}
}
