/*
 * Runs an Android service that acts as the single entry point for an LTE push-to-talk client:
 * callers invoke public methods, and those methods either post numbered Messages to an internal
 * handler or forward to the active phone, the response hub, or reflectively loaded managers.
 * onCreate builds the pieces in a fixed order: worker thread, handler, PhoneResponse, LTERIL,
 * PhoneManager, then an asynchronous switch to phone type 0. Only when that switch reports success
 * does the service set the static ready flag and broadcast completion. The handler routes codes
 * 1002–1200 to the call manager and the other codes from 1001 to 3999 to the active phone. The
 * call, location and MMS managers are created by class name, so any of them may stay null, and
 * each wrapper then falls back to a default value.
 */
package com.cyvolio.minotia.system;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minotia.main.call.CallReceiverBase;
import com.cyvolio.audioconf.bean.call.AudioConfModifyReq;
import com.cyvolio.common.CallInfo;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.GotaScanGroupInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.ServiceTempMessage;
import com.cyvolio.common.SystemAddrBookInfo;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaAddrBookHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.dot.DeviceMode;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.LTELCStatus;
import com.cyvolio.minotia.system.dot.TimeVal;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.AirplaneHelper;
import com.cyvolio.minotia.system.lte.LTEPhone;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.group.UeGroupManager;
import com.cyvolio.minotia.system.lte.location.LocationBean;
import com.cyvolio.minotia.system.lte.login.LoginManager;
import com.cyvolio.minotia.system.lte.sip.ContactsParser;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.NetworkManager;
import org.linphone.NetworkManager2;

/**
 * Bound service that also publishes itself through static accessors. Most of its state lives in
 * instance fields that onCreate fills, so nearly every method assumes onCreate has already run.
 */
public class GotaSystem extends Service {
    private static final String TAG = "GotaSystem";

    /**
     * Private handler codes for this class. Both sit below 1000, so the routing block at the end
     * of handleMessage never forwards them.
     */
    private static final int EVENT_INIT_PHONE_FINAL = 100;
    private static final int EVENT_SWITCH_PHONE_RESULT = 101;

    /**
     * Application context recorded by setGloablContext. Only the first caller's value is kept.
     */
    private static Context appContext;
    /**
     * Notification passed to startForeground on API 26 and above, so setNotification should be
     * called before the service is created.
     */
    private static Notification mNotification;
    /**
     * Becomes true only after the first phone switch succeeds, through the EVENT_INIT_PHONE_FINAL
     * message.
     */
    private static boolean mReady = false;
    /**
     * Points at the instance most recently created. getInstance returns null until onCreate has
     * run.
     */
    private static GotaSystem mMe = null;
    /**
     * Protocol version string stored statically for other callers. This class only sets it and
     * reads it back.
     */
    private static String mProtoVersion = "";

    public static void setProtoVersion(String protoVersion) {
        Log.i("gotaSystem", "setProtoVersion " + protoVersion);
        GotaSystem.mProtoVersion = protoVersion;
    }

    public static String getProtoVersion() {
        return GotaSystem.mProtoVersion;
    }

    /**
     * Owns the phone objects and performs the asynchronous switch. Its listener keeps mActivePhone
     * current.
     */
    private PhoneManager mPhoneManager = null;
    /**
     * Registration hub for event listeners. Almost every register/unregister pair below delegates
     * to it and does nothing while it is null.
     */
    protected PhoneResponse mPhoneResponse = null;

    /**
     * Phone currently in use. Many getters read through it, and methods that cast it to LTEPhone
     * need it to be non-null and of that type.
     */
    private PhoneBase mActivePhone = null;

    /**
     * Target of every posted request. It must exist before switchActivePhone and the request
     * methods run, because they obtain messages from it.
     */
    protected Handler mHandler = null;
    private boolean mIsMDSAudioStatusOn = false;

    /**
     * Receiver for connectivity-change broadcasts. It is created with the object and registered in
     * onCreate through registerNetworkChange.
     */
    private BroadcastReceiver mNerworkReceiver = new NetworkManager();
    /**
     * Worker thread started in onCreate. Its looper is exposed statically through myLooper, and
     * dispose quits it.
     */
    private static HandlerThread mThread = null;
    private static Looper mMyLooper = null;


    protected LTERIL mLTERIL;

    private boolean mLoneWorkerSpeak = false;
    private boolean mAlarmSpeak = false;

    /**
     * Managers held as plain Objects because they are loaded by class name. Each is null when its
     * class or constructor cannot be resolved, and every method below is invoked reflectively by
     * name.
     */
    private Object mMmsManager = null;
    private Object mLTECallManager = null;
    private Object mGotaLocationManager = null;

    /**
     * Static auto-register flag, true by default. Only setAutoReg and getAutoRegFlag touch it.
     */
    private static boolean mAutoRegisterFlag = true;
    protected SharedPreferencesUtils mSharedPreferencesUtils;

    private MyBinder mBinder = new MyBinder();


    /**
     * Local binder returned from onBind so that clients in the same process can reach this service
     * object directly.
     */
    public class MyBinder extends Binder {
        public GotaSystem getService() {
            return GotaSystem.this;
        }
    }

    public static GotaSystem getInstance() {
        return mMe;
    }

    /**
     * Stores the application context rather than the given context, and ignores every call after
     * the first non-null value has been kept.
     */
    public static void setGloablContext(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Looper myLooper() {
        return mMyLooper;
    }

    public static Context getGlobalContext() {
        return appContext;
    }

    public static void setNotification(Notification notifi) {
        mNotification = notifi;
    }

    public static Notification getNotification() {
        return mNotification;
    }

    /**
     * Processes the messages posted by this class. It first handles the two private codes, then
     * forwards range-coded requests. A single message can match both steps only if its code lies
     * in both ranges, and the private codes never do.
     */
    private class GotaSystemHandler extends HandlerBase {
        @Override
        public void handleMessage(Message msg) {
            log("handleMessage msg.what =" + EventDefine.getReadableString(msg.what) + "  ;msg.arg1=" + msg.arg1);
            switch (msg.what) {
                // The final message of the initial switch comes back here only on success. The
                // failure path in EVENT_SWITCH_PHONE_RESULT deliberately withholds it.
                case EVENT_INIT_PHONE_FINAL:
                    log("msg.what == EVENT_INIT_PHONE_FINAL");
                    mReady = true;
                    Intent intent = new Intent("com.caltta.echat.action.SERVICE_COMPLETED", null);
                    sendBroadcast(intent);
                    break;
                case EVENT_SWITCH_PHONE_RESULT:
                    // arg1 is the switch outcome filled in by PhoneManager, where 1 means success.
                    // obj carries the caller's follow-up message, which may be null.
                    int result = msg.arg1;
                    Message finalMsg = (Message) msg.obj;
                    if (result == 1) {// boolean success
                        // The phone is re-read from the manager instead of trusting the listener,
                        // so the broadcast always reports the phone type that actually won.
                        mActivePhone = mPhoneManager.getActivePhone();
                        Intent switchIntent = new Intent("com.cyvolio.action.SWITCH_PHONE_SUCCESS", null);
                        switchIntent.putExtra("phoneType", mActivePhone.type());
                        sendBroadcast(switchIntent);
                        // Worked example: onCreate passes an EVENT_INIT_PHONE_FINAL message. On
                        // success it is sent with arg1 = 1, comes back to this handler, sets
                        // mReady and broadcasts completion.
                        if (null != finalMsg) {
                            finalMsg.arg1 = result;
                            finalMsg.sendToTarget();
                        }
                    } else {
                        // On failure the follow-up is still delivered with the failure code,
                        // except when it is the init-final message. That exception keeps mReady
                        // false and suppresses the completion broadcast.
                        if ((null != finalMsg) && (finalMsg.what != EVENT_INIT_PHONE_FINAL)) {
                            finalMsg.arg1 = result;
                            finalMsg.sendToTarget();
                        }
                    }
                    break;
            }

            // Request routing. Codes 1002–1200 go to the call manager and 1001 plus 1201–3999 go
            // to the active phone. For example, 1005 from makeLTECall goes to the call manager,
            // while 1508 from setAirplaneMode goes to processRequest.
            if (msg.what > 1000 && msg.what < 4000) {
                if (msg.what > 1001 && msg.what < 1201) {
                    // call requests go to the call manager only when in service; 1023 (PTT SOS) always passes
                    if (getCurrentServiceState() == 0
                            || msg.what == 1023) {
                        // Without a call manager these requests are dropped silently. The
                        // handleMessage lookup is repeated for every message and any reflective
                        // failure is only printed.
                        if (mLTECallManager != null) {
                            try {
                                Method mmethod_LTEheat = mLTECallManager.getClass()
                                        .getMethod("handleMessage", Message.class);
                                mmethod_LTEheat.invoke(mLTECallManager, msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // With no active phone yet, phone-bound requests are dropped rather than
                    // queued.
                    if (mActivePhone != null)
                        mActivePhone.processRequest(msg);
                }
            }
        }
    }

    /**
     * Order matters here. The handler must exist before the switch obtains messages, and the
     * listener must be installed before the switch so that mActivePhone follows it. The call and
     * location managers are created after the switch has been requested, so call-range messages
     * that arrive before they exist are dropped.
     */
    @Override
    public void onCreate() {
        log("onCreate");
        super.onCreate();
        // Published first so that code reached during construction can already find this instance
        // through getInstance.
        mMe = this;

        // The looper is read only after start, because a HandlerThread produces its looper only
        // once it is running.
        mThread = new HandlerThread("GotaSystem");
        mThread.start();
        mMyLooper = mThread.getLooper();

        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(this);

        mHandler = new GotaSystemHandler();

        mPhoneResponse = new PhoneResponse(this);


        mLTERIL = new LTERIL(this);

        mPhoneManager = new PhoneManager(this, mPhoneResponse, mLTERIL);
        mPhoneManager.setActivePhoneChangeListener(new PhoneManager.ActivePhoneChangeListener() {
            @Override
            public void onActivePhoneChanged(PhoneBase activePhone) {
                mActivePhone = activePhone;
            }
        });

        // Phone type 0 is requested at startup. Its completion drives mReady and the
        // SERVICE_COMPLETED broadcast.
        Message finalMsg = mHandler.obtainMessage(EVENT_INIT_PHONE_FINAL);
        switchActivePhone(0, finalMsg);

        Log.d(TAG, "get ter version =" + android.os.Build.VERSION.SDK_INT);
        registerNetworkChange();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // 7.0的时候注册新的监听方法
            NetworkManager2.getInstance().startMoniterNetWork(this);
        }
        NetworkManager2.getInstance().startListenPhoneState(this);

        if (android.os.Build.VERSION.SDK_INT >= 26) {

            // Foreground id 111 uses the notification stored through setNotification. onDestroy
            // stops it under the same API-26 condition.
            startForeground(111, GotaSystem.getNotification());
        }

        // The MMS manager is attempted only when the device reports XMPP support. CreateMmsManager
        // can retry this later.
        if (DeviceInfo.getInstance().isSupportXMPP()) {
            try {
                Class<?> cls = Class.forName("com.cyvolio.minotia.system.lte.mms.MMSManager");
                Constructor<?> con = cls.getConstructor(Context.class, LTERIL.class);
                mMmsManager = con.newInstance(this, mLTERIL);
            } catch (Exception e) {
                log("e : " + e.toString());
                e.printStackTrace();
            }
        }

        // The call manager receives the shared PhoneResponse and LTERIL, so its events reach the
        // same listeners registered through this service.
        try {
            Class<?> cls = Class.forName("com.cyvolio.minotia.system.lte.call.LTECallManager");
            Constructor<?> con = cls.getConstructor(PhoneResponse.class, LTERIL.class);
            mLTECallManager = con.newInstance(mPhoneResponse, mLTERIL);
        } catch (Exception e) {
            log("e : " + e.toString());
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("com.cyvolio.minotia.system.lte.location.GotaLocationManager");
            Constructor<?> con = cls.getConstructor(PhoneResponse.class, LTERIL.class);
            mGotaLocationManager = con.newInstance(mPhoneResponse, mLTERIL);
        } catch (Exception e) {
            log("e : " + e.toString());
            e.printStackTrace();
        }

        // The location manager's callback is handed to PhoneManager, which connects location
        // reports from the phone layer to that manager. When the manager is missing this step is
        // skipped.
        if (null != mGotaLocationManager) {
            try {
                Method method = mGotaLocationManager.getClass().getMethod("getLocationCallback");
                LTEPhone.LocationCallback locationCallback = (LTEPhone.LocationCallback) method.invoke(mGotaLocationManager);
                mPhoneManager.setLocationCallback(locationCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Log.d(TAG, "get ter version =" + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            //7.0的时候注册新的监听方法
            NetworkManager2.getInstance().startMoniterNetWork(this);
        }
        NetworkManager2.getInstance().startListenPhoneState(this);

    }

    /**
     * Listens for the connectivity-change action using the receiver created with the object.
     * onDestroy undoes it.
     */
    private void registerNetworkChange() {
        log("registerNetworkChange action");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNerworkReceiver, filter);
    }

    /**
     * The field is set at construction, so the null check always passes. This assumes
     * registerNetworkChange ran, because unregistering a receiver that was never registered makes
     * Android throw IllegalArgumentException.
     */
    private void unregisterNetworkChange() {
        log("unregisterNetworkChange action");
        if (mNerworkReceiver != null) {
            unregisterReceiver(mNerworkReceiver);
        }
    }

    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Static view of readiness. It stays false if the initial switch never succeeds.
     */
    public static boolean isReady() {
        return mReady;
    }

    /**
     * Asynchronous: the result arrives later as EVENT_SWITCH_PHONE_RESULT wrapping finalMsg. When
     * the requested type is already active, or there is no phone manager, finalMsg is never sent,
     * so callers must not wait on it in those cases.
     */
    public void switchActivePhone(int phoneType, Message finalMsg) {
        if (mActivePhone != null && mActivePhone.type() == phoneType) {
            log("mActivePhone.type() == phoneType  return");
            return;
        }

        log("switchActivePhone(): Target phoneType = " + phoneType);
        if (mPhoneManager != null) {
            log("switchActivePhone: begin");
            Message msg = mHandler.obtainMessage(EVENT_SWITCH_PHONE_RESULT);
            msg.obj = finalMsg;
            mPhoneManager.switchActivePhone(phoneType, msg);
        }
    }

    /**
     * Reads the current signal before registering and passes it along with the registration.
     */
    public void registerForSignalEvent(Handler h, int what, Object obj) {
        int signals = getCurrentSignal();
        if (null != mPhoneResponse)
            mPhoneResponse.registerForSignalEvent(h, what, obj, signals);
    }

    public void unregisterForSignalEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForSignalEvent(h);
    }

    public void registerForUimStateEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForUimStateEvent(h, what, obj);
    }

    public void unregisterForUimStateEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForUimStateEvent(h);
    }

    public void registerForCallStatusEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForCallStatusEvent(h, what, obj);
    }

    public void unregisterForCallStatusEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForCallStatusEvent(h);
    }

    public void registerForACCallStatusEvent(Handler h, int what, Object obj) {

        if (null != mPhoneResponse)
            mPhoneResponse.registerForACCallStatusEvent(h, what, obj);
    }

    public void unregisterForACCallStatusEvent(Handler h) {

        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForACCallStatusEvent(h);
    }

    public void registerForCallTempEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForCallTempEvent(h, what, obj);
    }

    public void unregisterForCallTempEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForCallTempEvent(h);
    }

    public void registerForACCallTempEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForACCallTempEvent(h, what, obj);
    }

    public void unregisterForACCallTempEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForACCallTempEvent(h);
    }

    public void registerForMDSCallStatusEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForMDSCallStatusEvent(h, what, obj);
    }

    public void unregisterMDSCallStatusEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForMDSCallStatusEvent(h);
    }

    public void registerForMDSCallTempEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForMDSCallTempEvent(h, what, obj);
    }

    public void unregisterForMDSCallTempEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForMDSCallTempEvent(h);
    }

    /**
     * Passes the current service state with the registration, the same way registerForSignalEvent
     * passes the signal.
     */
    public void registerForServiceStatusEvent(Handler h, int what, Object obj) {
        int currentSS = getCurrentServiceState();
        if (null != mPhoneResponse)
            mPhoneResponse.registerForServiceStatusEvent(h, what, obj, currentSS);
    }

    public void unregisterForServiceStatusEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForServiceStatusEvent(h);
    }

    /**
     * After registering, pushes a snapshot through notifyServiceTempEvent as up to four
     * ServiceTempMessages: event 0 carries the fallback state, 1 the system mode, 2 the UIM state,
     * and 3 is sent with value 1 only when PTT subscription is restricted.
     */
    public void registerForServiceTempEvent(Handler h, int what, Object obj) {
        int currentUim = getCurrentUimState();
        if (null != mPhoneResponse)
            mPhoneResponse.registerForServiceTempEvent(h, what, obj, currentUim);

        // Without a response object there is nobody to notify, and without an active phone there
        // is no state to read, so the snapshot is skipped.
        if (null == mPhoneResponse || null == mActivePhone)
            return;
        // getFallbackState and getCurrentSysMode dereference mActivePhone without a check, so the
        // null guard just above is required here.
        int fallback = getFallbackState();
        ServiceTempMessage serviceTempMessage = new ServiceTempMessage();
        serviceTempMessage.mEvent = 0;
        serviceTempMessage.mObj = fallback;
        mPhoneResponse.notifyServiceTempEvent(new AsyncResult(null, serviceTempMessage, null));

        int sysmode = getCurrentSysMode();
        serviceTempMessage = new ServiceTempMessage();
        serviceTempMessage.mEvent = 1;
        serviceTempMessage.mObj = sysmode;
        mPhoneResponse.notifyServiceTempEvent(new AsyncResult(null, serviceTempMessage, null));

        serviceTempMessage = new ServiceTempMessage();
        serviceTempMessage.mEvent = 2;
        serviceTempMessage.mObj = currentUim;
        mPhoneResponse.notifyServiceTempEvent(new AsyncResult(null, serviceTempMessage, null));

        boolean subRestricted = isPttSubRestricted();
        if (subRestricted) {
            serviceTempMessage = new ServiceTempMessage();
            serviceTempMessage.mEvent = 3;
            serviceTempMessage.mObj = 1;
            mPhoneResponse.notifyServiceTempEvent(new AsyncResult(null, serviceTempMessage, null));
        }
    }

    public void unregisterForServiceTempEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForServiceTempEvent(h);
    }

    public void registerForLTELCStateEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForLTELCStateEvent(h, what, obj);
    }

    public void unregisterForLTELCStateEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForLTELCStateEvent(h);
    }

    public void registerForEMCIDetailEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForEMCIDetailEvent(h, what, obj);
    }

    public void unregisterForEMCIDetailEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForEMCIDetailEvent(h);
    }

    public void registerForRegisterStatusEvent(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForRegisterStatusEvent(h, what, obj);
    }

    public void unregisterForRegisterStatusEvent(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForRegisterStatusEvent(h);
    }

    //groupcall
    public void makeLTECall(LTECallInfo ci) {
        // Call-range code. The handler delivers it to the call manager only while the service
        // state is 0.
        Message msg = mHandler.obtainMessage(1005, (Object) ci);
        mHandler.sendMessage(msg);
    }

    //privatecall
    public void makeLTECall(String number, int type, int type2) {
        // Private calls bypass the handler and go straight to CallReceiverBase, so they are not
        // gated by the service-state check.
        CallReceiverBase.getInstance().makeCall(number, type, type2);
    }

    public void makeTempLTECall(ArrayList<String> paramsList, int calltype) {
        // The type argument is fixed at 4 for temporary group calls, and calltype is passed as the
        // third argument.
        CallReceiverBase.getInstance().makeCall(paramsList, 4, calltype);
    }

    public void makeAudioConfCall(LTECallInfo ci) {
        Message msg = mHandler.obtainMessage(1032, (Object) ci);
        mHandler.sendMessage(msg);
    }

    /**
     * CallUtils is looked up by name on every call. If the class or method is missing, the
     * exception is logged and nothing starts.
     */
    public void startPTT() {
        try {
            Class<?> clazz = Class.forName("com.cyvolio.minotia.system.lte.call.utils.CallUtils");
            Method getInstance = clazz.getMethod("getInstance");
            Object invoke = getInstance.invoke(null);
            Method startLTECall = clazz.getMethod("startLTECall");
            startLTECall.invoke(invoke);
        } catch (Exception e) {
            Log.e(TAG, "startLTECall e : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Mirror of startPTT that invokes endLTECall on the same reflectively obtained singleton.
     */
    public void endPTT() {
        try {
            Class<?> clazz = Class.forName("com.cyvolio.minotia.system.lte.call.utils.CallUtils");
            Method getInstance = clazz.getMethod("getInstance");
            Object invoke = getInstance.invoke(null);
            Method endLTECall = clazz.getMethod("endLTECall");
            endLTECall.invoke(invoke);
        } catch (Exception e) {
            Log.e(TAG, "endLTECall e : " + e.toString());
            e.printStackTrace();
        }
    }

    public void requestFloor() {
        mHandler.sendEmptyMessage(1003);
    }

    public void releasePTT() {
        mHandler.sendEmptyMessage(1004);
    }

    /**
     * Code 1023 is the one call-range request that passes the handler's service-state gate, so
     * this status is forwarded even when out of service.
     */
    public void setPttSosStatus(boolean pttSos) {
        Message msg = mHandler.obtainMessage(1023);
        msg.obj = pttSos;
        mHandler.sendMessage(msg);
    }

    public void hangupLTETempGrpCall() {
        // The hangup methods post arg1 = 0, whereas hangupPTTCallForACCall posts the same codes
        // with its own cause value in arg1.
        mHandler.sendMessage(mHandler.obtainMessage(1030, 0, 0));
    }

    public void hangupLTEGroupCall() {
        mHandler.sendMessage(mHandler.obtainMessage(1006, 0, 0));
    }

    public void restartAudioStream() {
        mHandler.sendEmptyMessage(1031);
    }

    public void hangupLTEPrivateCall() {
        mHandler.sendMessage(mHandler.obtainMessage(1007, 0, 0));
    }

    /**
     * Maps a call mode onto the existing hangup codes while carrying cause 182 in arg1. Modes 0
     * and 3 use the private-call code 1007, mode 1 the group code 1006, and mode 4 the
     * temporary-group code 1030. Any other mode is only logged.
     */
    public void hangupPTTCallForACCall(int calltyp) {
        int causevalue = 182;
        Log.i("gotasystem", "hangupPTTCallForACC callmode=" + calltyp);
        switch (calltyp) {
            case 0:
            case 3:
                mHandler.sendMessage(mHandler.obtainMessage(1007, causevalue, 0));
                break;
            case 1:
                mHandler.sendMessage(mHandler.obtainMessage(1006, causevalue, 0));
                break;
            case 4:
                mHandler.sendMessage(mHandler.obtainMessage(1030, causevalue, 0));
                break;
            default:
                Log.i("gotasystem", "hangupPTTCallForACC callmode error");
                break;
        }

    }

    /**
     * The cause travels in arg1 and is read by the call manager.
     */
    public void hangupACCall(int cause) {
        Message msg = mHandler.obtainMessage(1033);
        msg.arg1 = cause;

        mHandler.sendMessage(msg);
    }

    public void acceptACCall() {
        mHandler.sendEmptyMessage(1035);
    }

    public void acceptLTECall() {
        mHandler.sendEmptyMessage(1009);
    }

    public void rejectLTECall() {
        mHandler.sendEmptyMessage(1010);
    }

    /**
     * The exit cause is sent in arg1, with arg2 fixed at 0.
     */
    public void exitLTEGroupCall(int cause) {
        mHandler.sendMessage(mHandler.obtainMessage(1008, cause, 0));
    }

    public void acceptLTEHighCall() {
        mHandler.sendEmptyMessage(1026);
    }

    public void rejectLTEHighCall() {
        mHandler.sendEmptyMessage(1027);
    }

    public void switchLTECamera() {
        mHandler.sendEmptyMessage(1011);
    }

    /**
     * Captures the current call info at posting time. If there is no call manager the payload is
     * null.
     */
    public void reStartLTECamera() {
        Message msg = mHandler.obtainMessage(1022);
        msg.obj = getLTECurrentCallInfo();
        mHandler.sendMessage(msg);
    }

    /**
     * The two paths travel in a Bundle under the keys "local" and "remote", which the receiving
     * side must read with those exact keys.
     */
    public void takeLTEPhoto(String localName, String remotepath) {
        log("GotaSystem.java takeLTEPhoto ");
        Message msg = mHandler.obtainMessage(1012);
        Bundle bundle = new Bundle();
        bundle.putString("local", localName);
        bundle.putString("remote", remotepath);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void startLTERecord(String path) {
        Message msg = mHandler.obtainMessage(1013, (Object) path);
        mHandler.sendMessage(msg);
    }

    public void stopLTERecord() {
        mHandler.sendEmptyMessage(1014);
    }

    public void muteMic(boolean enable) {
        Message msg = mHandler.obtainMessage(1018, (Boolean) enable);
        mHandler.sendMessage(msg);
    }

    /**
     * Code 1508 is above 1200, so it goes to the active phone rather than the call manager, with
     * the state in arg1.
     */
    public void setAirplaneMode(int state) {
        Message msg = mHandler.obtainMessage(1508);
        msg.arg1 = state;
        mHandler.sendMessage(msg);
    }

    public void setVideoQuality(int type) {
        Message msg = mHandler.obtainMessage(1015);
        msg.arg1 = type;
        mHandler.sendMessage(msg);
    }

    public void setPreviewWindow(Object obj) {
        Message msg = mHandler.obtainMessage(1024);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void setVideoWindow(Object obj) {
        Message msg = mHandler.obtainMessage(1025);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public void setOrientation(int degree) {
        Message msg = mHandler.obtainMessage(1029);
        msg.arg1 = degree;
        mHandler.sendMessage(msg);
    }

    public void queryLTELC() {
        mHandler.sendEmptyMessage(1810);
    }

    /**
     * The synchronized setters lock this service while they build and post their messages.
     * Handling still happens later on the handler.
     */
    public synchronized void setLTELC(LTELCStatus state) {
        Message msg = mHandler.obtainMessage(1811);
        msg.obj = state;
        mHandler.sendMessage(msg);
    }

    public synchronized void setEMCI(int ecmi) {
        Message msg = mHandler.obtainMessage(1812);
        msg.arg1 = ecmi;
        mHandler.sendMessage(msg);
    }

    /**
     * Seconds and microseconds are packed into a TimeVal, which the phone side receives as
     * msg.obj.
     */
    public synchronized void syncAPCPTime(long secs, long usecs) {
        TimeVal val = new TimeVal();
        val.secs = secs;
        val.usecs = usecs;
        Message msg = mHandler.obtainMessage(1813);
        msg.obj = val;
        mHandler.sendMessage(msg);
    }

    /**
     * Unlike most requests, the payload is wrapped in an AsyncResult, so the receiver must unwrap
     * ar.result instead of casting obj directly.
     */
    public synchronized void setDeviceMode(String mode, int state) {
        DeviceMode devicebean = new DeviceMode();
        devicebean.devType = mode;
        devicebean.modeValue = state;

        AsyncResult ar = new AsyncResult(null, devicebean, null);
        Message msg = mHandler.obtainMessage();
        msg.what = 1816;
        msg.obj = ar;

        mHandler.sendMessage(msg);
    }

    /**
     * Only detach type 1 is sent on, and mmDetach is only logged. Any other type produces just the
     * log line.
     */
    public synchronized void detach(int detachType, int mmDetach) {
        log("detach detach_type=" + detachType + " mm_detach=" + mmDetach);
        if (detachType == 1) {
            Message msg = mHandler.obtainMessage(1513, detachType, 0);
            mHandler.sendMessage(msg);
        }
    }

    public synchronized void attach() {
        Message msg = mHandler.obtainMessage(1515);
        mHandler.sendMessage(msg);
    }

    public synchronized void lmsFailed() {
        log("lmsFailed: ");
        Message msg = mHandler.obtainMessage(1516);
        mHandler.sendMessage(msg);
    }

    public void shutdown() {
        mHandler.sendEmptyMessage(1814);
    }

    public void reset() {
        mHandler.sendEmptyMessage(1512);
    }

    /**
     * Returns 1 when there is no phone. Because the handler gates call requests on 0, no call
     * request except 1023 gets through before a phone exists.
     */
    public int getCurrentServiceState() {
        if (mActivePhone != null)
            return mActivePhone.getCurrentServiceState();

        return 1;
    }

    /**
     * With no active phone these fall back to 0 and false respectively.
     */
    public int getCurrentEcmDataState() {
        if (mActivePhone != null)
            return mActivePhone.getCurrentEcmDataState();

        return 0;
    }

    public boolean isSignalStrengthEnough() {
        if (mActivePhone != null)
            return mActivePhone.isSignalStrengthEnough();

        return false;
    }

    public boolean isPttSubRestricted() {
        if (mActivePhone != null)
            return mActivePhone.isPttSubRestricted();
        return false;
    }

    /**
     * Returns -1 with no phone. registerForServiceTempEvent forwards this raw value in its
     * snapshot.
     */
    public int getCurrentUimState() {
        if (mActivePhone != null)
            return mActivePhone.getCurrentUimState();
        return -1;
    }

    /**
     * Returns null when the call manager is missing or the reflective call throws.
     */
    public CallInfo getLTECurrentCallInfo() {
        CallInfo mCi = null;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentCallInfo");
                mCi = (CallInfo) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCi;
    }

    public CallInfo getLTECurrentACCallInfo() {
        CallInfo mCi = null;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentACCallInfo");
                mCi = (CallInfo) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCi;
    }

    public String getLTEIP() {
        String mCi = null;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentIP");
                mCi = (String) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCi;
    }

    /**
     * The active phone's CSQ-based reading is returned, or 0 when there is no phone.
     */
    public int getCurrentSignal() {
        if (mActivePhone != null)
            return mActivePhone.getCSQSingal();

        return 0;
    }

    public int getCurrentRssi() {
        if (mActivePhone != null)
            return mActivePhone.getCurrentRssi();

        return 0;
    }

    //event listener
    public void setClientIP(Message msg) {
        Message msg1 = mHandler.obtainMessage(1809);
        msg1.obj = msg;
        mHandler.sendMessage(msg1);
    }

    /**
     * Maps operation mode 4 to airplane mode on (1) and mode 1 to off (0). Other modes leave
     * airplane mode unchanged.
     */
    public void setOprateMode(int mode) {
        if (mode == 4) {
            AirplaneHelper.setAirplaneMode(this, 1);
        } else if (mode == 1) {
            AirplaneHelper.setAirplaneMode(this, 0);
        }
    }

    //common
    public void registerForReadGroupInfo(Handler h, int what, Object obj) {
        if (mPhoneResponse != null) {
            mPhoneResponse.registerForReadGroupInfo(h, what, obj);
        }
    }

    public void unregisterForReadGroupInfo(Handler h) {
        if (mPhoneResponse != null) {
            mPhoneResponse.unregisterForReadGroupInfo(h);
        }
    }

    public void registerReadGroupInfoUpdated(Handler h, int what, Object obj) {
        if (mPhoneResponse != null) {
            mPhoneResponse.registerReadGroupInfoUpdated(h, what, obj);
        }
    }

    public void unregisterReadGroupInfoUpdated(Handler h) {
        if (mPhoneResponse != null) {
            mPhoneResponse.unregisterReadGroupInfoUpdated(h);
        }
    }

    public void registerForReadAddrBookInfo(Handler h, int what, Object obj) {
        if (mPhoneResponse != null) {
            mPhoneResponse.registerForReadAddrBookInfo(h, what, obj);
        }
    }

    public void unregisterForReadAddrBookInfo(Handler h) {
        if (mPhoneResponse != null) {
            mPhoneResponse.unregisterForReadAddrBookInfo(h);
        }
    }

    public void registerReadAddrBookInfoUpdated(Handler h, int what, Object obj) {
        if (mPhoneResponse != null) {
            mPhoneResponse.registerReadAddrBookInfoUpdated(h, what, obj);
        }
    }

    public void unregisterReadAddrBookInfoUpdated(Handler h) {
        if (mPhoneResponse != null) {
            mPhoneResponse.unregisterReadAddrBookInfoUpdated(h);
        }
    }


    /**
     * Scan group info is wrapped in an AsyncResult, the same as setDeviceMode, before being posted
     * as 3034.
     */
    public synchronized void updateScanGroupInfo(GotaScanGroupInfo scaninfo) {
        AsyncResult ar = new AsyncResult(null, scaninfo, null);
        Message msg = mHandler.obtainMessage();
        msg.what = 3034;
        msg.obj = ar;

        mHandler.sendMessage(msg);
    }

    /**
     * Posts code 3035, the same code registerReadIMSI sends, so the receiver cannot tell the two
     * requests apart.
     */
    public synchronized void lteReadSystemGroupInfo() {
        mHandler.sendEmptyMessage(3035);
    }

    public synchronized void requestCancelSwitchCall() {
        log("requestCancelSwitchCall");
        Message msg = mHandler.obtainMessage();
        msg.what = 1021;
        mHandler.sendMessage(msg);
    }

    public synchronized void registerReadIMSI() {
        mHandler.sendEmptyMessage(3035);
    }

    /**
     * The group number travels as a String in obj under call-range code 1017, so it is subject to
     * the service-state gate.
     */
    public synchronized void switchScanGroupCall(String groupnum) {
        log("SwitchScanGroupCall");
        Message msg = mHandler.obtainMessage();
        msg.what = 1017;
        msg.obj = groupnum;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts the caller's message unchanged, so its what value alone decides the routing. A message
     * obtained from another handler keeps that handler as its target and is delivered there rather
     * than to mHandler.
     */
    public void sendSimulateEvent(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void setRemoteMode(boolean remote) {
        if (null != mPhoneResponse)
            mPhoneResponse.setRemoteMode(remote);

    }

    /**
     * Returns true only when an active phone exists and its service state equals 3. With no phone
     * it returns false.
     */
    public boolean isDistanceStatus() {
        boolean ret = true;
        if( mActivePhone != null )
                ret = true;
        else{
            ret = false;
        }
        if( ret  ) {
            if(mActivePhone.getCurrentServiceState() != 3 ){
               ret = false;
            }
        } 
        return ret;
    }

    public boolean isRemoteMode() {
        boolean ret = false;
        if (null != mPhoneResponse)
            ret = mPhoneResponse.isRemoteMode();

        return ret;
    }

    public void sendCFun(int modetype) {
        Message msg = mHandler.obtainMessage();
        msg.what = 1817;
        msg.arg1 = modetype;
        mHandler.sendMessage(msg);
    }

    public void sendAtCommand(String command) {
        log("sendAtCommand:" + command);
        Message msg = mHandler.obtainMessage();
        msg.what = 1819;
        msg.obj = command;
        mHandler.sendMessage(msg);
    }

    /**
     * Dereferences mActivePhone without a check, so calling this before the first switch finishes
     * throws NullPointerException.
     */
    public int getActivedPhone() {
        return mActivePhone.type();
    }

    public void factoryTestForLte(Message message) {
        Message msg = mHandler.obtainMessage();
        msg.what = 1818;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    public void reportGpsInfo(LocationBean.GpsInfo info) {
        Message msg = this.mHandler.obtainMessage(1820, (Object) info);
        this.mHandler.sendMessage(msg);
    }

    public void reportPullGpsInfo(LocationBean.GpsPullInfo info) {
        Message msg = this.mHandler.obtainMessage(1828, (Object) info);
        this.mHandler.sendMessage(msg);
    }

    /**
     * Empty or null group numbers are logged and dropped before anything is posted.
     */
    public void setWorkGroupNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            log("null work group num");
            return;
        }
        Message msg = this.mHandler.obtainMessage(1821, (Object) number);
        this.mHandler.sendMessage(msg);
    }

    /**
     * Plain flag held for callers. Nothing else in this class reads or changes it.
     */
    public void setIsMDSAudioStatusOn(boolean flag) {
        log("setIsMDSAudioStatusOn:" + flag);
        mIsMDSAudioStatusOn = flag;
    }

    public boolean getIsMDSAudioStatusOn() {
        log("getIsMDSAudioStatusOn :" + mIsMDSAudioStatusOn);
        return mIsMDSAudioStatusOn;
    }

    public void modifyUserName(String name) {
        Message msg = this.mHandler.obtainMessage(1823, (Object) name);
        this.mHandler.sendMessage(msg);
    }

    public void modifyUserPwd(String oldPwd, String newPwd) {
        // Old and new passwords travel in a two-element array in that order, which the receiver
        // indexes by position.
        String[] pwds = new String[]{oldPwd, newPwd};
        Message msg = this.mHandler.obtainMessage(1824, (Object) pwds);
        this.mHandler.sendMessage(msg);
    }

    public void checkNewVersion() {
        Message msg = this.mHandler.obtainMessage(1822);
        this.mHandler.sendMessage(msg);
    }

    /**
     * These three delegate without a null check, so they need an active phone.
     */
    public int getFallbackState() {
        return mActivePhone.getFallbackState();
    }

    public int getCurrentSysMode() {
        return mActivePhone.getCurrentSysMode();
    }

    public boolean hasAndroidRingingCall() {
        return mActivePhone.hasAndroidRingingCall();
    }

    /**
     * Returns false when the call manager is missing or the call fails, and does not distinguish
     * between the two.
     */
    public boolean isFrontCamera() {
        boolean mCi = false;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("isFrontCamera");
                mCi = (boolean) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCi;
    }

    public int getJitterComp() {
        int v = 0;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getJitterComp");
                v = (int) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;

    }

    /**
     * Any status other than UNDEFINE or LTEDEFAULT counts as calling. If the reflective lookup
     * throws, the status is 0, so the answer then depends on which enum constant has ordinal 0.
     */
    public boolean isInPttCalling() {
        int callStatus = getCurrentCallState();

        if ((callStatus !=
                CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal())
                && (callStatus !=
                CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal())) {
            return true;
        }
        return false;
    }

    /**
     * True only for the LTESPEAK ordinal, which is a narrower test than isInPttCalling.
     */
    public boolean isInPttSpeaking() {
        int callStatus = getCurrentCallState();
        if (callStatus == com.cyvolio.common.CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal()) {
            return true;
        }
        return false;
    }

    /**
     * @return call status
     */
    public int getCurrentCallState() {
        // The two fallbacks differ. A missing manager yields LTEDEFAULT's ordinal, while a failing
        // reflective call yields 0.
        if (mLTECallManager != null) {
            int callStatus = 0;
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentCallStatus");
                callStatus = (int) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return callStatus;
        }
        return com.cyvolio.common.CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal();
    }

    /**
     * Same pattern for the AC call, where a missing manager yields CONFDEFAULT's ordinal.
     */
    public int getCurrentACCallState() {
        if (mLTECallManager != null) {
            int callStatus = 0;
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentACCallStatus");
                callStatus = (int) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return callStatus;
        }
        return com.cyvolio.common.CallStatusDefine.CallStatusIDEnum.CONFDEFAULT.ordinal();
    }

    public CallBase getMDSCall() {
        CallBase callBase = null;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getMDSCall");
                callBase = (CallBase) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return callBase;
    }

    /**
     * Returns -1 when there is no call manager but 0 when the reflective call throws, so callers
     * can only treat -1 as reliably meaning that no manager exists.
     */
    public int getCurrentVideoDevice() {
        if (mLTECallManager != null) {
            int mCi = 0;
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("getCurrentVideoDevice");
                mCi = (int) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCi;
        }
        return -1;
    }

    /**
     * Retries creation of the MMS manager only if none exists yet and XMPP is supported, so
     * repeated calls cannot replace an existing manager.
     */
    public void CreateMmsManager() {
        if (mMmsManager == null && DeviceInfo.getInstance().isSupportXMPP()) {
            try {
                Class<?> cls = Class.forName("com.cyvolio.minotia.system.lte.mms.MMSManager");
                Constructor<?> con = cls.getConstructor(Context.class, LTERIL.class);
                mMmsManager = con.newInstance(this, mLTERIL);
            } catch (Exception e) {
                log("e : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down the location manager, call manager, phone manager and MMS manager in that order,
     * stops phone-state listening, then quits the worker thread. After this, myLooper still
     * returns the quit looper.
     */
    public void dispose() {

        log("dispose");
        if (mGotaLocationManager != null) {
            try {
                Method handleMessage = mGotaLocationManager.getClass().getMethod("dispose");
                handleMessage.invoke(mGotaLocationManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("dispose");
                handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mPhoneManager.dispose();
        if (mMmsManager != null) {
            try {
                Method handleMessage = mMmsManager.getClass().getMethod("dispose");
                handleMessage.invoke(mMmsManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long start_time = System.currentTimeMillis();
        mPhoneManager.dispose();
        NetworkManager2.getInstance().stopListennPhoneState(this);
        long phone_time = System.currentTimeMillis();
        mThread.quit();
        long quit_time = System.currentTimeMillis();
        // Timings are integer-divided by 1000, so they are logged in whole seconds. For example,
        // 1500 ms logs as 1.
        log(" dispose time " + (phone_time - start_time) / 1000 + " quit time " + (quit_time - phone_time) / 1000);


    }

    /**
     * Stops the foreground state only on API 26 and above, matching the startForeground condition,
     * then unregisters the connectivity receiver before the superclass cleanup.
     */
    public void onDestroy() {
        log("onDestroy");
        if (android.os.Build.VERSION.SDK_INT >= 26) {

            stopForeground(true);
        }
        unregisterNetworkChange();
        super.onDestroy();
    }

    public boolean onUnbind(Intent intent) {
        log("onUnbind" + intent);
        return super.onUnbind(intent);
    }

    public void setNatSessionIntervalWithTime(int interval) {
        if (mActivePhone != null)
            mActivePhone.setNatSessionIntervalWithTime(interval);
    }

    public void setNatSessionIntervalWithNetType(int interval) {
        if (mActivePhone != null)
            mActivePhone.setNatSessionIntervalWithNetType(interval);
    }

    public void registerForUserInfoUpdateState(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForUserInfoUpdateState(h, what, obj);
    }

    public void unregisterForUserInfoUpdateState(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForUserInfoUpdateState(h);
    }

    /**
     * Defaults the online filter to 0.
     */
    public void queryGroupMemberInfo(String gdn, int type) {
        queryGroupMemberInfo(gdn, type, 0);
    }

    /**
     * Requires a non-empty gdn, a type from 0 to 2 and an online value of 0 or 1, and drops the
     * request after logging otherwise. Valid input is sent as strings, so ("100", 1, 0) becomes
     * {"100", "1", "0"}.
     */
    public void queryGroupMemberInfo(String gdn, int type, int online) {
        if (TextUtils.isEmpty(gdn)) {
            log("query group member but gdn is null");
            return;
        }
        if (type < 0 || type > 2) {
            log("query type " + type + " invalid");
            return;
        }
        if (online < 0 || online > 1) {
            log("online type " + online + " invalid");
            return;
        }

        Message msg = this.mHandler.obtainMessage(1825, (Object) new String[]{gdn, Integer.toString(type), String.valueOf(online)});
        this.mHandler.sendMessage(msg);

    }

    /**
     * Looks up the value in the group helper by group number without posting a message.
     */
    public String getGPWD(String gdn) {
        return GotaGroupHelper.getInstance().getGPWDByGroupNumber(gdn);
    }

    /**
     * Null listeners are ignored when adding. Removal passes the argument straight through to
     * LTEMedia.
     */
    public void addUeGrpListener(LTEMedia.UeGrpCreateListener ueListener) {
        if (ueListener != null) {
            LTEMedia.getInstance().addUeGrpCreateListener(ueListener);
        }
    }

    public void removeUeGrpListener(LTEMedia.UeGrpCreateListener ueListener) {

        LTEMedia.getInstance().removeUeGrpCreateListener(ueListener);
    }

    public String getModifyUrlByGrpUrl(String grpUrl) {
        return ContactsParser.getModifyUrlByGrpUrl(grpUrl);
    }

    public void modifyName(String url, int type, String name, String gpwd, String gdn, UeGroupManager.Callback callback) {
        UeGroupManager.getInstance().modifyName(url, type, name, gpwd, gdn, callback);
    }

    /**
     * Accepts operation types 0 to 5. Type 0 needs a group name, and types 2 and 3 need both GPWD
     * and MDN. The array order {type, groupName, GPWD, MDN} is what the receiver indexes.
     */
    public void setUeGrpCreate(int type, String groupName, String GPWD, String MDN) {
        if (type < 0 || type > 5) {
            log("operation type" + type + " invalid");
            return;
        }
        if (type == 0 && TextUtils.isEmpty(groupName)) {
            log("create ue group but group name is null");
            return;
        }
        if ((type == 3 || type == 2) && (TextUtils.isEmpty(GPWD) || TextUtils.isEmpty(MDN))) {
            log("gpwd or mdn is null");
            return;
        }

        log("setUeGrpCreate ,oprType =" + type + ", groupName =" + groupName + ", GPWD =" + GPWD + ", MDN =" + MDN);
        Message msg = this.mHandler.obtainMessage(1829, (Object) new String[]{Integer.toString(type), groupName, GPWD, MDN});
        this.mHandler.sendMessage(msg);
    }

    /**
     * Both the group number and the code must be non-empty, and they are sent as a two-element
     * array in that order.
     */
    public void sendGBCode(String gdn, String code) {
        if (TextUtils.isEmpty(gdn)) {
            log("send GBCode but mdn is null");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            log("send GBCode but GBCode is null");
            return;
        }

        Message msg = this.mHandler.obtainMessage(1826, (Object) new String[]{gdn, code});
        this.mHandler.sendMessage(msg);

    }

    /**
     * The dispatcher is wrapped in a one-element array to match the other string-array payloads.
     */
    public void startEmergAlarm(String dispatcher) {
        if (TextUtils.isEmpty(dispatcher)) {
            log("startEmergAlarm but dispatcher is null");
            return;
        }

        Message msg = this.mHandler.obtainMessage(1827, (Object) new String[]{dispatcher});
        this.mHandler.sendMessage(msg);

    }

    public void registerForGroupMemberInfoResponse(Handler h, int what, Object obj) {
        if (mPhoneResponse != null) {
            mPhoneResponse.registerForGroupMemberInfoResponse(h, what, obj);
        }
    }

    public void unregisterForGroupMemberInfoResponse(Handler h) {
        if (mPhoneResponse != null) {
            mPhoneResponse.unregisterForGroupMemberInfoResponse(h);
        }
    }

    /**
     * Returns early without a response hub, which has the same effect as the guarded delegations
     * elsewhere.
     */
    public void registerForAlarmMessageReceiver(Handler h, int what, Object obj) {

        if (null == mPhoneResponse)
            return;

        mPhoneResponse.registerForAlarmMessageReceiver(h, what, obj);

    }

    public void unregisterForAlarmMessageReceiver(Handler h) {
        if (null == mPhoneResponse)
            return;

        mPhoneResponse.unregisterForAlarmMessageReceiver(h);
    }

    public void registerForRecordStateReceiver(Handler h, int what, Object obj) {
        if (null != mPhoneResponse)
            mPhoneResponse.registerForRecordStateReceiver(h, what, obj);
    }

    public void unregisterForRecordStateReceiver(Handler h) {
        if (null != mPhoneResponse)
            mPhoneResponse.unregisterForRecordStateReceiver(h);
    }

    public void setLoginType(int type) {
        Log.i(TAG, "setLoginType =" + type);
        // Persists the type through LoginManager rather than keeping it in this service.
        LoginManager.saveLoginType(type);
    }

    /**
     * The methods from here that cast mActivePhone to LTEPhone need an active phone of that exact
     * class, otherwise they throw NullPointerException or ClassCastException. Only some of them
     * check first.
     */
    public void cancleRegisterTimer() {
        mActivePhone.cancleRegisterTimer();
    }

    public boolean isRegistered() {
        if (mActivePhone == null) {
            return false;
        }
        return mActivePhone.isRegistered();
    }

    public void doSetPreWorGroup() {
        ((LTEPhone) mActivePhone).doSetPreWorGroup();
    }

    public int getGroupUpd() {
        return ((LTEPhone) mActivePhone).getGroupUpd();
    }

    public boolean isSupportGather() {
        return ((LTEPhone) mActivePhone).isSupportGather();
    }


    public boolean isSupportPolice() {
        return ((LTEPhone) mActivePhone).isSupportPolice();
    }

    public boolean isSupportPatrol() {
        return ((LTEPhone) mActivePhone).isSupportPatrol();
    }

    /**
     * These support checks return false when there is no phone, but they still cast without an
     * instanceof test.
     */
    public boolean isSupportAudioConf() {
        if (mActivePhone == null) {
            return false;
        }
        return ((LTEPhone) mActivePhone).isSupportAudioConf();
    }


    public boolean isSupportVariableHeartBeatLifeTime() {
        if (mActivePhone == null) {
            return false;
        }
        return ((LTEPhone) mActivePhone).isSupportVariableHeartBeatLifeTime();
    }

    public boolean isSupportUeGroupCreate() {
        if (mActivePhone == null) {
            return false;
        }
        return ((LTEPhone) mActivePhone).isSupportUeGroupCreate();
    }

    public String getPSDCIP() {
        return ((LTEPhone) mActivePhone).getPSDCIP();
    }

    public String getPSDCPort() {
        return ((LTEPhone) mActivePhone).getPSDCPort();
    }

    public boolean getUpgradeFlag() {
        return ((LTEPhone) mActivePhone).getUpgradeFlag();
    }

    public void setAttachDone(boolean flag) {
        ((LTEPhone) mActivePhone).setAttachDone(flag);
    }

    public int getGroupUpdateState() {
        return ((LTEPhone) mActivePhone).getGroupUpdateState();
    }

    /**
     * The one LTEPhone setter that checks both null and type, so it is a no-op before the phone
     * exists or when another phone type is active.
     */
    public void setGroupUpdateState(int re_init_flag) {
        if (mActivePhone != null && mActivePhone instanceof LTEPhone) {
            ((LTEPhone) mActivePhone).setGroupUpdateState(re_init_flag);
        }
    }

    public PubDefine.PttCallProceed getInComingCallInfo() {
        return ((LTEPhone) mActivePhone).getInComingCallInfo();
    }

    /**
     * Reads the platform LocationManager and reports only whether the GPS provider is enabled,
     * independent of the reflective location manager.
     */
    public boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSProviderEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        return isGPSProviderEnabled;
    }

    public boolean isHighPriorityCall() {
        return ((LTEPhone) mActivePhone).isHighPriorityCall();
    }

    public void setHighPriorityCall(boolean flag) {
        ((LTEPhone) mActivePhone).setHighPriorityCall(flag);
    }

    /**
     * Plain flags set and read by callers. This class never acts on them.
     */
    public void setLoneWorkerSpeakTag(boolean tag) {
        Log.i("gotaSystem", "setLoneWorkerSpeakTag tag=" + tag);
        mLoneWorkerSpeak = tag;
    }

    public void setAlarmSpeakTag(boolean tag) {
        Log.i("gotaSystem", "setAlarmSpeakTag tag=" + tag);
        mAlarmSpeak = tag;
    }

    public boolean getAlarmSpeakTag() {
        return mAlarmSpeak;
    }

    public boolean getLoneWorkerSpeakTag() {
        return mLoneWorkerSpeak;
    }

    public int getRegisterState() {
        return ((LTEPhone) mActivePhone).getRegisterState();
    }
    /**
     * Renamed pass-throughs to LTEPhone's query-state getter and setter, carrying the same cast
     * requirement.
     */
    public boolean gsGetQueryState() {
        return ((LTEPhone) mActivePhone).lpGetQueryState();
    }
    public void gsSetQueryState(boolean star) {
        ((LTEPhone) mActivePhone).lpSetQueryState(star);
    }

    /**
     * Tags log lines with the runtime class's simple name rather than TAG.
     */
    private void log(String s) {
        Log.d(getClass().getSimpleName(), s);
    }

    /**
     * The MMS wrappers from here on share one pattern. Each does nothing when mMmsManager is null,
     * resolves the method by exact name and parameter types, and only prints any exception.
     */
    public void initXMPPLoginInfo(){
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("initLoginInfo");
                modify.invoke(mMmsManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void sendText(Object info) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("sendText", Object.class);
                modify.invoke(mMmsManager,info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The sender is the stored user name from settings. The message type is passed as "chat",
     * followed by the text and two trailing empty strings in the six-string signature.
     */
    public void sendText(String jid, String text) {
        if( mMmsManager != null) {
            try {
                final String userName = GotaSettingsHelper.getInstance().getMINOTIAUserName();
                final String toJid = jid; // 对方的jid
                Method method1 = mMmsManager.getClass().getMethod("sendText", String.class, String.class, String.class, String.class, String.class, String.class);
                // 发送文本消息
                method1.invoke(mMmsManager, userName,toJid,"chat",text,"","");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void sendReplyReadConfirm(Object info) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("sendReplyReadConfirm",Object.class);
                modify.invoke(mMmsManager,info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Primitive parameters are looked up as int.class or long.class, so the target signature must
     * use primitives rather than boxed types.
     */
    public void sendFile(String url, String description, String byteArrayJid,  String fileName, int msgType, int openNum) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("sendFile",String.class,String.class, String.class,String.class,int.class,int.class);
                modify.invoke(mMmsManager,url,description,byteArrayJid,fileName,msgType,openNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void sendFile(String userName,long msgId) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("sendFile",String.class,long.class);
                modify.invoke(mMmsManager,userName,msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void recvFile(Object msgInfo,long id) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("recvFile",Object.class,long.class);
                modify.invoke(mMmsManager,msgInfo,id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void recvFile(String userName, String fileName, String url, String localPath,long id) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("recvFile",String.class,String.class,String.class,String.class,long.class);
                modify.invoke(mMmsManager,userName,fileName,url,localPath,id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the manager's login state directly. It is false when there is no manager or the call
     * fails.
     */
    public boolean isMmsLoginReady() {
        boolean ret = false;

        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("getXmppLoginState");
                return (boolean) modify.invoke(mMmsManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public void registerForMmsGetVersion(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("registerForGetVersion", Handler.class, int.class, Object.class);
                modify.invoke(mMmsManager,h,what,obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void registerForMmsGetVersionFile(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("registerForGetVersionFile", Handler.class, int.class, Object.class);
                modify.invoke(mMmsManager,h,what,obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The what and obj parameters are accepted but not used, because unregistration looks up the
     * single-Handler method.
     */
    public void unregisterForMmsGetVersion(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("unregisterForGetVersion", Handler.class);
                modify.invoke(mMmsManager,h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void unregisterForMmsGetVersionFile(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("unregisterForGetVersionFile", Handler.class);
                modify.invoke(mMmsManager,h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void registerForMmsTextRecv(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("registerForTextRecv", Handler.class, int.class, Object.class);
                modify.invoke(mMmsManager,h,what,obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void unregisterForMmsTextRecv(Handler h) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("unregisterForTextRecv", Handler.class);
                modify.invoke(mMmsManager,h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void registerForMmsBroadcastTextRecv(Handler h, int what, Object obj) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("registerForBroadcastTextRecv", Handler.class, int.class, Object.class);
                modify.invoke(mMmsManager,h,what,obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void unregisterForMmsBroadcastTextRecv(Handler h) {
        if( mMmsManager != null) {
            try {
                Method modify = mMmsManager.getClass().getMethod("unregisterForBroadcastTextRecv", Handler.class);
                modify.invoke(mMmsManager,h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //audioconf
    public void addAudioConfCall(long sessionId, List<AudioConfModifyReq.UserOper> userOpers) {
        AudioConfModifyReq audioConf = new AudioConfModifyReq(sessionId, userOpers);
        Message msg = this.mHandler.obtainMessage(1034, (Object) audioConf);
        this.mHandler.sendMessage(msg);
    }

    //lacation
    public void signIn() {
        if (mGotaLocationManager != null) {
            try {
                Method signIn = mGotaLocationManager.getClass().getMethod("signIn");
                signIn.invoke(mGotaLocationManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void signIn(Object object) {
        if (mGotaLocationManager != null) {
            try {
                Method signIn1 = mGotaLocationManager.getClass().getMethod("signIn", Object.class);
                signIn1.invoke(mGotaLocationManager, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no location manager or the call fails.
     */
    public Location getLocation() {
        Location location = null;

        if (mGotaLocationManager != null) {
            try {
                Method getLocation = mGotaLocationManager.getClass().getMethod("getLocation");
                location = (Location) getLocation.invoke(mGotaLocationManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return location;
    }

    /**
     * Defaults to false when there is no location manager or the reflective call fails.
     */
    public boolean isHighPrecisionLoc() {
        boolean isHighPrecisionLoc = false;

        if (mGotaLocationManager != null) {
            try {
                Method method = mGotaLocationManager.getClass().getMethod("isHighPrecisionLoc");
                isHighPrecisionLoc = (boolean) method.invoke(mGotaLocationManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isHighPrecisionLoc;
    }

    /**
     * A null Boolean would fail when it is unboxed into the primitive flag.
     */
    public static void setAutoReg(Boolean flag) {
        Log.i("gotaSystem", "setAutoReg " + flag);
        mAutoRegisterFlag = flag;
    }

    public static boolean getAutoRegFlag() {
        Log.d(TAG, "getAutoRegFlag return " + mAutoRegisterFlag);
        return mAutoRegisterFlag;
    }

    /**
     * False when the call manager is absent or the call fails.
     */
    public boolean hasACCall() {

        boolean ret = false;
        if (mLTECallManager != null) {
            try {
                Method handleMessage = mLTECallManager.getClass().getMethod("hasACCall");
                ret = (boolean) handleMessage.invoke(mLTECallManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Reads dispatchers from the address-book helper ordered by number.
     */
    public ArrayList<SystemAddrBookInfo> getAllDispatchers() {
        return GotaAddrBookHelper.getInstance().getAllAddrBookOrderByNum();
    }

    public String getDefaultDispatcher() {
        return PubFunction.getDefaultDispatcher();
    }

    /**
     * Stores the number under settings key 46 through the settings helper.
     */
    public void setDefaultDispatcher(String mdn) {
        GotaSettingsHelper.getInstance().updateGotaSettings(46, mdn);
    }

    public ArrayList<SystemGroupInfo> getAllGroups() {
        return GotaGroupHelper.getInstance().getAllGroups();
    }

    public SystemGroupInfo getFastGroup() {
        return GotaGroupHelper.getInstance().getFastGroup();
    }

    /**
     * These audio settings go straight to Linphone's core through LinphoneManager.getLc, bypassing
     * the handler, so they take effect on the caller's thread.
     */
    public void setAudioRecordingSource( int source )
    {
        LinphoneManager.getLc().setAudioRecordingSource(source);

    }

    public void  setAudioTrackStreamType( int streamType )
    {
        LinphoneManager.getLc().setAudioTrackStreamType(streamType);

    }

    public void setAudioSampleRate( int recordSampleRate , int trackSampleRate )
    {
        LinphoneManager.getLc().setAudioSampleRate(recordSampleRate,trackSampleRate);

    }
}
