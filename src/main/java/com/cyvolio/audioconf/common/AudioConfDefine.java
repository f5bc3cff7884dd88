/*
 * Holds constants shared by the conference call code: meeting event kinds, member status labels,
 * setup-response cause codes, the catalog and message-type strings that name TCP messages, login
 * result codes, IP family flags and the media port.
 */
package com.cyvolio.audioconf.common;

public class AudioConfDefine {

    public enum MeetingEventType {
        MEV_UNINIT,
        MEV_INITED,
        MEV_CONNECTED,
        MEV_WRITABLE,
        MEV_DATA,
        MEV_DISCONNECT,
        MEV_ERROR,
        MEV_RTP_NEGO_RSP,
        MEV_JAVE,
        MEV_REG_SUCCESS,
        MEV_REG_FAILED,
        MEV_HANDSHARK_SUCCESS,
        MEV_HANDSHARK_FAILED,
        MEV_DO_CACHE_CALL
    }

    public static class MemerStatus {
        public static  String STAT_ONLINE="OnLine";
        public static  String STAT_OFFLINE="OffLine";
        public static  String STAT_RING="Ringing";
    }


    /**
     * The waiting call status matches SETUP_CALL_SUCCESS against ACCallRsp.cause and treats any
     * other value as a failure.
     */
    public static class CallSetupRSPCause {
        public static byte SETUP_CALL_SUCCESS = 0;
        public static byte SETUP_CALL_FAILED = 1;
        public static byte SETUP_CALL_USER_BUSY = 2;
        public static byte SETUP_CALL_LATEJOIN_FAILED = 3;
    }


    //消息类型
    public static String PDS_TCP_CATALOGUE_AUDIO_CONF = "Conference";   //音频调度
    /**
     * AudioConfMsgUtil expects "Common" on handshake messages and "Conference" on login and
     * conference messages; TCPMsgUtil stamps "Conference" on every message it sends.
     */
    public static String PDS_TCP_CATALOGUE_COMMON = "Common"; //通用

    //AC登陆请求
    public static String REQ_PDS_TCP_MSG_TYPE_LOGIN = "LoginReq";
    public static String RSP_PDS_TCP_MSG_TYPE_LOGIN = "LoginRsp";

    //AC登陆类型
    public static String REG_TYPE_IN = "Login"; //登陆
    public static String REG_TYPE_OUT = "Logout"; //登出

    //AC登陆请求返回值
    public static int LOGIN_AC_CONF_SERVER_SUCCESS = 0; //成功
    public static int LOGIN_AC_CONF_SERVER_FAILED = 1; //失败
    public static int LOGIN_AC_CONF_PTT_NOT_REG = 2; //用户未注册

    //握手请求
    public static String REQ_PDS_TCP_MSG_TYPE_HANDSHAKE = "HandshakeReq";
    public static String RSP_PDS_TCP_MSG_TYPE_HANDSHAKE = "HandshakeRsp";

    //AC Call
    public static String REQ_PDS_TCP_MSG_TYPE_CONF_SETUP = "ConfSetupReq";
    /**
     * A received ConfSetupReq is what AudioConfMsgUtil treats as an incoming call; ConfSetupRsp is
     * the type of the setup response the call status sends back.
     */
    public static String RSP_PDS_TCP_MSG_TYPE_CONF_SETUP = "ConfSetupRsp";
    public static String PDS_TCP_MSG_TYPE_CONF_RING = "ConfRing";
    public static String PDS_TCP_MSG_TYPE_CONF_INFO = "ConfInfoNotify";
    public static String REQ_PDS_TCP_MSG_TYPE_CONF_MODIFY = "ConfModReq";
    public static String RSP_PDS_TCP_MSG_TYPE_CONF_MODIFY = "ConfModRsp";

    //释放会议
    public static String REQ_PDS_TCP_MSG_TYPE_CONF_RELEASE = "ConfRelReq";
    public static String RSP_PDS_TCP_MSG_TYPE_CONF_RELEASE = "ConfRelRsp";

    //IPV4 or IPV6
    public static int IPV4 = 0;
    public static int IPV6 = 1;

    /**
     * Local media port advertised in the media info of the setup response.
     */
    public static int MEDIA_PORT = 30914;

}
