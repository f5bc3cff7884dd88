/*
 * Connects the phone response layer and the LTE RIL to an LTECallTracker, and handles the messages
 * that arrive from the audio conference server. The constructor builds the tracker with three
 * status callback sets: one for PTT, one for MDS and one for audio conference (AC) events. It also
 * registers for data connection changes, sets this object as the RIL's TCP message receiver and
 * installs a hook that logs into the conference server after registration succeeds. tcpMsgReceived
 * sorts each server event, parses JSON payloads with Gson into TCPMsgDefine wrappers and passes
 * them to the tracker's startACCall methods or to LoginAConfManager. Audio conference calls
 * waiting behind a PTT call are held in tracker fields; they are replayed on MEV_DO_CACHE_CALL and
 * cleared after each login.
 */
package com.cyvolio.minotia.system.lte.call;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvolio.audioconf.bean.TCPMsgDefine;
import com.cyvolio.audioconf.bean.call.AudioConfInfoNotify;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseReq;
import com.cyvolio.audioconf.bean.call.AudioConfReleaseRsp;
import com.cyvolio.audioconf.bean.call.AudioConfSetupReq;
import com.cyvolio.audioconf.bean.call.AudioConfSetupRsp;
import com.cyvolio.audioconf.bean.call.ConfMediaInfo;
import com.cyvolio.audioconf.bean.login.LoginAudioConfRsp;
import com.cyvolio.audioconf.call.AudioConfManager;
import com.cyvolio.audioconf.common.AudioConfDefine;
import com.cyvolio.audioconf.common.AudioConfDefine.MeetingEventType;
import com.cyvolio.audioconf.common.AudioConfMsgUtil;
import com.cyvolio.audioconf.common.TCPMsgUtil;
import com.cyvolio.audioconf.login.LoginAConfManager;
import com.cyvolio.common.CallInfo;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.CallBase;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.PhoneResponse;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.HandShaker;
import com.cyvolio.minotia.system.lte.sip.ConvertCallParam;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.linphone.core.LinphoneCall;

public class LTECallManager implements LTERIL.tcpMsgReceivedCallback{
    public final String TAG = "LTECallManager";
    LTECallTracker mLTECallTracker;
    private LTERIL mLTERIL;
    private Context mContext;
    private PhoneResponse mPhoneResp;
    private LoginAConfManager mAConfManager;
    private HandShaker mHandShaker;
    private TelephonyManager mTm;

    /**
     * Static handle set by the constructor; getInstance returns null before any instance is built,
     * and returns the most recently constructed one afterwards.
     */
    public static LTECallManager sMe;

    public LTECallManager(PhoneResponse phoneResp, LTERIL ril) {
        sMe = this;
        mContext = GotaSystem.getGlobalContext();
        mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneResp = phoneResp;
        mLTERIL = ril;

        // The tracker must exist before the next lines, because both the data connection
        // registration and setPhoneResp act on mLTECallTracker.
        initLTECallTracker();
        registerLTEDataConnectChange();
        mLTECallTracker.setPhoneResp(mPhoneResp);
        mLTERIL.setTcpMsgRevCallback(this);
        // Kept in a field so that dispose can remove the same callback instance from the RIL;
        // after that, later registrations no longer trigger a conference login.
        mCallback = new LTERIL.RegisterSuccessCallback() {
            @Override
            public void onSuccess() {
                LTECallManager.this.doRegAudioConfServer();
            }
        };
        mLTERIL.putRegSuccessCallback(mCallback);
        mLTERIL.setLoginAConfCallback(new LTERIL.LoginAConfCallback() {
            @Override
            public void onLoginout() {
                mAConfManager.logoutACS();
            }

            @Override
            public void setIntValue(int msgId, int value) {
                // msgId 0 carries the TCP port and msgId 1 carries the handshake interval; any
                // other id is ignored.
                if (msgId == 0) {
                    mAConfManager.setTcpPort(value);
                } else if (msgId == 1) {
                    LoginAConfManager.getInstance().setTcpHandshakeInterval(value);
                }
            }
        });
        // Assigned after the login callbacks are installed, and those callbacks read the field
        // only when they are invoked, not when they are registered.
        mAConfManager = LoginAConfManager.getInstance();
    }

    public static LTECallManager getInstance(){
        return sMe;
    }

    private void registerLTEDataConnectChange(){
        Log.i(TAG, "registerLTEDataConnectChange");
        // The tracker receives data connection changes from the RIL, tagged with the code 2005 and
        // no user object.
        mLTERIL.registerForDataConnectChanged(mLTECallTracker, 2005, null);
    }

    public void initLTECallTracker() {
        // The three callback sets differ only in their target: the first goes to the plain call
        // notifications, the second to the MDS ones and the third to the AC ones. Each wraps a
        // status object in an AsyncResult with no user object or exception, and the int form packs
        // the event and cause into a CallTempMessage.
        mLTECallTracker = new LTECallTracker(mContext, mLTERIL, mHandShaker, new CallBase.StatusChangedCallback() {
            @Override
            public void onCallStatusChanged(Object obj) {
                mPhoneResp.notifyCallStatusEvent(new AsyncResult(null, obj, null));
            }

            @Override
            public void onTempStatusEvent(int event, int cause) {
                CallTempMessage callTempMsg = new CallTempMessage();
                callTempMsg.mEvent = event;
                callTempMsg.mObj = cause;
                mPhoneResp.notifyCallTempEvent(new AsyncResult(null, callTempMsg, null));
            }

            @Override
            public void onTempStatusEvent(AsyncResult asyncObj) {
                mPhoneResp.notifyCallTempEvent(asyncObj);
            }
        }, new CallBase.StatusChangedCallback() {
            @Override
            public void onCallStatusChanged(Object obj) {
                mPhoneResp.notifyMDSCallStatusEvent(new AsyncResult(null, obj, null));
            }

            @Override
            public void onTempStatusEvent(int event, int cause) {
                CallTempMessage callTempMsg = new CallTempMessage();
                callTempMsg.mEvent = event;
                callTempMsg.mObj = cause;
                mPhoneResp.notifyMDSCallTempEvent(new AsyncResult(null, callTempMsg, null));
            }

            @Override
            public void onTempStatusEvent(AsyncResult asyncObj) {
                mPhoneResp.notifyMDSCallTempEvent(asyncObj);
            }
        }, new CallBase.StatusChangedCallback() {
            @Override
            public void onCallStatusChanged(Object obj) {
                mPhoneResp.notifyACCallStatusEvent(new AsyncResult(null, obj, null));
            }

            @Override
            public void onTempStatusEvent(int event, int cause) {
                CallTempMessage callTempMsg = new CallTempMessage();
                callTempMsg.mEvent = event;
                callTempMsg.mObj = cause;
                mPhoneResp.notifyACCallTempEvent(new AsyncResult(null, callTempMsg, null));
            }

            @Override
            public void onTempStatusEvent(AsyncResult asyncObj) {
                mPhoneResp.notifyACCallTempEvent(asyncObj);
            }
        });
    }

    public int getCurrentCallStatus(){
        return mLTECallTracker.getCurrentCallStatus();
    }

    public int getCurrentACCallStatus(){
        return mLTECallTracker.getCurrentACCallStatus();
    }

    public CallInfo getCurrentCallInfo(){
        // Returns null when the tracker holds no PTT call, so callers must check the result.
        return (mLTECallTracker.getPTTCall() != null?mLTECallTracker.getPTTCall().getLTECallInfo():null);
    }

    public CallInfo getCurrentACCallInfo(){
        // Same pattern as the PTT lookup, but for the audio conference call.
        return (mLTECallTracker.getACCall() != null?mLTECallTracker.getACCall().getLTECallInfo():null);
    }
    public String getCurrentIP(){
        return mLTECallTracker.getLTEIP();
    }

    public LTECallBase getMDSCall(){
        return mLTECallTracker.getMDSCall();
    }

    public boolean isFrontCamera(){
        return mLTECallTracker.isFrontCamera();
    }
    public int getCurrentVideoDevice() {
        // The video device is read from the tracker's GotaCallManager, not from the tracker
        // itself.
        return mLTECallTracker.getGotaCallManager().getCurrentVideoDevice();
    }

    public int getJitterComp() {
        return mLTECallTracker.getJitterComp();
    }

    public void handleMessage(Message msg){
        // Messages are passed straight to the tracker, which does all the state handling.
        mLTECallTracker.handleMessage(msg);
    }

    /*OUT going call*/
    public boolean requestPttCall(String mDstMtc, String key,
                                  int propertype, int mSendControlProto, String AMBR_EPS,
                                  PubDefine.PttAudioParam ARP, PubDefine.PttVideoParam vARP, String E2EKey, Message msg) {
        // An outgoing PTT call is refused while the SIP layer is still in IncomingReceived; the
        // method returns false without touching the stored outgoing parameters.
        if(mLTERIL.getCallParam().getCallState()== LinphoneCall.State.IncomingReceived) {
            android.util.Log.i(TAG, "new outgoint but now incoming new call");
            return false;
        }
        // The stored outgoing parameters are cleared first and set again only after the new SIP
        // call has been started, so a failure part way through leaves nothing stale behind.
        mLTERIL.setOutCallCallParamTmp(null);
        ConvertCallParam param = new ConvertCallParam();
        param.setBCParamNewCall(mDstMtc,  key,  propertype,  mSendControlProto,  AMBR_EPS, ARP, vARP, E2EKey);
        // The current call parameters also take the new audio and video settings, so that later
        // SIP handling sees the values just requested.
        mLTERIL.getCallParam().UpdateBCParamCall(ARP, vARP);
        LTECallMedia.getInstance().doNewSipCall(param);
        mLTERIL.setOutCallCallParamTmp(param);
        return true;
    }

    public void joinOthersToConf(AudioConfModifyReq param) {
        android.util.Log.i("LTERIL", "joinOthersToConf ");
        // Only sends the modify request; any result comes back later as a TCP message.
        AudioConfManager.getInstance().sendConfModifyReq(param);
    }

    private void disposeACS(){
        android.util.Log.i("LTERIL", "disposeACS()");

        // Conference resources are released only on devices that report audio conference support.
        if (DeviceInfo.getInstance().isSupportAudioConf()) {
            mAConfManager.dispose();
        } else {
            android.util.Log.i("LTERIL", "not support audio conf");
        }
    }

    public void dispose(){
        // The status machine is stopped before the tracker is disposed, so no state transition
        // runs while the tracker is being torn down.
        mLTECallTracker.stopStatusMachine();
        mLTECallTracker.dispose();
        if (DeviceInfo.getInstance().isSupportAudioConf()) {
            mAConfManager.dispose();
        }
        disposeACS();
        // Removing the registration hook last means a registration that succeeds during teardown
        // can still log in again.
        mLTERIL.removeRegSuccessCallback(mCallback);
    }

    private LTERIL.RegisterSuccessCallback mCallback;
    /****TCP Msg received then this callback func**/
    @Override
    public void tcpMsgReceived(short event, String tcpmsg, int len) {
        Log.d(TAG, "tcpMsgReceived event="+event+" len="+len);
        // Events are compared by enum ordinal, so the numbering used by the RIL must match the
        // order of MeetingEventType.
        if (event == AudioConfDefine.MeetingEventType.MEV_DATA.ordinal()) {
            org.linphone.mediastream.Log.d(TAG, "libevent recv tcp data");
            try {
                // Data is dropped when it is empty or shorter in UTF-8 bytes than the announced
                // length. If UTF-8 were unsupported, the exception is only printed and processing
                // continues.
                if (TextUtils.isEmpty(tcpmsg) || tcpmsg.getBytes("utf-8").length < len) {
                    Log.i(TAG, "tcp data is null");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String data = tcpmsg;
            Log.d(TAG, "tcpMsgReceived data = "+data);
            // The checks run in a fixed order and the first match wins, so a payload is handled as
            // at most one message type.
            if(AudioConfMsgUtil.isHandShakeRSPMsg(data)) {
                org.linphone.mediastream.Log.d(TAG, "libevent recv heart beat");
                mAConfManager.onACSConnectStatuChange((short) MeetingEventType.MEV_HANDSHARK_SUCCESS.ordinal());
            } else if (AudioConfMsgUtil.isIncomingCall(data)) {
                TCPMsgDefine<AudioConfSetupReq> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<AudioConfSetupReq>>(){}.getType());
                if (hs == null) {
                    return;
                }
                AudioConfSetupReq req = hs.getMsgData();
                if (req != null) {
                    // Skipping the existing telephony check would start a conference while another
                    // call is in progress.
                    if (mTm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                        // a telephony call is active, reject the conference with cause 2
                        Log.i(TAG, "in telephony call or upgrading ");
                        sendConfSetupRsp(req.getConfID(), 2);
                        return;
                    }
                    // The conference manager is flagged before the tracker starts the incoming
                    // call.
                    AudioConfManager.getInstance().setCallTag(true);
                    PubDefine.ACCallReq incomInfo = new PubDefine.ACCallReq();
                    incomInfo.callType = 100;
                    incomInfo.confID = req.getConfID();
                    incomInfo.begintime = req.getBeginTime();
                    incomInfo.calledNumList = req.getCalledNumList();
                    incomInfo.orignum = req.getOrigNum();
                    if (req.getMediaInfo() != null) {
                        incomInfo.audioParam.audioIpAddr = req.getMediaInfo().getIP();
                        incomInfo.audioParam.audioIpPort = Integer.valueOf(req.getMediaInfo().getPort());
                        Integer frameCnt = req.getMediaInfo().getFrameCnt();
                        // A missing frame count falls back to 10; for example, media info without
                        // frameCnt gives audioParam.frameCnt = 10.
                        incomInfo.audioParam.frameCnt = frameCnt == null ? 10 : frameCnt.intValue();
                        // the same codec is used whatever media type is announced
                        incomInfo.audioParam.audioCodec = 0;
                    }
                    mLTECallTracker.startACCallIncomingreq(incomInfo);
                }
            } else if (AudioConfMsgUtil.isLoginRsp(data)){
                TCPMsgDefine<LoginAudioConfRsp> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<LoginAudioConfRsp>>(){}.getType());
                if (hs == null) {
                    return;
                }
                LoginAudioConfRsp rsp = hs.getMsgData();
                String loginType = rsp.getRegType();
                int cause = rsp.getCause();
                // Only login responses change the connection state; a logout response,
                // REG_TYPE_OUT, is just logged.
                if (TextUtils.equals(loginType, AudioConfDefine.REG_TYPE_IN)) {
                    Log.e(TAG, "isLoginRsp cause=" + cause);
                    if (cause == AudioConfDefine.LOGIN_AC_CONF_SERVER_SUCCESS) {
                        //loginSuccess
                        Log.e(TAG, "login acs sucess");
                        mAConfManager.onACSConnectStatuChange((short) MeetingEventType.MEV_REG_SUCCESS.ordinal());
                    } else {
                        Log.e(TAG, "login acs failed");
                        mAConfManager.onACSConnectStatuChange((short) MeetingEventType.MEV_REG_FAILED.ordinal());
                    }

                    // The PTT flag is set only when the cause is LOGIN_AC_CONF_PTT_NOT_REG; any
                    // other cause, including success, clears it.
                    if (cause == AudioConfDefine.LOGIN_AC_CONF_PTT_NOT_REG) {
                        LoginAConfManager.setRegFailedForPTT(true);
                    } else {
                        LoginAConfManager.setRegFailedForPTT(false);
                    }
                } else if (TextUtils.equals(loginType, AudioConfDefine.REG_TYPE_OUT)){
                    Log.e(TAG, "isLogoutRsp cause=" + cause);
                }
            } else if (AudioConfMsgUtil.isConfSetupRsp(data)) {
                Log.d(TAG, "isConfSetupRsp recv");
                TCPMsgDefine<AudioConfSetupRsp> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<AudioConfSetupRsp>>(){}.getType());
                if (hs == null) {
                    return;
                }
                AudioConfSetupRsp rsp = hs.getMsgData();
                // Only setup responses whose UEAPID equals TCP_CONF_SETUP_MSG_ID are passed on;
                // any other response is logged and ignored.
                if (rsp != null && rsp.getUEAPID() == TCPMsgUtil.TCP_CONF_SETUP_MSG_ID) {
                    PubDefine.ACCallRsp info = new PubDefine.ACCallRsp();
                    info.confId = rsp.getConfID();
                    // A missing begin time becomes 0 rather than causing an unboxing failure.
                    info.beginTime = rsp.getBeginTime() == null?0:rsp.getBeginTime().longValue();
                    info.cause = rsp.getCause();
                    if (rsp.getMediaInfo() != null) {
                        info.audioParam.audioIpAddr = rsp.getMediaInfo().getIP();
                        info.audioParam.audioIpPort = Integer.valueOf(rsp.getMediaInfo().getPort());
                        // the same codec is used whatever media type is announced
                        info.audioParam.audioCodec = 0;
                        Integer fcn = rsp.getMediaInfo().getFrameCnt();
                        info.audioParam.frameCnt = (fcn == null?10:(fcn.intValue()));
                    }
                    mLTECallTracker.startACCallSetupRsp(info);
                } else {
                    Log.e(TAG, "recv conf setup msg not matched send");
                }
            } else if (AudioConfMsgUtil.isConfReleaseReq(data)) {
                Log.d(TAG, "isConfReleaseRsp recv");
                TCPMsgDefine<AudioConfReleaseReq> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<AudioConfReleaseReq>>(){}.getType());
                if (hs == null) {
                    return;
                }
                AudioConfReleaseReq rsp = hs.getMsgData();
                if (rsp != null) {
                    // The tracker receives a pair of {confId, cause}. A conference id of 0 is
                    // replaced by -1; for example, confID 0 with cause 3 gives {-1, 3}, and confID
                    // 42 gives {42, 3}.
                    long[] rlsind = new long[2];
                    long callid = rsp.getConfID();
                    rlsind[0] = callid == 0?-1:callid;
                    rlsind[1] = rsp.getCause();
                    mLTECallTracker.startACCallReleaseRsp(rlsind);
                    // A release request from the server is confirmed with cause 0 after the
                    // tracker has been told, using the raw id, not the -1 substitute.
                    sendAudioConfRelRsp(callid, 0);
                }

            } else if (AudioConfMsgUtil.isConfReleaseRsp(data)) {
                Log.d(TAG, "isConfReleaseRsp recv");
                TCPMsgDefine<AudioConfReleaseRsp> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<AudioConfReleaseRsp>>(){}.getType());
                if (hs == null) {
                    return;
                }
                AudioConfReleaseRsp rsp = hs.getMsgData();
                if (rsp != null) {
                    // Built the same way as for a release request, but no reply is sent because
                    // this message is already the server's response.
                    long[] rlsind = new long[2];
                    long callid = rsp.getConfID();
                    rlsind[0] = callid == 0?-1:callid;
                    rlsind[1] = rsp.getCause();
                    mLTECallTracker.startACCallReleaseRsp(rlsind);
                }

            } else if (AudioConfMsgUtil.isConfInfoNotify(data)) {

                TCPMsgDefine<AudioConfInfoNotify> hs = new Gson().fromJson(data, new TypeToken<TCPMsgDefine<AudioConfInfoNotify>>(){}.getType());
                if (hs == null) {
                    return;
                }
                AudioConfInfoNotify rsp = hs.getMsgData();
                // The notify payload goes to the tracker unchanged, even when getMsgData returns
                // null.
                mLTECallTracker.startACCallInfoNotify(rsp);
            } else if (AudioConfMsgUtil.isHandShakeReqMsg(data)) {
                Log.d(TAG, "isHandShakeReqMsg recv");
                // A handshake request from the server is answered at once, while a handshake
                // response only marks the link as alive.
                mAConfManager.sendHandSharkRspMsg();
            }
        } else if (event == MeetingEventType.MEV_CONNECTED.ordinal() || event ==MeetingEventType.MEV_DISCONNECT.ordinal() || event == MeetingEventType.MEV_ERROR.ordinal()){
            // Connection state events carry no payload and are forwarded as the raw event code.
            mAConfManager.onACSConnectStatuChange(event);
        } else if (event == MeetingEventType.MEV_RTP_NEGO_RSP.ordinal()) {
            Log.d(TAG, "incoming call connected evnt");
            if (TextUtils.isEmpty(tcpmsg) || tcpmsg.length() < len) {
                Log.i(TAG, "tcp data is null");
                return;
            }
            String confid = null;
            try {
                // The first len characters of the payload are the conference id as decimal text;
                // for example, "1234" with len 4 gives 1234.
                confid = tcpmsg.substring(0, len);
            } catch (Exception e) {
                Log.d(TAG, "tcpMsgReceived  get usedata is error");
            }
            long[] ret = {Long.valueOf(confid)};
            Log.d(TAG, "incoming call connected confid =" + confid);
            Log.d(TAG, "incoming call connected confid =" + ret[0]);
            mLTECallTracker.startACCallIncomCallConnect(ret);
        } else if (event == MeetingEventType.MEV_DO_CACHE_CALL.ordinal()) {
            // callDeCache selects the cached call to replay: 1 for an incoming call and 0 for an
            // outgoing one. After one replay it is set to -1 and the cache is cleared, so each
            // cached call runs once.
            if (mLTECallTracker.callDeCache == 1 && mLTECallTracker.incomingACInfoCache != null) {
                Log.i(TAG, "ptt ended, now process the cache incoming audio conf call ");
                mLTECallTracker.startACCallIncomingreq(mLTECallTracker.incomingACInfoCache);
                mLTECallTracker.callDeCache = -1;
                mLTECallTracker.incomingACInfoCache = null;
            } else if (mLTECallTracker.callDeCache == 0 && mLTECallTracker.outgoingACInfoCache != null) {
                Log.i(TAG, "ptt ended, now process the cache outgoing audio conf call ");
                GotaSystem.getInstance().makeAudioConfCall(mLTECallTracker.outgoingACInfoCache);
                mLTECallTracker.callDeCache = -1;
                mLTECallTracker.outgoingACInfoCache = null;
            }
        }
    }

    /**
     * Sends the server a release response for the given conference with the given cause.
     */
    public void sendAudioConfRelRsp(long confId , int cause) {
        Log.i(TAG, "sendAudioConfRelRsp confid=" + confId + " cause=" + cause);
        AudioConfManager.getInstance().sendConfReleaseRsp(confId, cause);
    }

    public void sendConfSetupRsp(long confid, int cause) {
        Log.i("LTERIL", "sendConfSetupRsp confid=" + confid + " cause=" + cause);
        AudioConfSetupRsp rsp = new AudioConfSetupRsp();
        rsp.setBeginTime(null);
        rsp.setConfID(confid);
        rsp.setCause(cause);
        // Only an accepting response, cause 0, carries media info. The local IP is refreshed by
        // checkLocalIP before getLastIp reads it, together with the fixed media port. Any
        // rejection, such as the cause 2 used during telephony calls, sends no media.
        if (cause == 0) {
            mLTERIL.checkLocalIP();
            ConfMediaInfo info = new ConfMediaInfo("EVRC", mLTERIL.getLastIp(), AudioConfDefine.MEDIA_PORT, null);
            rsp.setMediaInfo(info);
        } else {
            rsp.setMediaInfo(null);
        }
        AudioConfManager.getInstance().sendConfSetupRsp(rsp);
    }

    /**
     * Runs from the registration success hook, so a login is attempted after every successful
     * registration on devices that support audio conference.
     */
    public void doRegAudioConfServer(){
        android.util.Log.i("LTERIL", "doRegAudioConfServer()");

        if (DeviceInfo.getInstance().isSupportAudioConf()) {
            mAConfManager.loginACS();
            // Cached calls from before the login are dropped, so MEV_DO_CACHE_CALL cannot replay a
            // call from an earlier session.
            resetCachecall();
        } else {
            android.util.Log.i("LTERIL", "not support audio conf");
        }
    }

    /**
     * groupid is sent as the conference id. The local MINOTIA user number is sent as the originator.
     * This always returns true, because the send result is not examined.
     */
    public boolean requestAudioConfSetup(long groupid, long begintime, List<String> orignum) {
        Log.i("LTERIL", "requeAudioConfSetup confid=" + groupid + " begintime=" + begintime + " calllist=" + orignum);
        String mDstMtc = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        AudioConfManager.getInstance().sendConfSetUpReq(mDstMtc, groupid, begintime, orignum);
        return true;
    }

    public void releaseAudioConf(long confid, int cause) {
        Log.i("LTERIL", "releaseAudioConf confid=" + confid + " cause=" + cause);
        // Only the request is sent here; the tracker is updated when the server's release response
        // arrives in tcpMsgReceived.
        AudioConfManager.getInstance().sendConfReleaseReq(confid, cause);
    }

    private void resetCachecall() {
        android.util.Log.i("LTERIL", "resetCachecall");
        // -1 matches neither replay branch in the MEV_DO_CACHE_CALL handling, so nothing is
        // replayed until a cache is stored again.
        mLTECallTracker.callDeCache = -1;
        mLTECallTracker.outgoingACInfoCache = null;
        mLTECallTracker.incomingACInfoCache = null;
    }

    public boolean hasACCall(){
        // Answered by AudioConfManager, not by the tracker's AC call state.
        return AudioConfManager.getInstance().hasACCall();
    }
}
