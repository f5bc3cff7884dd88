package com.cyvolio.common;

/**
 * Status for PUSH TO TALK Sds message sending
 *
 */
public class PttSendStatusMessage {
	/**
	 * GSDS send status
	 * GSDS发送状态
	 */
	public int status;
    /**
     * GSDS calling number
     * 主叫号码
     */
    public String callingNum;
    /**
     * GSDS called number
     * 被叫号码
     */
    public String calledNum;
    public String userData;
    public int pduType; 
    public int msgId;
    
    /**
     * Used for logging; it includes userData in the output.
     */
    @Override
    public String toString() {
    	return "PttSendStatusMessage callingNum "+callingNum+" calledNum "+calledNum
    			+" pdu type "+pduType+" status "+ status + " userData " + userData
    			+" msgId "+msgId;
    }
}
