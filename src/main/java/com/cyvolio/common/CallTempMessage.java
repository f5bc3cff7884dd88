/*
 * Pairs an integer call event code with an untyped payload whose expected type depends on the
 * code; toString casts the payload to match when logging.
 */
package com.cyvolio.common;

public class CallTempMessage {

	/**
	 * Holds one of the CTST_ codes below; the codes are not contiguous, and no constant has the
	 * value 4 or 9.
	 */
	public int mEvent;
	public Object mObj;

	public static final int CTST_CALLREJ = 0;
	public static final int CTST_TERMRES = 1;
	public static final int CTST_FLOORPDSRELACK = 2;
	public static final int CTST_FLOOR_RELEASE = 3;

	public static final int CTST_QUEUE = 5;
	public static final int CTST_SYSTEM_END = 6;
	public static final int CTST_CNTRSP = 7;
	public static final int CTST_FLOORREJ = 8;
	public static final int CTST_FLOORINFO = 10;
	public static final int CTST_BUSY_ALERT = 11;
	public static final int CTST_GROUPIND_INCALL = 12;
	public static final int CTST_TAKEPHOTO = 13;
	public static final int CTST_ALERTING = 14;

	public static final int CTST_ECMCONNECTED = 15;
	public static final int CTST_ECMDISCONNECTED = 16;
	public static final int CTST_SYSTEM_CAUSE = 21;
	
	public static final int CTST_CALL_FLOORTIMEOUT = 22;
	public static final int CTST_CALL_HOLDIND = 23;
	public static final int CTST_HIGH_CALL = 24;
	public static final int CTST_DULPLEX_CALL_MISSED = 25;
	
	public static final int CTST_IN_MOBILECALL = 26;
	public static final int CTST_GPSSWITCH_CLOSE = 27;
	public static final int CTST_RECORD_STATE_START = 28;
	public static final int CTST_RECORD_STATE_STOP = 29;
	public static final int CTST_MEDIA_STARTED = 30;
	
	public static final int CTST_AC_CALL_RESULT = 50;
	public static final int CTST_AC_CALL_INFO_NOTIFY = 52;
	public static final int CTST_AC_CALL_MISSED = 53;
	
	
	/**
	 * For codes below 7, mObj must be an Integer or null; for 11 it must be a PttBusyAlertInd and
	 * for 12 a CallGroupINDInfo, or the cast throws ClassCastException. A null payload for 11 or
	 * 12 throws NullPointerException. Any other code prints only the event number.
	 */
	public String toString() {
		String ret = "mEvent= " + mEvent;
		if (mEvent < CTST_CNTRSP) {
			ret += " mObj=" + (Integer) mObj;
		} else if (mEvent == CTST_BUSY_ALERT) {
			ret += " mObj=" + ((PubDefine.PttBusyAlertInd) mObj).toString();
		} else if (mEvent == CTST_GROUPIND_INCALL) {
			ret += " mObj=" + ((CallGroupINDInfo) mObj).toString();
		}
		return ret;
	}
	
	/**
	 * Call setup result codes: 0 means success and 1 to 6 are separate failure reasons.
	 */
	public static class ACCallFailedCause{
		public static int CAUSE_CALL_SETUP_SUCCESS = 0;
		
		public static int CAUSE_CALL_SETUP_FAILED  = 1;
		
		public static int CAUSE_CALL_SETUP_USERBUSY = 2;
		
		public static int CAUSE_CALL_SETUP_LATEJOIN_FAILED = 3;
		
		public static int CAUSE_CALL_SETUP_CALLEXIST = 4;
		
		public static int CAUSE_CALL_SETUP_NORESPONSE = 5;
		
		public static int CAUSE_CALL_SETUP_RTPNORSP = 6;
	}
	
	
}
