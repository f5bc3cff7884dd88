/*
 * Carries a fixed message catalog and message type for a TCP handshake, and toString renders both
 * as JSON through Gson, leaving out any field that is null.
 */
package com.cyvolio.audioconf.bean.login;

import com.google.gson.Gson;

public class TcpHandShake {
    private String msgCatalog;
    private String msgType;

    public TcpHandShake(String msgCatalog, String msgType) {
        this.msgCatalog = msgCatalog;
        this.msgType = msgType;
    }

    public String getMsgCatalog() {
        return msgCatalog;
    }

    public String getMsgType() {
        return msgType;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
