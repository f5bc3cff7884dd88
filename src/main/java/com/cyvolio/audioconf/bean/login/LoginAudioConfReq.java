/*
 * Holds a registration type and an MDN for a login request, and turns both fields into JSON with
 * Gson when converted to a string.
 */
package com.cyvolio.audioconf.bean.login;

import com.google.gson.Gson;

public class LoginAudioConfReq {
    private String RegType;
    private String MDN;

    public String getRegType() {
        return RegType;
    }

    public void setRegType(String RegType) {
        this.RegType = RegType;
    }

    public String getMDN() {
        return MDN;
    }

    public void setMDN(String MDN) {
        this.MDN = MDN;
    }

    public LoginAudioConfReq(String regType, String MDN) {
        RegType = regType;
        this.MDN = MDN;
    }

    @Override
    public String toString() {
        // Gson writes the private fields under their declared names, so the JSON keys are RegType
        // and MDN in that exact casing, and a null field is left out.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }
}
