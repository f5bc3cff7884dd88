/*
 * Handles call events while an LTE PTT call is in the LTEDEFAULT state, answering each event with
 * a RIL or LTECallManager request, a state switch on mCall, or both. An outgoing call is sent
 * through requestPttCall, and the result decides whether the call waits or is removed. Incoming
 * private or high-priority requests and group indications negotiate or record call data, keep the
 * inactivity time they carry, and move the call to waiting and sometimes to listen. Hangups and
 * peer sync reports end the call by its id, with a cause code.
 */
package com.cyvolio.minotia.system.lte.call;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTECallDefaultStatus extends LTECallStatus
{
	public LTECallDefaultStatus(LTECallBase call, LTERIL ril, LTECallMedia media)
	{
		super(call, ril, media, CallStatusDefine.CallStatusIDEnum.LTEDEFAULT);
	}

	@Override
	protected void onMakeLTECall(LTECallInfo ci)
	{
		log("onMakeLTECall ci= "+ci);
		// Every request field comes from the call's BTC parameters, so they must already be filled
		// in before this state gets the make-call event.
		BTCCallParam btcCallParam = mCall.getBTCCallParam();
		// service type 1 carries video
		boolean needVideoParam = mCall.getLTECallInfo().mServiceType == 1;
		boolean ret = LTECallManager.getInstance().requestPttCall(
				btcCallParam.mXml,
				btcCallParam.mContentType,
				btcCallParam.mCallType,
				btcCallParam.mCallAttr,
				btcCallParam.mCallNum,
				btcCallParam.mAudioParam.asBTCParam(),
				btcCallParam.mVideoParam.asBTCParam(needVideoParam),
				btcCallParam.mE2EKey, null);
			
		// A failed request never reaches the network, so the call is removed at once rather than
		// left waiting for an answer.
		if (ret)
			mCall.switchToWaitingStatus();
		else
		{
			log ("onMakeLTECall do requestPttCall return false");
			mCall.timeoutRemoveCall();
		}
	}

	@Override
	public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus)
	{
		// Entering this state clears the floor request count.
		mGetFloorTimes = 0;
	}

	@Override
	protected void onSyncCPStatus(int callState, int floorState)
	{
		// only a non-idle peer call needs to be ended here
		if (callState != 0)
		{
			long callId = mCall.getCallId();
			mRil.requestPttEndCall(callId, 0, null);
		}
	}

	@Override
	protected void onCallReq(PubDefine.PttPrivateCallReq callReqInfo, boolean bIsHighCall)
	{
		log("onCallReq() ");
		BTCCallParam btcParam = mCall.getBTCCallParam();
		// Negotiation runs before asBTCParam is read below, so a high-priority confirm sends the
		// negotiated audio and video values.
		btcParam.mAudioParam.negotiationAudioParam();
		btcParam.mVideoParam.negotiationVideoParam();
		
		if (callReqInfo != null)
		{
			// A null request leaves mInactiveTimout at whatever value it already had.
			mInactiveTimout = callReqInfo.inactivetime;
		}
		else
		{
			log("onCallReq() is not from private call, not set inactivetime");
		}

		if(bIsHighCall)
		{
			// Only high-priority calls are confirmed here, with video filled in unless the call is
			// audio only.
			mRil.requestPttCallConfirm(
					btcParam.mCallId, btcParam.mAudioParam.asBTCParam(), 
					btcParam.mVideoParam.asBTCParam(!mCall.isAudioOnlyCall()), null);
		}

		// Mode 3 sets trace status 4 and waits, and modes 1 and 4 wait. Any other mode, such as 0,
		// passes through waiting and then goes straight on to listen.
		if (mCall.getLTECallInfo().mCallMode == 3)
		{
			mCall.getLTECallInfo().mCallTraceStatus = 4;
			mCall.switchToWaitingStatus();
		}
		else if ((mCall.getLTECallInfo().mCallMode == 1)
				|| (mCall.getLTECallInfo().mCallMode == 4))
		{
			log("onCallReq is groupcall to waitings");
			mCall.switchToWaitingStatus();
		}
		else
		{
			mCall.switchToWaitingStatus();
			mCall.switchToListenStatus();
		}
	}

	@Override
	protected void onGroupCallInd(PubDefine.PttGroupCallInd callIndInfo)
	{
		log ("onGroupCallInd()");
		mCall.updateCallNum(callIndInfo.groupNum, callIndInfo.groupShortNum);
		mCall.switchToWaitingStatus();
		mInactiveTimout = callIndInfo.inactivetime;
	}
	
	@Override
	protected void onPttHighCallReject(LTECallBase highCall)
	{
		log("onPttHighCallReject call type = " + highCall.mBTCCallParam.mCallType);
		// Duplex and private high-priority calls are ended with cause 2. Group calls, and any
		// other call type, get no request.
		if(highCall.isDuplexCall()||highCall.isPrivateCall())
		{
			long callId = highCall.getCallId();
			mRil.requestPttEndCall(callId, 2, null);
		}
		else if(highCall.isGroupCall())
		{
			log("onPttHighCallReject is groupcall,do nothing");
		}
	}

	@Override
	protected void onHangupCall(int type, int cause)
	{
		log("~~~~jdoe onHangupCall default calltype="+type);
		// The call ends only when the hangup type matches the call mode: type 0 for mode 0 or 3,
		// type 1 for mode 1, and type 4 for mode 4. For example, type 1 on a mode 4 call does
		// nothing.
		if ((type == 0 && (mCall.getLTECallInfo().mCallMode == 3 || mCall.getLTECallInfo().mCallMode == 0))
			|| (type == 1 && mCall.getLTECallInfo().mCallMode == 1)
			|| (type == 4 && mCall.getLTECallInfo().mCallMode == 4))
		{
			// Trace status 3 is set before the end request goes out.
			if (mCall.getLTECallInfo().mCallMode == 3)
				mCall.getLTECallInfo().mCallTraceStatus = 3;
			long callId = mCall.getCallId();
			mRil.requestPttEndCall(callId, cause, null);
		}
			
	}

}
