/*
 * Generic message envelope that pairs a catalog string and a type string with a payload of any
 * type. toString serializes the envelope and its payload to JSON with Gson, using the field names
 * as keys.
 */
package com.cyvolio.audioconf.bean;

import com.google.gson.Gson;

/**
 *  TCP消息通用定义
 */

public class TCPMsgDefine<T> {
    private String msgCatalog;
    private String msgType;
    private T msgData;

    public TCPMsgDefine(String msgCatalog, String msgType, T msgData) {
        this.msgCatalog = msgCatalog;
        this.msgType = msgType;
        this.msgData = msgData;
    }

    public String getMsgCatalog(){
        return msgCatalog;
    }

    public String getMsgType(){
        return msgType;
    }

    public T getMsgData(){
        return msgData;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
