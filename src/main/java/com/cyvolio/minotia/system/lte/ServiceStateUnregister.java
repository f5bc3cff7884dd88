/*
 * State with value 1 that allows attach and moves the tracker to 0 on any modem attach sync. It
 * owns a PTTRequestor with a 5-second timeout that sends an LTE sysinfo request. A mode-change
 * message begins that request, and a sysinfo reply or exit ends it. A timeout also ends it,
 * because its timeout callback is empty. Sysinfo replies update the SIM state and start or stop
 * the CSQ requestor, while entering and modem disconnects stop both CSQ and the hand shaker.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.os.Message;

import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.minotia.system.dot.LteSysinfo;
import com.cyvolio.minotia.system.dot.ModeChanged;
import com.cyvolio.minotia.system.dot.PttDistanceControlCmd;
import com.cyvolio.minotia.system.dot.PttFallBack;
import com.cyvolio.minotia.system.dot.pttCfunResult;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

/**
 *
 * GOTA硬件设备需求本地未注册状态
 */
public class ServiceStateUnregister extends ServiceStateBase {
	/**
	 * 5000 ms is under the requestor's 15 s threshold, so this timeout runs on the handler queue,
	 * not on the alarm wakener.
	 */
	private static final int TIME_OUT_SYSINFO = 5 * 1000; //5秒
	private static final String SHOW_PASSWORD = "show_password" ;
	private CSQRequestor mCSQRequestor = null;
	private HandShaker mHandShaker = null;
	private PTTRequestor mSysInfoRequestor = null;

	public ServiceStateUnregister(Context context, LTERIL ril,CSQRequestor csqRequestor,HandShaker shaker) {
		super(context, 1, ril);
		mCSQRequestor = csqRequestor;
		mHandShaker = shaker ;
		mSysInfoRequestor = new PTTRequestor(new PTTRequestor.RequestCallback() {
			@Override
			public void onReqeust() {
				mRil.requestLteSysInfo(null);
			}
		},TIME_OUT_SYSINFO , new PTTRequestor.TimeoutCallback() {
			// Left empty because the requestor has already ended itself by now, so a lost reply
			// just frees it for the next mode change.
			@Override
			public void onTimeout() {
			}
		}) ;
	}

	@Override
	public void enter() {
		super.enter();
		stopAllRequest() ;

	}

	@Override
	public void exit() {
		super.exit();
		// Ends any pending sysinfo request so its timer does not outlive the state.
		mSysInfoRequestor.endRequest() ;
	}

	@Override
	public boolean canAttach() {
		return true;
	}

	@Override
	public void syncCPAttachState(int state, LTEServiceTracker srvTracker) {
		srvTracker.transitionTo(0) ;
		
	}
	private void handleDisContl(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		log("handleDisContl()");
		AsyncResult arDI = (AsyncResult) msg.obj;
		PttDistanceControlCmd cmd = (PttDistanceControlCmd) arDI.result;
		DistanceControl.setDistanceControl(mContext, cmd.operation);
	}
	@Override
	public void handleMessage(Message msg, LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		super.handleMessage(msg, srvTracker, srvInfo);
		switch(msg.what) {
		case 1515:
			handleAttach(msg, srvTracker, srvInfo) ;
			break ;
		case 1513:
			handleDetach(msg, srvTracker, srvInfo) ;
			break ;
		case 1607:
			handleModemDisconn(msg) ;
			break ;
		case 1508: {
			handleAirplaneMsg(msg, srvTracker, srvInfo);
			break;
		}
		// Query results arrive here as 1609, while the register state handles them as 1505.
		case 1609:
			handleQueryCfun(msg, srvTracker, srvInfo);
			break;
		case 1603:
			handleModeChanged(msg, srvTracker, srvInfo);
			break;
		case 1604:
			handleSysInfo(msg, srvTracker, srvInfo);
			break;
		case 1611:
			handleFallback(msg, srvTracker, srvInfo);
			break;
		case 1610:
			handleDisContl(msg, srvTracker, srvInfo);
			break;	
		default:
			break ;
		}
	}

	private void handleDetach(Message msg, LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		mRil.requestPttDeRegister(0, null) ;//注销
	}

	private void handleAttach(Message msg, LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		mRil.requestPttRegister(1, null);//注册
		// Unlike in the register state, attaching here also starts the CSQ requestor.
		if(mCSQRequestor != null){
			mCSQRequestor.startRequest() ;
		}
	}
	private void handleFallback(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		AsyncResult arFallBack = (AsyncResult) msg.obj;
		PttFallBack PttFallBack = (PttFallBack) arFallBack.result;
		log("mFallback = " + PttFallBack.cause);

		if (srvInfo.mFallback != PttFallBack.cause) {
			srvInfo.mFallback = PttFallBack.cause;
			srvTracker.changeServiceInfo(srvInfo,
					0);
		}
	}
	protected void handleAirplaneMsg(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo){
		//msg.arg1=1,air_enable,msg.arg1=0,air_disable
		if (msg.arg1 == 1) {
			srvTracker.transitionTo(2);
			srvTracker.setCurrentPttRestrictState(0);
		} else {
			log("Error state in unregister state.");
		}
	}
	protected void handleModemDisconn(Message msg) {
		// Stops requests without any transition.
		stopAllRequest() ;
	}

	private void stopAllRequest() {
		if(mCSQRequestor != null){
			mCSQRequestor.stopRequest();
		}

		if(mHandShaker != null) {
			mHandShaker.stopShake() ;
		}
	}

	protected void handleQueryCfun(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		AsyncResult arCfun = (AsyncResult) msg.obj;
		pttCfunResult cr = (pttCfunResult)arCfun.result;
		// fun_type 0 or 1 keeps this state, 4 moves the tracker to 2, and other values only log.
		switch(cr.fun_type) {
		case 0:
		case 1:
			break ;
		case 4:
			srvTracker.transitionTo(2);
			break ;
		default:
			log("query cfun result is ERROR");
		}
	}

	private void handleModeChanged(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo){
		AsyncResult arMode = (AsyncResult) msg.obj;
		ModeChanged modechanged = (ModeChanged) arMode.result;
		log("handleModeChanged(): modechanged.sys_mode = " + modechanged.sys_mode);

		// The tracker is notified with 1 only when the mode differs, but a sysinfo request is
		// begun on every mode change. While one is pending, beginRequest only logs, so several
		// changes within 5 s send one request.
		if(srvInfo.mSysMode != modechanged.sys_mode){
			log("handleModeChanged(): srvInfo.mSysMode = " + srvInfo.mSysMode);
			srvInfo.mSysMode = modechanged.sys_mode;
			srvTracker.changeServiceInfo(srvInfo, 1);
		}
		mSysInfoRequestor.beginRequest() ;
	}
	private void handleSysInfo(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		// Ending first cancels the 5 s timeout and lets the next mode change send a new request,
		// even when the SIM state below is unchanged.
		mSysInfoRequestor.endRequest() ;

		AsyncResult arsysinfo = (AsyncResult) msg.obj;
		LteSysinfo sysinfo = (LteSysinfo)arsysinfo.result;
		log("sysinfo.sim_state = " + sysinfo.sim_state);
		// Same SIM rule as the register state: notify with 2 on a change, restart CSQ for value 1,
		// and stop it otherwise.
		if(srvInfo.mUimState != sysinfo.sim_state){
			srvInfo.mUimState = sysinfo.sim_state;
			srvTracker.changeServiceInfo(srvInfo, 2);
			if(mCSQRequestor != null){
				if(srvInfo.mUimState == 1){
					mCSQRequestor.stopRequest();
					mCSQRequestor.startRequest() ;    //开始定时发送CSQ
				} else {
					mCSQRequestor.stopRequest();
				}
			}
		}
	}
	
}
