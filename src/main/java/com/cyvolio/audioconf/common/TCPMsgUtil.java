/*
 * Wraps outgoing conference messages in the TCP envelope, with T as the payload type, and unwraps
 * incoming ones. Sending serialises a TCPMsgDefine with the "Conference" catalog through Gson and
 * hands the string to the Linphone core. Sending is skipped while LoginAConfManager reports the
 * TCP link down. Message ids come from one static counter shared by every instance.
 */
package com.cyvolio.audioconf.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvolio.audioconf.bean.TCPMsgDefine;
import com.cyvolio.audioconf.login.LoginAConfManager;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;

public class TCPMsgUtil<T> {
    private static final String TAG = TCPMsgUtil.class.getSimpleName();

    /**
     * Starts at -1, so the first getTcpMsgId call returns 0; resetTcpMsg restores that start.
     */
    public static short TCP_CONF_SETUP_MSG_ID = -1;
    public static short getTcpMsgId(){
        // The short is incremented before the modulo, so 32767 is followed by -32768; the modulo
        // leaves any value in the short range unchanged.
        TCP_CONF_SETUP_MSG_ID =  (short)(++TCP_CONF_SETUP_MSG_ID%0x10000);
        return TCP_CONF_SETUP_MSG_ID;
    }

    public static void resetTcpMsg(){
        TCP_CONF_SETUP_MSG_ID = -1;
    }

    /**
     * send Audio Conf Msg
     */
    public  void sendAudioConfMsg(String msgType, T msgData){
        // When the link is down the method only logs and returns; nothing is queued.
        if(!LoginAConfManager.bIsTcpConnet){
            Log.e(TAG, "sendAudioConfMsg error, tcp disconnected");
            return;
        }

        String msgCata = AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF;
        TCPMsgDefine<T> audioConfMsg = new TCPMsgDefine<>(msgCata, msgType, msgData);

        Gson gSon = new Gson();
        String audioConfStr = gSon.toJson(audioConfMsg);

        // String.length counts UTF-16 chars, and that count is passed to sendTCPMsg alongside the
        // text.
        int audioConfStrLength = audioConfStr.length();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if(lc != null){
            lc.sendTCPMsg(audioConfStr,audioConfStrLength);
        }else{
            Log.e(TAG, "sendAudioConfReq lc is error");
        }
    }


    /**
     * get Audio Conf Rsp
     * @return
     */
    public  T getAudioConfRsp(String msgData){
        TCPMsgDefine<T> msg = new Gson().fromJson(msgData, new TypeToken<TCPMsgDefine<T>>() {
        }.getType());
        String audioConfCata = AudioConfDefine.PDS_TCP_CATALOGUE_AUDIO_CONF;
        return msg.getMsgData();
    }
}
