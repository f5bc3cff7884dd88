/*
 * Release message for a conference. It carries the conference id and an integer cause code, and
 * toString serializes both to JSON with Gson.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 * //释放消息
 * {
 * "ConfID":1234567888,
 * "Cause" : "cause code"
 * }
 */

public class AudioConfReleaseReq {
    private long ConfID;
    int Cause;

    public AudioConfReleaseReq(long confID, int cause) {
        ConfID = confID;
        Cause = cause;
    }

    public long getConfID() {
        return ConfID;
    }

    public int getCause() {
        return Cause;
    }

    public void setConfID(long confID) {
        ConfID = confID;
    }

    public void setCause(int cause) {
        Cause = cause;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
