/*
 * Classifies raw JSON strings from the conference TCP link by message kind. Each check follows the
 * same path: an empty or null string is rejected, and the text is parsed with a new Gson into the
 * wrapper type for that kind. A JsonSyntaxException is logged and leaves the result null. The
 * answer is true only when both the catalog and the message type equal the expected constants.
 * Handshake checks expect the "Common" catalog, and login and all conference checks expect
 * "Conference".
 */
package com.cyvolio.audioconf.common;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cyvolio.audioconf.bean.TCPMsgDefine;
import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.audioconf.bean.call.AudioConfModifyRsp;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseReq;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseRsp;
import com.cyvolio.audioconf.bean.call.AudioConfSetupReq;
import com.cyvolio.audioconf.bean.call.AudioConfSetupRsp;
import com.cyvolio.audioconf.bean.login.LoginAudioConfRsp;
import com.cyvolio.audioconf.bean.login.TcpHandShake;

public class AudioConfMsgUtil {

    private static final String TAG = AudioConfMsgUtil.class.getSimpleName();

    /**
     * check whether is handshake rsp msg type
     * @param msgData
     * @return
     */
    public static boolean isHandShakeRSPMsg(String msgData) {
        // TextUtils.isEmpty covers both null and the zero-length string, so neither reaches Gson.
        if (TextUtils.isEmpty(msgData)) {
            return false;
        }

        boolean isHandShakeRspMsg = false;
        TcpHandShake tcpHandShake = null;
        // Malformed JSON, or a field whose JSON shape does not fit TcpHandShake, throws
        // JsonSyntaxException; it is caught so the method answers false instead of throwing.
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData,  new TypeToken<TcpHandShake>() {}.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "handshake msg json is error");
        }
        // Both fields must match. For example, catalog "Common" with type "HandshakeReq" gives
        // false here and true in isHandShakeReqMsg.
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_COMMON)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_HANDSHAKE))
        {
            isHandShakeRspMsg = true;
        }

        return isHandShakeRspMsg;
    }

    /**
     * check whether is handshake req msg type
     * @param msgData
     * @return
     */
    public static boolean isHandShakeReqMsg(String msgData) {
        if (TextUtils.isEmpty(msgData)) {
            return false;
        }

        boolean isHandShakeRspMsg = false;
        TcpHandShake tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData,  new TypeToken<TcpHandShake>() {}.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "handshake msg json is error");
        }
        // The same checks as the response variant, except that the expected type is
        // "HandshakeReq".
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_COMMON)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_HANDSHAKE))
        {
            isHandShakeRspMsg = true;
        }

        return isHandShakeRspMsg;
    }

    /**
     * check whether is conf setup rsp msg type
     * @param msgData
     * @return
     */
    public static boolean isConfSetupRsp(String msgData){
        if (TextUtils.isEmpty(msgData)) {
            return false;
        }

        boolean isHandShakeRspMsg = false;
        // The payload is parsed as AudioConfSetupRsp inside the generic TCPMsgDefine wrapper; the
        // anonymous TypeToken subclass keeps the type argument, which a plain class literal would
        // lose.
        TCPMsgDefine<AudioConfSetupRsp> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData,  new TypeToken<TCPMsgDefine<AudioConfSetupRsp>>() {}.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "isConfSetupRsp msg json is error");
        }
        // A setup response needs catalog "Conference" and type "ConfSetupRsp"; a "Common" catalog
        // with the same type is rejected.
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_CONF_SETUP))
        {
            AudioConfSetupRsp audioConfSetupRsp = tcpHandShake.getMsgData();
            isHandShakeRspMsg = true;
        }

        return isHandShakeRspMsg;
    }

    /**
     * Login responses use the "Conference" catalog, unlike the handshake pair, so a "LoginRsp"
     * sent under "Common" is not recognised.
     */
    public static boolean isLoginRsp(String msgData){
        if (TextUtils.isEmpty(msgData)) {
            return false;
        }

        boolean isLoginResp = false;
        TCPMsgDefine<LoginAudioConfRsp> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData,  new TypeToken<TCPMsgDefine<LoginAudioConfRsp>>() {}.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "isLoginRsp msg json is error");
        }

        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_LOGIN))
        {
            isLoginResp = true;
        }

        return isLoginResp;
    }

    /**
     * True for a ConfSetupReq in the "Conference" catalog; a setup request arriving from the
     * server is what counts as an incoming call.
     */
    public static boolean isIncomingCall(String msgData){
        if(TextUtils.isEmpty(msgData)){
            return false;
        }

        boolean isIncomingCall = false;
        TCPMsgDefine<AudioConfSetupReq> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData, new TypeToken<TCPMsgDefine<AudioConfSetupReq>>() {
            }.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "isIncomingCall msg json is error");
        }

        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_SETUP)){
            isIncomingCall = true;
            Log.e(TAG, "isIncoming Call ");
        }
        return isIncomingCall;
    }

    /**
     * Matches "ConfInfoNotify", the only type checked here without a Req or Rsp suffix.
     */
    public static boolean isConfInfoNotify(String msgData){
        if(TextUtils.isEmpty(msgData)){
            return false;
        }

        boolean isConfInfoNotify = false;
        TCPMsgDefine<AudioConfInfoNotify> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData, new TypeToken<TCPMsgDefine<AudioConfInfoNotify>>() {
            }.getType());
        }catch (JsonSyntaxException ex)
        {
            Log.e(TAG, "isConfInfoNotify msg json is error");
        }
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.PDS_TCP_MSG_TYPE_CONF_INFO)){
            isConfInfoNotify = true;
            Log.e(TAG, "isConfInfoNotify ");
        }
        return isConfInfoNotify;
    }

    /**
     * Matches "ConfModRsp", with the payload parsed as AudioConfModifyRsp.
     */
    public static boolean isConfModifyRsp(String msgData){
        if(TextUtils.isEmpty(msgData)){
            return false;
        }

        boolean isConfModifyRsp = false;
        TCPMsgDefine<AudioConfModifyRsp> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData, new TypeToken<TCPMsgDefine<AudioConfModifyRsp>>() {
            }.getType());
        }catch (JsonSyntaxException ex){
            Log.e(TAG, "isConfModifyRsp msg json is error");
        }
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_CONF_MODIFY)){
            AudioConfModifyRsp confInfoNotify = tcpHandShake.getMsgData();
            isConfModifyRsp = true;
            Log.e(TAG,"isConfModifyRsp");
        }
        return isConfModifyRsp;
    }

    /**
     * Checks for a release response. A payload that cannot be read as AudioConfReleaseRsp makes
     * Gson throw, so the answer is false even when the type string matches.
     */
    public static boolean isConfReleaseRsp(String msgData){
        if(TextUtils.isEmpty(msgData)){
            return false;
        }

        boolean isConfReleaseRsp = false;
        TCPMsgDefine<AudioConfReleaseRsp> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData, new TypeToken<TCPMsgDefine<AudioConfReleaseRsp>>() {
            }.getType());
        }catch (JsonSyntaxException ex){
            Log.e(TAG, "isConfReleaseRsp msg json is error");
        }
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_CONF_RELEASE)){
            isConfReleaseRsp = true;
            Log.e(TAG,"isConfReleaseRsp");
        }

        return isConfReleaseRsp;
    }


    /**
     * Differs from isConfReleaseRsp only in the payload type and the expected "ConfRelReq".
     */
    public static boolean isConfReleaseReq(String msgData){
        if(TextUtils.isEmpty(msgData)){
            return false;
        }

        boolean isConfReleaseReq = false;
        TCPMsgDefine<AudioConfReleaseReq> tcpHandShake = null;
        try {
            Gson gSon = new Gson();
            tcpHandShake = gSon.fromJson(msgData, new TypeToken<TCPMsgDefine<AudioConfReleaseReq>>() {
            }.getType());
        }catch (JsonSyntaxException ex){
            Log.e(TAG, "isConfReleaseReq msg json is error");
        }
        if(tcpHandShake != null && TextUtils.equals(tcpHandShake.getMsgCatalog(), AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF)
                && TextUtils.equals(tcpHandShake.getMsgType(), AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_RELEASE)){
            isConfReleaseReq = true;
            Log.e(TAG,"isConfReleaseReq");
        }
        return isConfReleaseReq;
    }

}
