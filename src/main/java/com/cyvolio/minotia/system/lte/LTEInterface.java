/*
 * Declares the commands and event subscriptions offered for the LTE modem's RIL. Each request
 * method sends one command and takes a Message last for the reply; LTEGroupManager passes null
 * when it wants none. Each registerFor method subscribes a Handler with a message code and an
 * object to one kind of unsolicited modem report, and its unregisterFor partner removes it by
 * Handler alone. LTEGroupManager, for example, registers codes 3040, 3041, 3035 and 3010 for
 * group, address-book, group-ID-update and IMSI reports, and reads each payload from
 * AsyncResult.result.
 */
package com.cyvolio.minotia.system.lte;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.common.PubDefine;

public interface LTEInterface {

    /**
     * 模式定义
     */
    enum NetworkMode {
        /**
         * Two values only: no service or LTE.
         */
        NOSERVICE, LTEMODE
    }


    /**
     * IMEI, IMSI, SIM
     */
    void requestIMSI(Message response);

    /**
     * 获取版本信息
     */
    void requestModemVerison(Message response);

    /**
     * 查询是否进入LTE下附着成功的状态
     */
    void requestLteSysInfo(Message response);
    
    /**
     * 读取Modem无线信号强度
     * @param response
     */
    void requestLteSignal(Message response);


    /**
     * 更改飞行模式
     */
    void requestCfun(int cfun, Message response);


    /**
     * 对讲机参数设置
     */
    void requestSetPttAbility(int type, int fast_group, Message response);

    /**
     * Read br's sysinfo report when state change
     */
    void registerForLteSysInfo(Handler h, int what, Object obj);

    /**
     * Pass the same Handler given to registerForLteSysInfo; no message code is taken, so removal
     * is keyed by Handler.
     */
    void unregisterForLteSysInfo(Handler h);

    /**
     * PTT重新注册
     */
    void requestPttRegister(int flag, Message response);

    /**
     * PTT去注册
     */
    void requestPttDeRegister(int flag, Message response);

    /**
     * 读取注册状态
     */
    void registerForLteReg(Handler h, int what, Object obj);

    void unregisterForLteReg(Handler h);

    /**
     * 注册状态上报
     */
    void registerForPTTRegState(Handler h, int what, Object obj);

    /**
     * Same Handler-keyed removal as the other unregister methods, here for PTT registration-state
     * reports.
     */
    void unregisterForPTTRegState(Handler h);

    /**
     * 读取是否进入互斥态
     */
    void registerForPreStatus(Handler h, int what, Object obj);

    void unregisterForPreStatus(Handler h);

    /**
     * 找组
     */
    boolean requestPttCall(int callType, int numberType, String toNumber,
                           PubDefine.PttAudioParam audioParam,
                           PubDefine.PttVideoParam videoParam, String reservePara,
                           Message response);

    /**
     * 找组结果：MMS Connect/Disconnect及errorCode
     */
    void registerForPttStunReport(Handler h, int what, Object obj);

    void unregisterForPttStunReport(Handler h);

    /**
     * 呼叫响应
     */
    void registerForPttCallRsp(Handler h, int what, Object obj);

    void unregisterForPttCallRsp(Handler h);

    /**
     * 呼叫进展
     */
    void registerForPttCallProceed(Handler h, int what, Object obj);

    void unregisterForPttCallProceed(Handler h);

    /**
     * A call is named by its long callId here and in the answer, end-call and floor requests, so
     * the same id ties these requests to one call.
     */
    void requestPttCallConfirm(long callId, PubDefine.PttAudioParam audioParam,
                               PubDefine.PttVideoParam videoParam,
                               Message response);

    /**
     * 收到呼叫请求消息
     */
    void registerForPttCallReq(Handler h, int what, Object obj);

    void unregisterForPttCallReq(Handler h);

    /**
     * 回复应答第一个呼叫请求消息
     */
    void requestPttAnswerDulexCall(long callId,
                                   PubDefine.PttAudioParam audioParam,
                                   PubDefine.PttVideoParam videoParam,
                                   Message response);

    /**
     * 第二路视频流建立响应
     */
    void registerForPttDuplexCallConnected(Handler h, int what, Object obj);

    void unregisterForPttDuplexCallConnected(Handler h);

    /**
     * 收到挂断插话请求响应
     */
    void registerForPttCallRLSRsp(Handler h, int what, Object obj);

    void unregisterForPttCallRLSRsp(Handler h);

    /**
     * 收到呼叫结束通知
     */
    void registerForPttCallRLSInd(Handler h, int what, Object obj);

    void unregisterForPttCallRLSInd(Handler h);

    /**
     * 请求挂断插话
     */
    void requestPttEndCall(long callId, int cause, Message response);

    /**
     * 收到usr发送的地址簿读取指示
     */
    void registerForAddrBookInfo(Handler h, int what, Object obj);

    /**
     * LTEGroupManager subscribes with 3041 and casts the result to PubDefine.PttReadAddrBookInfo.
     */
    void unregisterForAddrBookInfo(Handler h);

    /**
     * 请求读取组信息
     */
    void requestPttReadGroupInfo(Message response);

    /**
     * 收到usr发送的组配置readi ind
     */
    void registerForGroupInfo(Handler h, int what, Object obj);

    /**
     * LTEGroupManager subscribes with 3040 and casts the result to PubDefine.PttReadGroupInfo;
     * this report is what ends its group-read retries.
     */
    void unregisterForGroupInfo(Handler h);

    /**
     * 收到usr发送的GID UPDATE IND(rsp)
     */
    void registerForGidUpdateInd(Handler h, int what, Object obj);

    /**
     * LTEGroupManager answers each report here, code 3035, by calling requestPttReadGroupInfo with
     * a null reply message and arming its retry timer.
     */
    void unregisterForGidUpdateInd(Handler h);

    /**
     * 请求获取释放控权
     */
    void requestPttRequestFloor(long callId,
                                PubDefine.PttAudioParam audioParam,
                                PubDefine.PttVideoParam videoParam,
                                Message response);

    /**
     * Counterpart to requestPttRequestFloor: takes the callId and a cause instead of media
     * parameters.
     */
    void requestPttReleaseFloor(long callId, int cause, Message response);

    /**
     * 获取控权成功通知上层更新按钮状态
     */
    void registerForPttFloorGrant(Handler h, int what, Object obj);

    void unregisterForPttFloorGrant(Handler h);

    /**
     * 广播usr获取成功，换按钮状态
     */
    void registerForPttFloorInfo(Handler h, int what, Object obj);

    void unregisterForPttFloorInfo(Handler h);

    /**
     * 释放控权结果
     */
    void registerForPttFloorRLSRsp(Handler h, int what, Object obj);

    void unregisterForPttFloorRLSRsp(Handler h);

    /**
     * 控权释放消息
     */
    void registerForPttFloorRLSInd(Handler h, int what, Object obj);

    void unregisterForPttFloorRLSInd(Handler h);

    /**
     * Floor wait, reject and timeout reports each have their own subscription, apart from grant
     * and release, so a Handler that needs every floor outcome registers for each.
     */
    void registerForPttFloorWait(Handler h, int what, Object obj);

    void unregisterForPttFloorWait(Handler h);

    void registerForRilConnected(Handler h, int what, Object obj);

    void unregisterForRilConnected(Handler h);

    /**
     * Connection reports for the RIL and the LTE RIL are separate subscriptions.
     */
    void registerForLteRilConnected(Handler h, int what, Object obj);

    void unregisterForLteRilConnected(Handler h);
    /**
     * 函数注释:注册modem shakehand
     */
    void registerForShakeHand(Handler h, int what, Object obj);

    void unregisterForShakeHand(Handler h);

    /**
     * Returns one of the three RadioState values declared at the end of this interface.
     */
    RadioState getRadioState();

    void registerForAtTimeOut(Handler h, int what, Object obj);

    void unregisterForAtTimeOut(Handler h);

    void registerForLteLockStatus(Handler h, int what, Object obj);

    void unregisterForLteLockStatus(Handler h);

    void registerForLteECMConnect(Handler h, int what, Object obj);

    void unregisterForLteECMConnect(Handler h);

    void registerForLteECMDisconnect(Handler h, int what, Object obj);

    void unregisterForLteECMDisconnect(Handler h);

    void registerForLteECMConnectFinish(Handler h, int what, Object obj);

    void unregisterForLteECMConnectFinish(Handler h);

    void registerForLteCardStatus(Handler h, int what, Object obj);

    void unregisterForLteCardStatus(Handler h);

    void registerForLteFallBack(Handler h, int what, Object obj);

    void unregisterForLteFallBack(Handler h);

    void registerForNetworkModeChanged(Handler h, int what, Object obj);

    void unregisterForNetworkModeChanged(Handler h);

    void registerForLteGpsLocReq(Handler h, int what, Object obj);

    void unregisterForLteGpsLocReq(Handler h);

    void registerForLteCsq(Handler h, int what, Object obj);

    void unregisterForLteCsq(Handler h);

    void registerForPttAlerting(Handler h, int what, Object obj);

    void unregisterForPttAlerting(Handler h);

    void registerForLtepppConnect(Handler h, int what, Object obj);

    void unregisterForLtepppConnect(Handler h);

    void registerForLtepppDisonnect(Handler h, int what, Object obj);

    void unregisterForLtepppDisonnect(Handler h);

    void registerForPttGroupCallInd(Handler h, int what, Object obj);

    void unregisterForPttGroupCallInd(Handler h);

    void registerForLteModemDisconn(Handler h, int what, Object obj);

    void unregisterForLteModemDisconn(Handler h);

    void registerForLteQueryCfun(Handler h, int what, Object obj);

    void unregisterForLteQueryCfun(Handler h);

    void registerForLteNotifyIMEI(Handler h, int what, Object obj);

    void unregisterForLteNotifyIMEI(Handler h);

    void registerForLteNotifyIMSI(Handler h, int what, Object obj);

    /**
     * LTEGroupManager subscribes with 3010 and reads the IMSI as a String result.
     */
    void unregisterForLteNotifyIMSI(Handler h);

    void registerForPttFloorReject(Handler h, int what, Object obj);

    void unregisterForPttFloorReject(Handler h);

    void registerForPttFloorTimeout(Handler h, int what, Object obj);

    void unregisterForPttFloorTimeout(Handler h);

    void registerForEmciStatus(Handler h, int what, Object obj);

    void unregisterForEmciStatus(Handler h);

    void registerForEmciDetail(Handler h, int what, Object obj);

    void unregisterForEmciDetail(Handler h);

    void registerForLteNotifyTestATChannel(Handler h, int what, Object obj);

    void unregisterForLteNotifyTestATChannel(Handler h);

    void registerForPttStunUpdate(Handler h, int what, Object obj);

    void unregisterForPttStunUpdate(Handler h);

    void registerForLteNotifyProdtest(Handler h, int what, Object obj);

    void unregisterForLteNotifyProdtest(Handler h);

    /**
     * Three states, with the two helpers below grouping them.
     */
    enum RadioState {
        RADIO_OFF, // Radio explicitly powered off (eg CFUN=0)
        RADIO_UNAVAILABLE, // Radio unavailable (eg, resetting or not booted)
        RADIO_ON; // Radio is on

        /**
         * True only for RADIO_ON.
         */
        public boolean isOn() {
            return this == RADIO_ON;
        }

        /**
         * True for RADIO_OFF as well as RADIO_ON, so a radio powered off with CFUN=0 counts as
         * available but not on; only RADIO_UNAVAILABLE gives false.
         */
        public boolean isAvailable() {
            return this != RADIO_UNAVAILABLE;
        }
    }
}
