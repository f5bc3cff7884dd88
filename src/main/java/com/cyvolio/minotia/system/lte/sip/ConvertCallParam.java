/*
 * Translates between the app's push-to-talk call structures and Linphone SIP call objects for one
 * call. Outgoing calls are staged with setBCParamNewCall, then turned into a Linphone address and
 * call parameters. As SIP state changes arrive, setSIPCallParam records the live call and its
 * semicolon-separated status message. The getters then build the PubDefine request, response,
 * indication and floor structures. They read values from the call's parameter copy and from the
 * status message, which is parsed by searching for keys such as "Cause:" and "SpeakTime:". Several
 * getters also write back the call id, priority, type and numbers, which later floor structures
 * reuse.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.lte.call.AudioParam;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.call.VideoParam;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCoreException;

public class ConvertCallParam {
    /**
     * Tag used by log() and by the per-getter debug lines.
     */
    static String LOG_TAG = ConvertCallParam.class.getSimpleName();
    private int mCallType;
    private int mCallAttr;
    private String mCallNum;
    private String mSpeakNum;
    private String mE2EKey;
    /**
     * Media parameters handed back unchanged in call responses and floor grants; set by
     * setBCParamNewCall or UpdateBCParamCall.
     */
    private PubDefine.PttAudioParam mAudioParam = null;
    private PubDefine.PttVideoParam mVideoParam = null;
    private LinphoneCall.State mCallState = null;
    private LinphoneCall mLinphonecall;
    /**
     * Null until setBCParamNewCall runs while the Linphone core is alive; LinphoneCallParams()
     * writes into it.
     */
    private LinphoneCallParams mLinphoneCallParam;
    /**
     * Recorded by getCallRSPParam and the incoming-call getters, then copied into floor info and
     * floor grants.
     */
    private long mCallId;
    private String mXml;
    private String mContentType;
    private int mPriority;

    /**
     * Last status text from setSIPCallParam, made of "Key:value;" parts; every parsing getter
     * reads it.
     */
    private String mCallMessage;
    /**
     * Timeouts in milliseconds, shared by all instances; a parsed value stays in effect until
     * another message replaces it.
     */
    private static int mInactiveTime = 35000;
    private static int mSpeakTime = 65000;
    
    private String mLocalIP = null;
    private String mLocalPort = null;
    private String mServiceIP;

    private void log(String msg) {
        Log.d(LOG_TAG, msg);
    }
    
	public static final int LTE_CALL_FLOOR_GRANT = 0;
    public static final int LTE_CALL_FLOOR_QUEUE = 1;
    
    public static final int CALL_PARAM_FLOOR_GRANT = 1;
    public static final int CALL_PARAM_FLOOR_REJECT = 2;
    public static final int CALL_PARAM_FLOOR_RLSRSP = 3;
    public static final int CALL_PARAM_FLOOR_RLSIND = 4;
    public static final int CALL_PARAM_FLOOR_INFO = 5;
    
    public static final int CALL_PARAM_RECORD_START = 6;
    public static final int CALL_PARAM_RECORD_STOP = 7;
    
    public ConvertCallParam(){

    }
    
	/**
	 * Stages an outgoing call and discards any earlier Linphone parameters. Fresh defaults are
	 * created only when the Linphone manager is not destroyed.
	 */
	public void setBCParamNewCall(String xml,String contentType,int CallType , int CallAttr , String CallNum 
			, PubDefine.PttAudioParam audioParam , PubDefine.PttVideoParam videoParam , String E2EKey) {
        Log.i("convertcall","setBCParamNewCall CallType ="+ CallType);
		mCallType = CallType;
		mCallAttr = CallAttr;
		mCallNum = CallNum;
		mAudioParam = audioParam;
		mVideoParam = videoParam;
		mE2EKey = E2EKey;
        mXml = xml;
        mContentType = contentType;
        mLinphoneCallParam = null;
        // Without a live core, mLinphoneCallParam stays null.
        if(LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) 
        	mLinphoneCallParam = LinphoneManager.getLc().createDefaultCallParameters();
	}

	/**
	 * Replaces only the media parameters; the call number, type and keys from setBCParamNewCall
	 * are kept.
	 */
	public void UpdateBCParamCall( PubDefine.PttAudioParam audioParam , PubDefine.PttVideoParam videoParam) {
		mAudioParam = audioParam;
		mVideoParam = videoParam;
	}
	
	/**
	 * Builds the callee URI from the stored number and the server in logInfo; the result is null
	 * when the Linphone core is gone.
	 */
	public LinphoneAddress getLinphoneAddress(LTEMedia.logInfo logInfo) throws LinphoneCoreException {
		String szCallee = null;
        LinphoneAddress mLinphoneAddress = null;
        // With no number the URI targets the server itself, for example <SIP:host:5060>.
        if(mCallNum == null ){
        	szCallee = "<SIP:"+ logInfo.mServerIp +":"+logInfo.mServerPort +">";
        }else{
        	// For number 1001, server host and port 5060 this gives
        	// "SIP:1001"<SIP:1001@host:5060>, the quoted part acting as display name.
        	szCallee = "\"SIP:"+ mCallNum + "\"<SIP:" + mCallNum + "@" + logInfo.mServerIp+ ":"+ logInfo.mServerPort +">";
        }
        
        if(LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) 
        	mLinphoneAddress = LinphoneManager.getLc().interpretUrl(szCallee);
        
        return mLinphoneAddress;
	}
	
	/**
	 * Fills the parameters created in setBCParamNewCall, so it must be called after that method
	 * succeeded with a live core; it returns the same object, not a copy.
	 */
	public LinphoneCallParams LinphoneCallParams(){
		mLinphoneCallParam.setXml(mXml);
		mLinphoneCallParam.setContentType(mContentType);
		mLinphoneCallParam.setCallType(mCallType);
		int calltype = mCallType; 
		// Types 1 and 10 get flag value 0 and every other type gets 1.
		if(calltype == 1 || calltype == 10){
			mLinphoneCallParam.setFoaoroacsu(0);
		}
		else{
			mLinphoneCallParam.setFoaoroacsu(1);	
		}

		// End-to-end encryption is flagged 1 only when the device supports AES and the AES switch
		// is on.
		mLinphoneCallParam.setE2ee(DeviceInfo.getInstance().isSupportAes() &&
                DeviceInfo.getInstance().isAesSwitchOn() ? 1 : 0);
		
		mLinphoneCallParam.setPrioAttribute(mCallAttr);
	
		// these call types carry audio only
		if(calltype == 1 || calltype == 3 
				|| calltype == 2 || calltype == 80){
			// Other types keep the video setting from the default call parameters.
			mLinphoneCallParam.setVideoEnabled(false);
		}
		
		return mLinphoneCallParam;
	}

    /**
     * Keeps the call and state for the getters below.
     */
    public void setSIPCallParam(LinphoneCall call , LinphoneCall.State state , String message)
    {
        Log.i("convertcall","setSIPCallParam call ="+ state);
        mLinphonecall = call;
        mCallState = state;
        // A StreamsRunning update keeps the previous message, so timeouts and floor state parsed
        // from it survive the media start.
        if(state != LinphoneCall.State.StreamsRunning){
        	mCallMessage = message;
        }
    }
    public void setCallState(LinphoneCall.State state)
    {
        Log.i("convertcall","setCallState state ="+ state);
        mCallState = state;
    }
    
    public LinphoneCall.State getCallState()
    {
        return mCallState;
    }
    
    /**
     * Requires setSIPCallParam to have supplied a call and a message, because it reads the call's
     * parameters and parses the timeouts from mCallMessage. Result is always 1 with cause 0.
     */
    public  PubDefine.PttCallRsp getCallRSPParam()
    {
		PubDefine.PttCallRsp CallRspParam = new PubDefine.PttCallRsp();
        LinphoneCallParams params = mLinphonecall.getParamsCopy();
		CallRspParam.callId = params.getOnlineCallID();
		CallRspParam.callResult = 1;
		CallRspParam.cause = 0;
		CallRspParam.callType = params.getCallType();
		CallRspParam.callAttr = params.getPrioAttribute();
		CallRspParam.floorState = getCallFloorState();
		CallRspParam.audioParam = mAudioParam;
		CallRspParam.videoParam = mVideoParam;
		CallRspParam.inactivetime = getInactiveTimeout();
		CallRspParam.speaktime = getSpeakTimeout();
		CallRspParam.speakName = params.getName();
		CallRspParam.callName = getCallName();
		CallRspParam.E2EKey = mE2EKey;

        // Stored so that later getFloorInfo and getFloorGrant carry the same call id.
        mCallId = CallRspParam.callId;
        mPriority = params.getpriority();
        
		return CallRspParam;
    }

    public LinphoneCall getLinphoneCall(){
        return mLinphonecall;
    }
    
    /**
     * Returns -1 when no call has been set or the call has no parameters.
     */
    public long getCallId(){
        long retCallId = -1;

        if(mLinphonecall !=null){
            LinphoneCallParams params = mLinphonecall.getParamsCopy();
            if(params != null){
                retCallId = params.getOnlineCallID();
            }
        }
        Log.d(LOG_TAG, "getCallId return "+retCallId);
        return retCallId;
    }

	/**
	 * Same lookup as getCallId, but returns the SIP-level id or null.
	 */
	public String getSipCallId(){
        String retCallId = null;

        if(mLinphonecall !=null){
            LinphoneCallParams params = mLinphonecall.getParamsCopy();
            if(params != null){
                retCallId = params.getSipCallID();
            }
        }
        Log.d(LOG_TAG, "getsipCallId return "+retCallId);
        return retCallId;
    }

    /**
     * Gives null instead of failing when there is no call.
     */
    public String getCallName(){
        String retCallName = null;

        if(mLinphonecall !=null){
            LinphoneCallParams params = mLinphonecall.getParamsCopy();
            if(params != null){
            	retCallName = params.getName();
            }
        }
        Log.d(LOG_TAG, "getCallName return "+retCallName);
        return retCallName;
    }
    
    public PubDefine.PttAudioParam getAudioParam(){
        return mAudioParam;    
    }
    
    public PubDefine.PttVideoParam getVideoParam(){
        return mVideoParam;    
    }
    
    /**
     * Describes an incoming private call using default media parameters; the video parameters are
     * built with true only for call type 10.
     */
    public PubDefine.PttPrivateCallReq getPrivateIncomingCallinfo(){
    	PubDefine.PttPrivateCallReq privateReq = new PubDefine.PttPrivateCallReq();
    	LinphoneCallParams params = mLinphonecall.getParamsCopy();
    	privateReq.callId = params.getOnlineCallID();
    	privateReq.callNum = params.getCallerMDN();
    	privateReq.callType = params.getCallType();
    	privateReq.callAttr = params.getPrioAttribute();
    	privateReq.callPriority = params.getpriority();
    	privateReq.audioParam = AudioParam.makeDefaultParam().asBTCParam();
    	privateReq.videoParam = VideoParam.makeDefaultParam().asBTCParam(privateReq.callType == 10);
    	privateReq.inactivetime = getInactiveTimeout();
    	privateReq.E2EKey = mE2EKey;
    	privateReq.name = params.getName();

        mCallId = privateReq.callId;
        mPriority = params.getpriority();

    	// The caller's number becomes both the call number and the speaker number for later floor
    	// info.
    	mCallType = privateReq.callType;
    	mCallAttr = privateReq.callAttr;
    	mCallNum = privateReq.callNum;
        mSpeakNum = privateReq.callNum;
    	return privateReq;
    }
 
    /**
     * Builds the proceeding notice from the call parameters without changing any stored state;
     * same default media rule as the private call.
     */
    public  PubDefine.PttCallProceed getCallProceedInfo()
    {
    	PubDefine.PttCallProceed CallProceed = new PubDefine.PttCallProceed();
        LinphoneCallParams params = mLinphonecall.getParamsCopy();
    	CallProceed.callId = params.getOnlineCallID();
    	CallProceed.callPriority = params.getpriority();
    	CallProceed.callType = params.getCallType();
    	CallProceed.callAttr = params.getPrioAttribute();
    	CallProceed.audioParam = AudioParam.makeDefaultParam().asBTCParam();
    	CallProceed.videoParam = VideoParam.makeDefaultParam().asBTCParam(CallProceed.callType == 10);
    	CallProceed.E2EKey = mE2EKey;
    	CallProceed.name = params.getName();
    	return CallProceed;
    }
    
    /**
     * Group number comes from mCallNum, set earlier by setBCParamNewCall or getCallFromNumber.
     * Unlike the private case, video is flagged for call type 11.
     */
    public  PubDefine.PttGroupCallInd getGroupIncomingCallInfo()
    {
    	PubDefine.PttGroupCallInd GroupIncomingCall = new PubDefine.PttGroupCallInd();
        LinphoneCallParams params = mLinphonecall.getParamsCopy();
    	GroupIncomingCall.callId = params.getOnlineCallID();
    	GroupIncomingCall.callType = params.getCallType();
    	GroupIncomingCall.callAttr = params.getPrioAttribute();
    	GroupIncomingCall.callingNum = params.getCallerMDN();
    	GroupIncomingCall.groupNum = mCallNum;
    	GroupIncomingCall.speakerName = params.getName();
    	GroupIncomingCall.audioParam = AudioParam.makeDefaultParam().asBTCParam();
    	GroupIncomingCall.videoParam = VideoParam.makeDefaultParam().asBTCParam(GroupIncomingCall.callType == 11);
    	GroupIncomingCall.E2EKey = mE2EKey;
    	GroupIncomingCall.hangUpFlag = params.getHangUpFlag();
        GroupIncomingCall.groupShortNum = null;
        GroupIncomingCall.inactivetime = getInactiveTimeout();
        GroupIncomingCall.speaktime = getSpeakTimeout();

        mCallId = GroupIncomingCall.callId;
        mPriority = params.getpriority();

        // mCallNum is not overwritten here, so it keeps the group number while mSpeakNum takes the
        // caller.
        mCallType = GroupIncomingCall.callType;
        mCallAttr = GroupIncomingCall.callAttr;
        mSpeakNum = GroupIncomingCall.callingNum;
    	return GroupIncomingCall;
    }
    
    /**
     * Requires a non-null mCallMessage. Any message containing "AlertType:" is a floor info event
     * (5). Otherwise the text before the first ';' picks the event, for example
     * "FloorRequestOk;Cause:0" gives 1 and "FloorDeprive;" gives 4.
     */
    public int getCurrentFloorEvent(){
        Log.d(LOG_TAG, "getCurrentFloorEvent mCallMessage: "+mCallMessage);
        int retEvent = 0;

        int startIndex = mCallMessage.indexOf("AlertType:");
        if((startIndex >= 0) && (startIndex < mCallMessage.length())){
        	retEvent = CALL_PARAM_FLOOR_INFO;
            Log.d(LOG_TAG, "getCurrentFloorEvent: "+retEvent);
            return retEvent;
        }

        {
            int endIndex = mCallMessage.indexOf(";");
            String FloorStr = null;
            // A message without ';', or one starting with ';', yields 0.
            if((endIndex > 0) && (endIndex < mCallMessage.length())){
                FloorStr = mCallMessage.substring(0, endIndex);
            }
            
            else{
            	Log.d(LOG_TAG, "getCurrentFloorEvent find ';' failed!");
            	return retEvent;
            }
            if("FloorRequestOk".equals(FloorStr)){
            	retEvent = CALL_PARAM_FLOOR_GRANT;
            }else if ("FloorRequestFailed".equals(FloorStr)) {
            	retEvent = CALL_PARAM_FLOOR_REJECT;
            }else if ("FloorReleaseOk".equals(FloorStr) || "FloorReleaseFailed".equals(FloorStr)) {
            	retEvent = CALL_PARAM_FLOOR_RLSRSP;
            }else if ("FloorDeprive".equals(FloorStr)) {
            	retEvent = CALL_PARAM_FLOOR_RLSIND;
            }
            Log.d(LOG_TAG, "getCurrentFloorEvent: "+retEvent);

            return retEvent;
        }
    }
    
    /**
     * Reads the number after "Cause:" up to the next ';' or the end. For
     * "FloorRequestFailed;Cause: 3;" the text " 3" is trimmed and parsed to 3. A missing key,
     * missing message or non-numeric value gives 0.
     */
    public int getOperationCause(){
        if(mCallMessage == null){
			return 0;
        }

		int startIndex = mCallMessage.indexOf("Cause:");
		if((startIndex < 0) || (startIndex >= mCallMessage.length())){
            return 0;
        }

		//fix the length(Cause: length)
        int endIndex = mCallMessage.indexOf(';', startIndex);
		String causeStr = null;
		if((endIndex < 0) || (endIndex >= mCallMessage.length())){
			// The offset 6 is the length of "Cause:".
			causeStr = mCallMessage.substring(startIndex + 6);
        }
		else{
			causeStr = mCallMessage.substring(startIndex + 6, endIndex);
        }
		
		int retCause = 0;
		try {
			retCause = Integer.parseInt(causeStr.trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
        Log.d(LOG_TAG, "mCallMessage: "+mCallMessage+", getOperationCause "+causeStr);
		return retCause;
    }
    
    /**
     * Parses the number after "AlertType:" (10 characters). The value is not trimmed, so
     * "AlertType: 1" fails to parse and gives 0, as does a missing key.
     */
    private int getFloorType(){
    	
        int retfloor = 0;
    	int startIndex = mCallMessage.indexOf("AlertType:");
        //fix the length(AlertType: length)
        int endIndex = mCallMessage.indexOf(";", startIndex);
        String floor = null;
        if(startIndex >= 0){
            if(endIndex < 0){
            	floor = mCallMessage.substring(startIndex + 10);
            }else if(endIndex > startIndex){
            	floor = mCallMessage.substring(startIndex + 10, endIndex);
            }
        }
        if(floor != null) {
            try {
            	retfloor =  Integer.parseInt(floor);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Log.d(LOG_TAG, "getFloorType=>start: "+startIndex+", end: "+endIndex+", floor: "+floor);

        return retfloor;
    }
    
    /**
     * Returns the text after "MDN:" up to the next ';', or null when the key is absent.
     */
    private String getMDN(){
        String mdn = null;

        int startIndex = mCallMessage.indexOf("MDN:");
        if(startIndex >= 0){
            //fix the length(MDN: length)
            int endIndex = mCallMessage.indexOf(";", startIndex);
            if(endIndex >= 0) {
                mdn = mCallMessage.substring(startIndex + "MDN:".length(), endIndex);
            }else{
                mdn = mCallMessage.substring(startIndex + "MDN:".length());
            }
        }
        Log.d(LOG_TAG, "getMDN() mdn: "+mdn);

        return mdn;
    }

    /**
     * Returns null when "Name:" is absent and an empty string if the substring fails. The name is
     * kept as written, including spaces.
     */
    private String getSpeakerName(){
        String name = null;

        int startIndex = mCallMessage.indexOf("Name:");
        if(startIndex >= 0){
            //fix the pos length
            startIndex += "Name:".length();
            int endIndex = mCallMessage.indexOf(";", startIndex);
            try{
            	if(endIndex >= 0 && endIndex < mCallMessage.length()){
            		name = mCallMessage.substring(startIndex, endIndex);
            	}else{
            		name = mCallMessage.substring(startIndex);
            	}
            }catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
                return "";
            }
        }
        Log.d(LOG_TAG, "speaker name: "+name);

        return name;
    }

    /**
     * FloorSpeak is checked first, so a message naming both gives 0. A message with neither, or no
     * message, also gives 0.
     */
    private int getCallFloorState(){
        int floorState = 0;

        if(mCallMessage != null) {
            if (mCallMessage.contains("FloorSpeak")) {
                floorState = 0;
            } else if (mCallMessage.contains("FloorListen")) {
                floorState = 1;
            }
        }

        log("getCallFloorState message: " + mCallMessage + ", floorState: " + floorState);

        return floorState;
    }

    /**
     * Converts the seconds after "InactiveTime:" (13 characters) to milliseconds with 5 seconds
     * added. For example "InactiveTime:30;" gives (30+5)*1000 = 35000. A bad number or missing key
     * returns the last stored value.
     */
    public int getInactiveTimeout(){
        int startIndex = mCallMessage.indexOf("InactiveTime:");
        if(startIndex >= 0){
            int endIndex = mCallMessage.indexOf(';', startIndex);
            String timeStr;

            if(endIndex < 0){
            	timeStr = mCallMessage.substring(startIndex + 13);
            }else{
            	timeStr = mCallMessage.substring(startIndex + 13, endIndex);
            }

            try {
                mInactiveTime = (Integer.parseInt(timeStr.trim()) + 5)*1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            log("getInactiveTimeout ret = " + mInactiveTime + ", timeStr: " + timeStr);
            return mInactiveTime;
        }

        return mInactiveTime;
    }

    /**
     * Same rule for "SpeakTime:" (10 characters). "SpeakTime:60" gives 65000, and a failed parse
     * keeps the previous shared value.
     */
    public int getSpeakTimeout(){
        int startIndex = mCallMessage.indexOf("SpeakTime:");
        int endIndex;
        String timeStr;

        if(startIndex >= 0){
            endIndex = mCallMessage.indexOf(';', startIndex);

            if(endIndex < 0){
            	timeStr = mCallMessage.substring(startIndex + 10);
            }else{
            	timeStr = mCallMessage.substring(startIndex + 10, endIndex);
            }

            try {
                mSpeakTime = (Integer.parseInt(timeStr.trim()) + 5)*1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            log("getSpeakTimeout ret = " + mSpeakTime + ", timeStr: " + timeStr);

            return mSpeakTime;
        }

        return mSpeakTime;
    }

    /**
     * Takes the text after "From:" up to the next ';' without trimming. It also stores the result
     * in mCallNum, which getFloorInfo then reports as the group number. Returns null, leaving
     * mCallNum unchanged, when the key is absent.
     */
    public String getCallFromNumber(){
        String fromNumber = null;

        int startIndex = mCallMessage.indexOf("From:");
        if(startIndex < 0){
            return fromNumber;
        }

        int endIndex = mCallMessage.indexOf(';', startIndex);

        if(endIndex < 0){
            fromNumber = mCallMessage.substring(startIndex + 5);
        }else{
            fromNumber = mCallMessage.substring(startIndex + 5, endIndex);
        }

        log("getCallFromNumber: "+fromNumber);
        mCallNum = fromNumber;

        return fromNumber;
    }

    /**
     * Combines the stored call id and number with values parsed from the current message. It needs
     * mCallMessage to be set and should follow a getter that records mCallId.
     */
    public PubDefine.PttFloorInfo getFloorInfo(){
        PubDefine.PttFloorInfo floorInfo = new PubDefine.PttFloorInfo();
        floorInfo.callId = mCallId;
        floorInfo.floorState = getFloorType();
        floorInfo.speakerName = getSpeakerName();
        floorInfo.speakerNum = getMDN();
        floorInfo.speakerShortNum = null;
        floorInfo.groupNum = mCallNum;
        floorInfo.groupShortNum = null;
        floorInfo.speaktime = getSpeakTimeout();

        return floorInfo;
    }

    /**
     * Uses the call id recorded earlier and the media parameters staged for this call; nothing is
     * read from the message.
     */
    public PubDefine.PttFloorGrant getFloorGrant(){
        PubDefine.PttFloorGrant floorGrant = new PubDefine.PttFloorGrant();
        floorGrant.callId = mCallId;
        floorGrant.audioParam = mAudioParam;
        floorGrant.videoParam = mVideoParam;

        return floorGrant;
    }

}
