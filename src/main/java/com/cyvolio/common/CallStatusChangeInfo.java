/*
 * Carries a call's old and new status plus optional LTE call details, which stay null until
 * setLTECallInfo is called.
 */
package com.cyvolio.common;

public class CallStatusChangeInfo {
	public LTECallInfo mLTECallInfo;


	public CallStatusDefine.CallStatusIDEnum mOldCallStatus =  CallStatusDefine.CallStatusIDEnum.UNDEFINE;
	public CallStatusDefine.CallStatusIDEnum mNewCallStatus =  CallStatusDefine.CallStatusIDEnum.UNDEFINE;

	public CallStatusChangeInfo(CallStatusDefine.CallStatusIDEnum oldStatus, CallStatusDefine.CallStatusIDEnum newStatus)
	{
		this.mOldCallStatus = oldStatus;
		this.mNewCallStatus = newStatus;
	}
	public void setLTECallInfo(LTECallInfo callinfo)
	{
		mLTECallInfo = callinfo;
	}
	
	public LTECallInfo getCallInfo(){
		return mLTECallInfo;
	}
}
