/*
 * Holds two number strings, a call mode, a call attribute and an alert type. toString prints these
 * five, and the null-safe equals compares exactly these five.
 */
package com.cyvolio.minotia.system.dot;

public class PttAWIMessage {
	public String groupNumString;
	public String speakNumString;
	public int call_mode;
	public int call_attr;
	/**
	 * These are instance fields, not static constants, so each object carries its own copy and
	 * equals leaves them out.
	 */
	public int ALERT_TYPE_IDLE = 1;
	public int ALERT_TYPE_LISTEN = 0;
	public int alert_type;//初始参数：1，随播报表调整
	
	public String toString() {
		return "[groupNum]" + groupNumString + 
				"[speakNum]" + speakNumString + 
				"[call_mode]" + call_mode +
				"[call_attr]" + call_attr +
               "[alert_type]" + alert_type;
	}
	
	/*Define a equals function*/
	public boolean equals( PttAWIMessage in_data ){
		boolean result = (in_data!=null);
		if(result){
			result &= (call_mode == in_data.call_mode 
					&& call_attr == in_data.call_attr
					&& alert_type == in_data.alert_type
					&& isStringsSame(groupNumString,in_data.groupNumString)
					&& isStringsSame(speakNumString, in_data.speakNumString));
		}
		return result;
	}
	
	private boolean isStringsSame(String s1, String s2) {
	    boolean result = (s1 == null && s2 == null);
	    if(!result && (s1 != null && s2 != null)){
	        result = s1.equals(s2);   
	    }

	    return result;
	}
}
