/*
 * Setup reply carrying the conference id, UEAPID, start time, cause code and the answering side's
 * media description.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 * 组呼建立应答消息
 *
 {
 "ConfID" : 1234567888,
 "Cause" : "cause code",
 "BeginTime" : 127654352421,
 "UEAPID" : 2
 "MediaInfo" : {
     "MediaAttr" : "audio",
     "MediaArray" : [{
     “MediaType" : "audio",
     "CodeId" : 1 ,
     “RtpPort" : 4444,
     “IpAddress" : "x.x.x.x"
 }]
 }
 }
 */

public class AudioConfSetupRsp {
    private long ConfID;
    private short UEAPID;
    private Long BeginTime;
    private int Cause;
    private ConfMediaInfo MediaInfo;

    /**
     * Gson can build the object through this no-argument constructor when deserializing. Any key
     * missing from the JSON leaves ConfID, UEAPID and Cause at 0, and BeginTime and MediaInfo at
     * null.
     */
    public AudioConfSetupRsp() {
    }

    /**
     * Builds a reply to send. The info argument is stored as MediaInfo and serialized under that
     * key.
     */
    public AudioConfSetupRsp(long confID, short UEAPID, Long beginTime, int cause, ConfMediaInfo info ) {
        ConfID = confID;
        this.UEAPID = UEAPID;
        BeginTime = beginTime;
        Cause = cause;
        MediaInfo = info;
    }

    public long getConfID() {
        return ConfID;
    }

    public void setConfID(long confID) {
        ConfID = confID;
    }

    public Long getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(Long beginTime) {
        BeginTime = beginTime;
    }


    public int getCause() {
        return Cause;
    }

    public void setCause(int cause) {
        Cause = cause;
    }

    public void setUEAPID(short UEAPID) {
        this.UEAPID = UEAPID;
    }

    public ConfMediaInfo getMediaInfo() {
        return MediaInfo;
    }

    public void setMediaInfo(ConfMediaInfo mediaInfo) {
        MediaInfo = mediaInfo;
    }

    public short getUEAPID() {
        return UEAPID;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
