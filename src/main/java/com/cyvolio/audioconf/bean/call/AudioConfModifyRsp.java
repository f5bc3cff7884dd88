/*
 * Reply to a modify request. It has no constructor arguments or setters, so its values arrive only
 * through Gson deserialization.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 * {
 * "ConfID" : 1234567888,
 * "Cause" : "cause code"
 * }
 */

public class AudioConfModifyRsp {
    /**
     * Package-private, but Gson still reads and writes it by field name.
     */
    int Cause;
    private long ConfID;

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
