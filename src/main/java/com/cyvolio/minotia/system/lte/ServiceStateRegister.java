/*
 * State with value 0 that refuses attach and ignores modem attach reports. handleMessage
 * dispatches by message code to handlers that do several things. They send register or deregister
 * requests, and they update the shared LTEServiceInfo, notifying the tracker only on a real
 * change. They also move the tracker to 1 or 2, and start or stop the CSQ requestor as the SIM
 * state changes.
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

public class ServiceStateRegister extends ServiceStateBase {
	private CSQRequestor mCSQRequestor = null;

	public ServiceStateRegister(Context context, LTERIL ril, CSQRequestor csqRequestor) {
		super(context, 0, ril);
		mCSQRequestor = csqRequestor;
	}

	@Override
	public void enter() {
		super.enter();
	}

	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public boolean canAttach() {
		return false;
	}

	@Override
	public void syncCPAttachState(int state, LTEServiceTracker srvTracker) {

	}

	@Override
	public void handleMessage(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		super.handleMessage(msg, srvTracker, srvInfo);

		switch (msg.what) {
		case 1515:
			handleAttach(msg, srvTracker, srvInfo);
			break;
		case 1513:
			handleDetach(msg, srvTracker, srvInfo);
			break;
		case 1607://modem DISCONNECT
			handleModemDisconn(msg, srvTracker, srvInfo);
			break;
		case 1603:
			handleModeChanged(msg, srvTracker, srvInfo);
			break;
		case 1611:
			handleFallback(msg, srvTracker, srvInfo);
			break;
		case 1508:
			handleAirplaneMsg(msg, srvTracker, srvInfo);
			break;
		case 1610:
			handleDisContl(msg, srvTracker, srvInfo);
			break;
		case 1505:
			handleQueryCfun(msg, srvTracker, srvInfo);
			break;
		case 1604:
			handleSysInfo(msg, srvTracker, srvInfo);
			break;
		default:
			break;
		}
	}

	private void handleDetachInd(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		srvTracker.transitionTo(1);
	}

	private void handleFallback(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		AsyncResult arFallBack = (AsyncResult) msg.obj;
		PttFallBack PttFallBack = (PttFallBack) arFallBack.result;
		log("mFallback = " + PttFallBack.cause);

		// The tracker is notified, with 0, only when the cause differs from the stored one, so a
		// repeated cause changes nothing.
		if (srvInfo.mFallback != PttFallBack.cause) {
			srvInfo.mFallback = PttFallBack.cause;
			srvTracker.changeServiceInfo(srvInfo, 0);
		}
	}

	protected void handleModemDisconn(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		// A modem disconnect leaves this state for 1, while the unregister state only stops its
		// requests on the same code.
		srvTracker.transitionTo(1);
	}

	protected void handleDisContl(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		log("handleDisContl()");
		AsyncResult arDI = (AsyncResult) msg.obj;
		PttDistanceControlCmd cmd = (PttDistanceControlCmd) arDI.result;
		// Every operation value is stored, with no filter.
		DistanceControl.setDistanceControl(mContext, cmd.operation);
	}

	protected void handleQueryCfun(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		log("handleQueryCfun()");
		AsyncResult arCfun = (AsyncResult) msg.obj;
		pttCfunResult cfunResult = (pttCfunResult) arCfun.result;
		// fun_type 0 or 1 moves the tracker to 1 and 4 moves it to 2. Any other value only logs
		// and leaves the state unchanged.
		switch (cfunResult.fun_type) {
		case 0:
		case 1:
			srvTracker.transitionTo(1);
			break;
		case 4:
			srvTracker.transitionTo(2);
			break;
		default:
			log("query cfun result is ERROR");
		}
	}

	private void handleDetach(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		mRil.requestPttDeRegister(0, null);// 注销
	}

	private void handleAttach(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		mRil.requestPttRegister(1, null);// 注册
	}

	protected void handleDetachAccept(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		srvTracker.transitionTo(1);
	}

	public void handleAirplaneMsg(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		// msg.arg1=1,air_enable,msg.arg1=0,air_disable;	
		if (msg.arg1 == 1) {
			// Besides moving to 2, this sets the stored system mode to -1 and the restrict state
			// to 0. The unregister state's handler resets the restrict state but not the mode.
			srvTracker.transitionTo(2);
			srvInfo.mSysMode = -1 ;
			srvTracker.setCurrentPttRestrictState(0) ;
		} else {
			log("Error state in register state.");
		}
	}

	private void handleModeChanged(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		AsyncResult arMode = (AsyncResult) msg.obj;
		ModeChanged modechanged = (ModeChanged) arMode.result;
		log("handleModeChanged(): modechanged.sys_mode = " + modechanged.sys_mode);

		// Any mode other than 17 triggers setSingelIsNull; mode 17 leaves the CSQ requestor
		// untouched.
		if (modechanged.sys_mode != 17){
			if (mCSQRequestor != null)
				mCSQRequestor.setSingelIsNull();
		}
	}

	private void handleSysInfo(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {	
		AsyncResult arsysinfo = (AsyncResult) msg.obj;
		LteSysinfo sysinfo = (LteSysinfo) arsysinfo.result;
		log("sysinfo.sim_state = " + sysinfo.sim_state);
		// Work is done only when the SIM state changes. The tracker is notified with 2, then value
		// 1 calls stopRequest before startRequest and any other value only stops. For example, 0
		// to 1 starts the requestor, 1 to 0 stops it, and 1 to 1 does nothing.
		if (srvInfo.mUimState != sysinfo.sim_state) {
			srvInfo.mUimState = sysinfo.sim_state;
			srvTracker.changeServiceInfo(srvInfo, 2);	
			// 判断UIM卡是否存在
			if (mCSQRequestor != null) {
				if (srvInfo.mUimState == 1) {
					mCSQRequestor.stopRequest();
					mCSQRequestor.startRequest(); // 开始定时发送CSQ
				} else {
					mCSQRequestor.stopRequest();
					log("reg else stop request");
				}
			}
		}
	}

}
