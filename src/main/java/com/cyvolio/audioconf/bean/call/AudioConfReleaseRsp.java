/*
 * Reply to a release, holding the conference id and cause code. Its values are fixed at
 * construction, and toString emits them as JSON.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 * {
 * "ConfID" :  1234567888,
 * "Cause" : "cause code"
 * }
 */

public class AudioConfReleaseRsp {

    private long ConfID;
    int Cause;

    public AudioConfReleaseRsp(long confID, int cause) {
        ConfID = confID;
        Cause = cause;
    }

    public long getConfID() {
        return ConfID;
    }

    public int getCause() {
        return Cause;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
