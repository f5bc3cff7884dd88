package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

/**
 * {
 *   "MediaType" : "EVRC",
 *   "IP" : "x.x.x.x",
 *   "Port" : "4444",
 *   "FrameCnt" : 10
 * }
 */

public class ConfMediaInfo {
    private String MediaType;
    private String IP;
    /**
     * The port travels as a string; FrameCnt is boxed so a null count is left out of the JSON.
     */
    private String Port;
    private Integer FrameCnt;

    public ConfMediaInfo(String mediaType, String ip, int port, Integer frameCnt) {
        MediaType = mediaType;
        IP = ip;
        Port = String.valueOf(port);
        FrameCnt = frameCnt;
    }

    public String getIP() {
        return IP;
    }

    public String getPort() {
        return Port;
    }

    public Integer getFrameCnt() {
        return FrameCnt;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
