/*
 * State with value 2 that refuses attach. Entering it sends requestCfun(4), stops the CSQ
 * requestor and calls setSingelIsNull, and leaving it sends requestCfun(1). A 1508 message with
 * arg1 other than 1 moves the tracker to 1, and any modem attach sync moves it to 0.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.os.Message;

import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class ServiceStateAirplane extends ServiceStateBase {
	private CSQRequestor mCSQRequestor = null ;

	public ServiceStateAirplane(Context context,LTERIL ril,CSQRequestor csqRequestor) {
		super(context,2,ril);
		mCSQRequestor = csqRequestor ;
	}

	@Override
	public void enter() {
		super.enter() ;
	    mRil.requestCfun(4,null) ;
		if (mCSQRequestor != null) {
			mCSQRequestor.stopRequest();
			mCSQRequestor.setSingelIsNull();
		}
	}

	@Override
	public void exit() {
		super.exit() ;
		// Sent on every exit, pairing with the value sent in enter.
		mRil.requestCfun(1,null) ;
	}

	@Override
	public boolean canAttach() {
		return false ;
	}

	@Override
	public void handleMessage(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		super.handleMessage(msg, srvTracker, srvInfo);
		switch(msg.what) {
		case 1508:
			handleAirplaneMsg(msg, srvTracker, srvInfo) ;
			break ;
		default:
			break ;
		}
	}
	
	protected void handleAirplaneMsg(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {
		//msg.arg1=1,air_enable,msg.arg1=0,air_disable
		if(msg.arg1 == 1) {
			return ;
		}else{
			// Any arg1 other than 1, not only 0, leaves this state.
			srvTracker.transitionTo(1) ;
		}
	}

	@Override
	public void syncCPAttachState(int state,LTEServiceTracker srvTracker) {
		// The state argument is ignored, so every sync moves the tracker to 0.
		srvTracker.transitionTo(0) ;
	}
}
