/*
 * A process-wide singleton that builds audio conference messages (setup, ring, modify, release and
 * their responses) and sends each one through a new TCPMsgUtil under the matching message type. It
 * also answers whether a conference call is in progress by combining the LTE call manager's
 * current conference status with the early-call flag. The setup request and setup response senders
 * are the calls in this class that raise and lower that flag.
 */
package com.cyvolio.audioconf.call;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseReq;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseRsp;
import com.cyvolio.audioconf.bean.call.AudioConfRing;
import com.cyvolio.audioconf.bean.call.AudioConfSetupReq;
import com.cyvolio.audioconf.bean.call.AudioConfSetupRsp;
import com.cyvolio.audioconf.bean.call.ConfMediaInfo;
import com.cyvolio.audioconf.common.AudioConfDefine;
import com.cyvolio.audioconf.common.TCPMsgUtil;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.utils.DateUtil;
import com.cyvolio.minotia.system.lte.call.LTECallManager;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneManager;

public class AudioConfManager {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AudioConfManager instance;
    private static final String TAG = AudioConfManager.class.getSimpleName();
    // true from sending a setup request until the setup response is sent, while no conf call status exists yet
    private static boolean bIsEarlyCallProcess = false;

    public static AudioConfManager getInstance() {
        if (instance == null) {
            synchronized (AudioConfManager.class) {
                if (instance == null) {
                    instance = new AudioConfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code outside the setup exchange can also raise or clear the early-call flag.
     */
    public void setCallTag(boolean tag) {
        bIsEarlyCallProcess = tag;
    }

    public boolean hasACCall() {
        boolean result = false;
        LTECallManager cm = LTECallManager.getInstance();
        // The status integer is mapped to the enum: waiting or connect always counts as a call,
        // default or undefined falls back to the early-call flag, and any other status gives
        // false.
        CallStatusDefine.CallStatusIDEnum callstat = CallStatusDefine.CallStatusIDEnum.fromInt(cm.getCurrentACCallStatus());
        Log.i(TAG, "isInACCall callstat =" + callstat);

        // do { } while (false) runs once, and break lets a check skip the rest of the block.
        do {
            if ((callstat == CallStatusDefine.CallStatusIDEnum.CONFCONNECT)
                    || (callstat == CallStatusDefine.CallStatusIDEnum.CONFWAITING)) {

                result = true;
                break;
            } else if ((callstat == CallStatusDefine.CallStatusIDEnum.CONFDEFAULT)
                    || (callstat == CallStatusDefine.CallStatusIDEnum.UNDEFINE)) {

                Log.i(TAG, "isInACCall bIsEarlyCallProcess =" + bIsEarlyCallProcess);
                result = bIsEarlyCallProcess;
            }
        } while (false);

        return result;
    }

    /**
     * Returns JSON for a media info only when both type and IP are non-empty, and otherwise
     * returns null.
     */
    private String buildAMediaInfo(String type, String mediaIp, int mediaPort, int cnt) {
        String ret = null;
        do {
            if (TextUtils.isEmpty(type)) {
                break;
            }

            if (TextUtils.isEmpty(mediaIp)) {
                break;
            }
            ConfMediaInfo ai = new ConfMediaInfo(type, mediaIp, mediaPort, cnt);
            Gson gson = new Gson();
            ret = gson.toJson(ai);
            Log.i(TAG, " buildAMediaInfo info=" + ai.toString());
        } while (false);

        return ret;
    }

    /**
     * Builds the setup request's media info from the fixed EVRC codec, the local IP reported by
     * LinphoneManager and the fixed media port; with no local IP it returns null, and the setup
     * request then carries null media info.
     */
    private ConfMediaInfo buildAMediaInfo() {
        ConfMediaInfo ret = null;
        do {
            String type = "EVRC";

            String mediaIp = LinphoneManager.getInstance().getLocalIpAddress();
            int mediaPort = AudioConfDefine.MEDIA_PORT;

            if (TextUtils.isEmpty(type)) {
                break;
            }

            if (TextUtils.isEmpty(mediaIp)) {
                break;
            }
            ret = new ConfMediaInfo(type, mediaIp, mediaPort, null);
        } while (false);

        return ret;
    }

    /**
     * Copies the array into a list and returns it as a JSON array, or null for a null or empty
     * array; for example, {"100","101"} gives ["100","101"].
     */
    private String buildCalleeList(String[] callList) {
        String ret = null;
        List<String> list = new ArrayList<>();

        do {
            if (callList == null) {
                break;
            }

            if (callList.length <= 0) {
                break;
            }

            Log.i(TAG, " buildCalleeList callList.length=" + callList.length);
            for (int i = 0; i < callList.length; i++) {
                list.add(callList[i]);
            }

            Gson gson = new Gson();
            ret = gson.toJson(list);
            Log.i(TAG, " buildCalleeList info=" + ret);
        } while (false);

        return ret;
    }

    /**
     * A confID or start time of zero is turned into null, so the request carries no value for that
     * field rather than 0.
     */
    private AudioConfSetupReq buildSetUpReq(String origNum, long confID, long starttime, List<String> calledList) {
        ConfMediaInfo mediaInfo = buildAMediaInfo();
        Long confid = (confID == 0 ? null : confID);
        Long begintime = (starttime == 0 ? null : starttime);
        short msgid = TCPMsgUtil.getTcpMsgId();

        AudioConfSetupReq ret = new AudioConfSetupReq(origNum, confid, msgid, begintime, calledList, mediaInfo);
        Log.i(TAG, " buildSetUpReq ret=" + ret);
        return ret;
    }

    /**
     * Formats the current time as a date string and parses it back to a timestamp through
     * DateUtil, so the result keeps only the precision that the date format holds.
     */
    private long getCurrentTime() {
        long ret = 0;
        do {
            String date = DateUtil.getDateTimeFromMillis(System.currentTimeMillis());
            Log.i(TAG, " getCurrentTime date =" + date);
            ret = DateUtil.getTimeStampFromDate(date);
        } while (false);

        return ret;
    }

    public void sendConfSetUpReq(String origNum, long confID, long begintime, List<String> calledList) {
        // The flag is raised before sending, so hasACCall reports a call while the setup is
        // pending and no conference status exists yet.
        this.setCallTag(true);
        String msgType = AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_SETUP;
        AudioConfSetupReq msgData = this.buildSetUpReq(origNum, confID, begintime, calledList);
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, msgData);
    }

    /**
     * Called by ConfCallDefaultStatu.onACCallReq with the call's own conference ID.
     */
    public void notifyConfRing(long confID) {
        String msgType = AudioConfDefine.PDS_TCP_MSG_TYPE_CONF_RING;
        AudioConfRing msgData = new AudioConfRing(confID);
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, msgData);
    }

    /**
     * Builds the request from a conference ID and a list of user operations and sends it with no
     * null check, unlike the overload below.
     */
    public void sendConfModifyReq(long confID, List<AudioConfModifyReq.UserOper> calledList) {
        String msgType = AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_MODIFY;
        AudioConfModifyReq msgData = new AudioConfModifyReq(confID, calledList);
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, msgData);
    }

    /**
     * 拉人或踢人等操作
     *
     * @param params
     */
    public void sendConfModifyReq(AudioConfModifyReq params) {

        // A null request sends nothing.
        if (params == null) {
            return;
        }
        String msgType = AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_MODIFY;
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, params);
    }

    public void sendConfSetupRsp(AudioConfSetupRsp params) {

        if (params == null) {
            return;
        }
        // The flag is cleared only when a non-null response is actually sent, so a null response
        // leaves it raised.
        this.setCallTag(false);
        String msgType = AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_CONF_SETUP;
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, params);
    }

    /**
     * The release request and release response carry the same conference ID and cause, and differ
     * only in message type and bean class.
     */
    public void sendConfReleaseReq(long confID, int cause) {
        String msgType = AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_CONF_RELEASE;
        AudioConfReleaseReq msgData = new AudioConfReleaseReq(confID, cause);
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, msgData);
    }

    public void sendConfReleaseRsp(long confID, int cause) {
        String msgType = AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_CONF_RELEASE;
        AudioConfReleaseRsp msgData = new AudioConfReleaseRsp(confID, cause);
        TCPMsgUtil tcp = new TCPMsgUtil();
        tcp.sendAudioConfMsg(msgType, msgData);
    }
}
