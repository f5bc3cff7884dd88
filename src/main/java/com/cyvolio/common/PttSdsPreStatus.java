package com.cyvolio.common;

/**
 * Status for PUSH TO TALK Sds message sending
 *
 */
public class PttSdsPreStatus {
    /**
     * Plain holder for one status report on an SDS send.
     */
    public int preStatus;
    public String callingNum;
    public String userData;
    public int pduType;
    public int errorCause;
}
