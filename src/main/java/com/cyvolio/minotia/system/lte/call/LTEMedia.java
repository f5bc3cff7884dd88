/*
 * Wraps a Linphone SIP core as a process-wide push-to-talk media singleton. The constructor loads
 * account settings into the shared static logInfo, starts the core, registers itself as its
 * listener, starts worker threads and loads a stored AES key. Public request methods post numbered
 * Messages to a WorkerHandler on the register or account thread, whose handleMessage dispatches to
 * the matching do* method, and those call the core only while the manager is not destroyed. Core
 * callbacks are forwarded to one status listener, and onMessageReceived routes incoming messages
 * by markers in their external body URL. Data and files are encrypted through the core's AES-CBC
 * calls, with long data split into 4096-byte chunks.
 */
package com.cyvolio.minotia.system.lte.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.common.utils.StringUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.login.LoginPrivacyManager;
import com.cyvolio.minotia.system.lte.sip.ConvertCallParam;
import com.cyvolio.minotia.system.lte.sip.LTERIL;
import com.cyvolio.minotia.system.lte.sip.LinphoneStatusObserver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferenceManager;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.linphone.core.OnlineStatus;
import org.linphone.mediastream.Log;

/**
 * Implements the core's listener interfaces so that LinphoneManager.addListener(this) in the
 * constructor routes core events into the overrides below.
 */
public class LTEMedia implements LinphoneSimpleListener.LinphoneServiceListener,
        LinphoneChatMessage.StateListener,
        LinphoneSimpleListener.LinphoneOnMessageReceivedListener,
        LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener {

    /**
     * Values held in sdkExpired; onDisplayStatus sets them from exact status texts, and the field
     * stays 0 until one of those texts arrives.
     */
    public final static int SDK_STATE_EXPIRED = 1;
    public final static int SDK_STATE_LESS = 2;

    /**
     * States of logInfo.isRegisterOpr; doLogin sets DOING and skips any further attempt while it
     * stays DOING, and doLogout puts it back to NOTDO.
     */
    public static int REGISTER_OPR_NOTDO = 0;
    public static int REGISTER_OPR_DOING = 1;
    public static int REGISTER_OPR_DONE = 2;

    /**
     * Message.what codes dispatched by the switch in WorkerHandler.handleMessage; switch case
     * labels must be distinct constants, so two codes sharing a value would not compile.
     */
    public static final int MEDIA_LOGIN = 400;
    public static final int MEDIA_LOGOUT = 401;
    public static final int MEDIA_KEEP_ALIVE = 402;
    public static final int MEDIA_SET_KEEP_ALIVE_PERIOD = 403;
    public static final int MEDIA_SET_VAR_HEARTBEAT_LIFE_TIME = 404;
    public static final int MEDIA_SET_IS_SUPPORT_VAR_HEARTBEAT_LIFE_TIME = 405;
    public static final int MEDIA_SET_WORKGROUP_NUMBER = 318;
    public static final int MEDIA_INIT_COUNT = 415;
    public static final int MEDIA_MODIFY_USER_NAME = 416;
    public static final int MEDIA_MODIFY_USER_PWD = 417;
    public static final int MEDIA_QUERY_GROUP_MEMBER_INFO = 418;
    public static final int MEDIA_SEND_GBCODE = 420;
    public static final int MEDIA_SEND_EMERGALARM = 421;
    public static final int MEDIA_CREATE_UE_GROUP = 425;

    /**
     * Holds 0, SDK_STATE_EXPIRED or SDK_STATE_LESS; only onDisplayStatus writes it, so it never
     * returns to 0 once set.
     */
    private int sdkExpired;
    private int SWITCH_TO_IDLE_DELAY = 2000;
    private static LTEMedia mInstance;
    /**
     * Only one status listener is kept: addlistener replaces any earlier one, and every forwarding
     * callback below checks it for null and drops the event when it is unset.
     */
    private LinphoneStatusObserver.LinPhoneStatusChange mStatusListeners;
    private Object initObj = new Object();
    private AudioManager mAudioManager = null;

    /**
     * Last applied quality; because doMediaQuality acts only on a change, a first call with 64
     * does nothing.
     */
    private int mVideoQuality = 64;
    private Context mContext = null;
    /**
     * Static and replaced by each new instance, so after dispose and a fresh getInstance, callers
     * holding the old logInfo see stale data.
     */
    public static logInfo mlogInfo;

    private WorkModeChangeListener mWorkModeChangeListener;
    private PatrolSecretListener mPatrolSecret;

    public interface WorkModeChangeListener {
        void onModeChange(int oldMode, int newMode);
    }

    public interface PatrolSecretListener {
        void onRequest();
    }

    public interface EmergAlarmListener {
        void onEmergAlarmResponse(int response);
    }
    public interface AlarmReceivedListener {
        void onAlarmReceived();
    }

    public interface UeGrpCreateListener {
        void onUeGrpCreateResponse(int oprType, int cause, String gpwd, String grpUrl);
    }

    /**
     * Inner (non-static) class, so it can only be created through an LTEMedia instance, as the
     * constructor does. The constructor overwrites the number, password, server address and port
     * from settings; mIMSI changes only through updateIMSI.
     */
    public class logInfo {

        public String mMDN = "19900000000";
        public String mIMSI = "001010000000000";
        public String mPwd = "PASSWORD_PLACEHOLDER";
        public String mLocalIp;
        public String mServerIp = "172.16.2.250";
        public int mLocalPort;
        public int mServerPort = 13001;
        /**
         * Read by doLogin to choose a first login over a register refresh, and by PTTkeepAlive to
         * skip keep-alives.
         */
        public boolean status = false;
        public boolean disable = false;

        public int isRegisterOpr = REGISTER_OPR_NOTDO;
    }

    /**
     * Each handler runs on its own HandlerThread. Register-thread requests (login, logout,
     * keep-alive, account init) are queued and run in order, separately from the account-thread
     * requests, so a slow core call on one does not hold up the other.
     */
    private WorkerHandler mRegisterHandler = null;
    private WorkerHandler mAccountHandler = null;
    private WorkerHandler mGPSHandler = null;

    private LTECallInfo mLTECallInfo = null;
    /**
     * Listener lists; the add methods check contains first, so each listener (by equals) is stored
     * at most once.
     */
    private List<EmergAlarmListener> mEmergList = new ArrayList<>();
    private List<AlarmReceivedListener> mAlarmList = new ArrayList<>();
    private List<UeGrpCreateListener> mUeGrpCreateList = new ArrayList<>();

    /**
     * Null until the first getInstance call has built an instance.
     */
    public static logInfo getLogInfo() {
        return mlogInfo;
    }

    public void addlistener(LinphoneStatusObserver.LinPhoneStatusChange listener) {
        mStatusListeners = listener;
        Log.i("addlistener testN");
    }

    /**
     * The argument is ignored: whatever listener is registered is cleared.
     */
    public void removelistener(LinphoneStatusObserver.LinPhoneStatusChange listenerl) {
        mStatusListeners = null;
        Log.i("removelistener testN");
    }

    public void addWorkModeChangelistener(WorkModeChangeListener listener) {
        mWorkModeChangeListener = listener;
    }

    public void removeWorkModeChangelistener() {
        mWorkModeChangeListener = null;
    }

    public WorkModeChangeListener getWorkModeChangeListener(){
        return mWorkModeChangeListener;
    }

    public void addPatrolSecretListener(PatrolSecretListener listener) {
        mPatrolSecret = listener;
    }

    public void removePatrolSecretListener() {
        mPatrolSecret = null;
    }

    public PatrolSecretListener getPatrolSecretListener(){
        return mPatrolSecret;
    }

    /**
     * Adding a listener already in the list (by equals) does nothing, so repeated registration
     * does not cause repeated callbacks.
     */
    public void addEmergAlarmListener(EmergAlarmListener listener){
        if(null != mEmergList){
            if(!mEmergList.contains(listener)){
                mEmergList.add(listener);
            }
        }
    }

    public void removeEmergAlarmListener(EmergAlarmListener listener){
        if(null != mEmergList){
            if(mEmergList.size() > 0){
                if(mEmergList.contains(listener)){
                    mEmergList.remove(listener);
                }
            }
        }
    }

    public void clearEmergAlarmListener(){
        if(null != mEmergList){
            if(mEmergList.size() > 0){
                mEmergList.clear();
            }
        }
    }

    /**
     * Calls each registered listener in insertion order on the caller's thread; with no listeners
     * it returns without effect.
     */
    public void doEmergAlarm(int responce){
        if(null != mEmergList){
            if(mEmergList.size() > 0){
                for(EmergAlarmListener listener:mEmergList){
                    listener.onEmergAlarmResponse(responce);
                }
            }
        }
    }

    /**
     * Same duplicate check as the emergency-alarm list.
     */
    public void addAlarmReceivedListener(AlarmReceivedListener listener){
        if(null != mAlarmList){
            if(!mAlarmList.contains(listener)){
                mAlarmList.add(listener);
            }
        }
    }

    public void removeAlarmReceivedListener(AlarmReceivedListener listener){
        if(null != mAlarmList){
            if(mAlarmList.size() > 0){
                if(mAlarmList.contains(listener)){
                    mAlarmList.remove(listener);
                }
            }
        }
    }

    public void clearAlarmReceivedListener(){
        if(null != mAlarmList){
            if(mAlarmList.size() > 0){
                mAlarmList.clear();
            }
        }
    }

    /**
     * Notifies each alarm listener in insertion order on the caller's thread.
     */
    public void doAlarmReceived(){
        if(null != mAlarmList){
            if(mAlarmList.size() > 0){
                for(AlarmReceivedListener listener:mAlarmList){
                    listener.onAlarmReceived();
                }
            }
        }
    }

    /**
     * Same duplicate check as the other listener lists.
     */
    public void addUeGrpCreateListener(UeGrpCreateListener listener){
        if(null != mUeGrpCreateList){
            if(!mUeGrpCreateList.contains(listener)){
                mUeGrpCreateList.add(listener);
            }
        }
    }

    public void removeUeGrpCreateListener(UeGrpCreateListener listener){
        if(null != mUeGrpCreateList){
            if(mUeGrpCreateList.size() > 0){
                if(mUeGrpCreateList.contains(listener)){
                    mUeGrpCreateList.remove(listener);
                }
            }
        }
    }

    public void clearUeGrpCreateListener(){
        if(null != mUeGrpCreateList){
            if(mUeGrpCreateList.size() > 0){
                mUeGrpCreateList.clear();
            }
        }
    }

    /**
     * Passes the four result values unchanged to each registered listener in insertion order.
     */
    public void doUeGrpCreate(int oprType, int cause, String gpwd, String grpUrl){
        if(null != mUeGrpCreateList){
            if(mUeGrpCreateList.size() > 0){
                for(UeGrpCreateListener listener:mUeGrpCreateList){
                    listener.onUeGrpCreateResponse(oprType, cause, gpwd, grpUrl);
                }
            }
        }
    }

    /**
     * Built lazily on first use; dispose sets mInstance back to null, so the next call constructs
     * a new instance and starts the core again.
     */
    public static LTEMedia getInstance() {
        if (mInstance == null) {
            mInstance = new LTEMedia();
        }
        return mInstance;
    }

    /**
     * Order matters: settings go into logInfo first, the core is started before its listener and
     * presence are set, the worker threads exist before any request can be posted, and setAesKey
     * runs last because it returns -1 without doing anything while the core is absent.
     */
    private LTEMedia() {
        mContext = GotaSystem.getGlobalContext();
        mlogInfo = new logInfo();

        mlogInfo.mMDN = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        mlogInfo.mPwd = GotaSettingsHelper.getInstance().getMINOTIAPassword();
        mlogInfo.mServerIp = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
        mlogInfo.mServerPort = GotaSettingsHelper.getInstance().getMINOTIAServicePort();
        // A stored port of 0 is treated as unset and replaced with 13001, the same fallback
        // doStartEmergAlarm uses.
        if(mlogInfo.mServerPort == 0){
            mlogInfo.mServerPort = 13001;
        }

        LinphonePreferenceManager.getInstance(mContext);

        LinphoneManager.createAndStart(mContext, this);

        LinphoneManager.addListener(this);

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setPresenceInfo(0, null, OnlineStatus.Online);
        }

        startWorkerHandler();

        // the stored value carries the AES key in characters 8 to 40
        String key = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getString("aes_secret_key", null);
        // The length check keeps substring(8,40) from throwing StringIndexOutOfBoundsException and
        // yields exactly 32 characters; a missing or shorter value is skipped and no key is passed
        // to the core.
        if(!TextUtils.isEmpty(key) && key.length() >= 40){
            key = key.substring(8,40);
            setAesKey(key);
        }
    }

    /**
     * Starts the register thread here, and the account and GPS threads through the helpers below,
     * each with its own Looper.
     */
    private void startWorkerHandler() {
        HandlerThread handlerThread = new HandlerThread("RegisterHandler");
        handlerThread.start();
        mRegisterHandler = new WorkerHandler(handlerThread.getLooper());
        createAccountHandler();
        createGpsHandler();
    }


    /**
     * Also called by setWorkGroupNumber when posting fails; it replaces mAccountHandler with a
     * handler on a newly started thread and does not stop the previous one.
     */
    public void createAccountHandler() {
        log("createAccountHandler");
        HandlerThread accountHandlerThread = new HandlerThread("AccountHandler");
        accountHandlerThread.start();
        mAccountHandler = new WorkerHandler(accountHandlerThread.getLooper());
    }

    public void createGpsHandler() {
        log("createGpsHandler");
        HandlerThread gpshandlerThread = new HandlerThread("GpsHandler");
        gpshandlerThread.start();
        mGPSHandler = new WorkerHandler(gpshandlerThread.getLooper());
    }

    /**
     * Maps the quality value to a display size, for example 3072 gives 1280x720 and 1024 gives
     * 640x480, while any other value such as 2048 gives 352x288. The new value is stored before
     * the core check, so if the core is absent the size is not applied and a repeat call with the
     * same value is also skipped.
     */
    public void doMediaQuality(int quality) {
        if (quality != mVideoQuality) {
            mVideoQuality = quality;
            int vw, vh;
            if (quality == 3072) {
                vw = 1280;
                vh = 720;
            } else if (quality == 1024) {
                vw = 640;
                vh = 480;
            } else {
                vw = 352;
                vh = 288;
            }

            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                LinphoneManager.getLc().setDisplaySize(vw, vh, vw, vh);
            }
        }
    }

    /**
     * Runs on the register thread via MEDIA_INIT_COUNT; a LinphoneConfigException is only printed,
     * so a bad configuration leaves the core as it was without telling the caller.
     */
    public void doInitCount() {

        try {
            if (LinphoneManager.isInstanciated()) {
                LinphoneManager.getInstance().initFromConf();
            }

        } catch (LinphoneManager.LinphoneConfigException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the register thread. Nothing happens while the core is absent or logInfo.disable is
     * set. The DOING guard turns repeated PTTlogin calls into one attempt; a first login resets
     * LTERIL.mLastRegisterStatus to -1 before calling login, and an already registered account
     * only refreshes its registration.
     */
    public void doLogin() {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            log( " --dxp-- doLogin mlogInfo.status=" + mlogInfo.status + "  mlogInfo.isRegisterOpr="+mlogInfo.isRegisterOpr+"--2(Done)");
            if (mlogInfo.disable) {
                return;
            }

            if (mlogInfo.isRegisterOpr != REGISTER_OPR_DOING) {

                mlogInfo.isRegisterOpr = REGISTER_OPR_DOING;
                if (!mlogInfo.status) {
                    log( " --dxp-- doRegister first");
                    LTERIL.mLastRegisterStatus = -1;
                    LinphoneManager.getInstance().login();
                } else {
                    log( " --dxp-- doRegister refresh");
                    LinphoneManager.getLc().refreshRegisters();
                }
            }
        }
    }

    /**
     * The register state is reset even when the manager was never instantiated, so a later doLogin
     * is not blocked by a DOING left from an earlier attempt.
     */
    public void doLogout() {
        if (LinphoneManager.isInstanciated()) {
            LinphoneManager.getInstance().logout();
        }
        mlogInfo.isRegisterOpr = REGISTER_OPR_NOTDO;
    }

    /**
     * Builds the keep-alive endpoints; with local IP A, IMSI I, server S and port P the result is
     * "<SIP:A:P>" to "<SIP:I@S:P>". The sender side also uses the server port, not
     * logInfo.mLocalPort.
     */
    public void doKeepAlive() {

        String keepAliveFrom = "<SIP:" + GotaSettingsHelper.getInstance().getMINOTIALocalIP() + ":" + mlogInfo.mServerPort + ">";
        String keepAliveTo = "<SIP:" + mlogInfo.mIMSI + "@" + mlogInfo.mServerIp + ":" + mlogInfo.mServerPort + ">";

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().keepAlive(keepAliveFrom, keepAliveTo);
        }
    }

    /**
     * Runs on the register thread; the period is handed to the core unchanged and is dropped if
     * the core is absent.
     */
    public void doSetKeepAlivePeriod(long msDelay) {
        log("setKeepAlivePeriod " + msDelay);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setKeepAlivePeriod(msDelay);
        }
    }

    /**
     * Runs on the register thread; the percentage is passed through unchanged.
     */
    public void doSetVarHeartBeatLifeTime(int varHeartBeatLifeTimePercentage) {
        log("setVarHeartBeatLifeTime " + varHeartBeatLifeTimePercentage);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setVarHeartBeatLifeTime(varHeartBeatLifeTimePercentage);
        }
    }

    public void doSetIsSupportVarHeartBeatLifeTime(int isSupportVarHeartBeatLifeTime) {
        log("setIsSupportVarHeartBeatLifeTime: "+isSupportVarHeartBeatLifeTime);

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setIsSupportVarHeartBeatLifeTime(isSupportVarHeartBeatLifeTime);
        }
    }

    /**
     * Not queued through a handler: it calls the core on the caller's thread with the call taken
     * from callParam.
     */
    public void doReleaseFloor(ConvertCallParam callParam) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().pttFloor(callParam.getLinphoneCall(), 0);
        }
    }

    /**
     * LTERIL.setWorkGroupFromPDS is updated even when the core is absent, so that copy of the work
     * group can differ from the core's.
     */
    public void doSetWorkGroupNumber(String num) {
        log("doSetWorkGroupNumber " + num);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setWorkGroupMDN(num);
        }
        LTERIL.setWorkGroupFromPDS(num);
    }

    public void doModifyUserName(String num) {
        log("modify user name to " + num);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().modifyUserName(num);
        }
    }

    public void doModifyUserPwd(String oldpwd, String newpwd) {
        log("modify user pwd ");
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().modifyUserPwd(oldpwd, newpwd);
        }
    }

    /**
     * querytype and onlineType must be decimal integer strings; otherwise Integer.parseInt throws
     * NumberFormatException on the account thread before the core is called.
     */
    public void doQueryGroupMemberInfo(String groupNum, String querytype, String onlineType) {
        log("query group " + groupNum + ", type " + querytype + ", onlineType " + onlineType);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().queryGroupMemberInfo(groupNum, Integer.parseInt(querytype), Integer.parseInt(onlineType));
        }
    }

    public void doSendGBCode(String mdn, String pdsGBCode) {
        log("send pds mdn:"+mdn+", GBCode:"+pdsGBCode);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().sendGBCode(mdn,pdsGBCode);
        }
    }

    /**
     * Reads the server address from settings again instead of logInfo, so values set through
     * initAccount are not used here. For example, dispatcher 1001 with a stored port of 0 gives
     * "sip:1001@<service IP>:13001".
     */
    public void doStartEmergAlarm(String dispatcherNum) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            String domain = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
            int port = GotaSettingsHelper.getInstance().getMINOTIAServicePort();
            if(port == 0){
                port = 13001;
            }
            String emergDispatcher = "sip:"+dispatcherNum+"@"+domain+":"+port;
            log("send emerg alarm dispatcher:"+emergDispatcher);
            LinphoneManager.getLc().startEmergAlarm(emergDispatcher);
        }
    }

    /**
     * oprType must parse as a decimal integer; otherwise NumberFormatException is thrown before
     * the core is reached.
     */
    public void doCreateUeGroup(String oprType, String grpName, String gpwd, String mdn) {
        log("oprType:" + oprType + ",grpName:"+ grpName + ",mdn:"+ mdn);
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().createUeGroup(Integer.parseInt(oprType),grpName,gpwd,mdn);
        }
    }

    /**
     * Only network up and down are forwarded, as true or false with the core's message; GlobalOn
     * and GlobalOff are accepted and ignored.
     */
    @Override
    public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {

        log("--dxp-- onGlobalStateChanged,state" + state.toString() + "  ,message:" + message);

        if (state == LinphoneCore.GlobalState.GlobalNetworkup) {
            boolean mconnectstate = true;
            if (mStatusListeners != null) {
                mStatusListeners.onNetworkStateChanged(mconnectstate, message);
            } else {
                log( "--dxp-- onGlobalStateChanged,state GlobalNetworkup but StatusListeners");
            }

        } else if (state == LinphoneCore.GlobalState.GlobalNetworkdown) {
            boolean mconnectstate = false;
            if (mStatusListeners != null) {
                mStatusListeners.onNetworkStateChanged(mconnectstate, message);
            } else {
                log( "--dxp-- onGlobalStateChanged,state GlobalNetworkdown but StatusListeners");
            }

        } else if (state == LinphoneCore.GlobalState.GlobalOn) {
        } else if (state == LinphoneCore.GlobalState.GlobalOff) {
        }
    }

    /**
     * Forwarded on the thread the core uses for callbacks; dropped when no status listener is set.
     */
    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
        log("onCallStateChanged");
        if (mStatusListeners != null) {
            mStatusListeners.onCallStateChanged(call, state, message);
        }
    }

    @Override
    public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted,
                                        String authenticationToken) {

    }

    @Override
    public void tryingNewOutgoingCallButCannotGetCallParameters() {
    }

    @Override
    public void tryingNewOutgoingCallButWrongDestinationAddress() {
    }

    @Override
    public void tryingNewOutgoingCallButAlreadyInCall() {
    }

    /**
     * Only this two-argument overload forwards; the one-argument overload below is a no-op.
     */
    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message) {

        if (mStatusListeners != null) {
            mStatusListeners.onRegistrationStateChanged(state, message);
        }
    }

    @Override
    public void onRingerPlayerCreated(MediaPlayer ringerPlayer) {

    }

    /**
     * Compares the whole message text exactly; any other status text leaves sdkExpired unchanged.
     */
    @Override
    public void onDisplayStatus(String message) {
        log( "--dxp-- onDisplayStatus , message:" + message);
        if(message.equals("Caltta SDK Expired")){
            sdkExpired = SDK_STATE_EXPIRED;
        }else if (message.equals("expire data less than 5 days")){
            sdkExpired = SDK_STATE_LESS;
        }
    }

    public int getSDKExpiredState(){
        return sdkExpired;
    }

    /**
     * Logs at debug level, tagged with the runtime class's simple name.
     */
    public void log(String logMessage) {
        android.util.Log.d(getClass().getSimpleName(), logMessage);
    }

    /**
     * Queues the login on the register thread; doLogin runs there in order with the other register
     * requests.
     */
    public void PTTlogin() {
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_LOGIN;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Skips queueing while logInfo.status is false, so keep-alives go out only for an account
     * marked as registered.
     */
    public void PTTkeepAlive() {
        if (!mlogInfo.status) {
            return;
        }
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_KEEP_ALIVE;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * msDelay is boxed to Long in msg.obj, the type handleMessage casts back to; a different boxed
     * type would throw ClassCastException there.
     */
    public void setKeepAlivePeriod(long msDelay) {
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_SET_KEEP_ALIVE_PERIOD;
        msg.obj = msDelay;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Boxed to Integer to match the cast in handleMessage.
     */
    public void setVariableHeartBeatLifeTime(int varHeartBeatLifeTimePercentage) {
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_SET_VAR_HEARTBEAT_LIFE_TIME;
        msg.obj = varHeartBeatLifeTimePercentage;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Boxed to Integer to match the cast in handleMessage.
     */
    public void setIsSupportVariableHeartBeatLifeTime(int isSupportVariableHeartBeatLifeTime) {
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_SET_IS_SUPPORT_VAR_HEARTBEAT_LIFE_TIME;
        msg.obj = isSupportVariableHeartBeatLifeTime;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Queued behind any pending register requests, so an earlier queued login runs before this
     * logout.
     */
    public void PTTlogout() {
        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_LOGOUT;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Handler.sendMessage returns false when the message can't be queued, such as after the looper
     * has quit; in that case a new account thread is started and the request is posted once more.
     * The other account-thread requests have no such retry.
     */
    public void setWorkGroupNumber(String num) {
        log("setWorkGroupNumber");
        Message msg = mAccountHandler.obtainMessage(MEDIA_SET_WORKGROUP_NUMBER, num);
        boolean isOk = mAccountHandler.sendMessage(msg);
        log("isOk =" + isOk);
        if (!isOk) {
            createAccountHandler();
            mAccountHandler.sendMessage(mAccountHandler.obtainMessage(MEDIA_SET_WORKGROUP_NUMBER, num));
        }
    }

    public void modifyUserName(String num) {

        Message msg = mAccountHandler.obtainMessage(MEDIA_MODIFY_USER_NAME, num);
        mAccountHandler.sendMessage(msg);

    }

    public void modifyUserPwd(String oldpwd, String newpwd) {

        // Array order must match the indices handleMessage reads: 0 is the old password, 1 the
        // new.
        String[] psw = {oldpwd, newpwd};
        Message msg = mAccountHandler.obtainMessage(MEDIA_MODIFY_USER_PWD, psw);
        mAccountHandler.sendMessage(msg);
    }

    public void queryGroupMemberInfo(String groupNum, String querytype, String onlineType) {
        // Order groupNum, querytype, onlineType matches the indices 0 to 2 in handleMessage.
        String[] groupinfo = {groupNum, querytype, onlineType};
        Message msg = mAccountHandler.obtainMessage(MEDIA_QUERY_GROUP_MEMBER_INFO, groupinfo);
        mAccountHandler.sendMessage(msg);
    }

    public void sendGBCode(String mdn, String pdsGBCode) {
        String[] gbcode = {mdn, pdsGBCode};
        Message msg = mAccountHandler.obtainMessage(MEDIA_SEND_GBCODE, gbcode);
        mAccountHandler.sendMessage(msg);
    }

    public void startEmergAlarm(String dispatcherNum){
        // Wrapped in a one-element array because handleMessage reads element 0.
        String[] emergAlarm = {dispatcherNum};
        Message msg = mAccountHandler.obtainMessage(MEDIA_SEND_EMERGALARM, emergAlarm);
        mAccountHandler.sendMessage(msg);
    }

    public void createUeGroup(String oprType, String grpName, String gpwd, String mdn){
        // Order oprType, grpName, gpwd, mdn matches param[0] to param[3] in handleMessage.
        String[] ueGrp = {oprType,grpName,gpwd,mdn};
        Message msg = mAccountHandler.obtainMessage(MEDIA_CREATE_UE_GROUP,ueGrp);
        mAccountHandler.sendMessage(msg);
    }

    @Override
    public void onNotifyReceived(String message) {

    }

    @Override
    public void onMediaStatus(int status, String callID) {
        if (mStatusListeners != null) {
            mStatusListeners.onMediaStatus(status, callID);
        }
    }

    @Override
    public void onEndPkgSendedNotify(String callID) {
        if (mStatusListeners != null) {
            mStatusListeners.onEndPkgSendedNotify(callID);
        }
    }

    @Override
    public void tcpMsgReceived(short packId, String data, int data_len) {
        if (mStatusListeners != null) {
            mStatusListeners.tcpMsgReceived(packId, data, data_len);
        }
    }

    /**
     * Forwards session and media key material unchanged; dropped when no status listener is set.
     */
    @Override
    public void onCryptoInfoSync(byte[] sessionID, String cryptoCalleeMDN,
                                 byte[] mediaKey, byte[] mediaIV, byte[] mediaMACKey, int bSessionidUpdate) {

        if (mStatusListeners != null) {
            mStatusListeners.onCryptoInfoSync(sessionID, cryptoCalleeMDN, mediaKey, mediaIV, mediaMACKey,bSessionidUpdate);
        }
    }

    @Override
    public void onCryptoModeRspSync(String callID) {
        if (mStatusListeners != null) {
            mStatusListeners.onCryptoModeRspSync(callID);
        }
    }

    @Override
    public void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, LinphoneChatMessage.State state) {

    }

    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {
    }

    /**
     * Nothing is handled unless a status listener is set and the message has an external body URL.
     * Branches are tried in order and the first URL match wins, so a URL containing "UpdType="
     * never reaches the later checks even when its text matches neither list type.
     */
    @Override
    public void onMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int result) {

        String url = message.getExternalBodyUrl();
        String textMessage = message.getMessage();

        log( "onMessageReceived from " + from.toString());
        log( "onMessageReceived url " + url);
        log( "onMessageReceived textMessage " + textMessage);

        if (mStatusListeners != null && url != null) {

            int index;
            InputStream is;
            // The update type is everything after "UpdType=" to the end of the URL, so the URL
            // must end with the number; for example "...UpdType=3" with text containing
            // "GrpInfoList" gives type 3.
            if((index = url.indexOf("UpdType=")) >= 0 && index < url.length()){
                if (textMessage == null || "".equals(textMessage)) {
                    return;
                }
                if (textMessage.contains("GrpInfoList")) {
                    log( "handle group member info update response");
                    int type = Integer.parseInt(url.substring(index + "UpdType=".length()));
                    is = new ByteArrayInputStream(textMessage.getBytes());
                    mStatusListeners.onGroupInfoChanged(is, type);
                } else if (textMessage.contains("ContactList")) {
                    log( "handle address book update response");
                    int type = Integer.parseInt(url.substring(index + "UpdType=".length()));
                    is = new ByteArrayInputStream(textMessage.getBytes());
                    mStatusListeners.onAddrBookInfoChanged(is, type);
                }
            }else if(url.contains("name=") && url.contains("reqid=")){
                log( "handle gps message");
                if(textMessage == null || "".equals(textMessage)){
                    return;
                }
                mStatusListeners.onGpsInfoReceived(textMessage,url);
            }else if (url.contains("pttUserInfoUpt")) {
                log( "handle user info update response");
                if (textMessage == null || "".equals(textMessage)) {
                    return;
                }
                mStatusListeners.onUserInfoReceived(textMessage,url);
            }else if (url.contains("pttInfoQry")) {
                log( "handle group memeber query response");
                mStatusListeners.onGroupMemberInfoReceived(textMessage,url);
            }else if(url.contains("pttLogCatInfo")){
                log( "handle logcat info response");
                if (TextUtils.isEmpty(textMessage)) {
                    return;
                }
                mStatusListeners.onLogcatInfoReceived(textMessage,url);
            }else if(url.contains("pttTextMessage")){
                log( "pttTextMessage");
                int opertype = -1;
                if(url.contains("opertype")){
                    int index2 = url.indexOf("opertype=");
                    opertype = Integer.parseInt(url.substring(index2 + "opertype=".length()));
                    log( "opertype:" + opertype);
                }

                // Filters by speaking state: everything is dropped while an alarm is speaking;
                // opertype 0 or 2 is dropped while the lone-worker message is already speaking;
                // opertype 1 is dropped when it is not; -1 and other values pass both lone-worker
                // checks.
                if(GotaSystem.getInstance().getAlarmSpeakTag()){
                    log( "alarm message speaking, not process new pttTextMessage");
                    return;
                }else if((opertype == 0 || opertype == 2)
                        && GotaSystem.getInstance().getLoneWorkerSpeakTag()){
                    log( "lone worker speaking, not process new lone worker speak message");
                    return;
                }else if(opertype == 1
                        && !GotaSystem.getInstance().getLoneWorkerSpeakTag()){
                    log( "lone worker stop, not process new lone worker stop message");
                    return;
                }

                log( "handle alarm message from pds");
                if (TextUtils.isEmpty(textMessage)) {
                    return;
                }

                is = new ByteArrayInputStream(textMessage.getBytes());
                mStatusListeners.onAlarmMessageReceived(is, opertype);
            }else if(url.contains("pttEmergAlarm")){
                log( "send emerg alarm responce");
                int responce = -10;
                String[] tmp = url.split(";");
                String cause = tmp[1];
                log( "cause="+cause );
                int code = Integer.parseInt(cause.substring(cause.indexOf("=")+1));
                log( "code="+code );
                if(url.contains("success") && code == 0){
                    responce = 0;
                }else if(url.contains("fail") && code == -1){
                    responce = -1;
                }

                mStatusListeners.onSendEmergAlarmResponse(responce);
            }else if(url.contains("pttAlarm")){
                log( "pttAlarm");
                mStatusListeners.onAlarmReceived();
            }else if(url.contains("pttPrivacy")){
                log( "handle privacy responce");
                String[] tmp = url.split(";");
                String cause = tmp[1];
                log( "cause="+cause );
                int code = Integer.parseInt(cause.substring(cause.indexOf("=")+1));
                log( "code="+code );
                String privacy = tmp[2];
                String privacyUrl = "";
                if(!TextUtils.isEmpty(privacy)){
                    privacyUrl = privacy.substring(privacy.indexOf("=") + 1);
                }

                LoginPrivacyManager.getInstance().notifyResult(code, privacyUrl != null ? privacyUrl : "");
            }else if(url.contains("locationRequest")){
                log( "handle locationRequest responce");
                mStatusListeners.onLocationRequestReceived(textMessage,url);
            }else if(url.contains("pttUeGrpCreate")){
                log( "pttUeGrpCreate");

                String[] tmp = url.split(";");
                String oprTypeTmp = tmp[1];
                log( "oprType:" + oprTypeTmp );
                int oprType = Integer.parseInt(oprTypeTmp.substring(oprTypeTmp.indexOf("=")+1));

                String causeTmp = tmp[2];
                log( "cause:" + causeTmp );
                int cause = Integer.parseInt(causeTmp.substring(causeTmp.indexOf("=")+1));

                String gpwdTmp = tmp[3];
                log( "gpwd received" );
                String gpwd = gpwdTmp.substring(gpwdTmp.indexOf("=")+1);

                String grpUrlTmp = tmp[4];
                log( "grpUrl:" + grpUrlTmp );
                String grpUrl = grpUrlTmp.substring(grpUrlTmp.indexOf("=")+1);

                mStatusListeners.onCreateUeGroupResponse(oprType,cause,gpwd,grpUrl);

            }
        }
    }

    /**
     * Account fields are written on the caller's thread at once, and the core re-reads its
     * configuration later on the register thread; code reading logInfo in between already sees the
     * new values.
     */
    public void initAccount(String mdn, String pwd, String ip, int port) {

        mlogInfo.mMDN = mdn;
        mlogInfo.mPwd = pwd;
        mlogInfo.mServerIp = ip;
        mlogInfo.mServerPort = port;

        Message msg = mRegisterHandler.obtainMessage();
        msg.what = MEDIA_INIT_COUNT;
        mRegisterHandler.sendMessage(msg);
    }

    /**
     * Only sets the field; doKeepAlive reads it for the keep-alive target.
     */
    public void updateIMSI(String imsi) {
        mlogInfo.mIMSI = imsi;
    }

    /**
     * Pending register messages are removed and all three loopers quit, so queued account and GPS
     * requests are dropped. The listener is removed before the core is destroyed so that no late
     * callback reaches this instance, and mInstance is cleared so the next getInstance builds a
     * new one.
     */
    public void dispose() {
        mRegisterHandler.removeCallbacksAndMessages(null);
        if (mRegisterHandler.getLooper() != null) {
            mRegisterHandler.getLooper().quit();
        }
        if (mAccountHandler.getLooper() != null) {
            mAccountHandler.getLooper().quit();
        }
        if (mGPSHandler.getLooper() != null) {
            mGPSHandler.getLooper().quit();
        }

        LinphoneManager.removeListener(this);
        mInstance = null;
        LinphoneManager.destroy();

        log( "dispose");
    }

    /**
     * Encrypts the string's bytes in the platform default charset and returns the result as hex.
     */
    public String DataEncrypt(String src) {
        log("DataEncrypt");
        return aesForData(src, 0);
    }

    /**
     * Expects the hex form produced by DataEncrypt and returns the decrypted bytes as a string.
     */
    public String DataDecrypt(String src) {
        log("DataDecrypt");
        return aesForData(src, 1);
    }

    /**
     * Largest number of bytes passed to the core in one aesWithCbc call.
     */
    private static final int wordSize = 4096;
    /**
     * Returns src unchanged when it is empty, when the core is absent or when hex parsing yields
     * null. Longer input is cut into chunks, for example 10000 bytes gives times 2 remainder 1808,
     * so three calls of 4096, 4096 and 1808 bytes. The first call passes true as the fourth
     * argument and the last passes true as the fifth, and the same ivcache array goes to every
     * call. A failing chunk stops the loop and the localized failure string is returned.
     */
    private String aesForData(String src, int type) {
        if (TextUtils.isEmpty(src)){
            log("data is empty");
            return src;
        }
        byte[] datas;
        String output = null;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            byte[] ivcache = new byte[16];
            if (type == 0) {
                datas = src.getBytes();
            } else {
                datas = StringUtils.toByte(src);
            }
            if (datas == null) {
                return src;
            }

            // Up to 4096 bytes are done in a single call flagged as both first and last.
            if (datas.length <= wordSize) {
                byte[] afterAes = LinphoneManager.getLc().aesWithCbc(datas, type, ivcache, true,true);
                // a single byte other than '0' is an error status from the native layer
                if(afterAes.length == 1 && afterAes[0]!= 0x30){
                    int id;
                    if(type == 0){
                        id = GotaSystem.getGlobalContext().getResources().getIdentifier("data_encrypt_fail","string", GotaSystem.getGlobalContext().getPackageName());
                    }else{
                        id = GotaSystem.getGlobalContext().getResources().getIdentifier("data_decrypt_fail","string", GotaSystem.getGlobalContext().getPackageName());
                    }
                    String fail = GotaSystem.getGlobalContext().getResources().getString(id);
                    return fail;
                }
                // A one-byte result equal to '0' passes the check above and becomes an empty
                // string once the status byte is stripped.
                return aesByteToString(afterAes,type);
            }else{
                int times = datas.length / wordSize;
                int remainder = datas.length % wordSize;
                if (remainder != 0){
                    times = times + 1;
                }

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < times; i++){
                    byte getValue[];
                    if (i == times - 1){
                        byte[] tmpLast = new byte[datas.length - i * wordSize];
                        System.arraycopy(datas, i * wordSize, tmpLast, 0, tmpLast.length);
                        getValue = LinphoneManager.getLc().aesWithCbc(tmpLast, type, ivcache, false,true);
                    }
                    else{
                        byte tmpValue[] = new byte[wordSize];
                        for(int a = i * wordSize; a < (i + 1) * wordSize; a++){
                            tmpValue[a % wordSize] = datas[a];
                        }
                        getValue = LinphoneManager.getLc().aesWithCbc(tmpValue, type, ivcache,(i==0)?true:false,false);
                    }
                    if(getValue.length == 1 && getValue[0] != 0x30){
                        // A non-null output marks failure; the text already collected in
                        // stringBuffer is discarded.
                        output = "";
                        break;
                    }else{
                        String outStr = aesByteToString(getValue,type);
                        stringBuffer.append(outStr);
                    }
                }
                if (output != null){
                    log("encrypt ot decrypt fail");
                    int id;
                    if(type == 0){
                        id = GotaSystem.getGlobalContext().getResources().getIdentifier("data_encrypt_fail","string", GotaSystem.getGlobalContext().getPackageName());
                    }else{
                        id = GotaSystem.getGlobalContext().getResources().getIdentifier("data_decrypt_fail","string", GotaSystem.getGlobalContext().getPackageName());
                    }
                    String fail = GotaSystem.getGlobalContext().getResources().getString(id);
                    return fail;
                }else {
                    return stringBuffer.toString();
                }
            }
        }
        return src;
    }

    // the first byte of the native result is a status byte and is skipped
    private String aesByteToString(byte[] tmpOutput, int type){
        byte[] outByte = new byte[tmpOutput.length - 1];
        System.arraycopy(tmpOutput, 1, outByte, 0, outByte.length);
        String output;
        if (type == 0) {
            output = StringUtils.toHex(outByte);
        }else{
            output = new String(outByte);
        }

        return output;
    }

    /**
     * Returns -1 without touching the files when the core is absent; otherwise returns the core's
     * result, starting from a fresh zeroed IV array.
     */
    public int FileEncrypt(String input, String output) {

        int ret = -1;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            log( "FileEncrypt");
            byte[] ivcache = new byte[16];
            ret = LinphoneManager.getLc().aesWithCbcForFile(input, output, ivcache, 0);
        }

        return ret;
    }

    /**
     * Same contract as FileEncrypt with direction 1; the result is the core's code, or -1 when the
     * core is absent.
     */
    public int FileDecrypt(String input, String output) {

        int ret = -1;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            log( "FileDecrypt");
            byte[] ivcache = new byte[16];
            ret = LinphoneManager.getLc().aesWithCbcForFile(input, output, ivcache, 1);
        }
        return ret;

    }

    /**
     * Returns -1 and keeps no copy of the key when the core is absent, so a key set too early is
     * lost.
     */
    public int setAesKey(String key){

        int ret = -1;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            log( "setAesKey");
            ret = LinphoneManager.getLc().setAesKey(key);
        }

        return ret;
    }

    /**
     * One class serves all three threads; which thread runs a request depends only on the handler
     * the sender posts to, not on its code.
     */
    protected class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int event = msg.what;
            log( "handleMessage event=" + event);
            switch (event) {
                case MEDIA_LOGIN:
                    doLogin();
                    break;
                case MEDIA_LOGOUT:
                    doLogout();
                    break;
                case MEDIA_KEEP_ALIVE:
                    doKeepAlive();
                    break;
                case MEDIA_SET_KEEP_ALIVE_PERIOD:
                    // The casts rely on the senders boxing msg.obj as Long or Integer.
                    doSetKeepAlivePeriod((Long) msg.obj);
                    break;
                case MEDIA_SET_VAR_HEARTBEAT_LIFE_TIME:
                    doSetVarHeartBeatLifeTime((Integer) msg.obj);
                    break;
                case MEDIA_SET_IS_SUPPORT_VAR_HEARTBEAT_LIFE_TIME:
                    doSetIsSupportVarHeartBeatLifeTime((Integer) msg.obj);
                    break;
                case MEDIA_SET_WORKGROUP_NUMBER:
                    doSetWorkGroupNumber((String) msg.obj);
                    break;
                case MEDIA_INIT_COUNT:
                    doInitCount();
                    break;
                case MEDIA_MODIFY_USER_NAME:
                    doModifyUserName((String) msg.obj);
                    break;
                case MEDIA_MODIFY_USER_PWD:
                    // Indices follow the array order built by the matching public request method.
                    doModifyUserPwd(((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
                    break;
                case MEDIA_QUERY_GROUP_MEMBER_INFO:
                    doQueryGroupMemberInfo(((String[])msg.obj)[0],((String[])msg.obj)[1],((String[])msg.obj)[2]);
                    break;
                case MEDIA_SEND_GBCODE:
                    doSendGBCode(((String[])msg.obj)[0],((String[])msg.obj)[1]);
                    break;
                case MEDIA_SEND_EMERGALARM:
                    doStartEmergAlarm(((String[])msg.obj)[0]);
                    break;
                case MEDIA_CREATE_UE_GROUP:
                    String[] param = (String[])msg.obj;
                    doCreateUeGroup(param[0],param[1],param[2],param[3]);
                    break;
                default:
                    break;
            }
        }
    }
}
