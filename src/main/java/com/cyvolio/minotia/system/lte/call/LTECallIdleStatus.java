/*
 * Runs the idle floor state of a connected PTT call, asking for or giving up the floor as the PTT
 * key and the network reports change. Two PTTRequestor objects wrap the floor-request and
 * floor-release RIL calls, with timeouts of 4000 and 1000 and callbacks that count timeouts. They
 * are begun on key events or on entry, and ended on grant, reject, release response or exit. Floor
 * info, grant and wait messages move the call to speaker or listen. On entry, message 2 is queued
 * with the inactivity delay and removed on exit, and onStatusStayTimeout ends the call.
 */
package com.cyvolio.minotia.system.lte.call;

import android.os.Message;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.PTTRequestor;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTECallIdleStatus extends LTECallConnectStatus
{
	private static final int TIMEOUT_GRNAT_REQUEST = 4000;
	private static final int MAX_GRANT_TIMEOUT_COUNT = 3;
	
	private PTTRequestor grantRequestor = null;
	private PTTRequestor grantReleaseor = null;
	private final Object mRequestLock = new Object();
	private final Object mReleaseLock = new Object();
	/**
	 * Static, so every idle-state instance shares one count, like mReleaseTimeoutCount below.
	 */
	private static int mGrantTimeoutCount = 0;
	private static final int TIMEOUT_GRNAT_RELEASE = 1000;
	private static final int MAX_RELEASE_TIMEOUT_COUNT = 1;
	private static int mReleaseTimeoutCount = 0;

	public LTECallIdleStatus(LTECallBase call, LTERIL ril, LTECallMedia media)
	{
		super(call, ril, media, CallStatusDefine.CallStatusIDEnum.LTEIDLE);
		grantRequestor = new PTTRequestor(
			new PTTRequestor.RequestCallback() 
			{
				@Override
				public void onReqeust()
				{
					// Sends the floor request with the current audio parameters, and with video
					// filled in unless the call is audio only.
					long callId = mCall.getCallId();
					PubDefine.PttAudioParam audParam = mCall.getBTCCallParam().mAudioParam.asBTCParam();
					PubDefine.PttVideoParam vidParam = mCall.getBTCCallParam().mVideoParam.asBTCParam(!mCall.isAudioOnlyCall());
					mRil.requestPttRequestFloor(callId, audParam, vidParam, null);
				}
			}, 
			TIMEOUT_GRNAT_REQUEST,
			new PTTRequestor.TimeoutCallback() 
			{
				@Override
				public void onTimeout()
				{
					// While the key is held, the first timeout raises the count to 1, reports
					// temporary event 5, resets the count to 0 and reapplies the idle media mode.
					// If the key is up, the count is only reset.
					synchronized(mRequestLock)
					{
						mGrantTimeoutCount ++;
						log("ptt grant req timeout..., count time is " + mGrantTimeoutCount);
						if( mCall.mCallbackTracker.getPTTPress() )
						{
							if(mGrantTimeoutCount == 1)//first time
							{
								mCall.notifyTempEvent(5,0);
								mGrantTimeoutCount = 0;
								mMedia.setMediaStreamMode(mCall, getStatusID());
							}
							if( mGrantTimeoutCount < MAX_GRANT_TIMEOUT_COUNT )
							{
								log("ptt grant req timeout, retry grant req...");
							}
							else
							{
								log("ptt grant req timeout retry max times, do handshake...");
								mGrantTimeoutCount = 0;
							}
						}
						else
						{
							log("ptt grant req reset...");
							mGrantTimeoutCount = 0;
						}
					}
				}
			});
		grantReleaseor =  new PTTRequestor(
			new PTTRequestor.RequestCallback()
			{
				@Override
				public void onReqeust()
				{
					// The release always carries cause 0.
					long callId = mCall.getCallId();
					int cause = 0;
					mRil.requestPttReleaseFloor(callId, cause, null);
				}
			},
			TIMEOUT_GRNAT_RELEASE,
			new PTTRequestor.TimeoutCallback()
			{
				@Override
				public void onTimeout()
				{
					// Mirrors the request timeout, but it acts only while the key is up, since a
					// held key means a release is no longer wanted.
					synchronized(mReleaseLock)
					{
						mReleaseTimeoutCount ++;
						log("ptt grant rel timeout..., count time is " + mReleaseTimeoutCount);
						if( !mCall.mCallbackTracker.getPTTPress() )
						{
							if(mReleaseTimeoutCount == 1)//first time
							{
								mCall.notifyTempEvent(5,0);
								mReleaseTimeoutCount = 0;
								mMedia.setMediaStreamMode(mCall, getStatusID());
							}
							
							if( mReleaseTimeoutCount < MAX_RELEASE_TIMEOUT_COUNT)
							{
								log("ptt grant rel timeout, retry grant rel...");
							}
							else
							{
								log("ptt grant rel timeout retry max times, do handshake...");
								mReleaseTimeoutCount = 0;
							}
						}
						else
						{
							log("ptt grant rel reset...");
							mReleaseTimeoutCount = 0;
						}
					}
				}
			}
		);
	}
	
	@Override
	public void onActiveCallStatus(CallStatusDefine.CallStatusIDEnum lastCallstatus)
	{
		super.onActiveCallStatus(lastCallstatus);
		mMedia.setMediaStreamMode(mCall, getStatusID());
		
		log("ltecallidleState MSG_STATUS_STAY_TIMEOUT mInactiveTimout ="+mInactiveTimout);
		// Message 2 fires after mInactiveTimout unless onDeactiveCallStatus removes it first.
		this.mHandler.sendEmptyMessageDelayed(2, mInactiveTimout);

		// A key already held on entry starts a floor request without waiting for a new press.
		if( mCall.mCallbackTracker.getPTTPress() )
		{
			log("ptt is pressed,i will requestFloor");
			grantRequestor.beginRequest();
		}
	}

	@Override
	public void onDeactiveCallStatus(CallStatusDefine.CallStatusIDEnum nextCallStatus)
	{
		super.onDeactiveCallStatus(nextCallStatus);
		// Both requestors and message 2 are cleared so no floor request, release or stay timeout
		// fires after the call has left idle.
		grantRequestor.endRequest();
		grantReleaseor.endRequest();
		this.mHandler.removeMessages(2);
	}

	@Override
	protected void onGrantRequest()
	{
		synchronized(mRequestLock)
		{
			// A new press cancels any pending release. A request still in progress is reported as
			// event 5 and restarted, so only one request runs at a time.
			mGrantTimeoutCount = 0;

			if(grantReleaseor.isStarted())
			{
				grantReleaseor.endRequest();
			}
			if(grantRequestor.isStarted())
			{
				mCall.notifyTempEvent(5,0);
				grantRequestor.endRequest();
			}
			grantRequestor.beginRequest();
		}
	}

	@Override
	 protected void onPTTReleaseRequest()
	{
		synchronized(mReleaseLock)
		{
			// A second release while one is pending reports event 5 and restarts the release with
			// its count reset.
			mReleaseTimeoutCount = 0;

			if(grantReleaseor.isStarted())
			{
				mCall.notifyTempEvent(5,0);
				grantReleaseor.endRequest();
			}
			grantReleaseor.beginRequest();
		}
     }
 
	@Override
	 protected void onFloorRLSRsp(long mCallId, int mCause)
	 {
		 // The floor release answer ends both requestors and reapplies the idle media mode.
		 grantReleaseor.endRequest();
		 grantRequestor.endRequest();
		 mMedia.setMediaStreamMode(mCall, getStatusID());
	  }

	@Override
	protected void onSyncCPStatus(int callState, int floorState)
	{
		// Only callState 1 keeps the call in idle.
		if (callState != 1)
		{
			//maybe release, so to switch to default
			mCall.switchToDefaultStatus();
		}
		else
		{
			// With the key held, floorState 1 restarts the floor request and any other value goes
			// to speaker. With the key up, floorState 0 sends a release with cause 1.
			if (mCall.mCallbackTracker.getPTTPress())
			{
				if (floorState == 1)
				{
					grantRequestor.beginRequest();
				}
				else
				{
					mCall.switchToSpeakerStatus();
				}
			}
			else
			{
				if (floorState == 0)
				{
					long callId = mCall.getCallId();
					mRil.requestPttReleaseFloor(callId, 1, null);
				}
			}
		}		
	}

	@Override
	protected void onTakePhoto(String localpath, String remotepath, Message finMsg)
	{
		mMedia.takePhoto(mCall, localpath, null, finMsg);
	}
	
	@Override
	protected void onFloorInfo(PubDefine.PttFloorInfo floorInfo)
	{
		mCall.updateSpeakerNum(floorInfo.speakerName, floorInfo.speakerNum, floorInfo.speakerShortNum);
		mCall.updateCallNum(floorInfo.groupNum, floorInfo.groupShortNum);
		mSpeakTimeout = floorInfo.speaktime;

		// The speaker's video address is replaced only when it is non-empty and differs from the
		// stored mSpeakerIp.
		if(!floorInfo.speakerVideoIp.isEmpty()
				&& !(floorInfo.speakerVideoIp.equals(mCall.getBTCCallParam().mSpeakerIp)))
		{
			mCall.updateSpeakerVideoParam(floorInfo.speakerVideoIp, floorInfo.speakerVideoIpPort);
			mMedia.setSpeakerParam(mCall);
		}
		
		if(floorInfo.floorState == 0)
		{
			// Floor state 0 with our own private number as speaker means this device holds the
			// floor.
			if(floorInfo.speakerNum.equals(mCall.mRil.getPrivateNum()))
				mCall.switchToSpeakerStatus();
			else
				mCall.switchToListenStatus();
		}
	}
	
	@Override
	protected void onFloorGrant(PubDefine.PttFloorGrant grantInfo)
	{
		log("onFloorGrant");
		mSpeakTimeout = grantInfo.speaktime;
		grantRequestor.endRequest();
		boolean isChanged=false;
		log("onFloorGrant old ip:"+ mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr+",new ip:"+grantInfo.audioParam.audioIpAddr);
		log("onFloorGrant old port:"+ mCall.getBTCCallParam().mAudioParam.PDSAddr.port+",new port:"+grantInfo.audioParam.audioIpPort);
		log("onFloorGrant old video port:"+ mCall.getBTCCallParam().mVideoParam.PDSAddr.port+",new port:"+grantInfo.videoParam.videoIpPort);
		// The compare runs before the updates below, so old and new values can still be told
		// apart. A video port change counts only when videoIpType is not -1.
		if(!mCall.getBTCCallParam().mAudioParam.PDSAddr.ipAddr.equals(grantInfo.audioParam.audioIpAddr)
			||mCall.getBTCCallParam().mAudioParam.PDSAddr.port!=grantInfo.audioParam.audioIpPort
			||(mCall.getBTCCallParam().mVideoParam.PDSAddr.port!=grantInfo.videoParam.videoIpPort
		&&grantInfo.videoParam.videoIpType!=-1))
			isChanged = true;
		mCall.updateAudioParam(grantInfo.audioParam, true);
		mCall.updateVideoParam(grantInfo.videoParam, true);
		if(isChanged)
		{
			log("onFloorGrant, ippds or port isChanged");
			// Media is told about the new remote address only when something changed.
			mMedia.changeRemoteNetinfo(mCall);
		}
		mCall.switchToSpeakerStatus();
	}

	@Override
	protected void onFloorRejec(long callId, int cause)
	{
		grantRequestor.endRequest();
		// The reject cause is reported with event 5 before the base class handles the reject.
		mCall.notifyTempEvent(5, cause);
		super.onFloorRejec(callId, cause);
	}

	@Override
	protected void onFloorWait(long mCallId)
	{
		mCall.switchToListenStatus();
	}

	@Override
	protected void onStatusStayTimeout()
	{
		super.onStatusStayTimeout();
		// Ends the call with cause 0 after the base timeout handling.
		mRil.requestPttEndCall(mCall.getCallId(), 0, null);
	}
	
}
