/*
 * Tracks LTE and push-to-talk (PTT) service state as a Handler. RIL events registered in the
 * constructor arrive in handleMessage, which acts on them in its switch and then forwards the same
 * message to the active ServiceStateBase. Three handshake synchronizers compare the CP's reported
 * stun, fallback and attach states with the AP side and correct the AP when they differ.
 * mServiceInfo holds signal, fallback, mode and restrict values, and every change reaches
 * PhoneCallback. Network-mode messages that arrive while mIsIniting is true are saved in
 * mBakeMessages and replayed by event 1514, which is posted 3000 ms after construction.
 */
package com.cyvolio.minotia.system.lte;

import android.net.Uri;
import android.os.Message;
import android.provider.Settings;

import com.cyvolio.common.GotaScanGroupInfo;
import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.ModeChanged;
import com.cyvolio.minotia.system.dot.PttDistanceControlCmd;
import com.cyvolio.minotia.system.dot.ShakeHandResult;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LTEServiceTracker extends HandlerBase{
	/**
	 * Delay in milliseconds before event 1514 replays the held messages.
	 */
	private final static int BAKE_MESSAGE_DELAY = 3000;	
	
	private final static String SHOW_PASSWORD = "show_password";
	private static final Uri SHOW_PASSWD =Settings.Secure.getUriFor(SHOW_PASSWORD);
	/**
	 * Timeout in milliseconds given to mResetRequestor; its timeout callback runs after this
	 * delay.
	 */
	private static final int USB2HOST_DELAY =5000;
	
	/**
	 * Receives service-type, registration, state enter/exit, service-info and signal notifications
	 * from this tracker.
	 */
	public interface PhoneCallback{
		public static enum CPServiceType{
			CPST_NO_SERVICE,
			CPST_LIMITED_SERVICE,
			CPST_LTE_SERVICE,
		};
		public void onCPServiceChanged(CPServiceType srvType);
		public void onRegisterStatusChanged(int state, int cause);
		public void onStateEnter(int stateValue);
		public void onStateExit(int stateValue);
		public void onServiceInfoChanged(LTEServiceInfo lteSrvInfo, int InfoType);
		public void onSignalChanged(int signal,int uimState);
		public boolean onPreRequestCheck();
	};
	
	/**
	 * The RIL events are registered and the synchronizers added before the states are built. Index
	 * 0 of mServiceStatus becomes the initial active state, and mIsIniting is cleared only after
	 * all four states exist.
	 */
	public LTEServiceTracker(LTERIL rilObj, 
			HandShaker handShaker, PhoneCallback rcb){
		log("LTEServiceTracker setup");
		this.mIsIniting = true;
		this.mLTERil = rilObj;
		this.registerRilEvent();		
		log("makeing LTEServiceTracker.");
		
		this.mHandShaker = handShaker;
		if(handShaker != null){	
			handShaker.addServiceSynchronizer(getServiceStateSynchronizer(), 
											  getFallbackSynchronizer(),
											  getAttachSynchronizer());
		}
		this.mPhoneCallback = rcb;
	
		mResetRequestor = new PTTRequestor(new PTTRequestor.RequestCallback() {
			
			@Override
			public void onReqeust() {
				log("ResetRequestor switch to device mode");
			}
		}, USB2HOST_DELAY,new PTTRequestor.TimeoutCallback() {
			
			@Override
			public void onTimeout() {
				log("ResetRequestor switch to host mode");
			}
		} );
		
		// List order only picks the initial state; transitionTo finds states by value(), not by
		// position.
		mServiceStatus.add(new ServiceStateUnregister(getContext(),
													  mLTERil, 
													  mCSQRequestor,
													  mHandShaker
													  ));
		mServiceStatus.add(new ServiceStateRegister(getContext(),
													mLTERil, 
													mCSQRequestor
													));
		mServiceStatus.add(new ServiceStateKilled(getContext(),
													mLTERil
												   ));
		mServiceStatus.add(new ServiceStateAirplane(getContext(),
													mLTERil, 
													mCSQRequestor
													));
		
		mActiveState = mServiceStatus.get(0);
		mIsIniting = false;
		// replay messages held back while initializing
		sendEmptyMessageDelayed(1514, BAKE_MESSAGE_DELAY);
	}
	
	/**
	 * Sends each held message back to this handler, so it goes through handleMessage again.
	 * Nothing is sent while mIsIniting is still true.
	 */
	private void handleBakeMessages(){
		log("handleBakeMessages(): mIsIniting = " + mIsIniting);
		if((!mIsIniting) && (mBakeMessages != null)){
			for(Message msg : mBakeMessages){
				msg.sendToTarget();
			}
		}
	}
	
	/**
	 * A mismatch exists when the CP reports stun_state 0 while the AP's active state has value 3,
	 * or a nonzero stun_state while the AP is in any other state. doCheckState records this in
	 * mResetAP, so it must run before doSyncState. Example: stun_state 1 with active value 0 is a
	 * mismatch, and doSyncState then builds a command with operation 1.
	 */
	private HandShaker.StateSynchronizer getServiceStateSynchronizer(){
		return new HandShaker.StateSynchronizer(){			
			private boolean mNotifyCPStun = false;
			private boolean mResetAP = false;
			
			protected boolean doCheckState(ShakeHandResult result){
				boolean bSame = true;
				mResetAP = false;
				if(null == result){
					log("Handshake ERRRO: result is null.");
				}
				else if(((result.stun_state == 0) && (mActiveState.value() == 3))
						|| ((result.stun_state != 0) && (mActiveState.value() != 3))){
					log("Handshake ERRRO: ServiceStateSync: cp is " + result.stun_state 
							+ " but ap in " + mActiveState.getClass().getSimpleName());
					mResetAP = true;
					bSame = false;	
				}
				return bSame;
			};
			
			protected boolean doSyncState(ShakeHandResult result){
				log("getServiceStateSynchronizer doSyncState result: " + result);
				if(mResetAP){
					PttDistanceControlCmd disCtl = new PttDistanceControlCmd();
					// Maps stun_state 2, 1 and 0 to operations 0, 1 and 2. Any other value leaves
					// operation at its default.
					if(result.stun_state == 2){
						disCtl.operation = 0;
					}
					else if(result.stun_state == 1){
						disCtl.operation = 1;
					}
					else if(result.stun_state == 0){
						disCtl.operation = 2;
					}
					// Called directly rather than posted, so the active state handles event 1610
					// before doSyncState returns. 1610 has no case in the switch and goes only to
					// the active state.
					handleMessage(obtainMessage(1610,
														new AsyncResult(null, disCtl, null)));
				}				
				return true;
			}
		};		
	}
	
	/**
	 * A null result counts as in sync. On a mismatch, the CP's fallback_state is copied into
	 * mServiceInfo and reported with type 0.
	 */
	private HandShaker.StateSynchronizer getFallbackSynchronizer(){
		return new HandShaker.StateSynchronizer(){			
			protected boolean doCheckState(ShakeHandResult result){
				if(null == result){
					log("Handshake ERRRO: result is null.");
					return true;
				}
				log("Handshake: FallbackSync: cp return:" + result.fallback_state 
						+ ",and ap in " + mServiceInfo.mFallback);
				return (mServiceInfo.mFallback == result.fallback_state);
			};
			
			protected boolean doSyncState(ShakeHandResult result){
				mServiceInfo.mFallback = result.fallback_state;
				changeServiceInfo(mServiceInfo, 0);
				return true;
			};
		};		
	}
	
	/**
	 * A mismatch exists when the CP reports attach_state 0 while the AP's active state has value
	 * 0, or attach_state 1 while the AP is in any other state. The correction is left to the
	 * active state's syncCPAttachState, and only when doCheckState flagged mChangeAP.
	 */
	private HandShaker.StateSynchronizer getAttachSynchronizer(){
		return new HandShaker.StateSynchronizer(){			
			private boolean mShouldAttach = false;
			private boolean mChangeAP = false;
			
			protected boolean doCheckState(ShakeHandResult result){
				boolean bSame = true;
				mChangeAP = false;
				if(null == result){
					log("Handshake ERRRO: result is null.");
				}
				else if(((result.attach_state == 0) && (mActiveState.value() == 0))
						|| ((result.attach_state == 1) && (mActiveState.value() != 0))){
					log("Handshake ERRRO: AttachSync: cp is " + result.attach_state 
							+ " but ap in " + mActiveState.getClass().getSimpleName());
					mChangeAP = true;
					bSame = false;					
				}
				return bSame;
			};
			
			protected boolean doSyncState(ShakeHandResult result){
				log("getAttachSynchronizer doSyncState result: " + result);
				if(mChangeAP){
					mActiveState.syncCPAttachState(result.attach_state, LTEServiceTracker.this);
				}
				return true;
			};
		};		
	}
	
	/**
	 * Reports no service, starts the reset requestor's timed request, then moves to the state with
	 * value 1.
	 */
	protected void reset(){
		if(mPhoneCallback != null){
			mPhoneCallback.onCPServiceChanged(PhoneCallback.CPServiceType.CPST_NO_SERVICE);
		}
		mResetRequestor.beginRequest();
		transitionTo(1);
	}
	
	/**
	 * Each RIL indication is delivered to this handler under the event code given here. These
	 * codes are the ones handleMessage switches on.
	 */
	private void registerRilEvent(){
		mLTERil.registerForLteRilConnected(this, 1608, null);
		mLTERil.registerForNetworkModeChanged(this,1603, null);
		mLTERil.registerForPTTRegState(this, 1612, null);
		mLTERil.registerForLteQueryCfun(this,1609, null);
		mLTERil.registerForPttStunReport(this,1610,null);
		mLTERil.registerForLteSysInfo(this,1604,null);
		mLTERil.registerForLteModemDisconn(this,1607,null);
		mLTERil.registerForLteFallBack(this,1611,null);
		mLTERil.registerForPttStunUpdate(this,1613,null);
		mLTERil.registerForPttSubRestricted(this,1615,null);
	}
	/**
	 * Orders groups by ascending scan priority.
	 */
	private class sortByPriority implements Comparator<SystemGroupInfo> {
		public int compare(SystemGroupInfo group1, SystemGroupInfo group2){
			return group1.getScanPriority() - group2.getScanPriority();
		}
	}
	/**
	 * Collects groups only when a fast group exists. The groups kept are those with scan flag 1,
	 * plus the fast group taken from all groups if it is not already among them. Their numbers are
	 * then written in order into scaninfo.scangroup.
	 */
	private void setScanPriority(){
		log("setScanPriority");
		GotaGroupHelper grouphelper = GotaGroupHelper.getInstance();
		ArrayList<SystemGroupInfo> allGroups = grouphelper.getAllGroups();
		ArrayList<SystemGroupInfo> scanGroups = new ArrayList<SystemGroupInfo>();
		PubDefine.FastGroupInfo fastGroup = grouphelper.getFastGroup();
		if(fastGroup != null){ 
			if(allGroups != null){
				for(SystemGroupInfo info:allGroups){
					if(info.getScanFlag() == 1){
						scanGroups.add(info);
					}
				}
			}
			boolean bFind = false;
			for(SystemGroupInfo info:scanGroups){
				if(info.getNumber().equals(fastGroup.getNumber())){
					bFind = true;
					break;
				}
			}
			if(!bFind){
				if(allGroups != null){
					for(SystemGroupInfo info:allGroups){
						if(info.getNumber().equals(fastGroup.getNumber())){
							scanGroups.add(info);
							break;
						}
					}
				}
			}
		}
		// Lists of one or two groups keep their original order.
		if(scanGroups.size() > 2){
			Collections.sort(scanGroups, new sortByPriority());
		}
		//handle scan group property
		GotaScanGroupInfo scaninfo = new GotaScanGroupInfo();
		scaninfo.cause = 1;
		scaninfo.count = scanGroups.size();		
		for(int i = 0;i < scanGroups.size();i++){
			scaninfo.scangroup[i] = scanGroups.get(i).getNumber();
		}
	}
	
	/**
	 * super.handleMessage runs first. Every event then reaches the active state after the switch,
	 * except a 1603 received while initializing, which returns early.
	 */
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		int event = msg.what;
		
		log("handleMessage(): event = " + EventDefine.getReadableString(event));
		
		switch(event){
		case 1508:
				if (msg.arg1 == 1) {
					if (mPhoneCallback != null) {
						mPhoneCallback.onCPServiceChanged(PhoneCallback.CPServiceType.CPST_NO_SERVICE);
					}
				}				
			break;
		case 1516:
			log("handleMessage: LTE_REQ_LMS_FAILED");
            mLTERil.registerLmsTimeoutProcess();
			break;
		case 1603: // network mode changed
			if(mIsIniting){
				log("LTE_RESP_SRV_MODE_CHANGED: mIsiniting == true");
				AsyncResult arMode = (AsyncResult)msg.obj;
				ModeChanged mode = (ModeChanged) arMode.result;
				// Only mode 0x11 is kept during initialization; other modes are dropped. A new
				// Message is obtained because Android recycles the delivered one after dispatch.
				if(mode.sys_mode == 0x11) {
					Message m = obtainMessage(event, msg.obj);
					mBakeMessages.add(m);
				}		
				return;
			}
			
			AsyncResult arMode = (AsyncResult)msg.obj;
			ModeChanged mode = (ModeChanged) arMode.result;
			
			log("handleMessage(): mode.sys_mode = " + mode.sys_mode);
				
			PhoneCallback.CPServiceType cpst;
			// Mode 0x11 means LTE service and 0 means no service. Any other mode counts as limited
			// service.
			if(mode.sys_mode == 0x11)
			{
				 cpst = PhoneCallback.CPServiceType.CPST_LTE_SERVICE;
			}
			else if(mode.sys_mode == 0)
			{
				 cpst = PhoneCallback.CPServiceType.CPST_NO_SERVICE;
			}
			else
			{
				cpst = PhoneCallback.CPServiceType.CPST_LIMITED_SERVICE;
			}
			if(mPhoneCallback != null){
				mPhoneCallback.onCPServiceChanged(cpst);
			}
			break;
		case 1512:
			reset();
			break;
		case 1513:
			if(mPhoneCallback != null){
				mPhoneCallback.onCPServiceChanged(PhoneCallback.CPServiceType.CPST_NO_SERVICE);
			}
			break;
		case 1514:
			handleBakeMessages();
			break;
		case 1615: // PTT subscription restricted
			// state[0] carries the restrict value. The setter notifies only when the value
			// changes.
			AsyncResult ars = (AsyncResult)(AsyncResult)msg.obj;
			int[] state = (int[])ars.result;
			setCurrentPttRestrictState(state[0]);			
			break;
		case 1607: // modem disconnected
			if(mCSQRequestor != null){
			    mCSQRequestor.setSingelIsNull();
			}
			// A modem disconnect clears the restrict state to 0, which notifies only if it was
			// nonzero.
			setCurrentPttRestrictState(0);
			if(mPhoneCallback != null){
				mPhoneCallback.onCPServiceChanged(PhoneCallback.CPServiceType.CPST_NO_SERVICE);
			}
			break;
		case 1613: // PTT stun update
			mLTERil.requestPttQueryStunInfo(null);
			break;
		case 1612: // PTT register state
			AsyncResult ar = (AsyncResult) msg.obj;
			PubDefine.PTTRegState reg = (PubDefine.PTTRegState) ar.result;
			int remoteState = DistanceControl.getDistanceControl(getContext());
			
			// Registered. With the group switch at 0, event 1513 is handled synchronously to
			// report no service. Otherwise group info is read unless the active value is 0. A
			// remote state of 2 moves to state 0, starts a handshake and restarts the CSQ
			// requestor. Any other remote state moves to state 3. The cast relies on the state
			// with value 3 being ServiceStateKilled.
			if (1 == reg.nRegState) {

				if(0 == GotaSettingsHelper.getInstance().getGroupSwtich()) {
					log("group switch off or password locked, deregister");
					this.handleMessage(this.obtainMessage(1513));
				}else {
					if (mActiveState.value() != 0)
						mLTERil.requestPttReadGroupInfo(null);
					if (2 ==  remoteState) {						
						transitionTo(0);
						if (mHandShaker != null){
							mHandShaker.doRequest();
						}
						if (mCSQRequestor != null) {
							mCSQRequestor.stopRequest();
							mCSQRequestor.startRequest();
	                    }
					}
					else{
						if (mActiveState.value() != 3)
							transitionTo(3);
						((ServiceStateKilled)mActiveState).setAttachState(true);
					}
				}
				
			}
			else {
				// Not registered. A remote state of 2 moves from state 0 to state 1 and starts a
				// handshake. Any other remote state moves to state 3 and lets it handle the
				// detach.
				if (2 ==  remoteState) {
					if (mActiveState.value() == 0)
					{
						transitionTo(1);
						if (mHandShaker != null)
							mHandShaker.startShake();
					}
				}
				else{
					if (mActiveState.value() != 3)
						transitionTo(3);
					((ServiceStateKilled)mActiveState).handleDetacheState();
				}
			}
			// Reports the state reached after the transitions above, together with the CP's cause.
			if(mPhoneCallback != null){
				mPhoneCallback.onRegisterStatusChanged(mActiveState.value(),reg.nCause);
			}
			break;
		default:
			break;
		}
		
		if(mActiveState != null){
			mActiveState.handleMessage(msg, LTEServiceTracker.this, mServiceInfo);
		}
		else{
			log("mActiveState is NULL !!!!");
		}
	}

	/**
	 * A null srvInfo keeps the current info but still notifies. In this file, type 0 marks a
	 * fallback change and type 3 a restrict change.
	 */
	public void changeServiceInfo(LTEServiceInfo srvInfo, int type){
		
		if(srvInfo != null){
			mServiceInfo = srvInfo;
		}
		
		if(mPhoneCallback != null){
			mPhoneCallback.onServiceInfoChanged(mServiceInfo, type);
		}
	}
	
	/**
	 * Asking for the current value does nothing. Otherwise the old state exits and is reported
	 * before the new one is looked up. If no state has that value, enterState only logs, and
	 * mActiveState stays on the exited state.
	 */
	public void transitionTo(int stateValue){
		if(mActiveState != null){
		log("LTEServiceState TransitionTo: stateValue " + stateValue 
						+ ",cur state:" + mActiveState.getClass().getSimpleName());
		}else{
			log("LTEServiceState TransitionTo: stateValue " + stateValue 
					+ ",cur state: null");
		}
		if(mActiveState != null){
			if(mActiveState.value() != stateValue){
				mActiveState.exit();
				if(mPhoneCallback != null){
					mPhoneCallback.onStateExit(mActiveState.value());
				}
				ServiceStateBase state = getStateByValue(stateValue);
				enterState(state);
			}
		}
		else{
			ServiceStateBase state = getStateByValue(stateValue);
			enterState(state);
		}
		
	}
	
	private void enterState(ServiceStateBase state){
		if(state != null){
			mActiveState = state;				
			state.enter();
			if(mPhoneCallback != null){
				mPhoneCallback.onStateEnter(mActiveState.value());
			}
			
		}
		else{
			log("LTEServiceState TransitionTo: ERROR state is null.");	
		}
		
	}
	
	/**
	 * When already in the requested state, only onStateEnter is repeated, without exit or enter.
	 * The registration status is always reported afterwards with cause 0.
	 */
	public void startStateMachine(int stateValue){
		log("startStateMachine() :" + stateValue);
		if((mActiveState != null) && (mActiveState.value() == stateValue)){
			if(mPhoneCallback != null){
				mPhoneCallback.onStateEnter(mActiveState.value());
			}
		}
		else{
			transitionTo(stateValue);
		}
		
		if(mPhoneCallback != null){
			mPhoneCallback.onRegisterStatusChanged(mActiveState.value(), 0);
		}
	}
	
	/**
	 * Returns the first state whose value() matches, or null if none does.
	 */
	private ServiceStateBase getStateByValue(int value){
		ServiceStateBase state = null;
		Iterator<ServiceStateBase> iter = mServiceStatus.iterator();
		while(iter.hasNext()){
			ServiceStateBase ss = iter.next();
			if(value == ss.value()){
				state = ss;
				break;
			}
		}		
		return state;
	}
	/**
	 * Value 2 is treated as airplane; false when there is no active state.
	 */
	public boolean isAirplaneStatus(){
		boolean bRet = false;
		if(mActiveState != null){
			bRet = (mActiveState.value() == 2);
		}
		return bRet;
	}
	
	public ServiceStateBase getActiveState(){
		return mActiveState;		
	}
	
	public int getCurrentSingal(){
		return mServiceInfo.mSignal;
	}
	
	public int getCurrentUimState(){
		return mServiceInfo.mUimState;
	}
	
	public int getCurrentRssi(){
		return mServiceInfo.mRssi;
	}
	
	public int getCurrentFallbackState(){
		return mServiceInfo.mFallback;
	}
	public int getCurrentSysMode(){
		return mServiceInfo.mSysMode;
	}
	
	public void setCurrentFallbackState(int state){
		mServiceInfo.mFallback = state;
	}
	
	public boolean isSignalStrengthEnough(){
	    // Signal counts as enough until four invalid readings. Without mCSQRequestor there are no
	    // readings, so it counts as enough.
	    if(mCSQRequestor == null || mCSQRequestor.getInvalidSignalCount()<4)
                return true;
	    else
	        return false;
	}
	
	public int getCurrentPttRestrictState(){
		return mServiceInfo.mPttRestrictState;
	}
	
	/**
	 * Stores and reports (type 3) only a changed value, so repeated equal reports cause no
	 * callbacks.
	 */
	public void setCurrentPttRestrictState(int pttReStricState){
		if(mServiceInfo.mPttRestrictState != pttReStricState){
			log("setCurrentPttRestrictState state:"+pttReStricState);
			mServiceInfo.mPttRestrictState = pttReStricState;
			changeServiceInfo(mServiceInfo, 3);
		}
		
	}	
	
	private LTERIL mLTERil = null;
	
	/**
	 * Receives every message after the switch in handleMessage and is replaced only through
	 * transitionTo/enterState.
	 */
	private ServiceStateBase mActiveState = null;
	private ArrayList<ServiceStateBase>	mServiceStatus = new ArrayList<ServiceStateBase>();
	private LTEServiceInfo mServiceInfo = new LTEServiceInfo();

	/**
	 * While true, mode-change messages are held instead of reported; the constructor clears it at
	 * its end.
	 */
	private boolean mIsIniting = true;
	/**
	 * Messages held during initialization and replayed by handleBakeMessages.
	 */
	private ArrayList<Message> mBakeMessages = new ArrayList<Message>();	
			
	private PhoneCallback mPhoneCallback = null;	
	private HandShaker mHandShaker = null;
	/**
	 * Null-checked before each use; when null, isSignalStrengthEnough returns true.
	 */
	private CSQRequestor mCSQRequestor = null;
	private PTTRequestor mResetRequestor = null;
}
