/*
 * Holds a login response's numeric cause and registration type through plain accessors, and the
 * cause reads as zero until it is set.
 */
package com.cyvolio.audioconf.bean.login;

public class LoginAudioConfRsp {

    private int Cause;
    private String regType;

    public void setCause(int Cause) {
        this.Cause = Cause;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public int getCause() {
        return Cause;
    }
}
