/*
 * Bridges the Linphone SIP stack and the push-to-talk command layer. Public request methods post
 * Messages to a private HandlerThread whose WorkerHandler sends codes 100–199 to
 * requestEventHandler and codes 1000–10099 to unsolEventHandler, which hands results to the
 * mRegistrant… objects. Linphone callbacks such as onCallStateChanged and
 * onRegistrationStateChanged turn call and registration changes into those same Messages, and
 * ConvertCallParam serves as the shared record of the current call. Registration is kept alive by
 * a repeating re-register alarm, a repeating heartbeat alarm and a one-shot AlarmWakener; each
 * registration or heartbeat success restarts the wakener, and its expiry deregisters and logs in
 * again. getInstance returns null until the constructor has run, and dispose stops the timers and
 * quits the worker looper.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvolio.adaptation.FastKeyConfigUtil;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.EchatConfigInfo;
import com.cyvolio.common.GotaRinger;
import com.cyvolio.common.GotaScanGroupInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubDefine.AdaptNetworkDelay;
import com.cyvolio.common.PubDefine.PttAlerting;
import com.cyvolio.common.PubDefine.PttAudioParam;
import com.cyvolio.common.PubDefine.PttBusyAlertInd;
import com.cyvolio.common.PubDefine.PttCallProceed;
import com.cyvolio.common.PubDefine.PttCallRsp;
import com.cyvolio.common.PubDefine.PttFloorGrant;
import com.cyvolio.common.PubDefine.PttFloorInfo;
import com.cyvolio.common.PubDefine.PttGroupCallInd;
import com.cyvolio.common.PubDefine.PttPrivateCallReq;
import com.cyvolio.common.PubDefine.PttReadAddrBookInfo;
import com.cyvolio.common.PubDefine.PttReadGroupInfo;
import com.cyvolio.common.PubDefine.PttVideoParam;
import com.cyvolio.common.PubDefine.SYSTEM_GROUP_Info;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.common.UserPermission;
import com.cyvolio.common.utils.NetworkUtils;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.dataprovider.LteSystemAddrBookReader;
import com.cyvolio.minotia.dataprovider.LteSystemGroupReader;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.dot.LteConnectMsg;
import com.cyvolio.minotia.system.foundation.AlarmWakener;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.LTECommands;
import com.cyvolio.minotia.system.lte.LTEInterface;
import com.cyvolio.minotia.system.lte.LTEPhone;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.login.CryptoModeManager;
import com.cyvolio.minotia.system.lte.login.LoginManager;
import com.cyvolio.minotia.system.lte.update.UpdateManager2;
import com.cyvolio.test.TestDefine;
import com.cyvolio.test.logcat.FTPData;
import com.cyvolio.test.logcat.LogcatPullManager;
import com.cyvolio.tetra.TetraInterConnectUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.LinphoneManager;
import org.linphone.NetworkManager2;
import org.linphone.compatibility.Compatibility;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore.RegistrationState;

/**
 * Receives SIP stack events through LinPhoneStatusChange and work-mode switches through
 * WorkModeChangeListener, and answers the LTECommands request API. Inbound callbacks and outbound
 * requests both end up on the worker thread as Messages, so registrant notifications are delivered
 * in the order they were posted.
 */
public class LTERIL extends LTECommands implements LTEInterface, LinphoneStatusObserver.LinPhoneStatusChange,
        LTEMedia.WorkModeChangeListener, LTESIPRILConstants {

    static final String LOG_TAG = "LTESIPRIL";
    /**
     * 30 s. It is the re-register period after a failed registration and the fallback that
     * getHeartbeatInterval returns when no usable LifeTime is found.
     */
    static final int REGISTERFAILINTERVALTIME = 1000 * 30;
    static final int HEARTBEATINTERVALTIME = 3;
    static final int HEARTREPEATETIME = 2;
    /**
     * Window in which a registration or heartbeat success must arrive. The AlarmWakener is
     * restarted on every success, and when it expires the worker deregisters and runs
     * registerTimeoutProcess. Two flavors stretch it to 121 s, and setNatSessionInterval may
     * change it later.
     */
    static final int UDP_PACKET_RESPONSE_TIMEOUT = 91 * 1000;
    /**
     * Each acquire passes this 1.5 s timeout, so the partial wake lock releases itself and the
     * relogin work started just before it can proceed while the device would otherwise sleep.
     */
    static final int WAKELOCK_TIMEOUT = 1500;
    /**
     * Armed by processLmsFailed. When it fires, mLmsTimeoutReceiver calls relogin.
     */
    static final int LMS_RESPONSE_TIMEOUT = 30 * 1000;
    /**
     * UDP port that sendNatPacket sends its single zero byte to. The same number is the fallback
     * service port in initAccount when the stored port is 0.
     */
    static final int NAT_PORT = 13001;
    static final boolean DEBUG = false;
    /**
     * Starting period of the re-register alarm. The first successful registration replaces it with
     * mRefreshRegisterInterval.
     */
    static final int NAT_SESSION_INTERVAL = 1000 * 30;
    // timeout waiting for the register response
    static final int REGISTER_RESPONSE_TIMEOUT = 15 * 1000;
    /**
     * Both actions back PendingIntents created with request code 0. Arming the alarm again with
     * the same intent replaces the earlier alarm instead of adding a second one.
     */
    static final String REGISTER_TIMEOUT_ACTION = "com.cyvolio.system.lte.sip.REGISTER_TIMEOUT";
    static final String LMS_TIMEOUT_ACTION = "com.cyvolio.system.lte.lms.REGISTER_TIMEOUT";
    /**
     * arg1 for the registration report when a timeout comes before any result has been reported
     * since the last reset to REGISTER_STATUS_INIT, and always for the LMS timeout report.
     */
    static final int REGISTER_TIMEOUT_CAUSE = -2;
    static final int DEFAULT_CALL_FAILURE_CAUSE = -3;

    /**
     * When a remote call update carries this operation cause, onCallStateChanged ends the current
     * call instead of reading a floor event.
     */
    static final int UE_CALL_CAUSE_INEXISTENT = 55;
    static final int RELEASE_NOT_WATCHING_GROUPCALL_CAUSE = 165;

    /**
     * Worker events 1–4 sit below the request range 100–199 and the unsolicited range 1000–10099,
     * so WorkerHandler handles them itself. Events 5–7 go to mHandler instead.
     */
    static final int EVENT_UPDATE_GROUPINFO_TIMEOUT = 1;
    static final int EVENT_UDP_PACKET_RESPONSE_TIMEOUT = 2;
    static final int EVENT_UPDATE_GROUP_MEMBER_INFO = 3;
    static final int EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT = 4;
    private static final int EVENT_EMERG_ALARM = 5;
    private static final int EVENT_ALARM_RECEIVED = 6;
    private static final int EVENT_SET_NETSEETION_DELAY = 7;

    /**
     * Value types for LoginAConfCallback.setIntValue: type 0 carries the TCP port and type 1 the
     * TCP heartbeat interval in milliseconds, both taken from the login reply in saveIMSI.
     */
    public static final int LOGINAC_TYPE_PORT = 0;
    public static final int LOGINAC_TCP_HS_INTERVAL = LOGINAC_TYPE_PORT + 1;

    /**
     * Set to the most recently constructed instance and returned by getInstance.
     */
    private static LTERIL sMe = null;
    /**
     * Work group number taken from the WorkGMDN field of the login reply. doSetPreWorGroup prefers
     * it when that group exists in the group list.
     */
    private static String mWorkGroupFromPDS = null;
    /**
     * Set by onModeChange while the account is logged in. The RegistrationCleared/None that
     * follows then triggers relogin, and the flag is cleared on the next successful registration.
     */
    public static boolean needLoginForWorkModeChange = false;
    private int registerState = 0;
    /**
     * True while parseGroupMemberInfo expects more parts of a member reply. While it stays true,
     * the worker does not forward EVENT_UPDATE_GROUP_MEMBER_INFO to registrants.
     */
    private boolean queryState = false;
    /**
     * Set when a call connects, true only for priorities 101–104. For incoming calls the caller
     * number must also equal this account's own number.
     */
    private boolean isHighPriorityCall = false;
    private WorkerHandler mWorkerHandler = null;
    public static final int REGISTER_STATUS_OFF = 0;
    public static final int REGISTER_STATUS_ON = REGISTER_STATUS_OFF + 1;
    /**
     * Means no registration result has been reported since the last reset.
     * onRegistrationStateChanged only moves out of this value on success.
     */
    public static final int REGISTER_STATUS_INIT = -1;
    private RepeateAlarm mRegisterRepeateAlarm = null;
    private RepeateAlarm mSendNatPacketRepeateAlarm = null;
    /**
     * The record of the current call that request handlers and Linphone callbacks read and write.
     * At OutgoingInit it is replaced by mOutCallConvetCallParamTmp when one is pending.
     */
    private ConvertCallParam mConvertCallParam = null;
    private ConvertCallParam mOutCallConvetCallParamTmp = null;
    private pttCallCallback mPttCallCallback;
    private LoginAConfCallback mLoginAConfCallback;
    private MMSCallback mMMSCallback;

    private LTEMedia mLteMedia = null;
    private AlarmManager mAlarmManager = null;
    private PendingIntent mRegisterTimeoutIntent = null;
    private PendingIntent mLmsTimeoutIntent = null;
    /**
     * Last registration status reported upward: INIT, OFF or ON. It is static and public, and this
     * class resets it to INIT on network changes, register requests and relogins.
     */
    public static int mLastRegisterStatus = REGISTER_STATUS_INIT;
    private TelephonyManager mTm = null;

    /**
     * Group list being assembled across several onGroupInfoChanged chunks, guarded by
     * mGroupInfoLock. It is published when the worker handles EVENT_UPDATE_GROUPINFO_TIMEOUT.
     */
    private PttReadGroupInfo mGroupInfoCathe = new PttReadGroupInfo();
    private PttReadAddrBookInfo mAddrBookInfoCathe = new PttReadAddrBookInfo();
    /**
     * Assembled across several member-info replies. Created lazily and guarded by mLock.
     */
    private PubDefine.GroupMemberStatusInfo mGroupMemberInfoCache = null;
    private boolean mIsMemberInfoRequest = false;
    private final Object mGroupInfoLock = new Object();
    private final Object mAddrBookInfoLock = new Object();
    /**
     * An incoming call and its state held back while the current call is being ended or declined.
     * acceptNewPrivateCall replays it through onCallStateChanged.
     */
    public LinphoneCall callCathe = null;
    public State stateCathe = null;
    private String messageCathe = null;
    /**
     * False while ContactsParser reports that more group data will follow, so the next chunk is
     * added to the cache instead of starting a fresh list.
     */
    private Boolean mIsParseFinished = true;
    private Boolean mIsAddrBkParseFinished = true;
    /**
     * Counts consecutive HeartbeatFailed events. On the third, it resets to 0 and the account
     * registers again.
     */
    private int mAliveFailedcount = 0;
    /**
     * Local IP of the current data connection, or null when there is no connection. register and
     * RegisterAlarmReceiver do nothing while it is null.
     */
    private String mLastLocalIP = null;
    /**
     * True between requestPttRegister and a deregister or a fatal registration cause.
     * isAccountValid returns it, and it gates register, relogin, the re-register alarm and
     * setNatSessionInterval.
     */
    private boolean mAttachDone = false;
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mAutoReg = true;
    private long mLastHeartbeatTime = SystemClock.elapsedRealtime();
    /**
     * Re-register period in milliseconds. The first successful registration sets it from the
     * LifeTime seconds in the login reply multiplied by 1000.
     */
    private long mRefreshRegisterInterval = REGISTERFAILINTERVALTIME;
    private String mOtaIp = null;
    private String mOtaPort = null;
    /**
     * GrpUpdate value from the login reply. Any value other than 1 makes the first successful
     * registration reapply the work group.
     */
    private int mGroupUpd = 1;
    private String mMDCSIp = null;
    private String mMDCSPort = null;
    /**
     * Capability bitmask from the SysCap field; the isSupport… methods each test one bit of it.
     */
    private int mSysCap;
    private String mPSDCIP = null;
    private String mPSDCPort = null;
    private final Object mLock = new Object();
    private LTEPhone.LocationCallback mLocationCallback = null;
    private int mRegisterTimes = 0;
    private AlarmWakener mHeartBeatAlarmWakener = null;
    private LoginManager mLoginManager = null;
    private SharedPreferencesUtils mSharePreferenceUtils;
    private FTPData mFtpData = null;

    /**
     * Created by a field initializer, which runs before the constructor body. MyHandler therefore
     * fetches LTEMedia itself, and it binds to the looper of the thread that constructs LTERIL.
     */
    private final Handler mHandler = new MyHandler();
    private List<RegisterSuccessCallback> mRegSuccessCallbackList;
    private tcpMsgReceivedCallback mTcpMsgRevCallback;

    /**
     * Wiring order matters: startWorkerHandler must run before the AlarmWakener, because the
     * wakener's expiry Message is obtained from mWorkerHandler.
     */
    public LTERIL(Context context) {
        super(context);
        sMe = this;
        log("new LTESIPRIL");
        mLteMedia = LTEMedia.getInstance();
        mLteMedia.addlistener(this);
        // Only these device models subscribe to work-mode changes, so onModeChange is not reached
        // through this listener on other models.
        if (DeviceInfo.getInstance().isGH900Device() || DeviceInfo.getInstance().isBNAT68XDevice()
                || DeviceInfo.getInstance().isGH820Device() || DeviceInfo.getInstance().isGH880Device()) {
            mLteMedia.addWorkModeChangelistener(this);
        }

        // Keep-alive seconds come from preferences, default 3, and any value outside 1–30 becomes
        // 3. For example, a stored 45 gives 3 s, which is 3000 ms to the media layer.
        int keepAliveTime = 3;
        mSharePreferenceUtils = SharedPreferencesUtils.getInstance(mContext);
        if (mSharePreferenceUtils != null) {
            keepAliveTime = mSharePreferenceUtils.getInt(TestDefine.KEY_KEEPALIVE_TIME, 3);
            if (keepAliveTime <= 0 || keepAliveTime > 30) {
                keepAliveTime = 3;
            }
        }
        mLteMedia.setKeepAlivePeriod(keepAliveTime * 1000);
        // Stores the chosen period as the saved heartbeat interval, which
        // resetNatSessionWithNetType later compares against a new interval.
        mSharePreferenceUtils.putInt(TestDefine.KEY_SAVE_HEARTBEAT_INTERVAL, keepAliveTime);

        BroadcastReceiver mRegisterAlarmReceiver = new RegisterAlarmReceiver();
        mRegisterRepeateAlarm = new RepeateAlarm(mContext, NAT_SESSION_INTERVAL,
                mRegisterAlarmReceiver, "com.minotia.system.lte.sip.REGISTER_ALARM_RECEIVER");
        BroadcastReceiver mHeartBeatAlarmReceiver = new HeartBeatAlarmReceiver();
        // The heartbeat alarm's period is the same keep-alive value. Each firing reaches
        // HeartBeatAlarmReceiver, which re-arms it.
        mSendNatPacketRepeateAlarm = new RepeateAlarm(mContext, keepAliveTime * 1000,
                mHeartBeatAlarmReceiver, "com.minotia.system.lte.sip.HEARTBEAT_ALARM_RECEIVER");
        mConvertCallParam = new ConvertCallParam();
        startWorkerHandler();

        long udpInterVal = UDP_PACKET_RESPONSE_TIMEOUT;
        boolean needLongInterval = false;
        // For these two flavors the wakener window becomes 91 + 30 = 121 s, the same value
        // setNatSessionInterval computes for a 40 s interval as (40*3+1)*1000.
        if (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("ArUnicom") || DeviceInfo.getInstance().getFlavor()
                .equalsIgnoreCase("ARunicomlite")) {
            needLongInterval = true;
        }

        if (needLongInterval) {
            udpInterVal = UDP_PACKET_RESPONSE_TIMEOUT + 30 * 1000;
        }
        // One-shot wakener. When it expires, the EVENT_UDP_PACKET_RESPONSE_TIMEOUT message is
        // delivered to the worker, which deregisters and handles the timeout.
        mHeartBeatAlarmWakener = new AlarmWakener(context, AlarmWakener.AlarmType.AT_One, udpInterVal,
                mWorkerHandler.obtainMessage(EVENT_UDP_PACKET_RESPONSE_TIMEOUT));

        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mRegisterTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(REGISTER_TIMEOUT_ACTION), 0);
        // The register-timeout receiver is registered here and unregistered in dispose. Both
        // receivers are field initializers, so they already exist at this point.
        mContext.registerReceiver(mRegisterTimeoutReceiver, new IntentFilter(REGISTER_TIMEOUT_ACTION));

        mLmsTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(LMS_TIMEOUT_ACTION), 0);
        mContext.registerReceiver(mLmsTimeoutReceiver, new IntentFilter(LMS_TIMEOUT_ACTION));

        // Used on incoming calls to reject PTT calls while a phone call is not idle.
        mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // 获得电源管理系统
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // 创建一个PowerManager.WakeLock对象
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "register lock");

        // Read again in requestPttRegister.
        mAutoReg = GotaSystem.getAutoRegFlag();

        // LoginManager calls startToReg when it is ready to register. The account is reinitialised
        // unless a login is already in progress, and then register runs. processLmsFailed stops
        // the heartbeat alarm and arms the 30 s LMS timeout, whose receiver calls relogin.
        mLoginManager = new LoginManager(new LoginManager.RegisterCallback() {
            @Override
            public void startToReg() {
                LTEMedia.getLogInfo().status = false;
                if (!(LTEMedia.getLogInfo().isRegisterOpr == LTEMedia.REGISTER_OPR_DOING)) {
                    log("relogin not logining initAccount");
                    initAccount();
                }
                register();
            }

            @Override
            public void processLmsFailed(int cause) {
                log("processLmsTimeout lms timeout");
                mSendNatPacketRepeateAlarm.stopRepeateAlarm();
                Compatibility.setAlarm(mAlarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + LMS_RESPONSE_TIMEOUT, mLmsTimeoutIntent);
            }
        });
    }

    public static LTERIL getInstance() {
        return sMe;
    }

    public ConvertCallParam getCallParam() {
        return mConvertCallParam;
    }

    public ConvertCallParam getOutCallCallParamTmp() {
        return mOutCallConvetCallParamTmp;
    }

    public void setOutCallCallParamTmp(ConvertCallParam parm) {
        mOutCallConvetCallParamTmp = parm;
    }

    /**
     * Opens a new thread and a new DatagramSocket for each call and sends one zero byte to the
     * login server on NAT_PORT. Nothing happens when no server IP is known, and the socket is
     * closed in finally on every path.
     */
    private void sendNatPacket() {
        if (TextUtils.isEmpty(LTEMedia.getLogInfo().mServerIp)) {
            log("serverip is null, return");
            return;
        }
        new Thread("nat session") {
            @Override
            public void run() {
                DatagramSocket ds = null;
                try {
                    ds = new DatagramSocket();
                    byte[] buff;
                    buff = new byte[1];
                    buff[0] = 0;
                    InetAddress addr = InetAddress.getByName(LTEMedia.getLogInfo().mServerIp);
                    DatagramPacket dp = new DatagramPacket(buff, buff.length, addr, NAT_PORT);
                    ds.send(dp);
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (ds != null) {
                        ds.close();
                    }
                }
            }
        }.start();

    }

    /**
     * Reports a RegistrationProgress state upward. The cause is -2 if nothing has been reported
     * since the last reset; otherwise the cause is 0 and the status becomes OFF, so the next
     * success counts as a change. Login status is then cleared, relogin starts and the wake lock
     * is taken briefly.
     */
    private void registerTimeoutProcess() {
        log("RegisterTimeoutProcess");
        Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_REG_STATE);
        if (mLastRegisterStatus == REGISTER_STATUS_INIT) {
            msg.arg1 = REGISTER_TIMEOUT_CAUSE;
        } else {
            msg.arg1 = 0;
            mLastRegisterStatus = REGISTER_STATUS_OFF;
        }
        msg.obj = RegistrationState.RegistrationProgress;
        mWorkerHandler.sendMessage(msg);
        LTEMedia.getLogInfo().status = false;
        relogin();
        if (mWakeLock != null) {
            mWakeLock.acquire(WAKELOCK_TIMEOUT);
        }
    }

    /**
     * Always reports cause -2 with RegistrationProgress and leaves mLastRegisterStatus unchanged.
     * The retry itself comes from mLmsTimeoutReceiver.
     */
    public void registerLmsTimeoutProcess() {
        log("registerLmsTimeoutProcess: ");
        Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_REG_STATE);
        msg.arg1 = REGISTER_TIMEOUT_CAUSE;
        msg.obj = RegistrationState.RegistrationProgress;
        mWorkerHandler.sendMessage(msg);
    }

    private void log(String str) {
        Log.d(LOG_TAG, str);
    }

    public void setLocationCallback(LTEPhone.LocationCallback callback) {
        mLocationCallback = callback;
    }

    /**
     * Loads number, password, server and port from settings into the media layer. A stored port of
     * 0 falls back to 13001, the same value as NAT_PORT.
     */
    public void initAccount() {
        log(" initAccount ");
        String userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        String password = GotaSettingsHelper.getInstance().getMINOTIAPassword();
        String domain = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
        int port = GotaSettingsHelper.getInstance().getMINOTIAServicePort();
        if (port == 0) {
            port = 13001;
        }
        mLteMedia.initAccount(userNumber, password, domain, port);
    }

    /**
     * The worker thread lives until dispose quits its looper. All request and unsolicited Messages
     * are handled on it in posting order.
     */
    private void startWorkerHandler() {
        HandlerThread hthread = new HandlerThread("RILWorkerHandler");
        hthread.start();
        mWorkerHandler = new WorkerHandler(hthread.getLooper());// 获得的子线程中的Looper实例初始化了Handler,最终跑在了子线程中
    }

    /**
     * The requests from here to requestPttReadGroupInfo do nothing in this SIP implementation
     * except log; the response Message passed in is not sent back.
     */
    @Override
    public void requestCfun(int mode, Message result) {
        log("requestCfun  do noting ");
    }

    @Override
    public void requestModemVerison(Message result) {
        log("requestModemVerison  do noting ");
    }

    @Override
    public void requestIMSI(Message result) {
        log("requestIMSI  do noting ");
    }

    @Override
    public void requestSetPttAbility(int RequestedVoiceCodecs, int RequestedVideoResolutions, Message response) {
        log("requestSetPttAbility  do noting ");
    }

    @Override
    public void requestLteSysInfo(Message result) {
        log("requestLteSysInfo  do noting ");
    }

    @Override
    public void requestLteSignal(Message response) {
        log("requestLteSignal  do noting ");
    }

    @Override
    public void requestPttReadGroupInfo(Message response) {
        log("requestPttReadGroupInfo  do noting ");
    }

    /**
     * Resets the login flag and status to INIT so the next result is reported. The account is
     * reinitialised unless a login is running. Without a local IP it reports RegistrationNone as
     * OFF; otherwise it refreshes the keep-alive interval for the current network and posts the
     * register request, which only logs in when reason is 1.
     */
    @Override
    public void requestPttRegister(int reason, Message response) {
        LTEMedia.getLogInfo().status = false;
        mLastRegisterStatus = REGISTER_STATUS_INIT;

        if (!(LTEMedia.getLogInfo().isRegisterOpr == LTEMedia.REGISTER_OPR_DOING)) {
            log("requestPttRegister  not logining  initAccount");
            initAccount();
        }
        // Must be set before resetNatSession, because setNatSessionInterval returns early while
        // mAttachDone is false.
        mAttachDone = true;
        mAutoReg = GotaSystem.getAutoRegFlag();
        log("requestPttRegister mLastLocalIp " + mLastLocalIP);
        // Fills mLastLocalIP from Linphone if no network callback has supplied one yet.
        checkLocalIP();
        if (mLastLocalIP == null) {
            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_REG_STATE);
            msg.arg1 = REGISTER_STATUS_OFF;
            msg.obj = RegistrationState.RegistrationNone;
            mWorkerHandler.sendMessage(msg);
        } else {
            resetNatSession();
            Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_REGISTER);
            msg.arg1 = reason;
            msg.obj = response;
            mWorkerHandler.sendMessage(msg);
        }
    }

    /**
     * All timers are stopped and the timeouts cancelled on the calling thread before the request
     * is posted, so no alarm can start a login after this returns. The worker only logs out when
     * reason is 0.
     */
    @Override
    public void requestPttDeRegister(int reason, Message response) {
        log("requestPttDeRegister ");
        mRegisterRepeateAlarm.stopRepeateAlarm();
        mSendNatPacketRepeateAlarm.stopRepeateAlarm();
        mAlarmManager.cancel(mRegisterTimeoutIntent);
        mAlarmManager.cancel(mLmsTimeoutIntent);
        LTEMedia.getLogInfo().status = false;
        mAttachDone = false;
        mLastRegisterStatus = REGISTER_STATUS_INIT;
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_DEREGISTER);
        msg.arg1 = reason;
        msg.obj = response;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * A stored call id of 0 is compared as -1, matching the -1 ids this class sends upward for
     * calls without an id. For example, with a stored id of 0, a caller passing -1 ends the
     * current call.
     */
    @Override
    public void requestPttEndCall(long callid, int reason, Message response) {
        long ncallid = mConvertCallParam.getCallId();
        ncallid = (ncallid == 0L ? -1 : ncallid);
        if (callid == ncallid) {
            pttEndCall(mConvertCallParam.getLinphoneCall(), reason);
        }
    }

    @Override
    public void requestPttCallConfirm(long callid, PttAudioParam param, PttVideoParam param2, Message response) {
        log("requestPttCallConfirm");
    }

    /**
     * Posts the call-confirm request, which passes the current call record to PTTacceptCall;
     * callid and the media parameters are not checked.
     */
    @Override
    public void requestPttAnswerDulexCall(long callid, PttAudioParam param, PttVideoParam param2, Message response) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_CALLCONFIRM);
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * The new audio/video parameters are written into the call record before the request is
     * posted, so PTTRequestFloor sees them. A mismatched callid is only logged.
     */
    @Override
    public void requestPttRequestFloor(long callid, PttAudioParam param, PttVideoParam param2, Message response) {
        if (callid == mConvertCallParam.getCallId()) {
            Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_REQUEST_FLOOR);
            mConvertCallParam.UpdateBCParamCall(param, param2);
            mWorkerHandler.sendMessage(msg);
        } else {
            log("callid=" + callid + "error");
        }
    }

    @Override
    public void requestPttReleaseFloor(long callid, int reason, Message response) {
        if (callid == mConvertCallParam.getCallId()) {
            Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_RELEASE_FLOOR);
            msg.arg1 = reason;
            mWorkerHandler.sendMessage(msg);
        } else {
            log("callid=" + callid + "error");
        }
    }

    /**
     * Used only for the worker's log line. Any code without a case here, including 1058 and 1059,
     * is printed as "RIL unexpected event" followed by its number.
     */
    private String messageIdToString(int messageId) {
        switch (messageId) {
            /*RIL运行时状态上报消息*/
            case SIP_UNSOL_RESPONSE_PTT_READGROUPINFO:
                return "SIP_UNSOL_RESPONSE_PTT_READGROUPINFO";
            case SIP_UNSOL_NOTIFY_PTT_CALLPROCEED:
                return "SIP_UNSOL_NOTIFY_PTT_CALLPROCEED";
            case SIP_UNSOL_NOTIFY_PTT_ALERTING:
                return "SIP_UNSOL_NOTIFY_PTT_ALERTING";
            case SIP_UNSOL_NOTIFY_PTT_CALLRSP:
                return "SIP_UNSOL_NOTIFY_PTT_CALLRSP";
            case SIP_UNSOL_NOTIFY_PTT_CALLRLSRSP:
                return "SIP_UNSOL_NOTIFY_PTT_CALLRLSRSP";
            case SIP_UNSOL_NOTIFY_PTT_CALLRLSIND:
                return "SIP_UNSOL_NOTIFY_PTT_CALLRLSIND";
            case SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ:
                return "SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ";
            case SIP_UNSOL_NOTIFY_PTT_DUPLEXCALL_CONNECTED:
                return "SIP_UNSOL_NOTIFY_PTT_DUPLEXCALL_CONNECTED";
            case SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND:
                return "SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_INFO:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_INFO";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_GRANT:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_GRANT";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_REJECT:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_REJECT";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_WAIT:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_WAIT";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSRSP:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSRSP";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSIND:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSIND";
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_TIMEOUT:
                return "SIP_UNSOL_NOTIFY_PTT_FLOOR_TIMEOUT";
            case SIP_UNSOL_NOTIFY_PTT_BUSY_ALERT:
                return "SIP_UNSOL_NOTIFY_PTT_BUSY_ALERT";
            case SIP_UNSOL_RESPONSE_PTT_READADDRBOOKINFO:
                return "SIP_UNSOL_RESPONSE_PTT_READADDRBOOKINFO";
            case SIP_UNSOL_NOTIFY_PTT_STUN_UPDATE:
                return "SIP_UNSOL_NOTIFY_PTT_STUN_UPDATE";
            case SIP_UNSOL_NOTIFY_PTT_STUN_INFO_REPORT:
                return "SIP_UNSOL_NOTIFY_PTT_STUN_INFO_REPORT";
            case SIP_UNSOL_NOTIFY_PTT_ALARM_MESSAGE_REPORT:
                return "SIP_UNSOL_NOTIFY_PTT_ALARM_MESSAGE_REPORT";
            case SIP_UNSOL_NOTIFY_PTT_GROUP_MEMBER_INFO_RESPONSE:
                return "SIP_UNSOL_NOTIFY_PTT_GROUP_MEMBER_INFO_RESPONSE";
            case SIP_UNSOL_NOTIFY_PTT_USER_INFO_UPDATE_RESPONSE:
                return "SIP_UNSOL_NOTIFY_PTT_USER_INFO_UPDATE_RESPONSE";
            case SIP_UNSOL_NOTIFY_PTT_GPS_INFO_REPORT:
                return "LTESIPRILConstants.SIP_UNSOL_NOTIFY_PTT_GPS_INFO_REPORT";
            case SIP_UNSOL_NOTIFY_LOCATION_REQUEST:
                return "SIP_UNSOL_NOTIFY_LOCATION_REQUEST";
            case SIP_UNSOL_NOTIFY_PTT_REG_STATE:
                return "SIP_UNSOL_NOTIFY_PTT_REG_STATE";
            /*RIL通话控制命令请求消息*/
            case SIP_REQ_ZTE_PTT_REGISTER:
                return "SIP_REQ_ZTE_PTT_REGISTER";
            case SIP_REQ_ZTE_PTT_DEREGISTER:
                return "SIP_REQ_ZTE_PTT_DEREGISTER";
            case SIP_REQ_ZTE_PTT_CALL:
                return "SIP_REQ_ZTE_PTT_CALL";
            case SIP_REQ_ZTE_PTT_ENDCALL:
                return "SIP_REQ_ZTE_PTT_ENDCALL";
            case SIP_REQ_ZTE_PTT_CALLCONFIRM:
                return "SIP_REQ_ZTE_PTT_CALLCONFIRM";
            case SIP_REQ_ZTE_PTT_ANSWER_DUPLEX_CALL:
                return "SIP_REQ_ZTE_PTT_ANSWER_DUPLEX_CALL";
            case SIP_REQ_ZTE_PTT_REQUEST_FLOOR:
                return "SIP_REQ_ZTE_PTT_REQUEST_FLOOR";
            case SIP_REQ_ZTE_PTT_RELEASE_FLOOR:
                return "SIP_REQ_ZTE_PTT_RELEASE_FLOOR";
            case SIP_REQ_ZTE_PTT_QUERY_STUNINFO:
                return "SIP_REQ_ZTE_PTT_QUERY_STUNINFO";
            case SIP_REQ_ZTE_PTT_SET_WORKGROUP_NUM:
                return "SIP_REQ_ZTE_PTT_SET_WORKGROUP_NUM";
            case SIP_REQ_ZTE_PTT_MODIFY_USER_NAME:
                return "SIP_REQ_ZTE_PTT_MODIFY_USER_NAME";
            case SIP_REQ_ZTE_PTT_MODIFY_USER_PWD:
                return "SIP_REQ_ZTE_PTT_MODIFY_USER_PWD";
            case SIP_REQ_ZTE_PTT_QUERY_GROUP_MEMBER_INFO:
                return "SIP_REQ_ZTE_PTT_QUERY_GROUP_MEMBER_INFO";
            case SIP_REQ_ZTE_PTT_DECLINE_CALL:
                return "SIP_REQ_ZTE_PTT_DECLINE_CALL";
            case SIP_REQ_ZTE_PTT_SEND_GBCODE:
                return "SIP_REQ_ZTE_PTT_SEND_GBCODE";
            case SIP_REQ_ZTE_PTT_SEND_EMERGALARM:
                return "SIP_REQ_ZTE_PTT_SEND_EMERGALARM";
            case SIP_REQ_ZTE_PTT_CREATE_UE_GROUP:
                return "SIP_REQ_ZTE_PTT_CREATE_UE_GROUP";
            case EVENT_UPDATE_GROUPINFO_TIMEOUT:
                return "EVENT_UPDATE_GROUPINFO_TIMEOUT";
            case EVENT_UDP_PACKET_RESPONSE_TIMEOUT:
                return "EVENT_UDP_PACKET_RESPONSE_TIMEOUT";
            case SIP_UNSOL_NOTIFY_PTT_RECORD_STATE:
                return "SIP_UNSOL_NOTIFY_PTT_RECORD_STATE";
            case EVENT_UPDATE_GROUP_MEMBER_INFO:
                return "EVENT_UPDATE_GROUP_MEMBER_INFO";
            case EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT:
                return "EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT";
            default:
                return "RIL unexpected event " + messageId;
        }
    }

    /**
     * Runs on the worker thread. Most cases wrap msg.obj in an AsyncResult and notify one
     * registrant, and a message is dropped when its registrant is null.
     */
    protected void unsolEventHandler(Message msg) {
        switch (msg.what) {
            case SIP_UNSOL_NOTIFY_PTT_REG_STATE:
                // Combines the RegistrationState in obj and the cause in arg1 into the PTTRegState
                // that the registration registrant receives.
                PubDefine.PTTRegState regState =
                        (new ConvertBCRegisterParam((RegistrationState) msg.obj, msg.arg1)).getBCRegisterParam();
                if (mRegistrantPttReg != null) {
                    mRegistrantPttReg.notifyRegistrant(new AsyncResult(null, regState, null));
                }
                break;
            case SIP_UNSOL_RESPONSE_PTT_READGROUPINFO:
                if (mRegistrantPttReadGroupInfo != null) {
                    mRegistrantPttReadGroupInfo.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_CALLPROCEED:
                if (mRegistrantPttCallProceed != null) {
                    mRegistrantPttCallProceed.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_ALERTING:
                if (mRegistrantPttAlerting != null) {
                    mRegistrantPttAlerting.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_CALLRSP:
                if (mRegistrantPttCallRsp != null) {
                    mRegistrantPttCallRsp.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_CALLRLSRSP:
                if (mRegistrantPttReleaseCallRsp != null) {
                    mRegistrantPttReleaseCallRsp.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_CALLRLSIND:
                if (mRegistrantPttCallRLSInd != null) {
                    mRegistrantPttCallRLSInd.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ:
                if (mRegistrantPttPrivateCallReq != null) {
                    mRegistrantPttPrivateCallReq.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_DUPLEXCALL_CONNECTED:
                if (mRegistrantPttDuplexCallConnected != null) {
                    mRegistrantPttDuplexCallConnected.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND:
                if (mRegistrantPttGroupCallInd != null) {
                    mRegistrantPttGroupCallInd.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_INFO:
                if (mRegistrantPttFloorInfo != null) {
                    mRegistrantPttFloorInfo.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_GRANT:
                if (mRegistrantPttFloorGrant != null) {
                    mRegistrantPttFloorGrant.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_REJECT:
                if (mRegistrantPttFloorReject != null) {
                    mRegistrantPttFloorReject.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_WAIT:
                // The floor-wait payload is the current call id from the call record, not msg.obj.
                long floorWaitinfo = mConvertCallParam.getCallId();
                if (mRegistrantPttFloorWait != null) {
                    mRegistrantPttFloorWait.notifyRegistrant(new AsyncResult(null, (Object) floorWaitinfo, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSRSP:
                if (mRegistrantPttFloorRLSRsp != null) {
                    mRegistrantPttFloorRLSRsp.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSIND:
                if (mRegistrantPttFloorRLSInd != null) {
                    mRegistrantPttFloorRLSInd.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_FLOOR_TIMEOUT:
                // Floor timeout carries its value in arg1, boxed to Integer for the AsyncResult.
                int info17 = msg.arg1;
                if (mRegistrantPttFloorRTimeout != null) {
                    mRegistrantPttFloorRTimeout.notifyRegistrant(new AsyncResult(null, (Object) (Integer) info17, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_BUSY_ALERT:
                if (mRegistrantPttBusyAlertInd != null) {
                    mRegistrantPttBusyAlertInd.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_RESPONSE_PTT_READADDRBOOKINFO:
                Log.d(LOG_TAG, "nihaoya");
                if (mRegistrantPttReadAddrBookInfo != null) {
                    mRegistrantPttReadAddrBookInfo.notifyRegistrant(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_STUN_UPDATE:
                // The STUN update and STUN info report are notified with no payload.
                if (mRegistrantPttStunUpdate != null) {
                    mRegistrantPttStunUpdate.notifyRegistrant(new AsyncResult(null, null, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_STUN_INFO_REPORT:
                if (mRegistrantPttDisCtrlReq != null) {
                    mRegistrantPttDisCtrlReq.notifyRegistrant(new AsyncResult(null, null, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_GPS_INFO_REPORT:
                if (mGpsInfoRegistrants != null) {
                    mGpsInfoRegistrants.notifyRegistrants(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_USER_INFO_UPDATE_RESPONSE:
                log("UserInfoUpdateResponse");
                if (mUserInfoUpdateRegistrants != null) {
                    mUserInfoUpdateRegistrants.notifyRegistrants(new AsyncResult(null, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_GROUP_MEMBER_INFO_RESPONSE:
                // The object is the String[] {raw message, group number, response type} built by
                // onGroupMemberInfoReceived, arg1 is the query type and arg2 the cause.
                parseGroupMemberInfo(((String[]) msg.obj)[0],
                        ((String[]) msg.obj)[1], ((String[]) msg.obj)[2],
                        msg.arg1, msg.arg2);
                break;
            case SIP_UNSOL_NOTIFY_PTT_ALARM_MESSAGE_REPORT:
                log("alarmMessageReport");
                if (mAlarmMessageRegistrants != null) {
                    log("alarmMessageReport enter");
                    // The operation flag from onAlarmMessageReceived travels as the AsyncResult's
                    // first argument, with the parsed alarm text as the result.
                    mAlarmMessageRegistrants.notifyRegistrants_alarm_message(
                            new AsyncResult(msg.arg1, msg.obj, null));
                }
                break;
            case SIP_UNSOL_NOTIFY_LOCATION_REQUEST:
                // The object is {raw message, dispatcher number, UE number} from
                // onLocationRequestReceived. The GPS frequency is stored in seconds and passed in
                // milliseconds, and the final true marks this as a request from the server.
                if (mLocationCallback != null) {
                    mLocationCallback.onLocationInfoUpdate(UserPermission.getInstance().isGPSEnabled(),
                            UserPermission.getInstance().getUserLocType(),
                            UserPermission.getInstance().getUnsolGpsFrequency() * 1000,
                            ((String[]) msg.obj)[1],
                            ((String[]) msg.obj)[2], true);
                }
                break;
            case SIP_UNSOL_NOTIFY_PTT_RECORD_STATE:
                if (mRecordStateRegistrants != null) {
                    CallTempMessage tempMessage = new CallTempMessage();
                    // obj is the Integer built by onMediaStatus: 6 becomes event 28 and anything
                    // else 29. For example, "RecordState:1;" gives 7 and then 29.
                    tempMessage.mEvent = (int) msg.obj == 6 ? 28 : 29;

                    mRecordStateRegistrants.notifyRegistrants(
                            new AsyncResult(null, tempMessage, null));
                }
                break;
            // Posted 200 ms after log-upload instructions arrive, and again after a network
            // connect while an upload is still pending.
            case 1058:
                log("----LogcatUploadResponse----");
                LogcatPullManager.getInstance().pullLog();
                break;

            // Posted by onEndPkgSendedNotify; the registrant gets no payload.
            case 1059:
                log("----notify end pkg sended---- ");
                if (mRegistrantEndPkgSendedNotify != null) {
                    mRegistrantEndPkgSendedNotify.notifyRegistrant(new AsyncResult(null, null, null));
                }
                break;
        }
    }

    @Override
    public void registerForDataConnectChanged(Handler h, int what, Object obj) {
        super.registerForDataConnectChanged(h, what, obj);
    }

    /**
     * Runs on the worker thread, so every SIP call-control action here runs in the order its
     * request was posted.
     */
    protected void requestEventHandler(Message msg) {
        int registermode;
        int deRegistermode;
        int cause;
        LinphoneCall call;
        switch (msg.what) {
            case SIP_REQ_ZTE_PTT_REGISTER:
                registermode = msg.arg1;
                // Only reason 1 starts a login; any other reason is accepted and ignored.
                if (registermode == 1) {
                    register();
                }
                break;
            case SIP_REQ_ZTE_PTT_DEREGISTER:
                deRegistermode = msg.arg1;
                if (deRegistermode == 0) {
                    Deregister();
                }
                break;
            case SIP_REQ_ZTE_PTT_CALL:
                if (mPttCallCallback != null) {
                    mPttCallCallback.PTTnewCall(mConvertCallParam);
                }
                break;
            case SIP_REQ_ZTE_PTT_ENDCALL:
                cause = msg.arg1;
                // With no Linphone call to hang up, a release indication {call id or -1, cause 0}
                // is posted so the upper layer still leaves the call state.
                if (mConvertCallParam.getLinphoneCall() == null) {
                    long[] rlsind = new long[2];
                    long callid = mConvertCallParam.getCallId();
                    rlsind[0] = (callid == 0L ? -1 : callid);
                    rlsind[1] = 0L;
                    Message msg1 = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLRLSIND, rlsind);
                    mWorkerHandler.sendMessage(msg1);
                }
                // The cause is stored on the call before PTTreleaseCall so the release carries it.
                // A null call skips the release.
                call = (LinphoneCall) msg.obj;
                if (call != null) {
                    call.setCallCause(cause);
                    if (mPttCallCallback != null) {
                        mPttCallCallback.PTTreleaseCall(call);
                    }
                }
                break;
            case SIP_REQ_ZTE_PTT_CALLCONFIRM:
                if (mPttCallCallback != null) {
                    mPttCallCallback.PTTacceptCall(mConvertCallParam);
                }
                break;
            case SIP_REQ_ZTE_PTT_REQUEST_FLOOR:
                log("begin to PTTRequestFloor");
                // Starts the network-delay measurement that endTick closes when a floor grant
                // arrives in onCallStateChanged.
                AdaptNetworkDelay.startTick();
                if (mPttCallCallback != null) {
                    mPttCallCallback.PTTRequestFloor(mConvertCallParam);
                }
                break;
            case SIP_REQ_ZTE_PTT_RELEASE_FLOOR:
                if (mPttCallCallback != null) {
                    mPttCallCallback.PTTReleaseFloor(mConvertCallParam);
                }
                break;
            case SIP_REQ_ZTE_PTT_SET_WORKGROUP_NUM:
                mLteMedia.setWorkGroupNumber((String) msg.obj);
                break;
            case SIP_REQ_ZTE_PTT_MODIFY_USER_NAME:
                mLteMedia.modifyUserName((String) msg.obj);
                break;
            case SIP_REQ_ZTE_PTT_MODIFY_USER_PWD:
                mLteMedia.modifyUserPwd(((String[]) msg.obj)[0],
                        ((String[]) msg.obj)[1]);
                break;
            case SIP_REQ_ZTE_PTT_QUERY_GROUP_MEMBER_INFO:
                mLteMedia.queryGroupMemberInfo(((String[]) msg.obj)[0],
                        ((String[]) msg.obj)[1], ((String[]) msg.obj)[2]);
                break;
            case SIP_REQ_ZTE_PTT_DECLINE_CALL:
                // pttDeclineCall always passes the call it was given, and the reason travels in
                // arg1.
                call = (LinphoneCall) msg.obj;
                call.setCallCause(msg.arg1);
                if (mPttCallCallback != null) {
                    mPttCallCallback.PTTdeclineCall(call);
                }
                break;
            case SIP_REQ_ZTE_PTT_SEND_GBCODE:
                mLteMedia.sendGBCode(((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
                break;
            case SIP_REQ_ZTE_PTT_SEND_EMERGALARM:
                mLteMedia.startEmergAlarm(((String[]) msg.obj)[0]);
                break;
            case SIP_REQ_ZTE_PTT_CREATE_UE_GROUP:
                // Array order is set by requestUeGroupCreate: operation type, new group password,
                // new group number, group password.
                String[] param = (String[]) msg.obj;
                mLteMedia.createUeGroup(param[0], param[1], param[2], param[3]);
                break;
            default:
                log("unhandled event " + msg.what);
                break;
        }
    }

    /**
     * Logs out of the SIP server. On devices with audio conference support it also tells the
     * conference side that the user logged out.
     */
    private void Deregister() {
        mLteMedia.PTTlogout();
        if (DeviceInfo.getInstance().isSupportAudioConf()) {
            if (mLoginAConfCallback != null) {
                mLoginAConfCallback.onLoginout();
            }
        }
    }

    /**
     * Stops the heartbeat alarm first; it restarts only after a successful registration. The login
     * is sent only in the required work mode with a local IP and mAttachDone, and the 15 s timeout
     * is armed before PTTlogin so a reply cannot arrive before the alarm exists.
     */
    private void register() {
        log("register mAttachDone: " + mAttachDone);
        mSendNatPacketRepeateAlarm.stopRepeateAlarm();//去心跳
        if (!DeviceInfo.getInstance().isEchatMode(mContext)) {
            log("other mode need return");
            return;
        }

        if (mLastLocalIP != null) {
            if (isAccountValid()) {
                Compatibility.setAlarm(mAlarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + REGISTER_RESPONSE_TIMEOUT, mRegisterTimeoutIntent);
                mLteMedia.PTTlogin();
            }
        }

    }

    @Override
    protected void onRadioAvailable() {
        super.onRadioAvailable();
    }

    /**
     * Called by the SIP stack for every call state change and replayed by acceptNewPrivateCall.
     * The early returns run in a fixed order: interconnect updates, clearing the deferred call,
     * released calls, device and conference limits, encryption mismatch, and then competition
     * between the current call and another call, before the state is copied into the call record.
     */
    @Override
    public void onCallStateChanged(LinphoneCall call, State state, String message) {
        log("onCallStateChanged state=" + state.toString() + " message " + message);
        //if lein voip incoming ,or updated notice to ui notify tetra protocal
        if (DeviceInfo.getInstance().isInterConnectTeTra() && state == State.CallUpdated) {
            TetraInterConnectUtil.getInstance().notify2UI();
            return;
        }
        // Drops the deferred call once that same call leaves IncomingReceived or ends, so
        // acceptNewPrivateCall cannot replay a call that is gone.
        if (callCathe != null && TextUtils.equals(call.getParamsCopy().getSipCallID(), callCathe.getParamsCopy().getSipCallID())) {
            log("onCallStateChanged reset stachecathe =" + stateCathe);
            if (((state != State.IncomingReceived) && (stateCathe == State.IncomingReceived))
                    || state == State.CallEnd || state == State.CallReleased || state == State.Error) {
                log("onCallStateChanged callCathe set null ");
                callCathe = null;
                stateCathe = null;
                messageCathe = null;
            }
        }
        // Release comes after CallEnd or Error, which already sent the release indication, so it
        // is ignored.
        if (state == State.CallReleased) {
            return;
        }

        // An outgoing call prepares its record in mOutCallConvetCallParamTmp. That record only
        // becomes current at OutgoingInit, so a call in progress keeps its record until the new
        // one really starts.
        if (state == State.OutgoingInit && mOutCallConvetCallParamTmp != null) {
            log("onCallStateChanged OutgoingInit now set mConvertCallParam with temp value");
            mConvertCallParam = mOutCallConvetCallParamTmp;
            mOutCallConvetCallParamTmp = null;
        }

        State callState = mConvertCallParam.getCallState();
        if (callState != null) {
            log("onCallStateChanged callState=" + callState);
        }
        // Devices limited to group calls reject incoming types 1 and 2, and devices without duplex
        // reject type 1, ending the call with cause 0.
        if ((DeviceInfo.getInstance().isOnlySupportGroupCall() || (!DeviceInfo.getInstance().isSupportDuplexCall())) && (call != null) &&
                (state == State.IncomingReceived)) {
            LinphoneCallParams callParamNew = call.getParamsCopy();
            if (callParamNew.getCallType() == 1 ||
                    (DeviceInfo.getInstance().isOnlySupportGroupCall() && callParamNew.getCallType() == 2)) {
                log("G21 or i6 reject duplex call");
                pttEndCall(call, 0);
                return;
            }
        }

        if (DeviceInfo.getInstance().isSupportAudioConf() && GotaSystem.getInstance().hasACCall()
                && (call != null) &&
                (state == State.IncomingReceived)) {
            log("has audio conference call, declien ptt call");
            pttDeclineCall(call, 182);//CauseConference = 0xb6,
            return;
        }

        // An unencrypted call while the encryption switch is on is taken with encryption turned
        // off for the current call. An encrypted call while the switch is off is declined.
        if (call != null && DeviceInfo.getInstance().isSupportAes()
                && (state == State.IncomingReceived)) {
            boolean callEncryptEnable = call.getParamsCopy().getE2ee() == 1 ? true : false;
            log("callEncryptEnable=" + callEncryptEnable + ",isAesSwitchOn=" + DeviceInfo.getInstance().isAesSwitchOn());
            if (!callEncryptEnable && DeviceInfo.getInstance().isAesSwitchOn()) {
                LinphoneManager.getLc().setCurrentCallE2ee(0);
            } else if (callEncryptEnable && !DeviceInfo.getInstance().isAesSwitchOn()) {
                pttDeclineCall(call, 180); //CauseE2ee
                return;
            }
        }

        // Handles a second call while the current record holds a call that has not ended or
        // failed.
        if ((call != null) && callState != null && callState != State.CallEnd && callState != State.Error) {
            log("onCallStateChanged callid =" + call.getParamsCopy().getOnlineCallID());
            // A different SIP call id means another call competes with the current one.
            if (!TextUtils.equals(call.getParamsCopy().getSipCallID(), mConvertCallParam.getSipCallId())) {
                if (state == State.IncomingReceived) {
                    LinphoneCallParams callParamOld = mConvertCallParam.getLinphoneCall().getParamsCopy();
                    LinphoneCallParams callParamNew = call.getParamsCopy();
                    // A group call arriving while this device's own outgoing group call (type 3)
                    // is still being set up wins. The outgoing call is ended and the incoming one
                    // deferred until acceptNewPrivateCall replays it.
                    if ((callState == State.OutgoingInit || callState == State.OutgoingProgress)
                            && callParamOld.getCallType() == 3 && callParamNew.getCallType() == 3) {
                        log("~~trace incoming group, but now is outgoing group call");
                        pttEndCall(mConvertCallParam.getLinphoneCall(), 0);
                        //set this incoming call to the temp cache
                        callCathe = call;
                        stateCathe = state;
                        messageCathe = message;
                        return;
                    }
                    // A current type 80 call refuses every newcomer with cause 6. A new type 80
                    // call ends the current call and is deferred.
                    if (callParamOld.getCallType() == 80) {
                        log("in temporary group call,reject new call");
                        pttDeclineCall(call, 6);
                    } else if (callParamNew.getCallType() == 80) {
                        //ok, remove the old and set the new
                        log("temporary group call coming");
                        pttEndCall(mConvertCallParam.getLinphoneCall(), 0);
                        //set this incoming call to the temp cache
                        callCathe = call;
                        stateCathe = state;
                        messageCathe = message;
                    } else if ((callParamOld.getCallType() == 2) || (callParamOld.getCallType() == 1)
                            || (callParamOld.getCallType() == 10)
                    ) {
                        log("private calling, come new call");
                        pttDeclineCall(call, 6);

                        if ((callParamNew.getCallType() == 2) || (callParamNew.getCallType() == 1)
                                || (callParamNew.getCallType() == 10)) {
                            log("private calling, come new private call");
                            PttBusyAlertInd busyalert = new PttBusyAlertInd();
                            if (callParamNew.getCallType() == 2) {
                                busyalert.callType = 0;
                            } else if (callParamNew.getCallType() == 1) {
                                busyalert.callType = 3;
                            }
                            busyalert.callNum = callParamNew.getCallerMDN();
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_BUSY_ALERT, busyalert);
                            mWorkerHandler.sendMessage(msg);
                        }
                    }

                    // A current type 3 call declines another type 3 with cause 6 but gives way to
                    // a private-type call, ending itself with cause 6 and deferring the newcomer.
                    if (callParamOld.getCallType() == 3) {
                        if (callParamNew.getCallType() == 3) {
                            log("group calling, come new group call");
                            pttDeclineCall(call, 6);

                        }

                        if ((callParamNew.getCallType() == 2) || (callParamNew.getCallType() == 1)
                                || (callParamNew.getCallType() == 10)) {
                            log("group calling, come new private call");

                            pttEndCall(mConvertCallParam.getLinphoneCall(), 6);
                            //set this incoming call to the temp cache
                            callCathe = call;
                            stateCathe = state;
                            messageCathe = message;
                        }
                    }
                    // An incoming competing call never becomes the current record on this path; it
                    // is declined, or deferred for later replay.
                    return;
                }
                // Other states of a different call are ignored unless its online call id matches
                // the current record's.
                if (mConvertCallParam.getCallId() != call.getParamsCopy().getOnlineCallID()) {
                    // ignore states of a call other than the current one
                    log("ignore state of new call ");
                    return;
                }
            } else {
                // For the same call, a remote update that arrives while the record still shows
                // IncomingReceived is deferred and replayed later by acceptNewPrivateCall.
                if ((callState == State.IncomingReceived)
                        && (state == State.CallUpdatedByRemote)) {
                    log("onCallStateChanged the same call，CallUpdatedByRemote is after than incomingReceived");
                    //set this incoming call to the temp cache
                    callCathe = call;
                    stateCathe = state;
                    messageCathe = message;
                    return;
                }
            }
        }

        if (call != null) {
            // The record is updated first, and every branch below reads call id, cause and floor
            // data from it.
            mConvertCallParam.setSIPCallParam(call, state, message);
            if (state == State.Connected) {
                // Direction is matched by its string form, which must equal "CallOutgoing" or
                // "Callincoming" exactly.
                if (call.getDirection().toString().equals("CallOutgoing")) {
                    LinphoneCallParams param = call.getParamsCopy();
                    PttCallRsp info = mConvertCallParam.getCallRSPParam();
                    log("getpriority(): " + param.getpriority());
                    isHighPriorityCall = param.getpriority() > 100 && param.getpriority() < 105;
                    info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                    info.audioParam.audioIpPort = call.getRemotePort();
                    info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                    // Video uses the audio port plus 2 on the same server IP, so a remote audio
                    // port of 5000 gives video port 5002. The same rule is used in each report
                    // below.
                    info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                    Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLRSP, info);
                    mWorkerHandler.sendMessage(msg);
                    // Connected outgoing calls of type 3 or 11 also send a group-call indication
                    // marked as not mobile-terminated.
                    if ((info.callType == 3) || (info.callType == 11)) {
                        PttGroupCallInd groupinfo = mConvertCallParam.getGroupIncomingCallInfo();
                        groupinfo.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                        groupinfo.audioParam.audioIpPort = call.getRemotePort();
                        groupinfo.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                        groupinfo.videoParam.videoIpPort = groupinfo.audioParam.audioIpPort + 2;
                        groupinfo.isGroupMT = false;
                        msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND, groupinfo);
                        mWorkerHandler.sendMessage(msg);
                    }
                } else if (call.getDirection().toString().equals("Callincoming")) {
                    LinphoneCallParams param = call.getParamsCopy();
                    Log.d(LOG_TAG, "getCallerMDN: " + param.getCallerMDN() + " getPrivateNum " + getPrivateNum());
                    isHighPriorityCall = param.getCallerMDN().equals(getPrivateNum())
                            && param.getpriority() > 100
                            && param.getpriority() < 105;
                    // Connected incoming calls are reported by type: 2 as a private call request;
                    // 1 and 10 as call proceed followed by duplex-connected; 3, 11 and 80 as a
                    // group-call indication marked as mobile-terminated.
                    int calltype = param.getCallType();
                    if (calltype == 2) {
                        PttPrivateCallReq info = mConvertCallParam.getPrivateIncomingCallinfo();
                        info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                        info.audioParam.audioIpPort = call.getRemotePort();
                        info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                        info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                        Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ, info);
                        mWorkerHandler.sendMessage(msg);
                    } else if ((calltype == 1) || (calltype == 10)) {
                        PttCallProceed info = mConvertCallParam.getCallProceedInfo();
                        info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                        info.audioParam.audioIpPort = call.getRemotePort();
                        info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                        info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                        Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLPROCEED, info);
                        mWorkerHandler.sendMessage(msg);
                        long[] ret = {mConvertCallParam.getCallId()};
                        msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_DUPLEXCALL_CONNECTED, ret);
                        mWorkerHandler.sendMessage(msg);
                    } else if ((calltype == 3) || (calltype == 11) || (calltype == 80)) {
                        PttGroupCallInd groupinfo = mConvertCallParam.getGroupIncomingCallInfo();
                        groupinfo.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                        groupinfo.audioParam.audioIpPort = call.getRemotePort();
                        groupinfo.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                        groupinfo.videoParam.videoIpPort = groupinfo.audioParam.audioIpPort + 2;
                        groupinfo.isGroupMT = true;
                        Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND, groupinfo);
                        mWorkerHandler.sendMessage(msg);
                    }
                }
            } else if (state == State.IncomingReceived) {
                // While the phone is in a non-idle call, every incoming PTT call is ended with
                // cause 0. On LN-band devices a toast and a 100 ms prompt tone tell the user
                // first.
                if (mTm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    log("in telephony call");
                    LinphoneCallParams param = call.getParamsCopy();
                    int calltype = param.getCallType();
                    boolean isHighPriority = false;
                    int TONE_RELATIVE_TYPE = DeviceInfo.getInstance().voiceCallUseStreamMusic() ?
                            AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
                    int volum = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext())
                            .getInt("com.minotia.tone.volume", 60);
                    // Tone volume comes from preferences, default 60, on the music or voice-call
                    // stream depending on the device.
                    ToneGenerator toneGenerator = new ToneGenerator(TONE_RELATIVE_TYPE, volum);
                    if (calltype == 3) {
                        if (DeviceInfo.getInstance().isLnBand()) {
                            PubFunction.showToast(mContext,
                                    mContext.getString(ResouceUtils.getStringId("group_call_toast"),
                                            GotaGroupHelper.getInstance().getFastGroup().getName(),
                                            param.getName()),
                                    Toast.LENGTH_SHORT);
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 100);
                        }
                    } else if ((calltype == 2) || (calltype == 1)) {
                        if (DeviceInfo.getInstance().isLnBand()) {
                            PubFunction.showToast(mContext,
                                    mContext.getString(ResouceUtils.getStringId("private_call_toast"), param.getName()),
                                    Toast.LENGTH_SHORT);
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 100);
                        }
                    } else if (calltype == 80) {
                        if (DeviceInfo.getInstance().isLnBand()) {
                            // For type 80, priority 101–104 shows the group toast, using the
                            // caller's group name or a stock high-priority name and the caller's
                            // name or number; other priorities show the temporary-call toast.
                            if (param.getpriority() > 100 && param.getpriority() < 105) {
                                isHighPriority = true;
                            }
                            if (isHighPriority) {
                                String fromNumber = mConvertCallParam.getCallFromNumber();
                                String str = GotaGroupHelper.getInstance().getGroupNameByNumber(fromNumber);
                                String groupName = !TextUtils.isEmpty(str) ?
                                        str : mContext.getString(ResouceUtils.getStringId("high_priority_group"));

                                String callerName = !TextUtils.isEmpty(param.getName()) ?
                                        param.getName() : param.getCallerMDN();

                                PubFunction.showToast(mContext,
                                        mContext.getString(ResouceUtils.getStringId("group_call_toast"),
                                                groupName, callerName),
                                        Toast.LENGTH_SHORT);
                            } else {
                                PubFunction.showToast(mContext,
                                        mContext.getString(ResouceUtils.getStringId("temp_call_toast"),
                                                param.getName()),
                                        Toast.LENGTH_SHORT);
                            }
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 100);
                        }
                    }
                    pttEndCall(call, 0);
                } else if (GotaSystem.getInstance().getAlarmSpeakTag() || GotaSystem.getInstance().getLoneWorkerSpeakTag()) {
                    log("alarm message brodcasting ,hangup new call");
                    pttEndCall(call, 0);//when alarm message broadcasting ,calling is refused
                } else if (isUpgrading()) {
                    log("is upgrading");
                    pttEndCall(call, 0);// when upgrading ,calling is refused
                } else {
                    LinphoneCallParams param = call.getParamsCopy();
                    int callType = param.getCallType();
                    int prioAttribute = param.getPrioAttribute();
                    String fromNumber = mConvertCallParam.getCallFromNumber();
                    // With the auto-register flag set, group calls (3, 80) are confirmed only for
                    // the fast group, type 80 or priority attribute 1, and are otherwise ended
                    // with cause 165. Type 2 is confirmed at once, type 1 goes to the UI as a
                    // private call request, and any other type is ended.
                    if (GotaSystem.getAutoRegFlag()) {
                        if (((callType == 3) || (callType == 80))) {
                            boolean fastGroupFlag = false;
                            PubDefine.FastGroupInfo info = GotaGroupHelper.getInstance().getFastGroup();
                            String fastnumber = info != null ? info.getNumber() : null;
                            if (TextUtils.equals(fastnumber, fromNumber) || callType == 80 || prioAttribute == 1) {
                                fastGroupFlag = true;
                            }
                            if (fastGroupFlag) {
                                Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_CALLCONFIRM);
                                mWorkerHandler.sendMessage(msg);
                            } else {
                                pttEndCall(call, 165);
                            }
                        } else if (callType == 2) {
                            Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_CALLCONFIRM);
                            mWorkerHandler.sendMessage(msg);
                        } else if (callType == 1) {
                            PttPrivateCallReq info = mConvertCallParam.getPrivateIncomingCallinfo();
                            info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                            info.audioParam.audioIpPort = call.getRemotePort();
                            info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                            info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ, info);
                            mWorkerHandler.sendMessage(msg);
                        } else {
                            pttEndCall(call, 0);
                        }
                    } else {
                        // Without the flag, types 1 and 10 go to the UI. Any other call is
                        // confirmed when its priority attribute is 1, when it is not type 3 or 11,
                        // or when isGroupWatching accepts its number; otherwise it is ended with
                        // cause 165.
                        if (((callType == 1) || (callType == 10))) {
                            PttPrivateCallReq info = mConvertCallParam.getPrivateIncomingCallinfo();
                            info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                            info.audioParam.audioIpPort = call.getRemotePort();
                            info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                            info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ, info);
                            mWorkerHandler.sendMessage(msg);

                        } else {
                            if ((prioAttribute == 1)
                                    || !((callType == 3) || (callType == 11)) || isGroupWatching(fromNumber)) {
                                Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_CALLCONFIRM);
                                mWorkerHandler.sendMessage(msg);
                            } else {
                                pttEndCall(call, 165);
                            }
                        }
                    }
                }
            } else if (state == State.OutgoingRinging) {
                LinphoneCallParams param = call.getParamsCopy();
                int calltype = param.getCallType();
                // Only call types 1 and 10 produce alerting and proceed reports for outgoing
                // calls, each with callId -1 because the server has not assigned one yet.
                if ((calltype == 1) || (calltype == 10)) {
                    PttAlerting info = new PttAlerting();
                    info.callId = -1;
                    info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                    info.audioParam.audioIpPort = call.getRemotePort();
                    info.callName = param.getName();
                    log("OutgoingRinging:====callName====" + info.callName);
                    Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_ALERTING, info);
                    mWorkerHandler.sendMessage(msg);
                }
            } else if (state == State.OutgoingProgress) {
                LinphoneCallParams param = call.getParamsCopy();
                int calltype = param.getCallType();
                if ((calltype == 1) || (calltype == 10)) {
                    PttCallProceed info = new PttCallProceed();
                    info.callId = -1;
                    info.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                    info.audioParam.audioIpPort = call.getRemotePort();
                    info.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                    info.videoParam.videoIpPort = info.audioParam.audioIpPort + 2;
                    Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLPROCEED, info);
                    mWorkerHandler.sendMessage(msg);
                }
            } else if (state == State.CallEnd || state == State.Error) {
                // The release indication carries {call id, with 0 sent as -1, cause}. An Error
                // with cause 0 gets -3, so a failed call with id 0 gives {-1, -3}.
                long cause = mConvertCallParam.getOperationCause();
                cause = (state == State.Error && cause == 0) ? -3 : cause;
                long[] rlsind = new long[2];
                long callid = mConvertCallParam.getCallId();
                rlsind[0] = (callid == 0L ? -1 : callid);
                rlsind[1] = cause;
                Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLRLSIND, rlsind);
                mWorkerHandler.sendMessage(msg);
            } else if (state == State.CallUpdatedByRemote) {
                // Floor changes arrive as remote call updates; the floor event number and the
                // cause come from the record set a few lines above.
                int floorEvent = mConvertCallParam.getCurrentFloorEvent();
                int floorCause = mConvertCallParam.getOperationCause();
                if (floorCause == UE_CALL_CAUSE_INEXISTENT) {
                    requestPttEndCall(mConvertCallParam.getCallId(), 0, null);
                    return;
                } else {
                    // floor event: 1 grant, 2 reject, 3 release response, 4 release indication, 5 info
                    switch (floorEvent) {
                        case 1: {
                            AdaptNetworkDelay.endTick();
                            PttFloorGrant floorinfo = new PttFloorGrant();
                            floorinfo.speaktime = mConvertCallParam.getSpeakTimeout();
                            floorinfo.callId = mConvertCallParam.getCallId();
                            floorinfo.audioParam.audioIpAddr = LTEMedia.getLogInfo().mServerIp;
                            floorinfo.audioParam.audioIpPort = call.getRemotePort();
                            floorinfo.videoParam.videoIpAddr = LTEMedia.getLogInfo().mServerIp;
                            floorinfo.videoParam.videoIpPort = floorinfo.audioParam.audioIpPort + 2;
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_FLOOR_GRANT, floorinfo);
                            mWorkerHandler.sendMessage(msg);
                            break;
                        }
                        case 5: {
                            PttFloorInfo floorInfo = mConvertCallParam.getFloorInfo();
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_FLOOR_INFO, floorInfo);
                            mWorkerHandler.sendMessage(msg);
                            break;
                        }
                        case 2: {
                            // Reject, release-response and release-indication all report {call id,
                            // floor cause}.
                            long[] ret = {mConvertCallParam.getCallId(), floorCause};
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_FLOOR_REJECT, ret);
                            mWorkerHandler.sendMessage(msg);
                            break;
                        }
                        case 3: {
                            long[] ret = {mConvertCallParam.getCallId(), floorCause};
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSRSP, ret);
                            mWorkerHandler.sendMessage(msg);
                            break;
                        }
                        case 4: {
                            long[] ret = {mConvertCallParam.getCallId(), floorCause};
                            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSIND, ret);
                            mWorkerHandler.sendMessage(msg);
                            break;
                        }
                        default:
                            break;
                    }
                }

            }
        } else {
            // With no call object only an Error is acted on, sending a release with -3 when the
            // record's cause is 0.
            log("call is null");
            if (state == State.Error) {
                log("ln--state is error,switch to defaultStatus");
                long cause = mConvertCallParam.getOperationCause();
                cause = cause == 0 ? -3 : cause;
                long[] rlsind = new long[2];
                long callid = mConvertCallParam.getCallId();
                rlsind[0] = (callid == 0L ? -1 : callid);
                rlsind[1] = cause;
                Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_CALLRLSIND, rlsind);
                mWorkerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The do/while(false) works as a block that break can leave. The fast group always counts as
     * watched. Scan mode 2 never accepts; scan mode 1 accepts when the first group with this
     * number has scan flag 1. Every other mode, or a number not in the list, gives false.
     */
    private boolean isGroupWatching(String number) {
        boolean ret = false;
        int scanMode = GotaSettingsHelper.getInstance().getScanMode();
        log("scanMode:" + scanMode + ", Calling Number: " + number);

        GotaGroupHelper groupHelper = GotaGroupHelper.getInstance();
        PubDefine.FastGroupInfo fastGroup = groupHelper.getFastGroup();
        String fastNumber = fastGroup != null ? fastGroup.getNumber() : null;
        log("fastGroup " + fastNumber);
        do {
            if (TextUtils.equals(fastNumber, number)) {
                ret = true;
                break;
            }
            if (scanMode == 2) {//no scan
                ret = false;
                break;
            }
            if (scanMode == 1) {//unified group scan,all groups in servicelist scaned
                ArrayList<SystemGroupInfo> groupList = groupHelper.getAllGroups();
                if (groupList != null) {
                    for (SystemGroupInfo group : groupList) {
                        if (group != null && TextUtils.equals(number, group.getNumber())) {
                            if (group.getScanFlag() == 1) {
                                ret = true;
                            } else {
                                ret = false;
                            }
                            break;
                        }
                    }
                } else {
                    ret = false;
                }
            }
        } while (false);
        log("isGroupWatching return " + ret);
        return ret;
    }

    /**
     * Parses the login reply as "Key:value;" pairs. Each key is found by indexOf over the whole
     * message, and its value runs to the next ';' or the end. For example, "IMSI:123;LifeTime:60"
     * sends "123" to the media layer and settings and sets the re-register interval to 60000 ms.
     */
    private void saveIMSI(String message) {
        log("saveIMSI message: " + message);
        if (message == null || message.length() == 0) {
            return;
        }
        int start = message.indexOf("IMSI:");
        if (start >= 0) {
            String imsi = null;
            int end = message.indexOf(";", start);
            start += "IMSI:".length();
            // No ';' after the key takes the rest of the string, a ';' later takes the text
            // between, and an empty value leaves null, which the emptiness checks then skip.
            if (end < 0 && start < message.length()) {
                imsi = message.substring(start);
            } else if (start < end) {
                imsi = message.substring(start, end);
            }
            if (!TextUtils.isEmpty(imsi)) {
                mLteMedia.updateIMSI(imsi);//调用JNI，设置imsi
                GotaSettingsHelper.getInstance().updateGotaSettings(21, imsi);
            }
        }

        start = message.indexOf("LifeTime:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "LifeTime:".length();
            String lifetime = null;
            int lt = 0;
            if (end < 0 && start < message.length()) {
                lifetime = message.substring(start);
            } else if (start < end) {
                lifetime = message.substring(start, end);
            }
            try {
                // A missing or non-numeric lifetime throws here and leaves lt at 0, so the
                // previous interval stays.
                lt = Integer.parseInt(lifetime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lt > 0) {
                mRefreshRegisterInterval = lt * 1000;
            }

        }

        log("lifetime " + mRefreshRegisterInterval);

        start = message.indexOf("MMIP:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MMIP:".length();
            String mmip = null;
            if (end < 0 && start < message.length()) {
                mmip = message.substring(start);
            } else if (start < end) {
                mmip = message.substring(start, end);
            }
            log("mm ip " + mmip);
            if (!TextUtils.isEmpty(mmip)) {
                GotaSettingsHelper.getInstance().updateGotaSettings(41, mmip);
            }
        }

        // Port fields only update settings when they parse to a positive number; a parse failure
        // is logged and the field is skipped.
        start = message.indexOf("MMPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MMPort:".length();
            int mp = 0;
            try {
                if (end < 0 && start < message.length()) {
                    mp = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    mp = Integer.parseInt(message.substring(start, end));
                }
                log("mm port " + mp);
                if (mp > 0) {
                    GotaSettingsHelper.getInstance().updateGotaSettings(42, mp);
                }
            } catch (Exception e) {
                log("Invalid mm port");
            }
        }

        start = message.indexOf("MDSIP:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MDSIP:".length();
            String mdsip = null;
            if (end < 0 && start < message.length()) {
                mdsip = message.substring(start);
            } else if (start < end) {
                mdsip = message.substring(start, end);
            }
            log("mds ip " + mdsip);
            if (!TextUtils.isEmpty(mdsip)) {
                GotaSettingsHelper.getInstance().updateGotaSettings(44, mdsip);
            }
        }

        start = message.indexOf("MDSPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MDSPort:".length();
            int mp = 0;
            try {
                if (end < 0 && start < message.length()) {
                    mp = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    mp = Integer.parseInt(message.substring(start, end));
                }
                log("mds port " + mp);
                if (mp > 0) {
                    GotaSettingsHelper.getInstance().updateGotaSettings(45, mp);
                }
            } catch (Exception e) {
                log("Invalid mds port");
            }
        }

        start = message.indexOf("MDSHttpPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MDSHttpPort:".length();
            // 8081 is kept only when the value is empty. It is then saved to preferences as well
            // as settings.
            int mp = 8081;
            try {
                if (end < 0 && start < message.length()) {
                    mp = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    mp = Integer.parseInt(message.substring(start, end));
                }
                log(" mdsHttpPort: " + mp);
                if (mp > 0) {
                    saveMDSHttpPort(mp);
                    GotaSettingsHelper.getInstance().updateGotaSettings(48, mp);
                }
            } catch (Exception e) {
                log("Invalid mds port");
            }
        }

        // The update-server address and port stay in fields and reach UpdateManager2 after a
        // successful registration, even when the reply does not contain them.
        start = message.indexOf("OTAIP:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "OTAIP:".length();
            if (end < 0 && start < message.length()) {
                mOtaIp = message.substring(start);
            } else if (start < end) {
                mOtaIp = message.substring(start, end);
            }
        }
        log("ota ip " + mOtaIp);
        start = message.indexOf("OTAPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "OTAPort:".length();
            if (end < 0 && start < message.length()) {
                mOtaPort = message.substring(start);
            } else if (start < end) {
                mOtaPort = message.substring(start, end);
            }
        }
        log("ota port " + mOtaPort);

        start = message.indexOf("MDCSIP:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MDCSIP:".length();
            String mdcsIp = null;
            if (end < 0 && start < message.length()) {
                mdcsIp = message.substring(start);
            } else if (start < end) {
                mdcsIp = message.substring(start, end);
            }
            log("mdcs ip " + mdcsIp);
            if (!TextUtils.isEmpty(mdcsIp)) {
                saveMDCSIp(mdcsIp);
                GotaSettingsHelper.getInstance().updateGotaSettings(49, mdcsIp);
            }
        }

        start = message.indexOf("MDCSPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "MDCSPort:".length();
            int mdcsPort = 0;
            try {
                if (end < 0 && start < message.length()) {
                    mdcsPort = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    mdcsPort = Integer.parseInt(message.substring(start, end));
                }
                log("mdcs port " + mdcsPort);
                if (mdcsPort > 0) {
                    saveMDCSPort(mdcsPort);
                    GotaSettingsHelper.getInstance().updateGotaSettings(50, mdcsPort);
                }
            } catch (Exception e) {
                log("Invalid mdcs port");
            }
        }

        start = message.indexOf("GrpUpdate:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "GrpUpdate:".length();
            try {
                if (end < 0 && start < message.length()) {
                    mGroupUpd = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    mGroupUpd = Integer.parseInt(message.substring(start, end));
                }
                log("group update " + mGroupUpd);
            } catch (Exception e) {
                log("Invalid group update type");
            }
        }

        start = message.indexOf("WorkGMDN:");
        String workGroupFromPDS = null;
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "WorkGMDN:".length();
            try {
                if (end < 0 && start < message.length()) {
                    workGroupFromPDS = message.substring(start);
                } else if (start < end) {
                    workGroupFromPDS = message.substring(start, end);
                }
                log("pds report workgroup " + workGroupFromPDS);

            } catch (Exception e) {
                log("Invalid group update type");
            }
        }
        // Runs even when WorkGMDN is absent, so a reply without it clears the previously stored
        // work group to null.
        setWorkGroupFromPDS(workGroupFromPDS);

        workGroupFromPDS = null;
        // The work-group variable is reused as a scratch string for SysCap and the PSDC and
        // Lincese fields, reset to null before each one.
        start = message.indexOf("SysCap:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "SysCap:".length();
            try {
                if (end < 0 && start < message.length()) {
                    workGroupFromPDS = message.substring(start);
                } else if (start < end) {
                    workGroupFromPDS = message.substring(start, end);
                }
                log("pds report sysCap " + workGroupFromPDS);

            } catch (Exception e) {
                log("Invalid group update type");
            }
            // Capabilities are stored before the media layer is told whether bit 0x10 is set.
            saveSysCapValue(workGroupFromPDS);
            if (isSupportVariableHeartBeatLifeTime()) {
                mLteMedia.setIsSupportVariableHeartBeatLifeTime(1);
            } else {
                mLteMedia.setIsSupportVariableHeartBeatLifeTime(0);
            }
        }

        workGroupFromPDS = null;
        start = message.indexOf("PSDCIP:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "PSDCIP:".length();
            try {
                if (end < 0 && start < message.length()) {
                    workGroupFromPDS = message.substring(start);
                } else if (start < end) {
                    workGroupFromPDS = message.substring(start, end);
                }
                log("pds report PSDCIP " + workGroupFromPDS);

            } catch (Exception e) {
                log("Invalid PSDCIP");
            }
            // An empty value keeps the previous PSDC address; the same holds for the port.
            savePSDCIPValue(workGroupFromPDS);
        }

        workGroupFromPDS = null;
        start = message.indexOf("PSDCPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "PSDCPort:".length();
            try {
                if (end < 0 && start < message.length()) {
                    workGroupFromPDS = message.substring(start);
                } else if (start < end) {
                    workGroupFromPDS = message.substring(start, end);
                }
                log("pds report PSDCPort " + workGroupFromPDS);

            } catch (Exception e) {
                log("Invalid PSDCPort");
            }
            savePSDCPortValue(workGroupFromPDS);
        }

        workGroupFromPDS = null;
        start = message.indexOf("Lincese:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "Lincese:".length();
            try {
                if (end < 0 && start < message.length()) {
                    workGroupFromPDS = message.substring(start);
                } else if (start < end) {
                    workGroupFromPDS = message.substring(start, end);
                }
                log("Lincese " + workGroupFromPDS);

            } catch (Exception e) {
                log("Invalid Lincese");
            }
            // Only runs when the key is present; handleLinceseValue maps an empty or bad value to
            // 7.
            handleLinceseValue(workGroupFromPDS);
        }

        //处理121报文中的tcp 登录相关内容
        int recorderPort = 0;
        start = message.indexOf("TcpPort:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "TcpPort:".length();
            try {
                if (end < 0 && start < message.length()) {
                    recorderPort = Integer.parseInt(message.substring(start));
                } else if (start < end) {
                    recorderPort = Integer.parseInt(message.substring(start, end));
                }
                log("tcp port " + recorderPort);
                if (recorderPort > 0) {
                    // The TCP port reaches the conference login callback as value type 0. This
                    // call sits inside the try, so a null callback is caught and logged as an
                    // invalid port.
                    mLoginAConfCallback.setIntValue(LOGINAC_TYPE_PORT, recorderPort);
                }
            } catch (Exception e) {
                log("Invalid tcp port");
            }
        }
        int tcplifetime = 0;
        start = message.indexOf("TcpLifeTime:");
        if (start >= 0) {
            int end = message.indexOf(';', start);
            start += "TcpLifeTime:".length();
            String lifetime = null;
            if (end < 0 && start < message.length()) {
                lifetime = message.substring(start);
            } else if (start < end) {
                lifetime = message.substring(start, end);
            }
            try {
                tcplifetime = Integer.parseInt(lifetime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tcplifetime > 0) {
                if (mLoginAConfCallback != null) {
                    // The TCP heartbeat lifetime is given in seconds and passed on in milliseconds
                    // as value type 1.
                    mLoginAConfCallback.setIntValue(LOGINAC_TCP_HS_INTERVAL, tcplifetime * 1000);
                }
            }
        }
    }

    /**
     * These helpers keep the media and dispatch server endpoints in shared preferences, in
     * addition to the numbered settings entries written by saveIMSI.
     */
    private void saveMDSHttpPort(int mp) {
        Log.d(LOG_TAG, "--saveMDSHttpPort--port:" + mp);
        mSharePreferenceUtils.putInt("MDSHttpPort", mp);
    }

    private void saveMDCSPort(int port) {
        Log.d(LOG_TAG, "--saveMDCSPort--port:" + port);
        mSharePreferenceUtils.putInt("MDCSPort", port);
    }

    private void saveMDCSIp(String ip) {
        Log.d(LOG_TAG, "--saveMDCSIp--ip:" + ip);
        mSharePreferenceUtils.putString("MDCSIP", ip);
    }

    /**
     * Takes everything after "LifeTime:" up to the end of the message, so only a trailing bare
     * number parses. "LifeTime:60" gives 60000, while "LifeTime:60;X" fails to parse and gives the
     * 30000 default.
     */
    private int getHeartbeatInterval(String message) {
        int ret = REGISTERFAILINTERVALTIME;
        if (TextUtils.isEmpty(message)) {
            return ret;
        }
        int start = message.indexOf("LifeTime:");
        if (start >= 0 && start < message.length()) {
            String tmp = message.substring(start + "LifeTime:".length());
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    ret = Integer.parseInt(tmp) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * State values 2 and 5 return 0 without reading the message. Otherwise the text after "Cause:"
     * to the end must be a bare integer; anything else gives 0.
     */
    private int getCause(RegistrationState state, String message) {
        log("getCause state: " + state + ", message: " + message);
        int retCause = 0;
        if ((state.getValue() == 2) || (state.getValue() == 5)) {
            return retCause;
        }

        int start = message.indexOf("Cause:");
        if (start >= 0 && start < message.length()) {
            String tmp = message.substring(start + "Cause:".length());
            try {
                retCause = Integer.parseInt(tmp);
            } catch (Exception e) {
                e.printStackTrace();
                retCause = 0;
            }
        }
        return retCause;
    }

    @Override
    public void onRegistrationStateChanged(RegistrationState state, String message) {
        log("onRegistrationStateChanged: state =" + state.toString());
        log("onRegistrationStateChanged: message =" + message);
        int cause = 0;
        registerState = state.getValue();
        // In-progress results only reset the status to INIT and return, leaving the 15 s register
        // timeout armed.
        if (state.getValue() == RegistrationState.RegistrationProgress.getValue()) {
            LTERIL.mLastRegisterStatus = REGISTER_STATUS_INIT;
            return;
        }

        mAlarmManager.cancel(mRegisterTimeoutIntent);
        mAlarmManager.cancel(mLmsTimeoutIntent);

        int newStatus = REGISTER_STATUS_OFF;
        LTEMedia.getLogInfo().isRegisterOpr = LTEMedia.REGISTER_OPR_DONE;
        if (state.getValue() == RegistrationState.RegistrationOk.getValue()) {

            // The setup runs only on the first success since the status was last not ON: parse the
            // reply, reapply the work group, check for updates, reset counters, adopt the server
            // lifetime, refresh the keep-alive and start heartbeats. A repeated OK while already
            // ON skips it.
            if (LTERIL.mLastRegisterStatus != REGISTER_STATUS_ON) {
                saveIMSI(message);
                log("dbg postVersionInfo");
                log("mGroupUpd=" + mGroupUpd);
                if (mGroupUpd != 1) {//设置fastgroup
                    doSetPreWorGroup();
                    if (GotaSystem.getAutoRegFlag()) {
                        PubDefine.FastGroupInfo info = GotaGroupHelper.getInstance().getFastGroup();
                        GotaSystem.getInstance().setWorkGroupNumber(info == null ? "" : info.getNumber());
                    }
                }
                UpdateManager2.getInstance(mContext).setOtaAddrAndPort(mOtaIp, mOtaPort);
                UpdateManager2.getInstance(mContext).checkNewVersion(false);
                mAliveFailedcount = 0;
                LTEMedia.getLogInfo().status = true;
                mRegisterRepeateAlarm.resetInterVal(mRefreshRegisterInterval);
                resetNatSession();
                mSendNatPacketRepeateAlarm.startRepeateAlarm();//去发心跳
                // Registration success callbacks only run when the server advertises capability
                // 0x04.
                if (isSupportPatrol()) {
                    LTEMedia.PatrolSecretListener patrolSecretListener = LTEMedia.getInstance().getPatrolSecretListener();
                    if (patrolSecretListener != null) {
                        patrolSecretListener.onRequest();
                    }
                    if (mRegSuccessCallbackList != null) {
                        for (RegisterSuccessCallback callback : mRegSuccessCallbackList) {
                            callback.onSuccess();
                        }
                    }
                }
            }
            // Stopping and then starting restarts the full response window, so the wakener only
            // fires after a whole window with no success.
            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.stopAlarm();
            }

            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.startAlarm();
            }
            newStatus = REGISTER_STATUS_ON;
            mRegisterTimes = 0;
            needLoginForWorkModeChange = false;
        } else if (state.getValue() == RegistrationState.HeartbeatOk.getValue()) {

            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.stopAlarm();
            }

            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.startAlarm();
            }
            return;
        } else if (state.getValue() == RegistrationState.HeartbeatFailed.getValue()) {
            // Three consecutive heartbeat failures trigger a new registration; for example, fail,
            // fail, fail calls register on the third, while an OK in between restarts the wakener
            // but does not reset this count.
            mAliveFailedcount++;
            if (mAliveFailedcount == 3) {
                mAliveFailedcount = 0;
                LTEMedia.getLogInfo().status = false;
                register();
            }
            return;
        } else if (state.getValue() == RegistrationState.RegistrationCleared.getValue()
                || state.getValue() == RegistrationState.RegistrationNone.getValue()) {
            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.stopAlarm();
            }
            if (state.getValue() == RegistrationState.RegistrationCleared.getValue()) {
                cause = getCause(state, message);
            }
            LTEMedia.getLogInfo().status = false;
            mAliveFailedcount = 0;
            // Cause 26 only re-registers if the account was ON and returns without reporting.
            // Cause 0xAC resets to INIT and starts relogin, also without reporting.
            if (cause == 26) {
                if (mLastRegisterStatus == REGISTER_STATUS_ON) {
                    register();
                }
                return;
            } else if (cause == 0xAC) {
                log("cause == 0xAC");
                LTERIL.mLastRegisterStatus = REGISTER_STATUS_INIT;
                relogin();
                return;
            } else {
                log("registerclear or registernone cause = " + cause);
                // Any other non-zero cause logs out and clears mAttachDone, which stops further
                // automatic logins until requestPttRegister runs again.
                if (cause != 0) {
                    mAttachDone = false;
                    mAutoReg = false;
                    Deregister();
                }
                mRegisterRepeateAlarm.stopRepeateAlarm();
                mSendNatPacketRepeateAlarm.stopRepeateAlarm();

                if (needLoginForWorkModeChange) {
                    relogin();
                }
            }
        } else {
            if (mHeartBeatAlarmWakener != null) {
                mHeartBeatAlarmWakener.stopAlarm();
            }
            cause = getCause(state, message);
            LTEMedia.getLogInfo().status = false;
            newStatus = REGISTER_STATUS_OFF;
            log("registerfailed cause = " + cause);
            // These causes stop automatic retries and clear mAttachDone. Any other failure returns
            // the re-register alarm to 30 s and counts, and the third counted failure resets the
            // status to INIT and relogs in.
            if (cause == 167
                    || cause == 168
                    || cause == 175
                    || cause == 27
                    || cause == 178
                    || cause == 14) {
                log("set autoRegister as false");
                mRegisterRepeateAlarm.stopRepeateAlarm();
                mAttachDone = false;
                mAutoReg = false;
                mRegisterTimes = 0;
            } else {
                mRegisterRepeateAlarm.resetInterVal(REGISTERFAILINTERVALTIME);
                mRegisterTimes++;
            }
            if (mRegisterTimes == 3) {
                mRegisterTimes = 0;
                mLastRegisterStatus = REGISTER_STATUS_INIT;
                relogin();
            }
        }

        // A report is sent whenever the new status differs from the stored one, but from INIT only
        // ON is stored. For example, from INIT two failures in a row report OFF twice, because the
        // status stays INIT after each.
        if (newStatus != mLastRegisterStatus) {
            if (mLastRegisterStatus == REGISTER_STATUS_INIT) {
                if (newStatus == REGISTER_STATUS_ON) {
                    mLastRegisterStatus = newStatus;
                }
            } else {
                mLastRegisterStatus = newStatus;
            }
            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_REG_STATE);
            msg.arg1 = cause;
            msg.obj = state;
            mWorkerHandler.sendMessage(msg);
        }

    }

    @Override
    public void onNetworkStateChanged(boolean enabled, String ip) {
        log("onNetworkStateChanged  isConnected= " + enabled + " ip=" + ip + ", mLastLocalIP= " + mLastLocalIP);
        if (!EchatConfigInfo.getInstance().checkOperatorInfo(mContext)) {
            log("checkOperatorInfo");
            return;
        }

        if (!TextUtils.equals("0.0.0.0", ip) && TextUtils.equals(ip, mLastLocalIP)) {
            return;
        }

        GotaSettingsHelper.getInstance().updateGotaSettings(38, ip);
        mAlarmManager.cancel(mRegisterTimeoutIntent);
        mAlarmManager.cancel(mLmsTimeoutIntent);
        mLastRegisterStatus = REGISTER_STATUS_INIT;
        LteConnectMsg datamsg = new LteConnectMsg();

        if (enabled && ip != null) {
            LTEMedia.getLogInfo().status = false;
            mLastLocalIP = ip;
            if (!DeviceInfo.getInstance().isEchatMode(mContext)) {
                log("is not minotia group,do noting");
                return;
            }
            // relogin only proceeds when mAttachDone is set and the network is up.
            relogin();
            resetNatSession();
            datamsg.setvalue(1, mLastLocalIP);
            if (mWorkerHandler != null && mFtpData != null) {
                // The "log_ftp_loaded" flag is false only after a type 1 log instruction, so a
                // reconnect retries that upload.
                if (!mSharePreferenceUtils.getBoolean("log_ftp_loaded", true)) {
                    mWorkerHandler.sendMessageDelayed(
                            mWorkerHandler.obtainMessage(1058), 200);
                }
            }
        } else {
            mLastLocalIP = null;
            datamsg.setvalue(0, null);
            Deregister();// 没有网络的处理
        }
        if (mDataConnectRegistrants != null) {
            mDataConnectRegistrants.notifyRegistrants(new AsyncResult(null, datamsg, null));
        }
        if (mWakeLock != null) {
            mWakeLock.acquire(WAKELOCK_TIMEOUT);
        }
    }

    @Override
    public void onGroupInfoChanged(InputStream rs, final int type) {
        Log.d(LOG_TAG, "onGroupInfoChanged type = " + type);
        synchronized (mGroupInfoLock) {
            Log.d(LOG_TAG, "mGroupInfoCathe:" + mGroupInfoCathe);
            mWorkerHandler.removeMessages(EVENT_UPDATE_GROUPINFO_TIMEOUT);
            // Group update state 3 is set whenever a chunk arrives.
            GotaSystem.getInstance().setGroupUpdateState(3);

            if (mIsParseFinished) {
                if (mGroupInfoCathe.systemGroupList != null) {
                    mGroupInfoCathe.systemGroupList.clear();
                }
                if (type == 1) {
                    mGroupInfoCathe.systemGroupList =
                            LteSystemGroupReader.ReadAllGroupInfo(mContext);
                }
                if (mGroupInfoCathe.systemGroupList != null) {
                    mGroupInfoCathe.count = mGroupInfoCathe.systemGroupList.size();
                } else {
                    mGroupInfoCathe.systemGroupList = new CopyOnWriteArrayList<>();
                    Log.d(LOG_TAG, "systemGroupList is null new");
                }
                Log.d(LOG_TAG, "count:" + mGroupInfoCathe.count);
            }

            try {
                // ContactsParser uses the callback to end the current call when the group it
                // belongs to is removed. If parsing throws, mIsParseFinished keeps its previous
                // value.
                mIsParseFinished = ContactsParser.parse(rs, mGroupInfoCathe, new RemoveWorkingGroupCallback() {
                    @Override
                    public void onRemove() {
                        pttEndCall(mConvertCallParam.getLinphoneCall(), 0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mIsParseFinished) {
                Log.d("dbg", "onGroupInfoChanged update finished");
                mWorkerHandler.sendEmptyMessage(EVENT_UPDATE_GROUPINFO_TIMEOUT);
            } else {
                mWorkerHandler.sendEmptyMessageDelayed(EVENT_UPDATE_GROUPINFO_TIMEOUT, 2000);
            }

        }

    }

    @Override
    public void onAddrBookInfoChanged(InputStream rs, final int type) {
        Log.d(LOG_TAG, "onAddrBookInfoChanged type = " + type);

        synchronized (mAddrBookInfoLock) {
            Log.d(LOG_TAG, "mAddrBookInfoCathe:" + mAddrBookInfoCathe);
            mWorkerHandler.removeMessages(EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT);
            if (mIsAddrBkParseFinished) {
                mAddrBookInfoCathe.systemAddrBookList.clear();
                if (type == 1) {
                    mAddrBookInfoCathe.systemAddrBookList =
                            LteSystemAddrBookReader.ReadAllAddrBookInfo(mContext);
                }
                mAddrBookInfoCathe.count = mAddrBookInfoCathe.systemAddrBookList.size();
            }

            try {
                mIsAddrBkParseFinished = ContactsParser.addrBookParse(rs, mAddrBookInfoCathe);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIsAddrBkParseFinished) {
                Log.d("dbg", "onAddrBookInfoChanged update finished");
                mWorkerHandler.sendEmptyMessageDelayed(EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT, 1000);
            } else {
                mWorkerHandler.sendEmptyMessageDelayed(EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT, 2000);
            }
        }
    }

    /**
     * Requests from here through requestPttQueryStunInfo have no effect here except logging.
     */
    public void requestStartShakeHand(Object obj) {
        log("requestStartShakeHand  do noting ");
    }

    public void requestSetPttAbility(PttAudioParam audioParam, PttVideoParam videoParam, Object obj) {
        log("requestSetPttAbility  do noting ");
    }

    public void requestSetCallStateToRild(int calltype, Object obj) {
        log("requestSetCallStateToRild  do noting ");
    }

    public void requestSwitchCall(String phoneno, Object obj) {
        log("requestSwitchCall  do noting ");
    }

    public void requestCancelSwitchCall(Object obj) {
        log("requestCancelSwitchCall  do noting ");
    }

    public void requestUpdateScanGroupInfo(GotaScanGroupInfo scanGroupsInfo, Object obj) {
        log("requestUpdateScanGroupInfo  do noting ");
    }

    public void requestSendSdsCpData(String calledPartyNo, String callingPartyNo,
                                     int proId, int seviceId, String msgContent, Object obj) {
        log("requestSendSdsCpData  do noting ");
    }

    public void requestSyncApTimeToCp(long curMachineTime, long curTimeZone, Object obj) {
        log("requestSyncApTimeToCp  do noting ");
    }

    public void request4GDataConnect(Object obj) {
        log("request4GDataConnect  do noting ");
    }

    public void request4GDataDisConnect(Object obj) {
        log("request4GDataDisConnect  do noting ");
    }

    public void requestLocationInfoUpload(int validity, int longitudeHemis,
                                          int longitudeDegree, int latitudeHemis,
                                          int latitudeDegree, int direction,
                                          int speedIndex, int speedFraction,
                                          int reliability, Object obj) {
        log("requestLocationInfoUpload  do noting ");

    }

    public void setPhoneActiveState(boolean phoneState) {
        log("setPhoneActiveState  do noting ");

    }

    public void requestQueryLteLock(Object obj) {
        log("requestQueryLteLock  do noting ");

    }

    public void requestSetEmci(Object obj, int cellId) {
        log("requestSetEmci  do noting ");

    }

    public void requestSetLteLock(Object obj, int mAction, int mCellid, int mArfcn) {
        log("requestSetLteLock  do noting ");

    }

    public void requestSetDevieMode(String deviceName, int deviceCount, Object obj) {
        log("requestSetDevieMode  do noting ");

    }

    public void requestSendAtCommand(String atCommand, Object obj) {
        log("requestSendAtCommand  do noting ");

    }

    public void request4GDataConnectFinish(Object obj) {
        log("request4GDataConnectFinish  do noting ");

    }

    public void requestPttQueryStunInfo(Object obj) {
        log("requestPttQueryStunInfo  do noting ");

    }

    /**
     * The account's own number, compared with the caller number of connected incoming calls.
     */
    public String getPrivateNum() {
        return GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
    }

    /**
     * The account counts as valid exactly while mAttachDone is set.
     */
    private boolean isAccountValid() {
        return mAttachDone;
    }

    @Override
    public void onGpsInfoReceived(String msg, String param) {

    }

    public void requestSetWorkGroupNum(Object obj) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_SET_WORKGROUP_NUM, obj);
        mWorkerHandler.sendMessage(msg);
    }

    public void requestCheckNewVersion() {
        log("requestCheckNewVersion");
        UpdateManager2.getInstance(mContext).checkNewVersion(false);
    }

    public void requestModifyUserName(String name) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_MODIFY_USER_NAME, name);
        mWorkerHandler.sendMessage(msg);
    }

    public void requestModifyUserPwd(String oldpwd, String newpwd) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_MODIFY_USER_PWD, new String[]{oldpwd, newpwd});
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Marks a new query under mLock so the first reply clears the cached member data instead of
     * adding to it.
     */
    public void requestQueryGroupMemberInfo(String groupNumString, String qryTypeString, String repTypeString) {
        synchronized (mLock) {
            mIsMemberInfoRequest = true;
        }

        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_QUERY_GROUP_MEMBER_INFO,
                new String[]{groupNumString, qryTypeString, repTypeString});
        mWorkerHandler.sendMessage(msg);
    }

    public void requestUeGroupCreate(String oprType, String newGpwd, String newGdn, String gpwd) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_CREATE_UE_GROUP,
                new String[]{oprType, newGpwd, newGdn, gpwd});
        mWorkerHandler.sendMessage(msg);
    }

    public void requestSendGBCode(String number, String gbcode) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_SEND_GBCODE, new String[]{number, gbcode});
        mWorkerHandler.sendMessage(msg);
    }

    public void startEmergAlarm(String dispatcherNumber) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_SEND_EMERGALARM, new String[]{dispatcherNumber});
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Both helpers only post to the worker, so the hang-up or decline runs after the current
     * callback returns and in order with other requests.
     */
    private void pttEndCall(LinphoneCall call, int reason) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_ENDCALL);
        msg.arg1 = reason;
        msg.obj = call;
        mWorkerHandler.sendMessage(msg);
    }

    private void pttDeclineCall(LinphoneCall call, int reason) {
        Message msg = mWorkerHandler.obtainMessage(SIP_REQ_ZTE_PTT_DECLINE_CALL);
        msg.arg1 = reason;
        msg.obj = call;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Replays the deferred incoming call as if the SIP stack had just reported it, then clears the
     * deferred fields, including any that the replay itself set.
     */
    public void acceptNewPrivateCall() {
        log("acceptNewPrivateCall");
        onCallStateChanged(callCathe, stateCathe, messageCathe);
        callCathe = null;
        stateCathe = null;
        messageCathe = null;
    }

    /**
     * OprType comes from param. Type 0 reads the user details in msg ("Key=value;"), types 1 and 2
     * read a Cause, and the worker then gets {type, cause}. A missing or non-numeric OprType
     * returns without reporting.
     */
    @Override
    public void onUserInfoReceived(String msg, String param) {
        log("onUserInfoReceived");
        int start = param.indexOf("OprType=");
        if (start < 0) {
            log("not find OprType");
            return;
        }
        int type = 0;
        String tmp = null;
        int cause = 0;
        start += "OprType=".length();
        int end = param.indexOf(';', start);
        if (end >= 0) {
            tmp = param.substring(start, end);
        } else if (start < param.length() - 1) {
            tmp = param.substring(start);
        }
        try {
            type = Integer.parseInt(tmp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        log("receive msg " + msg);
        switch (type) {
            case 0:
                String userName = "";
                String permission = "";
                String highPrecision = "";
                String heartBeatLifeTime1 = "";
                String heartBeatLifeTime2 = "";
                int frequency = 0;
                start = msg.indexOf("Name=");
                if (start >= 0) {
                    start += "Name=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        userName = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        userName = msg.substring(start);
                    }
                }
                start = msg.indexOf("Permission=");
                if (start >= 0) {
                    start += "Permission=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        permission = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        permission = msg.substring(start);
                    }
                }
                start = msg.indexOf("Frequency=");
                if (start >= 0) {
                    start += "Frequency=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        tmp = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        tmp = msg.substring(start);
                    }
                    try {
                        if (!TextUtils.isEmpty(tmp)) {
                            frequency = Integer.parseInt(tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                start = msg.indexOf("HighPrecision=");
                if (start >= 0) {
                    start += "HighPrecision=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        highPrecision = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        highPrecision = msg.substring(start);
                    }
                }

                start = msg.indexOf("HeartBeatLifeTime1=");
                if (start >= 0) {
                    start += "HeartBeatLifeTime1=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        heartBeatLifeTime1 = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        heartBeatLifeTime1 = msg.substring(start);
                    }
                }

                start = msg.indexOf("HeartBeatLifeTime2=");
                if (start >= 0) {
                    start += "HeartBeatLifeTime2=".length();
                    end = msg.indexOf(';', start);
                    if (end >= 0) {
                        heartBeatLifeTime2 = msg.substring(start, end);
                    } else if (start < msg.length()) {
                        heartBeatLifeTime2 = msg.substring(start);
                    }
                }

                if (!TextUtils.isEmpty(heartBeatLifeTime1)) {
                    int time = 0;
                    log("heartBeatLifeTime1:" + heartBeatLifeTime1);
                    try {
                        time = Integer.valueOf(heartBeatLifeTime1);
                    } catch (NumberFormatException e) {
                        time = 0;
                    }
                    // Heartbeat lifetime 1 must be 1–600 and lifetime 2 must be 1–60; a value
                    // outside its range or non-numeric saves the default instead.
                    if (time >= 1 && time <= 600) {
                        mSharePreferenceUtils.putInt(TestDefine.KEY_HEARTBEAT_TIME1, time);
                    } else {
                        mSharePreferenceUtils.putInt(TestDefine.KEY_HEARTBEAT_TIME1, TestDefine.DEFAULT_HEARTBEAT_TIME1);
                    }
                }

                if (!TextUtils.isEmpty(heartBeatLifeTime2)) {
                    int time = 0;
                    log("heartBeatLifeTime2:" + heartBeatLifeTime2);
                    try {
                        time = Integer.valueOf(heartBeatLifeTime2);
                    } catch (NumberFormatException e) {
                        time = 0;
                    }
                    if (time >= 1 && time <= 60) {
                        mSharePreferenceUtils.putInt(TestDefine.KEY_HEARTBEAT_TIME2, time);
                    } else {
                        mSharePreferenceUtils.putInt(TestDefine.KEY_HEARTBEAT_TIME2, TestDefine.DEFAULT_HEARTBEAT_TIME2);
                    }
                }
                // New lifetimes take effect at once only when the server supports variable
                // heartbeat lifetimes.
                if (isSupportVariableHeartBeatLifeTime()
                        && (!TextUtils.isEmpty(heartBeatLifeTime1) || !TextUtils.isEmpty(heartBeatLifeTime2))) {
                    log("support var heartbeat life time, reset nat session");
                    resetNatSession();
                }

                log("usr_name:" + userName);
                // An empty name keeps the stored one. If there is none, the account number is
                // stored as the name.
                if (!TextUtils.isEmpty(userName)) {
                    GotaSettingsHelper.getInstance().updateGotaSettings(43, userName);
                } else if (TextUtils.isEmpty(GotaSettingsHelper.getInstance().getMINOTIAUserName())) {
                    String mdn = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
                    GotaSettingsHelper.getInstance().updateGotaSettings(43, mdn);
                }
                // A non-empty permission shorter than 11 characters skips the permission,
                // frequency and location-type updates and the broadcast. An empty permission skips
                // only the permission update.
                if (!TextUtils.isEmpty(permission) && permission.length() < 11) {
                    log("permission length error");
                } else {
                    if (!TextUtils.isEmpty(permission)) {
                        StringBuffer sb = new StringBuffer(permission);
                        // Stored reversed, so "10000000000" is saved as "00000000001".
                        permission = sb.reverse().toString();
                        UserPermission.getInstance().updateUserPermission(permission);
                    }

                    if (frequency != 0) {
                        UserPermission.getInstance().updateUnsolGpsFrequency(frequency);
                    }
                    log("highPrecision " + highPrecision);
                    if (!TextUtils.isEmpty(highPrecision)) {
                        UserPermission.getInstance().updateUserLocType(highPrecision);
                    }
                    if (mLocationCallback != null) {
                        mLocationCallback.onLocationInfoUpdate(UserPermission.getInstance().isGPSEnabled(),
                                UserPermission.getInstance().getUserLocType(),
                                UserPermission.getInstance().getUnsolGpsFrequency() * 1000,
                                null, null, false);
                        UserPermission.getInstance().resetGpsConfigFlag();
                    }

                    Intent intent = new Intent("com.minotia.action.userinfo_updated");
                    mContext.sendBroadcast(intent);
                }
                break;
            case 1:
            case 2:
                // For types 1 and 2 the cause is everything after "Cause=", which must be a bare
                // number or the method returns without reporting.
                start = msg.indexOf("Cause=");
                if (start >= 0) {
                    start += "Cause=".length();
                    tmp = msg.substring(start);
                    try {
                        cause = Integer.parseInt(tmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                break;
        }

        // Types other than 0–2 are still reported, with cause 0.
        Message message = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_USER_INFO_UPDATE_RESPONSE, new int[]{type, cause});

        mWorkerHandler.sendMessage(message);

    }

    @Override
    public void onLogcatInfoReceived(String msg, String param) {
        log("----onLogcatInfoReceived----" + msg);
        String tmp = null;
        int start = param.indexOf("OprType=");
        if (start < 0) {
            log("not find OprType");
            return;
        }
        start += "OprType=".length();
        int end = param.indexOf(';', start);
        if (end >= 0) {
            tmp = param.substring(start, end);
        } else if (start < param.length() - 1) {
            tmp = param.substring(start);
        }
        int type;
        try {
            type = Integer.parseInt(tmp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mFtpData == null) {
            mFtpData = new FTPData();
        }
        mFtpData.logType = type;
        if (type == 0 || type == 1) {
            String logcatTime = "";
            String ftpIp = "";
            String ftpPort = "";
            String ftpUserName = "";
            String ftpPwd = "";
            String ftpUploadPath = "";
            start = msg.indexOf("LogCatTime>");
            if (start >= 0) {
                start += "LogCatTime>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    logcatTime = msg.substring(start, end).trim();
                } else if (start < msg.length()) {
                    logcatTime = msg.substring(start).trim();
                }
            }
            // log time in seconds, given in minutes
            long logTime = 14400L;
            if (!TextUtils.isEmpty(logcatTime)) {
                try {
                    logTime = Long.parseLong(logcatTime) * 60L;
                } catch (NumberFormatException e) {
                    log("Invalid logcat time");
                }
            }
            mFtpData.logTime = logTime;
            start = msg.indexOf("FTPIp>");
            if (start >= 0) {
                start += "FTPIp>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    ftpIp = msg.substring(start, end);
                } else if (start < msg.length()) {
                    ftpIp = msg.substring(start);
                }
            }
            mFtpData.ftpIp = ftpIp;
            start = msg.indexOf("FTPPort>");
            if (start >= 0) {
                start += "FTPPort>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    ftpPort = msg.substring(start, end).trim();
                } else if (start < msg.length()) {
                    ftpPort = msg.substring(start).trim();
                }
            }
            // Port 21 is used when the tag is missing or not a number.
            int port = 21;
            if (!TextUtils.isEmpty(ftpPort)) {
                try {
                    port = Integer.parseInt(ftpPort);
                } catch (NumberFormatException e) {
                    log("Invalid ftp port");
                }
            }
            mFtpData.ftpPort = port;
            start = msg.indexOf("FTPUserName>");
            if (start >= 0) {
                start += "FTPUserName>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    ftpUserName = msg.substring(start, end);
                } else if (start < msg.length()) {
                    ftpUserName = msg.substring(start);
                }
            }
            mFtpData.ftpUser = ftpUserName;
            start = msg.indexOf("FTPPwd>");
            if (start >= 0) {
                start += "FTPPwd>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    ftpPwd = msg.substring(start, end);
                } else if (start < msg.length()) {
                    ftpPwd = msg.substring(start);
                }
            }
            mFtpData.ftpPwd = ftpPwd;
            start = msg.indexOf("FTPUploadPath>");
            if (start >= 0) {
                start += "FTPUploadPath>".length();
                end = msg.indexOf('<', start);
                if (end >= 0) {
                    ftpUploadPath = msg.substring(start, end);
                } else if (start < msg.length()) {
                    ftpUploadPath = msg.substring(start);
                }
            }
            mFtpData.ftpPath = ftpUploadPath;
            mFtpData.stopTime = 0L;
            // Type 1 marks the upload as pending so that onNetworkStateChanged retries it on the
            // next connection; type 0 marks it done.
            if (mFtpData.logType == 1) {
                mSharePreferenceUtils.putBoolean("log_ftp_loaded", false);
            } else {
                mSharePreferenceUtils.putBoolean("log_ftp_loaded", true);
            }
            saveLogcatFTPdata(mFtpData);
        } else if (type == 2) {
            saveLogcatFTPdata(mFtpData);
        }
        mWorkerHandler.sendMessageDelayed(mWorkerHandler.obtainMessage(1058), 200);
    }

    @Override
    public void onCryptoInfoSync(byte[] sessionid, String cipher, byte[] key, byte[] iv, byte[] keymac,
                                 int bSessionidUpdate) {
        // Both crypto callbacks forward unchanged to CryptoModeManager on the calling thread.
        Log.i("dtls", "lteril onCryptoInfoSync");
        CryptoModeManager.getInstance().doDTLSRsp(sessionid, cipher, key, iv, keymac, bSessionidUpdate);
    }

    @Override
    public void onCryptoModeRspSync(String msg) {
        Log.i("dtls", "lteril onCryptoModeRspSync");
        CryptoModeManager.getInstance().notifyQryResult(msg);
    }

    private void saveLogcatFTPdata(FTPData data) {
        Log.d(LOG_TAG, "----saveLogcatFTPdata----" + data.logType + "--" + data.logTime + "--" + data.ftpIp + "--"
                + data.ftpPort + "--" + data.ftpUser + "--" + data.ftpPath);
        PubFunction.setFTPDataToSp("log_ftp_info", data, mSharePreferenceUtils);
    }

    @Override
    public void onGroupMemberInfoReceived(String msg, String param) {
        Log.d(LOG_TAG, "--onGroupMemberInfoReceived--msg:" + msg + "--param:" + param);
        String gdn = null;
        String responseType = null;
        int cause = 0;
        int type = 0;
        int start = param.indexOf("QryType=");
        if (start < 0) {
            log("not find QryType");
            return;
        }
        start += "QryType=".length();
        int end = param.indexOf(';', start);
        try {
            // A bad QryType is printed and leaves type 0; parsing continues.
            if (end < 0) {
                type = Integer.parseInt(param.substring(start));
            } else if (start < end) {
                type = Integer.parseInt(param.substring(start, end));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        start = param.indexOf("Cause=");
        if (start >= 0) {
            start += "Cause=".length();
            end = param.indexOf(';', start);
            try {
                if (end < 0) {
                    cause = Integer.parseInt(param.substring(start));
                } else if (start < end) {
                    cause = Integer.parseInt(param.substring(start, end));
                }
                if (cause != 0) {
                    log("member query err " + cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        start = param.indexOf("GDN=");
        if (start >= 0) {
            start += "GDN=".length();
            end = param.indexOf(';', start);
            if (end < 0) {
                gdn = param.substring(start);
            } else if (start < end) {
                gdn = param.substring(start, end);
            }
        }
        start = param.indexOf("RepType=");
        if (start >= 0) {
            start += "RepType=".length();
            end = param.indexOf(';', start);
            if (end < 0) {
                responseType = param.substring(start);
            } else if (start < end) {
                responseType = param.substring(start, end);
            }
        }
        mWorkerHandler.sendMessage(mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_GROUP_MEMBER_INFO_RESPONSE,
                type, cause, new String[]{msg, gdn, responseType}));
    }

    @Override
    public void onLocationRequestReceived(String msg, String param) {
        Log.d(LOG_TAG, "--onLocationRequestReceived--msg:" + msg + "--param:" + param);
        String dispNumber = null;
        String ueNumber = null;
        int start = msg.indexOf("DispNumber=");
        if (start < 0) {
            log("not find DispNumber");
            return;
        }
        if (start >= 0) {
            start += "DispNumber=".length();
            int end = msg.indexOf(';', start);
            if (end < 0) {
                dispNumber = msg.substring(start);
            } else if (start < end) {
                dispNumber = msg.substring(start, end);
            }
        }
        start = msg.indexOf("UENumber=");
        if (start >= 0) {
            start += "UENumber=".length();
            int end = msg.indexOf(';', start);
            if (end < 0) {
                ueNumber = msg.substring(start);
            } else if (start < end) {
                ueNumber = msg.substring(start, end);
            }
        }
        Log.d(LOG_TAG, "--onLocationRequestReceived--dispNumber:" + dispNumber + "--ueNumber:" + ueNumber);
        mWorkerHandler.sendMessage(mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_LOCATION_REQUEST,
                new String[]{msg, dispNumber, ueNumber}));
    }

    /**
     * An empty or non-numeric value sets 0, which turns every capability check off.
     */
    private void saveSysCapValue(String caps) {
        if (!TextUtils.isEmpty(caps)) {
            try {
                mSysCap = Integer.parseInt(caps);
            } catch (NumberFormatException e) {
                mSysCap = 0;
            }
        } else {
            mSysCap = 0;
        }

        log("mSysCap = " + mSysCap);
    }

    /**
     * Empty values keep the previous address or port.
     */
    private void savePSDCIPValue(String psdcip) {
        if (!TextUtils.isEmpty(psdcip)) {
            mPSDCIP = psdcip;
        }

        log("psdcip = " + psdcip);
    }

    private void savePSDCPortValue(String psdcPort) {
        if (!TextUtils.isEmpty(psdcPort)) {
            mPSDCPort = psdcPort;
        }

        log("psdcPort = " + psdcPort);
    }

    /**
     * A missing or non-numeric value becomes 7, which sets all three flags. For example, "5" sets
     * bits 0 and 2, so the first and third flags become true and the second false.
     */
    private void handleLinceseValue(String linceseStr) {
        long lincese;
        if (!TextUtils.isEmpty(linceseStr)) {
            try {
                lincese = Long.parseLong(linceseStr);
            } catch (NumberFormatException e) {
                lincese = 7;
            }
        } else {
            lincese = 7;
        }
        log("lincese = " + lincese);

        // bit 0: mds, bit 1: marker, bit 2: message
        DeviceInfo.getInstance().setMdsAuthorizationStatus(
                getBitStatus(lincese, 0L) == 1);
        DeviceInfo.getInstance().setMarkerAuthorizationStatus(
                getBitStatus(lincese, 1L) == 1);
        DeviceInfo.getInstance().setMessageAuthorizationStatus(
                getBitStatus(lincese, 2L) == 1);
    }

    /**
     * Returns 1 when the given bit of the value is set, e.g. value 5 with bit 2 gives mask 4 and
     * so 1.
     */
    private int getBitStatus(long lincese, long bitPos) {
        long mask = 1 << bitPos;
        mask &= lincese;
        if (mask > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Reports a data connection with the given IP to listeners without changing registration
     * state; an empty IP is ignored.
     */
    public void notifyECMDataConnect(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        Log.i("LTERIL", "notifyECMDataConnect() ip=" + ip);

        LteConnectMsg datamsg = new LteConnectMsg();
        datamsg.setvalue(1, ip);

        if (mDataConnectRegistrants != null) {
            log("mDataConnectRegistrants notifyECMDataConnect()");
            mDataConnectRegistrants.notifyRegistrants(new AsyncResult(null, datamsg, null));
        }
    }

    /**
     * True only when the media layer's login status is set, which onRegistrationStateChanged does
     * on a first success.
     */
    public boolean isRegistered() {
        final LTEMedia.logInfo logInfo = LTEMedia.getLogInfo();
        return logInfo != null && logInfo.status;
    }

    public int getGroupUpd() {
        return mGroupUpd;
    }

    /**
     * Each check tests one bit of the SysCap mask from the last login reply: 0x01, 0x02, 0x04
     * (gates success callbacks), 0x08, 0x10 (gates variable heartbeat lifetimes) and 0x20.
     */
    public boolean isSupportGather() {
        return (mSysCap & 0x01) == 0x01;
    }

    public boolean isSupportPolice() {
        return (mSysCap & 0x02) == 0x02;
    }

    public boolean isSupportPatrol() {
        return (mSysCap & 0x04) == 0x04;
    }

    public boolean isSupportAudioConf() {
        return (mSysCap & 0x08) == 0x08;
    }

    public boolean isSupportVariableHeartBeatLifeTime() {
        boolean isSupport = (mSysCap & 0x10) == 0x10;
        log("isSupportVariableHeartBeatLifeTime :" + isSupport);
        return isSupport;
    }

    public boolean isSupportUeGroupCreate() {
        boolean isSupport = (mSysCap & 0x20) == 0x20;
        log("isSupportUeGroupCreate :" + isSupport);
        return isSupport;
    }

    public String getPSDCIP() {
        return mPSDCIP;
    }

    public String getPSDCPort() {
        return mPSDCPort;
    }

    public void setAttachDone(boolean b) {
        this.mAttachDone = b;
    }

    /**
     * Implemented outside this class to perform call actions. requestEventHandler calls it on the
     * worker thread and skips the call when no callback is set.
     */
    public interface pttCallCallback {
        void PTTnewCall(ConvertCallParam convertcallparam);

        void PTTreleaseCall(LinphoneCall call);

        void PTTacceptCall(ConvertCallParam convertcallparam);

        void PTTRequestFloor(ConvertCallParam convertcallparam);

        void PTTReleaseFloor(ConvertCallParam convertcallparam);

        void PTTdeclineCall(LinphoneCall call);
    }

    /**
     * Both methods let outside code start or stop the repeating heartbeat alarm, the same one
     * register stops and a successful registration starts.
     */
    public void startBeatHeartAlarm() {
        if (mSendNatPacketRepeateAlarm != null) {
            log("****startBeatHeartAlarm*****");
            mSendNatPacketRepeateAlarm.startRepeateAlarm();
        }
    }

    public void stopBeatHeartAlarm() {
        if (mSendNatPacketRepeateAlarm != null) {
            log("****stopBeatHeartAlarm*****");
            mSendNatPacketRepeateAlarm.stopRepeateAlarm();
        }
    }

    /**
     * Returns call-proceed data only while the current record is in IncomingReceived, otherwise
     * null.
     */
    public PttCallProceed getInComingCallInfo() {
        PttCallProceed callinfo = null;

        if (mConvertCallParam != null) {
            if (mConvertCallParam.getCallState() == State.IncomingReceived) {
                callinfo = mConvertCallParam.getCallProceedInfo();
                log("getInComingCallInfo callid = " + callinfo.callId);
                log("getInComingCallInfo calltype = " + callinfo.callType);
            }
        }
        return callinfo;
    }

    /**
     * Network type 0 leaves the interval unchanged.
     */
    private void resetNatSession() {
        int nettype = NetworkManager2.getCurrentNetWorkType(mContext);
        log("resetNatSession get nettype = " + nettype);
        resetNatSessionWithNetType(nettype);
    }

    /**
     * With variable lifetimes, network types 40 and above use lifetime 1 and lower types use
     * lifetime 2. A longer interval than the saved one is applied after that many seconds on
     * mHandler, while a shorter or equal one applies at once.
     */
    private void resetNatSessionWithNetType(int netType) {
        if (netType == 0) {
            return;
        }
        int heartbeattime = 0;
        heartbeattime = mSharePreferenceUtils.getInt(TestDefine.KEY_KEEPALIVE_TIME, heartbeattime);

        if (isSupportVariableHeartBeatLifeTime()) {
            if (netType >= 40) {
                heartbeattime = mSharePreferenceUtils.getInt(TestDefine.KEY_HEARTBEAT_TIME1,
                        TestDefine.DEFAULT_HEARTBEAT_TIME1);
            } else {
                heartbeattime = mSharePreferenceUtils.getInt(TestDefine.KEY_HEARTBEAT_TIME2,
                        TestDefine.DEFAULT_HEARTBEAT_TIME2);
            }

            setVarHeartBeatLifeTime(heartbeattime);

            int oldHeartbeattime = mSharePreferenceUtils.getInt(TestDefine.KEY_SAVE_HEARTBEAT_INTERVAL, 3);
            // For example, saved 3 and new 20 applies 20 s after 20 s. Any later reset cancels a
            // pending delayed change first.
            if (oldHeartbeattime < heartbeattime) {
                Message msg = new Message();
                msg.what = EVENT_SET_NETSEETION_DELAY;
                msg.arg1 = heartbeattime;
                mHandler.removeMessages(EVENT_SET_NETSEETION_DELAY);
                mHandler.sendMessageDelayed(msg, heartbeattime * 1000);
            } else {
                mHandler.removeMessages(EVENT_SET_NETSEETION_DELAY);
                setNatSessionInterval(heartbeattime);
            }
            mSharePreferenceUtils.putInt(TestDefine.KEY_SAVE_HEARTBEAT_INTERVAL, heartbeattime);
        } else {
            // Without variable lifetimes, the stored keep-alive is used; if it is outside 1–30 it
            // becomes 30 for network types 40 and 41 and 3 otherwise.
            if (heartbeattime <= 0 || heartbeattime > 30) {
                heartbeattime = 3;
                if (netType == 41 || netType == 40) {
                    heartbeattime = 30;
                }
            }
            setNatSessionInterval(heartbeattime);
        }
    }

    /**
     * Does nothing before attach. Device and flavor overrides replace the value, then the media
     * keep-alive and heartbeat alarm use val seconds. With variable lifetimes, values above 30 set
     * the response window to (3·val+1) s, so 40 gives 121 s; smaller values use 91 s.
     */
    public void setNatSessionInterval(int val) {
        if (!mAttachDone) {
            log("setNatSessionIntervalWithTime mAttachDone is" + mAttachDone);
            return;
        }
        if (DeviceInfo.getInstance().isZ18Device()) {
            val = 3;
        } else if (DeviceInfo.getInstance().isTE385() || DeviceInfo.getInstance().isT522A() || DeviceInfo.getInstance().isTE300()) {
            val = 1;
        }
        if (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("ArUnicom")
                || DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("ARunicomlite")) {
            val = 40;
        }
        mLteMedia.setKeepAlivePeriod(val * 1000);
        mSendNatPacketRepeateAlarm.resetInterVal(val * 1000);
        if (isSupportVariableHeartBeatLifeTime()) {
            if (val > 30) {
                mHeartBeatAlarmWakener.changeInterval((val * 3 + 1) * 1000);
            } else {
                mHeartBeatAlarmWakener.changeInterval(UDP_PACKET_RESPONSE_TIMEOUT);
            }
        }
    }

    public void setVarHeartBeatLifeTime(int val) {
        log("val is " + val);
        mLteMedia.setVariableHeartBeatLifeTime(val);
    }

    /**
     * Stops every timer and clears mAttachDone, so alarm receivers and relogin do nothing until
     * requestPttRegister sets it again.
     */
    public void cancleRegisterTimer() {
        log("cancleRegisterTimer");
        if (mRegisterRepeateAlarm != null) {
            mRegisterRepeateAlarm.stopRepeateAlarm();
        }
        mSendNatPacketRepeateAlarm.stopRepeateAlarm();
        mAlarmManager.cancel(mRegisterTimeoutIntent);
        mAlarmManager.cancel(mLmsTimeoutIntent);
        mHeartBeatAlarmWakener.stopAlarm();
        mAttachDone = false;
    }

    public boolean isUpgrading() {
        return mSharePreferenceUtils.getBoolean("upgrading", false);
    }

    /**
     * Dispatches by code range on the worker looper. Codes 1–4 are handled here directly.
     */
    protected class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int event = msg.what;
            log("handleMessage" + " event=" + messageIdToString(event));
            if (event >= 100 && event < 200) {
                requestEventHandler(msg);
            } else if (event >= 1000 && event < 10100) {
                unsolEventHandler(msg);
            } else if (EVENT_UPDATE_GROUPINFO_TIMEOUT == event) {
                // Finishes a group update: the parse is marked finished and the last item flagged,
                // the list is stored and the cached fast group reset, then the list is published
                // as a read-group-info response.
                synchronized (mGroupInfoLock) {
                    mIsParseFinished = true;
                    mGroupInfoCathe.lastItemFlag = 1;
                    LteSystemGroupReader.ReadAndStore(mContext, mGroupInfoCathe);
                    GotaGroupHelper.getInstance().setFastGroupCacheNull();
                    PttReadGroupInfo info =
                            new PttReadGroupInfo(mGroupInfoCathe);
                    Message groupmsg = mWorkerHandler
                            .obtainMessage(SIP_UNSOL_RESPONSE_PTT_READGROUPINFO, info);
                    mWorkerHandler.sendMessage(groupmsg);
                }
            } else if (EVENT_UPDATE_ADDRBOOKINFO_TIMEOUT == event) {
                synchronized (mAddrBookInfoLock) {
                    mIsAddrBkParseFinished = true;
                    mAddrBookInfoCathe.lastItemFlag = 1;
                    LteSystemAddrBookReader.ReadAndStoreAddrBook(mContext, mAddrBookInfoCathe);
                    PttReadAddrBookInfo info =
                            new PttReadAddrBookInfo(mAddrBookInfoCathe);
                    Message addrbkmsg = mWorkerHandler
                            .obtainMessage(SIP_UNSOL_RESPONSE_PTT_READADDRBOOKINFO, info);
                    mWorkerHandler.sendMessage(addrbkmsg);
                }
            } else if (EVENT_UDP_PACKET_RESPONSE_TIMEOUT == event) {
                Deregister();
                registerTimeoutProcess();
            } else if (event == EVENT_UPDATE_GROUP_MEMBER_INFO) {
                // Member info is only forwarded once no further parts are expected. It is copied
                // under mLock, and the cause travels as the AsyncResult's first argument.
                if (mGroupMemberInfoRegistrants != null && !getQueryState()) {
                    PubDefine.GroupMemberStatusInfo cache;
                    synchronized (mLock) {
                        cache = PubDefine.GroupMemberStatusInfo.copy(mGroupMemberInfoCache);
                    }
                    int case_w = msg.arg1;
                    Log.d(LOG_TAG, "--ln--case_w:" + case_w);

                    mGroupMemberInfoRegistrants.notifyRegistrants_group_member(new AsyncResult(case_w, cache, null));
                }
            }
        }
    }

    /**
     * Fires each re-register period. With an IP and mAttachDone it arms the 15 s timeout, briefly
     * holds the wake lock, logs in and re-arms the alarm; otherwise it does not re-arm.
     */
    public class RegisterAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            log("RegisterAlarmReceiver onReceive");
            if (mLastLocalIP != null && isAccountValid()) {
                Compatibility.setAlarm(mAlarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + REGISTER_RESPONSE_TIMEOUT, mRegisterTimeoutIntent);
                if (mWakeLock != null) {
                    mWakeLock.acquire(WAKELOCK_TIMEOUT);
                }
                mLteMedia.PTTlogin();
                mRegisterRepeateAlarm.startRepeateAlarm();
            }
        }
    }

    /**
     * Re-arms the heartbeat alarm on each firing and checks the crypto session id.
     */
    public class HeartBeatAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            mSendNatPacketRepeateAlarm.startRepeateAlarm();
            CryptoModeManager.getInstance().checkCryptpSessionIdisValid();
        }
    }

    /**
     * Marks the login operation as done before handling the timeout, so the next startToReg or
     * requestPttRegister reinitialises the account.
     */
    private BroadcastReceiver mRegisterTimeoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            log("receive com.cyvolio.system.lte.sip.REGISTER_TIMEOUT");
            LTEMedia.getLogInfo().isRegisterOpr = LTEMedia.REGISTER_OPR_DONE;
            registerTimeoutProcess();
        }
    };

    private BroadcastReceiver mLmsTimeoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            log("receive lms timeoutcom.cyvolio.system.lte.sip.REGISTER_TIMEOUT");
            relogin();
        }
    };

    public int getRegisterState() {
        return registerState;
    }

    public boolean getQueryState() {
        return queryState;
    }

    public void setQueryState(boolean b) {
        queryState = b;
    }

    /**
     * Does nothing until the system is ready, while mAttachDone is false, or without network.
     * Login type 1 registers with the saved address; other types first query the server address
     * from the configured domain.
     */
    private void relogin() {
        if (!GotaSystem.isReady()) {
            return;
        }

        log("relogin()--mAttachDone  " + mAttachDone);
        if (!isAccountValid()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            return;
        }

        int type = LoginManager.getLoginType();
        log("LTERIL relogin type=" + type);
        if (type == 1) {
            mLoginManager.reg_for_save_pds_ip();
        } else {
            mLoginManager.queryPdsIp(GotaSettingsHelper.getInstance().getMINOTIAServiceDomain());
        }
    }

    /**
     * Runs on the worker. The first reply after a query resets the cache and later replies are
     * added to it. Each reply cancels the pending publish: when the parser returns non-zero with
     * no error, publishing waits 2 s with queryState set; otherwise it happens at once.
     */
    private void parseGroupMemberInfo(String msg, String GDNString, String repTypeString,
                                      int queryType, int msgError) {
        Log.d(LOG_TAG, "--parseGroupMemberInfo--gdn:" + GDNString + "--qryType:"
                + queryType + "--cause:" + msgError + "--responseType:" + repTypeString + " mIsRequest = " + mIsMemberInfoRequest);
        int ret = 0;
        mWorkerHandler.removeMessages(EVENT_UPDATE_GROUP_MEMBER_INFO);
        synchronized (mLock) {
            if (mIsMemberInfoRequest) {
                mIsMemberInfoRequest = false;

                if (mGroupMemberInfoCache != null) {
                    mGroupMemberInfoCache.clear();
                } else {
                    mGroupMemberInfoCache = new PubDefine.GroupMemberStatusInfo();
                }
                mGroupMemberInfoCache.setQueryType(queryType);
                mGroupMemberInfoCache.setRepType(repTypeString);
            }
            if (msg != null && msg.length() > 0) {
                ret = GroupMemberInfoParser.parseUdp(msg, queryType, mGroupMemberInfoCache);
            }
        }

        Message msg1 = mWorkerHandler.obtainMessage();
        msg1.arg1 = msgError;
        msg1.what = EVENT_UPDATE_GROUP_MEMBER_INFO;
        if (msgError == 0 && ret != 0) {
            queryState = true;
            mWorkerHandler.sendMessageDelayed(msg1, 2 * 1000); //delay 2 sec
        } else {
            queryState = false;
            mWorkerHandler.sendMessage(msg1);
        }
    }

    /**
     * Receives logout notices and the TCP values from the login reply, keyed by the LOGINAC_ value
     * types.
     */
    public interface LoginAConfCallback {
        void onLoginout();

        void setIntValue(int Valuetype, int value1);
    }

    public interface MMSCallback {
        void doJoinMCURoom();

        void leavechatroom(SYSTEM_GROUP_Info info);

        void setListForJoinChatRoom(SYSTEM_GROUP_Info info);

        boolean getLoginState();

        boolean getMMSupportE2eeState();
    }

    /**
     * Passed to ContactsParser so that a group removal can end the current call.
     */
    public interface RemoveWorkingGroupCallback {
        void onRemove();
    }

    @Override
    public void onAlarmMessageReceived(final InputStream is, int flag) {
        if (is == null) {
            log("onAlarmMessageReceived message is null");
            return;
        }
        String message = null;
        try {
            message = AlarmMessageParser.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("onAlarmMessageReceived message is " + message + ",operType:" + flag);
        if (message != null) {
            Message msg = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_ALARM_MESSAGE_REPORT, flag, 0, message);
            mWorkerHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSendEmergAlarmResponse(int cause) {
        Message msg = new Message();
        msg.what = EVENT_EMERG_ALARM;
        msg.arg1 = cause;
        mHandler.sendMessage(msg);
    }


    @Override
    public void onAlarmReceived() {
        Message msg = new Message();
        msg.what = EVENT_ALARM_RECEIVED;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onMediaStatus(int eventCode, String msg) {
        int retEvent = 6;
        if (msg == null) {
            Log.e(LOG_TAG, "Invalid param.");
            return;
        }

        //Record State
        int start = msg.indexOf("RecordState:");
        if (start >= 0 && start < msg.length()) {
            int end = msg.indexOf(";", start);
            if (end > 0 && end < msg.length()) {
                // 12 is the length of "RecordState:", so the value starts right after the key.
                String recordState = msg.substring(start + 12, end);
                int recordStateInt = 0;
                try {
                    recordStateInt = Integer.parseInt(recordState);
                } catch (NumberFormatException e) {
                    Log.e(LOG_TAG, "Invalid record state");
                }
                if (recordStateInt == 0) {
                    retEvent = 6;
                } else {
                    retEvent = 7;
                }
            }
            Log.d(LOG_TAG, "retEvent=" + retEvent);
        }
        Message msg1 = mWorkerHandler.obtainMessage(SIP_UNSOL_NOTIFY_PTT_RECORD_STATE, retEvent);
        mWorkerHandler.sendMessage(msg1);
    }

    @Override
    public void onEndPkgSendedNotify(String s) {
        Log.d(LOG_TAG, "onEndPkgSendedNotify");
        Message msg = mWorkerHandler.obtainMessage(1059);
        mWorkerHandler.sendMessage(msg);
    }

    @Override
    public void tcpMsgReceived(short isError, String type, int reasonCode) {
        mTcpMsgRevCallback.tcpMsgReceived(isError, type, reasonCode);
    }

    @Override
    public void onModeChange(int mode, int typetrunkmode) {
        if (typetrunkmode == 6) {
            boolean isSpecialPlatform = DeviceInfo.getInstance().isGH900Device() ||
                    DeviceInfo.getInstance().isBNAT68XDevice() || DeviceInfo.getInstance().isGH880Device() || DeviceInfo.getInstance().isGH820Device();
            if (isSpecialPlatform) {
                if (mode == 1 || mode == 2) {
                    LTEMedia.getLogInfo().isRegisterOpr = LTEMedia.REGISTER_OPR_NOTDO;
                    if (LTEMedia.getLogInfo().status) {
                        Deregister();
                        LTERIL.needLoginForWorkModeChange = true;
                    } else {
                        relogin();
                    }
                } else {
                    Deregister();
                }
            } else {
                Deregister();
            }
        } else {
            Deregister();
        }
    }

    @Override
    public void onCreateUeGroupResponse(int oprType, int responseCode, String new_gdn, String new_group_url) {
        log("onCreateUeGroupResponse");
        mLteMedia.doUeGrpCreate(oprType, responseCode, new_gdn, new_group_url);
    }

    public void setTcpMsgRevCallback(tcpMsgReceivedCallback callback) {
        mTcpMsgRevCallback = callback;
    }

    public void setpttCallCallback(pttCallCallback callback) {
        mPttCallCallback = callback;
    }

    public void setLoginAConfCallback(LoginAConfCallback callback) {
        mLoginAConfCallback = callback;
    }

    public MMSCallback getMMSCallback() {
        return mMMSCallback;
    }

    public void setMMSCallback(MMSCallback callback) {
        this.mMMSCallback = callback;
    }

    /**
     * On knob-indexed group-only devices with the auto-register flag, the group is picked by knob
     * index, and an empty number clears the fast group. Otherwise the work group from the login
     * reply is used when it exists in the group list, and then the cached fast group after a
     * refresh, or "" when there is none.
     */
    public void doSetPreWorGroup() {
        log("doSetPreWorGroup() begin mWorkGroupFromPDS = " + mWorkGroupFromPDS);
        GotaGroupHelper gotaGroupHelper = GotaGroupHelper.getInstance();
        if (gotaGroupHelper == null) {
            return;
        }
        FastKeyConfigUtil fastKeyConfigUtil = new FastKeyConfigUtil();
        String groupNumber;
        if (GotaSystem.getAutoRegFlag() && PubFunction.bGetKnobInitIndex &&
                fastKeyConfigUtil.isKnobKeyByIndex() && DeviceInfo.getInstance().isOnlySupportGroupCall()) {
            log("doSetPreWorGroup() do process for knob by index");
            int selected_group_index = PubFunction.getKeySelectedIndex();
            if (selected_group_index != -1 && selected_group_index >= 0) {
                groupNumber = PubFunction.getGroupNumByIndex(selected_group_index);
                log("doSetPreWorGroup() noscreen  groupNumber=" + groupNumber);
                if (TextUtils.isEmpty(groupNumber)) {
                    gotaGroupHelper.clearFastGroup();
                } else {
                    gotaGroupHelper.setFastCallGroup(groupNumber, 0);
                }
                return;
            }
        }

        if (gotaGroupHelper.getGroupByNumber(mWorkGroupFromPDS) != null) {
            groupNumber = mWorkGroupFromPDS;
        } else {
            gotaGroupHelper.setFastGroupCacheNull();
            PubDefine.FastGroupInfo group = gotaGroupHelper.getFastGroup();
            groupNumber = group == null ? "" : group.getNumber();
        }
        log("doSetPreWorGroup() groupNumber=" + groupNumber);

        gotaGroupHelper.setFastCallGroup(groupNumber, 0);
    }

    /**
     * Static and synchronized because the value is static and saveIMSI writes it from the SIP
     * callback thread.
     */
    public static synchronized void setWorkGroupFromPDS(String gdn) {
        Log.i("LTERIL", "setWorkGroupFromPDS() number=" + gdn);
        mWorkGroupFromPDS = gdn;
    }

    /**
     * Only asks Linphone for an address when none is known; a null reply keeps the IP null.
     */
    public void checkLocalIP() {
        if (mLastLocalIP == null) {
            String ip = LinphoneManager.getInstance().getLocalIpAddress();
            log("checkLocalIP reget ip = " + ip);
            if (ip != null) {
                mLastLocalIP = ip;
            }
        }
    }

    /**
     * Listeners are removed first, then every alarm is stopped and the register-timeout receiver
     * unregistered, then queued worker messages are dropped and its looper quit. Only the
     * register-timeout receiver is unregistered here.
     */
    public void dispose() {
        log("dispose");
        mLteMedia.removelistener(this);
        mLteMedia.removeWorkModeChangelistener();

        mRegisterRepeateAlarm.stopRepeateAlarm();
        mSendNatPacketRepeateAlarm.stopRepeateAlarm();
        mAlarmManager.cancel(mRegisterTimeoutIntent);
        mAlarmManager.cancel(mLmsTimeoutIntent);
        mRegisterRepeateAlarm.dispose();
        mSendNatPacketRepeateAlarm.dispose();
        mHeartBeatAlarmWakener.stopAlarm();
        try {
            mContext.unregisterReceiver(mRegisterTimeoutReceiver);
        } catch (IllegalArgumentException e) {
            log("recever not register");
        }
        mWorkerHandler.removeCallbacksAndMessages(null);
        if (mWorkerHandler.getLooper() != null) {
            mWorkerHandler.getLooper().quit();
        }
        mLteMedia.dispose();
    }

    public String getLastIp() {
        return mLastLocalIP;
    }

    public void setNatSessionIntervalWithNet(int netType) {
        resetNatSessionWithNetType(netType);
    }

    public boolean isHighPriorityCall() {
        return isHighPriorityCall;
    }

    public void setHighPriorityCall(boolean isHighPriorityCall) {
        this.isHighPriorityCall = isHighPriorityCall;
    }

    /**
     * The list is created on first use and allows the same callback to be added more than once.
     */
    public void putRegSuccessCallback(RegisterSuccessCallback callback) {
        if (mRegSuccessCallbackList == null) {
            mRegSuccessCallbackList = new ArrayList<>();
        }
        mRegSuccessCallbackList.add(callback);
    }

    public void removeRegSuccessCallback(RegisterSuccessCallback callback) {
        if (mRegSuccessCallbackList != null && mRegSuccessCallbackList.contains(callback)) {
            mRegSuccessCallbackList.remove(callback);
        }
    }

    /**
     * Holds LTEMedia weakly and falls back to the mLteMedia field if the reference has been
     * cleared.
     */
    private class MyHandler extends Handler {
        WeakReference<LTEMedia> mWeakReference;

        public MyHandler() {
            if (mLteMedia == null) {
                mLteMedia = LTEMedia.getInstance();
            }
            mWeakReference = new WeakReference<LTEMedia>(mLteMedia);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_ALARM_RECEIVED:
                    if (mWeakReference != null && mWeakReference.get() != null) {
                        Log.d(LOG_TAG, "====doAlarmReceived====");
                        mWeakReference.get().doAlarmReceived();
                    } else {
                        mLteMedia.doAlarmReceived();
                    }
                    break;
                case EVENT_EMERG_ALARM:
                    int cause = msg.arg1;
                    if (mWeakReference != null && mWeakReference.get() != null) {
                        Log.d(LOG_TAG, "====doEmergAlarm====");
                        mWeakReference.get().doEmergAlarm(cause);
                    } else {
                        mLteMedia.doEmergAlarm(cause);
                    }
                    // The SOS ring plays after the emergency alarm is handled, on devices
                    // configured for it.
                    if (DeviceInfo.getInstance().isPlaySOS()) {
                        GotaRinger.getInstance().playSosRing();
                    }
                    break;
                // The delayed keep-alive change scheduled by resetNatSessionWithNetType when the
                // new interval is longer than the saved one.
                case EVENT_SET_NETSEETION_DELAY:
                    int time = msg.arg1;
                    setNatSessionInterval(time);
                    break;
            }
        }
    }

    public interface RegisterSuccessCallback {
        void onSuccess();
    }

    public interface tcpMsgReceivedCallback {
        void tcpMsgReceived(short isError, String type, int reasonCode);
    }
}
