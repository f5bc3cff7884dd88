/*
 * State with value 3 that tracks whether an attach has been synced, through mAttachSuccess. It
 * also caches the distance-control setting read from DistanceControl at construction and on each
 * enter. canAttach is true only while the flag is false; syncCPAttachState sets the flag and the
 * two detach handlers clear it. Message 1603 is only logged, and message 1610 may persist a
 * distance-control operation.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.os.Message;

import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.minotia.system.dot.ModeChanged;
import com.cyvolio.minotia.system.dot.PttDistanceControlCmd;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class ServiceStateKilled extends ServiceStateBase {
	private int mRemoteState = 2 ;
	private boolean mAttachSuccess = false;

	public ServiceStateKilled(Context context,LTERIL ril) {
		super(context, 3,ril);
		mAttachSuccess = false ;//false为注销过,true没注销过
		mRemoteState = DistanceControl.getDistanceControl(mContext);
	}

	public int getRemoteState() {
		return mRemoteState ;
	}

	@Override
	public void enter() {
		super.enter();
		mRemoteState = DistanceControl.getDistanceControl(mContext);
	}

	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public boolean canAttach() {
		// For example, after syncCPAttachState the flag is true, and this returns false until
		// handleDetachAccept or handleDetacheState runs.
		return !mAttachSuccess ;
	}

	public boolean getAttachState() {
		return mAttachSuccess ;
	}

	public void setAttachState(boolean attachState) {
		mAttachSuccess = attachState ;
	}

	@Override
	public void handleMessage(Message msg, LTEServiceTracker srvTracker, LTEServiceInfo srvInfo) {
		super.handleMessage(msg, srvTracker, srvInfo);
		switch(msg.what) {
		case 1603:
			handleModeChanged(msg, srvTracker, srvInfo);
			break;
		case 1610:
			handleDisContl(msg);
			break;
		default:
			break;
		}
	}

	private void handleModeChanged(Message msg,LTEServiceTracker srvTracker,LTEServiceInfo srvInfo){
		AsyncResult arMode = (AsyncResult) msg.obj;
		ModeChanged modechanged = (ModeChanged) arMode.result;
		log("handleModeChanged(): modechanged.sys_mode = " + modechanged.sys_mode);
	}
	protected void handleDisContl(Message msg) {
		log("handleDisContl()");
		AsyncResult arDI = (AsyncResult) msg.obj;
		PttDistanceControlCmd ControlCmd = (PttDistanceControlCmd) arDI.result;

		// Only operation 2 is written to DistanceControl; any other value is logged and dropped.
		// The register and unregister states store every value instead.
		if(ControlCmd.operation == 2){
			DistanceControl.setDistanceControl(mContext, ControlCmd.operation);
		}else{
			log("PttDistanceControlCmd,cmd.operation = " + ControlCmd.operation);
		}
	}
	protected void handleDetachAccept(Message msg) {
		log("handleDetachAccept()");
		mAttachSuccess = false ;
	}
	@Override
	public void syncCPAttachState(int state, LTEServiceTracker srvTracker) {
		// Sets the flag whatever state value is passed.
		setAttachState(true) ;
	}

	public void handleDetacheState(){
		log("handleDetachAccept()");
		mAttachSuccess = false ;
	}
}
