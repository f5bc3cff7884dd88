/*
 * Group call setup request holding the originator, conference id, UEAPID, start time, called
 * numbers and media description. toString serializes all six fields to JSON with Gson, using the
 * field names as keys.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

import java.util.List;

/**
 * {
 *   "OrigNum" : "xxx" ,
 *   "ConfID" : 1234567888 ,
 *   "BeginTime" : 127654352421,
 *   "CalledNumList" : [
 *          "xxx",
 *          "xxx",
 *          "xxx"
 *   ] ,
 *   "MediaInfo" : {
 *          "MediaAttr" : "audio",
 *          "MediaArray" : [{
 *               “MediaType" : "audio",
 *               "CodeId" : 1 ,
 *               “RtpPort" : 4444,
 *               “IpAddress" : "x.x.x.x"
 *           }]
 *   }
 * }
 *
 */

public class AudioConfSetupReq {

    // 组呼发起者
    private String OrigNum;
    //会议ID
    private Long ConfID;
    /**
     * No getter exists, yet Gson still writes the field as "UEAPID". Being a short, it holds
     * values from -32768 to 32767.
     */
    private short UEAPID;
    //会议开始时间
    private Long BeginTime;
    //被叫号码列表
    private List<String> CalledNumList;
    //媒体信息
    private ConfMediaInfo MediaInfo;

    /**
     * All six fields are set here. ConfID and BeginTime are boxed, so passing null for either
     * leaves that key out of the JSON, because Gson omits null fields by default.
     */
    public AudioConfSetupReq(String origNum, Long confID, short UEAPID, Long beginTime,
                             List<String> calledNumList, ConfMediaInfo mediaInfo) {
        OrigNum = origNum;
        ConfID = confID;
        this.UEAPID = UEAPID;
        BeginTime = beginTime;
        CalledNumList = calledNumList;
        MediaInfo = mediaInfo;
    }

    public List<String> getCalledNumList() {
        return CalledNumList;
    }

    public void setCalledNumList(List<String> calledNumList) {
        CalledNumList = calledNumList;
    }

    public ConfMediaInfo getMediaInfo() {
        return MediaInfo;
    }

    public void setMediaInfo(ConfMediaInfo mediaInfo) {
        MediaInfo = mediaInfo;
    }

    public String getOrigNum() {
        return OrigNum;
    }

    public void setOrigNum(String origNum) {
        OrigNum = origNum;
    }

    public Long getConfID() {
        return ConfID;
    }

    public void setConfID(Long confID) {
        ConfID = confID;
    }

    public Long getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(Long beginTime) {
        BeginTime = beginTime;
    }

    public void setUEAPID(short UEAPID) {
        this.UEAPID = UEAPID;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
