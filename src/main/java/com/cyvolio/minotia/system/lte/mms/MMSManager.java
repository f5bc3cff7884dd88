/*
 * Wraps the valvotorManager messaging backend and keeps its XMPP login alive over LTE. The
 * constructor hooks into three sources: an LTERIL registration-success callback that logs in when
 * XMPP is supported, GotaSystem service-state events delivered to mHandler, and LTERIL's MMS
 * callback, which is this object. A switch to in-service starts a login and, on that first switch,
 * a checker thread that runs every 30 s. If no setPing arrived within the last 120 s, the checker
 * logs the backend out and schedules a delayed login. Most other public methods forward straight
 * to valvotorManager.getInstance(), and dispose undoes the registrations.
 */
package com.cyvolio.minotia.system.lte.mms;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.ServiceState;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import org.valvotor.MessageInfo;
import org.valvotor.RecvFileInfo;
import org.valvotor.valvotorManager;

/**
 * Messaging front end over valvotorManager. The constructor publishes itself through
 * getInstance(), so getInstance() returns null before any construction and the most recent
 * instance after several.
 */
public class MMSManager implements LTERIL.MMSCallback{
    /**
     * Assigned in the constructor and read by getInstance().
     */
    private static MMSManager sMe = null;

    private final String TAG = MMSManager.class.getSimpleName();

    /**
     * Held so dispose() can remove the same callback object it registered with LTERIL.
     */
    private LTERIL.RegisterSuccessCallback mCallback;
    private LTERIL mLTERIL;
    /**
     * Built with Handler(Callback), so it is bound to the Looper of the thread that runs the
     * constructor.
     */
    private Handler mHandler;

    /**
     * Event code handed to GotaSystem when registering, and matched again in mHandler's callback.
     */
    private final int EVENT_SERVICE_STATE_CHANGED = 1;
    /**
     * 120000 ms, which is two minutes without a ping before the checker forces a reconnect.
     */
    private final long THRESHOLD = 1000 * 120;
    /**
     * 1 is ServiceState.STATE_OUT_OF_SERVICE, so the first STATE_IN_SERVICE event counts as a
     * transition and takes the full login branch.
     */
    private int mLastServiceState = 1;//Servicestate out of service

    /**
     * Stays 0 until setPing is called, so the first check after start sees a gap far above
     * THRESHOLD.
     */
    private long mLastPing = 0;

    /**
     * Period of the checker loop: 30000 ms.
     */
    private static final int MSG_CHECK_DELAY = 1000 * 30;
    /**
     * A message 'what' code, not a duration.
     */
    private static final int CHECK_XMPP_STATE = 1000;

    /**
     * Created in the constructor but started only when service first becomes available.
     */
    private HandlerThread mCheckXmppThread = null;
    /**
     * Null until the checker thread starts; the handler reschedules itself through this field.
     */
    private CheckXmppHandler mCheckXmppHandler = null;

    public MMSManager(Context context, LTERIL ril) {
        // Expects msg.obj to be an AsyncResult whose result is the Integer service state.
        // Returning false lets the Handler's own handleMessage run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.d(TAG, "handle msg " + msg.what);
                if (msg.what == EVENT_SERVICE_STATE_CHANGED) {
                    AsyncResult ar = (AsyncResult) msg.obj;
                    int state = (Integer)ar.result;
                    onServiceStateChange(state);
                }
                return false;
            }
        });

        sMe = this;
        mLTERIL = ril;
        mCallback = new LTERIL.RegisterSuccessCallback() {

            @Override
            public void onSuccess() {
                if (DeviceInfo.getInstance().isSupportXMPP()) {
                    checkXMPPLoginState();
                }
            }

        };
        mLTERIL.putRegSuccessCallback(mCallback);

        // Must run before any valvotorManager.getInstance() call made by the callbacks registered
        // around it.
        valvotorManager.createAndStart();

        // If GotaSystem does not exist yet, no service-state events reach this instance, and login
        // then depends on the registration-success callback.
        if (GotaSystem.getInstance() != null) {
            GotaSystem.getInstance().registerForServiceStatusEvent(mHandler, EVENT_SERVICE_STATE_CHANGED, null);
        }
        mCheckXmppThread = new HandlerThread("CheckXmppStateTHread");

        mLTERIL.setMMSCallback(this);
    }

    /**
     * Starts a login only when the backend reports it is not logged in.
     */
    private void checkXMPPLoginState() {
        if (this.getXmppLoginState() == false) {
            Log.i(TAG, "checkXMPPLoginState is false");
            login();
        }
    }

    public void logout() {
        valvotorManager.getInstance().jingleLogout();
    }

    public void logout(boolean oauthProcess) {
        valvotorManager.getInstance().jingleLogout(oauthProcess);
    }

    /**
     * Quitting the looper drops any pending CHECK_XMPP_STATE message. The backend is disposed
     * next, then the GotaSystem and LTERIL registrations are removed.
     */
    public void dispose(){
        Log.d(TAG, "dispose");
        mCheckXmppThread.quit();
        valvotorManager.getInstance().dispose();
        if (GotaSystem.getInstance() != null) {
            GotaSystem.getInstance().unregisterForServiceStatusEvent(mHandler);
        }
        mLTERIL.removeRegSuccessCallback(mCallback);
    }

    public static MMSManager getInstance(){
        return sMe;
    }

    /**
     * Example: going from 1 to 0 while logged out calls login(), which checks authorization and
     * refreshes settings. Going from 0 to 0 while logged out calls starteJingleLogin directly with
     * the default login info, skipping both steps. Any state reached while already logged in is
     * only recorded.
     */
    private void onServiceStateChange(int newState) {
        Log.d(TAG, "onServiceStateChange " + newState + " xmpp state:" + getXmppLoginState());
        if (newState == ServiceState.STATE_IN_SERVICE && mLastServiceState != ServiceState.STATE_IN_SERVICE
                && getXmppLoginState() == false) {
            login();

            // isAlive() is false only before the thread starts. Once started it keeps looping, so
            // only the first qualifying transition reaches this block.
            if (mCheckXmppThread != null && mCheckXmppThread.isAlive() == false) {
                mCheckXmppThread.start();
                // HandlerThread.getLooper() blocks until the new thread has prepared its Looper.
                Looper looper = mCheckXmppThread.getLooper();
                mCheckXmppHandler = new CheckXmppHandler(looper);
                Message msg = Message.obtain();
                msg.what = CHECK_XMPP_STATE;
                // The first check runs 30 s after start.
                mCheckXmppHandler.sendMessageDelayed(msg, MSG_CHECK_DELAY);
            }
        } else if (newState == ServiceState.STATE_IN_SERVICE && mLastServiceState == ServiceState.STATE_IN_SERVICE
                && getXmppLoginState() == false) {
            valvotorManager.getInstance().starteJingleLogin(valvotorManager.getInstance().getDefaultLoginfo());
        }
        // Recorded after the branches, so the next call compares against this value.
        mLastServiceState = newState;
    }

    /**
     * Returns without logging in when messaging is not authorized. Otherwise it copies server IP,
     * port as a decimal string, last IMSI and password into the backend, then starts the login
     * with the default login info.
     */
    public void login() {
        if (DeviceInfo.getInstance().isMessageAuthorized() == false) {
            Log.d(TAG, "message unAuthorized");
            return;
        }

        GotaSettingsHelper settings = GotaSettingsHelper.getInstance();
        valvotorManager.getInstance().setLoginInfo(settings.getMinotiaMMServerIp(),
                String.valueOf(settings.getMinotiaMMServerPort()), settings.getLTELastImsi(), settings.getMINOTIAPassword());
        valvotorManager.getInstance().starteJingleLogin(valvotorManager.getInstance().getDefaultLoginfo());
    }

    /**
     * Same settings copy as login(), but without the authorization check and without starting a
     * login.
     */
    public void initLoginInfo() {
        GotaSettingsHelper settings = GotaSettingsHelper.getInstance();
        valvotorManager.getInstance().setLoginInfo(settings.getMinotiaMMServerIp(),
                String.valueOf(settings.getMinotiaMMServerPort()), settings.getLTELastImsi(), settings.getMINOTIAPassword());
    }

    /**
     * Compared against System.currentTimeMillis() by the checker, so it is read as milliseconds.
     */
    public void setPing(long ping) {
        mLastPing = ping;
    }

    public void sendText(MessageInfo text) {
        valvotorManager.getInstance().sendText(text);
    }

    public void sendText(String fromjid, String recv, String strUType, String utext, String uMsgID, String uSendMsgType) {
        valvotorManager.getInstance().sendText(
                new MessageInfo(fromjid, recv, strUType, utext, uMsgID, uSendMsgType));
    }

    public void sendReplyReadConfirm(MessageInfo strUMsg) {
        valvotorManager.getInstance().sendReplyReadConfirm(strUMsg);
    }

    /**
     * messageId is forwarded as a decimal string; isDuplicateNum is not passed on.
     */
    public void sendFile(String toId, String filePath, String conversationType,
                         String fileCategory, int isDuplicateNum, int messageId) {
        valvotorManager.getInstance().sendFile(toId, filePath, conversationType, fileCategory, String.valueOf(messageId));
    }

    /**
     * Sends to the fixed target "fileserver" with literal values "1" and "2" for the
     * conversation-type and category arguments.
     */
    public void sendFile(String url, long msgId) {
        valvotorManager.getInstance().sendFile("fileserver", url, "1", "2", String.valueOf(msgId));
    }

    public void recvFile(RecvFileInfo fileinfo, long msgId) {
        valvotorManager.getInstance().recvFile(fileinfo, msgId);
    }

    /**
     * Fills the first two RecvFileInfo fields with "fileserver", uses "chat" as a fixed field
     * value, and passes msgId both as a string and as a long.
     */
    public void recvFile(String fileName, String savePath, String fileId, String userName, long msgId) {
        valvotorManager.getInstance().recvFile(
                new RecvFileInfo("fileserver", "fileserver", fileName, savePath, userName, "chat", String.valueOf(msgId), fileId), msgId);
    }

    /**
     * Reads the backend's static login state without fetching the instance.
     */
    public boolean getXmppLoginState() {
        return valvotorManager.getLoginState();
    }

    public void registerForGetVersion(Handler h, int what, Object obj) {
        valvotorManager.getInstance().registerForGetVersion(h, what, obj);
    }

    public void registerForGetVersionFile(Handler h, int what, Object obj) {
        valvotorManager.getInstance().registerForGetVersionFile(h, what, obj);
    }

    public void unregisterForGetVersion(Handler h) {
        valvotorManager.getInstance().unregisterForGetVersion(h);
    }

    public void unregisterForGetVersionFile(Handler h) {
        valvotorManager.getInstance().unregisterForGetVersionFile(h);
    }

    /**
     * The overrides below serve LTERIL.MMSCallback, and each forwards to the backend.
     */
    @Override
    public void doJoinMCURoom() {

        valvotorManager.getInstance().doJoinMCURoom();
    }

    @Override
    public boolean getMMSupportE2eeState() {
        return valvotorManager.getInstance().getMMSupportE2eeState();
    }

    @Override
    public boolean getLoginState() {
        return valvotorManager.getLoginState();
    }

    @Override
    public void leavechatroom(PubDefine.SYSTEM_GROUP_Info roomInfo) {
        valvotorManager.getInstance().leavechatroom(roomInfo);
    }

    @Override
    public void setListForJoinChatRoom(PubDefine.SYSTEM_GROUP_Info roomInfo) {
        valvotorManager.getInstance().setListForJoinChatRoom(roomInfo);
    }


    public void registerForTextRecv(Handler h, int what, Object obj) {
        valvotorManager.getInstance().registerForTextRecv(h, what, obj);
    }

    public void unregisterForTextRecv(Handler h) {
        valvotorManager.getInstance().unregisterForTextRecv(h);
    }


    public void registerForBroadcastTextRecv(Handler h, int what, Object obj) {
        valvotorManager.getInstance().registerForBroadcastTextRecv(h, what, obj);
    }

    public void unregisterForBroadcastTextRecv(Handler h) {
        valvotorManager.getInstance().unregisterForBroadcastTextRecv(h);
    }

    /**
     * Runs on the checker thread. Every CHECK_XMPP_STATE message schedules the next one, so checks
     * repeat until the Looper quits.
     */
    class CheckXmppHandler extends Handler {

        public CheckXmppHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage msg.what=" + msg.what);
            if (msg.what == CHECK_XMPP_STATE) {
                // Math.abs also catches a clock that moved backwards. Example: mLastPing=0 gives a
                // huge gap and triggers a reconnect; a ping 100 s ago gives 100000 ≤ 120000, so
                // nothing happens.
                if (Math.abs(System.currentTimeMillis() - mLastPing) > THRESHOLD) {
                    // Only acts while logged in. A logged-out backend is left to the service-state
                    // and registration paths.
                    if (getXmppLoginState() == true) {
                        Log.d(TAG, "maybe lost connect with the server and we should connect");
                        valvotorManager.getInstance().jingleLogout();
                        Log.d(TAG, "--logout-- we should login again");
                        valvotorManager.getInstance().jingleLoginDelayed();
                    }
                }
                // Rescheduled whether or not a reconnect happened.
                Message checkMsg = Message.obtain();
                checkMsg.what = CHECK_XMPP_STATE;
                mCheckXmppHandler.sendMessageDelayed(checkMsg, MSG_CHECK_DELAY);
            }
        }

    }
}
