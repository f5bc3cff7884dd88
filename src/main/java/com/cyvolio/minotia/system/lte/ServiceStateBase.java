/*
 * Common base of the LTE service states. Each state carries a fixed value, logs on enter and exit,
 * and logs every message it is handed. Subclasses decide whether attach is allowed and how a modem
 * attach report is applied.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public abstract class ServiceStateBase {
	protected int mStateValue = 0 ;
	protected Context mContext ;
	protected LTERIL mRil = null ;

	public ServiceStateBase(Context context,int value,LTERIL ril) {
		mContext = context ;
		mStateValue = value ;
		mRil = ril ;
	}

	public int value() {
		return mStateValue ;
	}

	public void enter() {
		log("LTEServiceState Enter:" + getClass().getSimpleName()) ;
	}

	public void exit() {
		log("LTEServiceState Exit:" + getClass().getSimpleName()) ;
	}
	
	public abstract boolean canAttach() ;

	public void handleMessage(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo) {		
		// Each subclass calls super.handleMessage before its own dispatch, so every message is
		// logged with its readable event name first.
		log("handleMessage():event = " + EventDefine.getReadableString(msg.what) + ",msg.arg1=" + msg.arg1 +
				",msg.arg2=" + msg.arg2 + ",msg.obj=" + msg.obj);
	}
	
	public abstract void syncCPAttachState(int state,LTEServiceTracker srvTracker) ;

	protected void log(String v) {
		Log.d(getClass().getName(),v);
	}
}
