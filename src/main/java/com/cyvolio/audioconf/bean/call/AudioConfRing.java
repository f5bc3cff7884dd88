/*
 * Ring notification that carries only the conference id. toString emits it as {"ConfID": ...}
 * through Gson.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 *
 * {
 *   "ConfID" : 1234567888
 * }
 */

public class AudioConfRing {
    private long ConfID;

    public AudioConfRing(long confID) {
        ConfID = confID;
    }

    public void setConfID(long confID) {
        ConfID = confID;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
