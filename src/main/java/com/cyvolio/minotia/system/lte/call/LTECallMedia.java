/*
 * Drives the audio and video media of LTE and PTT calls through a LinphoneCore, doing the work on
 * two background handler threads. Public methods and the LTERIL PTT callbacks post messages: call
 * setup, teardown, recording, photos, windows and SIP call actions go to mWorkerHandler, while
 * RTP-mode and floor messages go to mFloorHandler. WorkerHandler.handleMessage dispatches each
 * message to the matching do* method. The state mMediaStatus moves IDLE to INIT to READY and then
 * through UNINIT back to IDLE, and it decides whether an RTP mode is applied at once or kept in
 * mCurrentMediaMode until doMediaInit applies it. callList links each call id to the LinphoneCall
 * that setPttCall creates.
 */
package com.cyvolio.minotia.system.lte.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvolio.audioconf.common.AudioConfDefine;
import com.cyvolio.common.BluetoothHelper;
import com.cyvolio.common.CallStatusDefine.CallStatusIDEnum;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.sip.ConvertCallParam;
import com.cyvolio.minotia.system.lte.sip.LTERIL;
import com.cyvolio.test.TestDefine;

import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParamsImpl;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

/**
 * Receives Linphone service events and LTERIL PTT callbacks. The constructor registers it with
 * LTERIL, and it stores itself in sMe as the shared instance.
 */
public class LTECallMedia implements LinphoneSimpleListener.LinphoneServiceListener,
                                     LTERIL.pttCallCallback {

    private final String TAG = "LTECallMedia";

    /**
     * Message.what codes read by WorkerHandler.handleMessage. Codes with no case there reach the
     * default branch and are only logged.
     */
    public static final int MEDIA_INIT = 302;
    public static final int MEDIA_SET_RTP = 303;
    public static final int MEDIA_UNINIT = 304;
    public static final int MEDIA_QUALITY = 305;
    public static final int MEDIA_SWITCH_CAMERA = 306;
    public static final int MEDIA_ENABLE_HW = 307;
    public static final int MEDIA_RECORD_START = 308;
    public static final int MEDIA_RECORD_STOP = 309;
    public static final int MEDIA_MIC_MUTE = 310;
    public static final int MEDIA_TAKE_PHOTO = 311;
    public static final int MEDIA_CHANGE = 312;
    public static final int MEDIA_SET_VIDEO_WINDOW = 313;
    public static final int MEDIA_SET_PREVIEW_WINDOW = 314;
    public static final int MEDIA_SEGMENT_RECORD = 315;
    public static final int MEDIA_SET_SAMPLERATE = 316;
    public static final int MEDIA_SET_WORKGROUP_NUMBER = 318;
    public static final int MEDIA_SET_RTP_DELAY = 319;
    public static final int MEDIA_START_PTT_RECORD = 320;
    public static final int MEDIA_STOP_PTT_RECORD = 321;

    /**
     * SIP call and floor codes. NEW, ACC, REQ_FLOOR and REL_FLOOR carry a ConvertCallParam in
     * msg.obj, and END and DECLINE carry a LinphoneCall.
     */
    public static final int MEDIA_NEW_SIPCALL = 410;
    public static final int MEDIA_ACC_SIPCALL = 412;
    public static final int MEDIA_END_SIPCALL = 411;
    public static final int MEDIA_REQ_FLOOR = 413;
    public static final int MEDIA_REL_FLOOR = 414;
    public static final int MEDIA_DECLINE_CALL = 419;
    public static final int MEDIA_START_CONF_RECORD = 423;
    public static final int MEDIA_STOP_CONF_RECORD = 424;

    /**
     * Assigned by the constructor, so getInstance returns null until an instance exists and
     * afterwards returns the most recently constructed one.
     */
    public static LTECallMedia sMe;

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes. segmentRecord waits this long before it
     * posts the next segment message.
     */
    public static final int RECROD_SEQMENT_TIME = 10 * 60 * 1000;

    /**
     * Lifecycle of the media session. doMediaInit runs only from IDLE and ends in READY, and
     * doMediaUninit runs only from READY and ends in IDLE. RTP handling, photos and camera
     * switching each check this value.
     */
    private MediaStatus mMediaStatus = MediaStatus.IDLE;
    /**
     * Set by MEDIA_RECORD_START and cleared by stopAndMoveRecord. MEDIA_RECORD_STOP and
     * doMediaUninit stop the recorder only when it is true.
     */
    private boolean mIsRecording = false;


    /**
     * RTP direction values passed to setRtpEnable. getStreamModeFormCallStatus maps call statuses
     * onto them.
     */
    private int RTP_SENDRECV_DISABLE = 0;
    private int RTP_SENDRECV_ENABLE = 1;
    private int RTP_SEND_ENABLE =  2;
    private int RTP_RECV_ENABLE =  3;
    /**
     * Pending RTP mode, where -1 means none. It is recorded when a mode arrives while the status
     * is INIT, or when doRequestFloor or setRtpUnEnable run before READY. doMediaInit applies it
     * and clears it. It is static, so it is shared by all instances.
     */
    private static int mCurrentMediaMode = -1;

    /**
     * Set by doMediaInit and setMediaStreamMode and cleared by doMediaUninit. useBTSampleRate
     * reapplies the stream mode for this call.
     */
    LTECallBase currentCall = null;

    public int vh;
    public int vw;

    private Object mRemoteView = null;
    private Object mPreviewView = null;

    /**
     * Base recording path and segment counter. startRecord resets the counter to 0, and
     * segmentRecord increments it to build each segment's file name.
     */
    private String mRecordPath;
    private int mRecordSeq = 0;

    /**
     * Starts as UNDEFINE and is set to LTEDEFAULT on uninit. useBTSampleRate skips reapplying the
     * mode while it is LTEDEFAULT, and doRequestFloor leaves RTP untouched while it is LTELISTEN.
     */
    CallStatusIDEnum currentCallStatus = CallStatusIDEnum.UNDEFINE;

    /**
     * Completion state for takePhoto. onDisplayStatus sends mMsg once a reported jpg path equals
     * mLocalPath or mRemotePath, then clears needNotify so that the second image does not send it
     * again.
     */
    private Message mMsg = null;
    private String mLocalPath = null;
    private String mRemotePath = null;
    private boolean needNotify = true;
    /**
     * Set by switchCamera and cleared when onDisplayStatus receives "Switch camera success.".
     * While it is true, further switch requests are dropped.
     */
    public boolean isSwitching = false;

    private AudioManager mAudioManager;
    private Context mContext;

    /**
     * Floor and RTP-mode messages run on mFloorHandler's own thread, so they do not wait behind
     * init, uninit or recording work queued on mWorkerHandler.
     */
    private WorkerHandler mWorkerHandler = null;
    private WorkerHandler mFloorHandler = null;

    /**
     * Static list shared by all instances. doMediaInit adds an entry and doMediaUninit removes
     * one. Lookups scan from the end, so when two entries share a call id the newest one is found.
     */
    private static List<CallMap> callList = new ArrayList<>();

    /**
     * Starts at 48000 Hz. useBTSampleRate replaces it with 8000 Hz and posts it to the core.
     */
    private int sampleRate = 48000;

    /**
     * Links a call id to its LTECallInfo and to the LinphoneCall that setPttCall returns.
     * doMediaInit fills mcallId and info before creating the call and fills call afterwards.
     */
    public class CallMap {
        public long mcallId;
        public LinphoneCall call;
        public LinphoneCallParamsImpl params;
        public LTECallInfo info;
    }

    public static LTECallMedia getInstance() {
        return sMe;
    }

    private enum MediaStatus {
        IDLE, INIT, READY, UNINIT;

        /**
         * Maps an ordinal back to a status, for example 2 returns READY. Any value outside 0 to 3
         * throws IllegalArgumentException.
         */
        public static MediaStatus fromInt(int value) {
            if (IDLE.ordinal() == value) return IDLE;
            else if (INIT.ordinal() == value) return INIT;
            else if (READY.ordinal() == value) return READY;
            else if (UNINIT.ordinal() == value) return UNINIT;
            else
                throw new IllegalArgumentException("Invalid value: " + value);
        }
    }

    /**
     * mWorkerHandler and mFloorHandler are both instances of this class. The same dispatch runs on
     * whichever thread owns the looper that received the message.
     */
    protected class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            int event = msg.what;
            long callid = 0;
            LTECallBase call = null;
            CallMap cm = null;
            ConvertCallParam callParam = null;
            LinphoneCall linphoneCall = null;


            Log.i(TAG, "handleMessage event=" + event);

            // First pass that pulls the typed payload for each group of codes. If msg.obj has a
            // different type, call, callParam or linphoneCall stays null, and the cases below
            // either skip the work or pass null on.
            if ((msg.what == MEDIA_INIT) || (msg.what == MEDIA_UNINIT) || (msg.what == MEDIA_SET_RTP)
                    || (msg.what == MEDIA_SET_RTP_DELAY) || (msg.what == MEDIA_SWITCH_CAMERA)
                    || (msg.what == MEDIA_MIC_MUTE) || (msg.what == MEDIA_CHANGE)
                    || (msg.what == MEDIA_TAKE_PHOTO) || (msg.what == MEDIA_QUALITY)) {
                // The CallMap found by call id is used only by MEDIA_SWITCH_CAMERA, which needs
                // the LinphoneCall to set the video orientation.
                if (msg.obj instanceof LTECallBase) {
                    call = (LTECallBase)msg.obj;
                    callid = call.getBTCCallParam().mCallId;
                    cm = callListGetByCallid(callid);
                }
            } else if ((msg.what == MEDIA_NEW_SIPCALL) || (msg.what == MEDIA_ACC_SIPCALL) || (msg.what == MEDIA_REQ_FLOOR)
                    || (msg.what == MEDIA_REL_FLOOR)) {
                if (msg.obj instanceof ConvertCallParam ) {
                    callParam = (ConvertCallParam )msg.obj;
                    callid = callParam.getCallId();
                    cm = callListGetByCallid(callid);
                }
            } else if ((msg.what == MEDIA_END_SIPCALL) || (msg.what == MEDIA_DECLINE_CALL)) {
                if (msg.obj instanceof LinphoneCall ) {
                    linphoneCall = (LinphoneCall)msg.obj;
                }
            }

            switch (event) {
            case MEDIA_INIT:
                Log.i(TAG, "MEDIA_INIT mMediaStatus =" + mMediaStatus);
                // Init runs only when the message carried an LTECallBase. doMediaInit itself
                // ignores the message unless the status is IDLE.
                if (msg != null && call != null) {
                    doMediaInit(call);
                }
                break;
            case MEDIA_UNINIT:
                Log.i(TAG, "MEDIA_UNINIT mMediaStatus =" + mMediaStatus);
                if (msg != null && call != null) {
                    doMediaUninit(call);
                }
                break;
            case MEDIA_SWITCH_CAMERA:
                if (cm != null) {
                    doSwitchCamera(cm.call);
                }
                break;
            case MEDIA_TAKE_PHOTO:
                // Both paths come from the Bundle filled by takePhoto. The result arrives later as
                // an onDisplayStatus message naming the saved jpg.
                Bundle data = msg.getData();
                String localpath = data.getString("local");
                String remotepath = data.getString("remote");

                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().takePicture(localpath, remotepath);
                }
                break;
            case MEDIA_SET_PREVIEW_WINDOW:
                // The window is stored even when no core exists, but it is handed to the core only
                // if one is present at this moment.
                mPreviewView = msg.obj;
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                    LinphoneManager.getLc().setPreviewWindow(mPreviewView);
                }
                break;
            case  MEDIA_SET_VIDEO_WINDOW:
                mRemoteView = msg.obj;
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                    LinphoneManager.getLc().setVideoWindow(mRemoteView);
                }
                break;
            case MEDIA_MIC_MUTE:
                // Reads the "mute" flag that muteMic put in the Bundle. It is applied only when
                // the core exists.
                boolean isMute = msg.getData().getBoolean("mute");
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                    LinphoneManager.getLc().muteMic(isMute);
                }
                break;

            case MEDIA_STOP_PTT_RECORD:
                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().stopRecord();
                }
                break;

            case MEDIA_START_PTT_RECORD:
                // For PTT recording the file path arrives as a String in msg.obj. It is kept in
                // mRemoteView and passed to startRecord.
                mRemoteView = msg.obj;
                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().startRecord((String) mRemoteView);
                }
                break;
            case MEDIA_RECORD_START:
                String uri = msg.getData().getString("path");
                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().startRecord(uri);
                }
                // The recording flag is set even if LinphoneManager is not instantiated. A later
                // MEDIA_RECORD_STOP then runs stopAndMoveRecord, which checks for the manager
                // again.
                mIsRecording = true;
                break;
            case MEDIA_START_CONF_RECORD:
                String audiopath = (String) msg.obj;
                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().startConfRecord(audiopath);
                }
                break;

            case MEDIA_STOP_CONF_RECORD:
                if (LinphoneManager.isInstanciated()) {
                    LinphoneManager.getInstance().stopConfRecord();
                }
                break;

            case MEDIA_RECORD_STOP:
                // A stop that arrives without an earlier start does nothing, because mIsRecording
                // is still false.
                if (mIsRecording) {
                    stopAndMoveRecord();
                }
                break;
            case MEDIA_QUALITY:
                int q = msg.arg1;
                // The quality level arrives in arg1 and is handled by LTEMedia rather than by the
                // core directly.
                LTEMedia.getInstance().doMediaQuality(q);
                break;

            case MEDIA_NEW_SIPCALL:
                if (callParam != null) {
                    doNewSipCall(callParam);
                }
                break;
            case MEDIA_END_SIPCALL:
                // END and DECLINE pass linphoneCall on even when it is null, that is, when msg.obj
                // was not a LinphoneCall.
                doEndSipCall(linphoneCall);
                break;
            case MEDIA_ACC_SIPCALL:
                if (callParam != null) {
                    doAccSipCall(callParam);
                }
                break;
            case MEDIA_REQ_FLOOR:
                if (callParam != null) {
                    doRequestFloor(callParam);
                }
                break;
                case MEDIA_REL_FLOOR:
                    if (callParam != null) {
                        // Floor release is handled by LTEMedia.doReleaseFloor. Only the floor
                        // request is handled in this class.
                        LTEMedia.getInstance().doReleaseFloor(callParam);
                    }
                break;
            case MEDIA_DECLINE_CALL:
                doDeclineCall(linphoneCall);
                break;
            case MEDIA_SEGMENT_RECORD:
                // Passes this handler, so the stop, the restart and the next segment timer are all
                // queued on the same thread in that order.
                segmentRecord(this);
                break;
            case MEDIA_SET_RTP_DELAY:
            // The delayed idle message and the immediate one share this path. The mode comes from
            // the call's current status. The block locks the outer instance, the same lock
            // doMediaInit and doMediaUninit hold, so the status cannot change mid-check. READY
            // applies the mode now, IDLE and UNINIT drop any pending mode, and INIT stores the
            // mode. For example, LTESPEAK arriving during INIT stores mCurrentMediaMode = 2.
            case MEDIA_SET_RTP:
                if (call != null) {
                    int mode = getStreamModeFormCallStatus(call.getActiveStatus().getStatusID());
                    Log.i(TAG, "MEDIA_SET_RTP/DELAY mMediaStatus=" + mMediaStatus);
                    synchronized (LTECallMedia.this) {
                    if (mMediaStatus == MediaStatus.READY) {
                        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                            LinphoneManager.getLc().setRtpEnable(mode);
                        }
                        mCurrentMediaMode = -1;
                    } else if (mMediaStatus == MediaStatus.IDLE
                            || (mMediaStatus == MediaStatus.UNINIT)) {
                        mCurrentMediaMode = -1;
                    } else {
                        mCurrentMediaMode = mode;
                    }
                    }
                }
                break;
            case MEDIA_SET_SAMPLERATE:
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                    LinphoneManager.getLc().setSampleRate((Integer) msg.obj);
                }
                break;
            // Codes without a case, including MEDIA_CHANGE sent by changeMediaStream, are only
            // logged here.
            default: Log.i(TAG, "--kqv-- the case didn't defined?case =  " + event);
                break;
            }
        }
    }

    /**
     * Registers itself as the shared instance, takes the global context and audio manager, starts
     * both handler threads, and then subscribes to LTERIL PTT callbacks. The handlers exist before
     * the first callback can post to them.
     */
    public LTECallMedia(LTERIL pttril) {
        sMe = this;
        mContext =  GotaSystem.getGlobalContext();

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        createHandler();
        mMediaStatus = MediaStatus.IDLE;
        pttril.setpttCallCallback(this);
    }

    /**
     * Starts the "MediaWorkerHandler" thread before reading its looper, then creates the floor
     * thread as well.
     */
    public void createHandler() {
        Log.i(TAG, "createHandler");
        HandlerThread workerThread = new HandlerThread("MediaWorkerHandler");
        workerThread.start();
        mWorkerHandler = new WorkerHandler(workerThread.getLooper());
        createFloorHandler();
    }

    /**
     * Replaces mFloorHandler with a handler on a freshly started "FloorHandler" thread.
     * PTTRequestFloor and PTTReleaseFloor call it again when a send fails, and the previous thread
     * is not quit here.
     */
    public void createFloorHandler() {
        Log.i(TAG, "createAccountHandler");
        HandlerThread workerThread = new HandlerThread("FloorHandler");
        workerThread.start();
        mFloorHandler = new WorkerHandler(workerThread.getLooper());
    }

    /**
     * Linear scan from newest to oldest, returning the first entry whose id matches, or null when
     * none does.
     */
    public CallMap callListGetByCallid(long callid) {
        for (int i = callList.size()-1; i >= 0; i--) {
            CallMap r = callList.get(i);
            if (r.mcallId == callid) {
                return r;
            }
        }
        return null;
    }

    /**
     * Matches by reference equality on the LinphoneCall, not with equals.
     */
    public CallMap callListGetByLinphoneCall(LinphoneCall call) {
        for (int i = callList.size()-1; i >= 0; i--) {
            CallMap r = callList.get(i);
            if (r.call == call) {
                return r;
            }
        }
        return null;
    }

    private boolean callListCheck(CallMap call) {
        return callList.contains(call);
    }

    private int callListGetSize() {
        return callList.size();
    }

    /**
     * The add and remove methods lock this instance, while the lookup methods read the list
     * without taking the lock.
     */
    private synchronized boolean callListAdd(CallMap call) {
        return callList.add(call);
    }

    private synchronized boolean callListRemove(CallMap call) {
        return callList.remove(call);
    }

    /**
     * Removes only the newest entry with this id and returns false when none exists.
     */
    private synchronized boolean callListRemoveByCallid(long callid) {
        boolean ret = false;
        CallMap call = callListGetByCallid(callid);
        if (call != null) {
            ret = callListRemove(call);
        }
        return ret;
    }

    /**
     * Returns 0 when no core is available.
     */
    public int getJitterComp() {
        int delay = 0;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            delay = LinphoneManager.getLc().getJitterComp();
        }
        return delay;
    }

    public void startPttRecord(String audiopath) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_START_PTT_RECORD;
        msg.obj = audiopath;
        mWorkerHandler.sendMessage(msg);
    }

    public void stopPttRecord() {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_STOP_PTT_RECORD;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * True only when the core reports video device index 1. With no core, cur stays 0 and the
     * result is false.
     */
    public boolean isFrontCamera() {
        int cur = 0;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            cur = LinphoneManager.getLc().getVideoDevice();
        }
        return cur == 1;
    }

    /**
     * Posts the window to the worker thread and returns 0 straight away, before the window has
     * been applied.
     */
    public int setPreviewWindow(Object w) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_SET_PREVIEW_WINDOW;
        msg.obj = w;
        mWorkerHandler.sendMessage(msg);
        return 0;
    }

    public int setVideoWindow(Object w) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_SET_VIDEO_WINDOW;
        msg.obj = w;
        mWorkerHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Runs on the caller's thread, not through a handler. It sets netinfo slot 4 to the speaker IP
     * with fixed port 40003.
     */
    public void setSpeakerParam(LTECallBase call) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setNetinfo(4, call.getBTCCallParam().mSpeakerIp, 0, 40003);
        }
    }

    public void setVideoQuality(LTECallBase callInfo, int q) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_QUALITY;
        msg.arg1 = q;
        msg.obj = callInfo;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Restarts the audio stream directly on the caller's thread and only logs when no core exists.
     */
    public void restartAudioStream() {
        Log.i(TAG, "restartAudioStream");
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().restartAudioStream();
        } else {
            Log.i(TAG, "lc null");
        }
    }

    public void muteMic(LTECallBase callInfo, boolean isMute) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_MIC_MUTE;
        Bundle data = new Bundle();
        data.putBoolean("mute", isMute);
        msg.setData(data);
        msg.obj = callInfo;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread and does nothing unless the status is IDLE and a core exists. It
     * sets INIT, configures the audio source, audio mode and device parameters, and records a
     * CallMap. It then sets addresses and codec timing by call type, creates the PTT call and
     * applies the RTP mode. Finally it sets gains and video orientation, moves to READY and
     * notifies the call with event 30.
     */
    private synchronized void doMediaInit(LTECallBase call) {
        if ((mMediaStatus != MediaStatus.IDLE) || (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null)) {
            return;
        }
        mMediaStatus = MediaStatus.INIT;

        if (DeviceInfo.getInstance().isE360()) {
            // A saved KEY_AUDIO_SOURCE overrides the source, with -1 meaning none is saved.
            // Without it, call type 1 uses the device's recording source and other types use MIC.
            int type = SharedPreferencesUtils.getInstance(mContext).getInt(TestDefine.KEY_AUDIO_SOURCE, -1);
            if (call != null
                    && call.getBTCCallParam().mCallType == 1
                    ) {

                LinphoneManager.getLc().setAudioRecordingSource(type != -1 ? type : DeviceInfo.getInstance().getRecordingSource());
            } else {
                LinphoneManager.getLc().setAudioRecordingSource(type != -1 ? type : MediaRecorder.AudioSource.MIC);
            }
        }

        if (!DeviceInfo.getInstance().audioModeNotUseComunication()) {
            // 1 + 2 = 3, the value of AudioManager.MODE_IN_COMMUNICATION. It is skipped for
            // devices flagged by audioModeNotUseComunication.
            BluetoothHelper.getInstance(mContext).setAudioMode(1 + 2);
        }
        if (android.os.Build.MODEL.startsWith("GH880") || DeviceInfo.getInstance().isGH820Device()) {
            mAudioManager.setParameters("GOTA_AUDIO_PARAMS=ECHAT");
            Log.i(TAG, "mediain set GOTA_AUDIO_PARAMS=ECHAT");
        } else if (android.os.Build.MODEL.startsWith("DATANG T93")){
            mAudioManager.setParameters("dtt_ctchat_ptt_mic_mode=1");
        }
        Log.i(TAG, android.os.Build.MODEL + ", media audiomode = " + mAudioManager.getMode());

        // The map entry is added before setPttCall runs, and its call field is filled in
        // afterwards at cmap.call.
        CallMap cmap = new CallMap();
        cmap.mcallId = call.getBTCCallParam().mCallId;
        cmap.info = call.getLTECallInfo();
        callListAdd(cmap);
        currentCall = call;
        currentCallStatus = call.getActiveStatus().getStatusID();

        // Service type 1 turns video on and sends a broadcast, and service type 0 turns video off.
        // Any other value leaves the core's video setting as it was.
        if (call.getLTECallInfo().mServiceType == 1) {
            LinphoneManager.getInstance().enableVideo(true);
            Log.i(TAG, "doMediaInit() send TURNOFF_FLASHLIGHT");
            mContext.sendBroadcast(new Intent("com.cyvolio.cm.turnoflisgh"));
        }
        if (call.getLTECallInfo().mServiceType == 0) {
            LinphoneManager.getInstance().enableVideo(false);
        }

        AudioParam audioParam = call.getBTCCallParam().mAudioParam;
        VideoParam videoParam = call.getBTCCallParam().mVideoParam;
        Log.i(TAG, " init setPttCall  start sourceip = " + audioParam.LocalAddr.ipAddr + ",ipAddrPds = " + audioParam.PDSAddr.ipAddr + ",mCallMode =" + call.getLTECallInfo().mCallMode + ",mServiceType= "+call.getLTECallInfo().mServiceType);
        Log.i(TAG, "doMediainit calltype =" + call.getBTCCallParam().mCallType);

        // Local network info: call type 100 uses AudioConfDefine.MEDIA_PORT and 20916, and every
        // other type uses ports 20914 and 30916.
        if (call.getBTCCallParam().mCallType == 100) {
            //联络会议场景
            LinphoneManager.getLc().setNetinfo(1, audioParam.LocalAddr.ipAddr, AudioConfDefine.MEDIA_PORT, 20916);
        } else {
            LinphoneManager.getLc().setNetinfo(1, audioParam.LocalAddr.ipAddr, 20914, 30916);
        }

        if (call.getBTCCallParam().mCallType == 100) {
            Log.i(TAG, " init setPttCall  framecnt = "+audioParam.getmACCFrameCnt()
                    +"acs media ip="+audioParam.ACSAddr.ipAddr+"acs media port"+audioParam.ACSAddr.port);
            // For type 100, ptime and jitter compensation are both the frame count times 20 ms.
            // For example, 4 frames gives 80 ms for each.
            LinphoneManager.getLc().setEvrcPtime(audioParam.getmACCFrameCnt()*20);
            LinphoneManager.getLc().setJitterComp(audioParam.getmACCFrameCnt()*20);
            LinphoneManager.getLc().setNetinfo(5, audioParam.ACSAddr.ipAddr, audioParam.ACSAddr.port,0);
        } else {
            LinphoneCore mLc = LinphoneManager.getLc();

            // TE385 uses a fixed 80 ms ptime and 600 ms jitter. Other devices use the core's ptime
            // when it is positive, else the saved KEY_PTIME, which defaults to 200, with 200 ms
            // jitter.
            if (DeviceInfo.getInstance().isTE385()) {
                mLc.setEvrcPtime(80);
                mLc.setJitterComp(600);
            } else {
                int ptime = mLc.getPtime();
                Log.i(TAG, "ptime = " + ptime);
                mLc.setEvrcPtime(ptime > 0 ? ptime : SharedPreferencesUtils.getInstance(mContext).getInt(TestDefine.KEY_PTIME, 200));
                mLc.setJitterComp(200);
            }

            LinphoneManager.getLc().setNetinfo(2, audioParam.PDSAddr.ipAddr, audioParam.PDSAddr.port, videoParam.PDSAddr.port);
        }
        // AMR framing takes the core ptime when it is positive and otherwise falls back to the
        // ptime in the call's audio parameters.
        int ptime = LinphoneManager.getLc().getPtime();
        LinphoneManager.getLc().setAmrParam(
                audioParam.getBitrate(),
                audioParam.getFormat(),
                ptime>0?ptime:audioParam.getPtime());

        if (call.getBTCCallParam().mCallType == 10) {
            LinphoneManager.getLc().setNetinfo(4, videoParam.PDSAddr.ipAddr, 0, videoParam.PDSAddr.port + 1);
        }
        // Group address for call types 3, 11, 13 and 80. Type 13 takes the IP from the video group
        // address but still passes the audio group port first.
        if ((call.getBTCCallParam().mCallType == 3) ||
                (call.getBTCCallParam().mCallType == 11) ||
                (call.getBTCCallParam().mCallType == 13) ||
                (call.getBTCCallParam().mCallType == 80))
        {
            String ip = audioParam.GroupAddr.ipAddr;
            if (call.getBTCCallParam().mCallType == 13) {
                ip = videoParam.GroupAddr.ipAddr;
            }
            LinphoneManager.getLc().setNetinfo(3, ip, audioParam.GroupAddr.port, videoParam.GroupAddr.port);
        }

        // Type 100 identifies the media by conference id, and all other types use the call id.
        // Both pass the logged-in MDN.
        if (call.getBTCCallParam().mCallType == 100) {
            //联络会议场景
            LinphoneManager.getLc().setMediaConsultInfo(call.getConfId(), LTEMedia.mlogInfo.mMDN);
        } else {
            LinphoneManager.getLc().setMediaConsultInfo(call.getBTCCallParam().mCallId, LTEMedia.mlogInfo.mMDN);
        }

        cmap.call = LinphoneManager.getLc().setPttCall(call.getBTCCallParam().mCallType, call.getLTECallInfo().mCallDe);

        // The RTP mode is applied here only for types other than 1, 100, 10 and 13. A queued
        // delayed disable is cancelled first. A pending mode that differs from the status-derived
        // mode wins and is cleared. For example, status LTELISTEN gives mode 3, but a pending 2
        // from doRequestFloor applies 2.
        if ((call.getBTCCallParam().mCallType != 1)
                && (call.getBTCCallParam().mCallType != 100)
                && (call.getBTCCallParam().mCallType != 10)
                && (call.getBTCCallParam().mCallType != 13)
           ) {
            int mode = getStreamModeFormCallStatus(call.getActiveStatus().getStatusID());
            Log.i(TAG, "test mCurrentMediaMode="+mCurrentMediaMode+" mode="+mode);
            mFloorHandler.removeMessages(MEDIA_SET_RTP_DELAY);
            if ((mCurrentMediaMode != -1) && (mode != mCurrentMediaMode)) {
                LinphoneManager.getLc().setRtpEnable(mCurrentMediaMode);
                mCurrentMediaMode = -1;
            } else {
                LinphoneManager.getLc().setRtpEnable(mode);
            }
        }

        // Microphone gain from the "key_mic_gain_db" preference, defaulting to 4.86, is applied
        // only on Telo-flavor TE580 or TE980 devices when the auto-registration flag is off.
        if (DeviceInfo.getInstance().getFlavor().equalsIgnoreCase("Telo")
               && !GotaSystem.getAutoRegFlag() && (DeviceInfo.getInstance().isTE580() || DeviceInfo.getInstance().isTE980())) {
            float gain = SharedPreferencesUtils.getInstance(mContext).getFloat("key_mic_gain_db", 4.86f);
            LinphoneManager.getLc().setMicrophoneGain(gain);
        }

        if (DeviceInfo.getInstance().isMdrdDevice() || DeviceInfo.getInstance().isDSJDevices() || DeviceInfo.getInstance().isC310Device() || DeviceInfo.getInstance().isTE300()) {
            // Playback gain from the "key_playback_gain_db" preference defaults to 3 on C310
            // devices and to 8 on the other listed devices.
            float gain = SharedPreferencesUtils.getInstance(mContext).getFloat("key_playback_gain_db", DeviceInfo.getInstance().isC310Device()?3f:8f);
            LinphoneManager.getLc().setPlaybackGain(gain);
        }

        configVideoOrientation(cmap.call);
        Log.i(TAG, "init setRtpEnable  end");

        // READY is set only after the call and RTP are configured, so READY-gated paths such as
        // takePhoto and setMediaStreamMode see a finished session.
        mMediaStatus = MediaStatus.READY;
        Log.i(TAG, "notify media is started");
        call.notifyTempEvent(30, null);
    }

   /**
    * Clears the pending RTP mode even when it returns early. Teardown runs only from READY with a
    * core present: UNINIT is set, recording stops and the segment timer is cancelled. Bluetooth
    * SCO is exited only when Bluetooth is connected, the phone is idle and MDS audio is off. The
    * PTT call is then closed, the views and camera are reset, the status returns to IDLE, the
    * CallMap is removed and the audio mode is restored.
    */
   private synchronized void doMediaUninit(LTECallBase call) {
       Log.i(TAG, "doMediaUninit");
       mCurrentMediaMode = -1;
       if ((mMediaStatus != MediaStatus.READY)
                || (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null)) {
            return;
        }
        mMediaStatus = MediaStatus.UNINIT;
        if (mIsRecording) {
            stopAndMoveRecord();
        }
        mWorkerHandler.removeMessages(MEDIA_SEGMENT_RECORD);
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (BluetoothHelper.getInstance(mContext).isBTconnected()
            && (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)
            &&(!GotaSystem.getInstance().getIsMDSAudioStatusOn())) {
            BluetoothHelper.getInstance(mContext).exitBTSCOMode();
        }

        if (call != null) {
            Log.i(TAG, " uninit setPttCall  start");
            // Passes 2 as the second setPttCall argument with the same call type to close the call
            // that doMediaInit opened.
            LinphoneManager.getLc().setPttCall(call.getBTCCallParam().mCallType, 2);
            Log.i(TAG, " uninit setPttCall  end");
        }

        mRemoteView = null;
        mPreviewView = null;
        // Resets the camera to device 0, so the next session starts on the camera that
        // isFrontCamera reports as not front.
        LinphoneManager.getLc().setVideoDevice(0);
        mMediaStatus = MediaStatus.IDLE;

        // With a null call, the id stays 0 and the removal targets an entry with id 0, if one
        // exists.
        long callid = 0;
        if (call != null) {
            callid =  call.getBTCCallParam().mCallId;
        }
        Log.d("jrn", "obtain callid :"+callid);
        callListRemoveByCallid(callid);

        // The broadcast is sent only when the system setting "VoiceControlSwitch" is 1. A missing
        // setting counts as 0.
        if (Settings.System.getInt(mContext.getContentResolver(), "VoiceControlSwitch", 0) == 1) {
            Log.i(TAG, "doMediaUninit() send MEDIA_UNINITED_ACTION");
            mContext.sendBroadcast(new Intent("com.cyvolio.common.media_uninited"));
        }
        currentCall = null;
        currentCallStatus = CallStatusIDEnum.LTEDEFAULT;

        tm.getCallState();
        if (android.os.Build.MODEL.startsWith("GH880") || DeviceInfo.getInstance().isGH820Device()) {
            mAudioManager.setParameters("GOTA_AUDIO_PARAMS=NONE");
            Log.i(TAG, "mediaout set GOTA_AUDIO_PARAMS=NONE");
        } else if (android.os.Build.MODEL.startsWith("DATANG T93")){
            mAudioManager.setParameters("dtt_ctchat_ptt_mic_mode=2");
        }
        if (!DeviceInfo.getInstance().audioModeNotUseComunication()) {
            // Returns to MODE_NORMAL only when no Bluetooth device is connected and the speaker is
            // on, and only on devices that set communication mode during init.
            if (!BluetoothHelper.getInstance(mContext).isBTconnected() && BluetoothHelper.getInstance(mContext).isSpeakerOn()) {
                BluetoothHelper.getInstance(mContext).setAudioMode(AudioManager.MODE_NORMAL);
            }
        }
        Log.i(TAG, "mediaout audiomode = " + mAudioManager.getMode());
        if (DeviceInfo.getInstance().isSupportAudioConf()) {
            // Audio-conference devices finish by passing MEV_DO_CACHE_CALL, as a short ordinal, to
            // tcpMsgReceived.
            tcpMsgReceived((short) AudioConfDefine.MeetingEventType.MEV_DO_CACHE_CALL.ordinal(), null, 0);
        }
    }

    /**
     * The flag is cleared even when no LinphoneManager exists to stop.
     */
    private void stopAndMoveRecord() {
        Log.i(TAG, "stopAndMoveRecord");
        if (LinphoneManager.isInstanciated()) {
            LinphoneManager.getInstance().stopRecord();
        }
        mIsRecording = false;
    }



    /**
     * This and the other listener callbacks down to onRingerPlayerCreated have empty bodies, so
     * the events they carry are not acted on in this class.
     */
    @Override
    public void tcpMsgReceived(short event, String data, int len) {

    }

    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message) {

    }

    @Override
    public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken) {

    }

    @Override
    public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {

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

    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
    }

    @Override
    public void onRingerPlayerCreated(MediaPlayer mRingerPlayer) {

    }

    /**
     * The argument is not read, and the rate is set to 8000 Hz each time. The rate is applied on
     * the worker thread, and the stream mode for the current call is then reapplied unless the
     * status is LTEDEFAULT.
     */
    public void useBTSampleRate(boolean val) {
        sampleRate = 8000;
        Log.i(TAG, "useBT ," + "sample:" + sampleRate);
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_SET_SAMPLERATE;
        msg.obj = sampleRate;
        mWorkerHandler.sendMessage(msg);
        if ((currentCall != null) && (currentCallStatus != CallStatusIDEnum.LTEDEFAULT)) {
            setMediaStreamMode(currentCall, currentCallStatus);
        }
    }

    /**
     * Invites the address built from the logged-in info, with the call's parameters. On
     * LinphoneCoreException it passes an Error state for the call to onCallStateChanged.
     */
    public void doNewSipCall(ConvertCallParam callParam) {
        try {
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                LinphoneManager.getLc().inviteAddressWithParams(callParam.getLinphoneAddress(LTEMedia.mlogInfo),
                        callParam.LinphoneCallParams());
            }

        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            onCallStateChanged(callParam.getLinphoneCall(), LinphoneCall.State.Error, "call failed");
        }
    }

    public void doAccSipCall(ConvertCallParam callParam) {
        if (LinphoneManager.isInstanciated()) {
            // Accepts the incoming call with a newly created LinphoneCallParamsImpl rather than
            // the parameters carried by callParam.
            LinphoneManager.getInstance().acceptCallWithParams(callParam.getLinphoneCall(), new LinphoneCallParamsImpl(0L));
        }
    }

    /**
     * Terminates the given call through the core and only logs when no core exists.
     */
    public void doEndSipCall(LinphoneCall linphoneCall) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {

            LinphoneManager.getLc().terminateCall(linphoneCall);
        } else {
            Log.i(TAG, "lc null");
        }
    }

    /**
     * Declines the given call through the core and only logs when no core exists.
     */
    public void doDeclineCall(LinphoneCall linphoneCall) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {

            LinphoneManager.getLc().declineCall(linphoneCall);
        } else {
            Log.i(TAG,"lc null");
        }
    }

    public void startConfRecord(String path) {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_START_CONF_RECORD;
        msg.obj = path;
        mWorkerHandler.sendMessage(msg);
    }

    public void stopConfRecord() {
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_STOP_CONF_RECORD;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread. It bumps the counter, queues a stop and then a start on a new
     * path, and schedules itself again ten minutes later. The last four characters are treated as
     * the extension. For example, "/a/rec.mp4" with counter 1 becomes "/a/rec_SEQ01.mp4" and
     * counter 12 gives "_SEQ12". A path of four characters or fewer is reused unchanged.
     */
    private void segmentRecord(Handler handler) {
        mRecordSeq++;
        handler.sendEmptyMessage(MEDIA_RECORD_STOP);
        Message m = handler.obtainMessage();
        m.what = MEDIA_RECORD_START;
        Bundle data = new Bundle();
        String newpath = mRecordPath;
        if(mRecordPath!=null&&mRecordPath.length()>4){
            String preFix = newpath.substring(newpath.length() - 4, newpath.length());
            newpath = newpath.replace(preFix, "");
            newpath = newpath + "_SEQ" + mRecordSeq / 10 + mRecordSeq % 10 + preFix;
        }else{
            Log.i(TAG,"mRecordPath is error!");
        }

        Log.i(TAG, "record segment " + mRecordSeq
                + ", newPath is  " + newpath);
        data.putString("path", newpath);
        m.setData(data);
        handler.sendMessage(m);
        handler.sendEmptyMessageDelayed(MEDIA_SEGMENT_RECORD, RECROD_SEQMENT_TIME);
    }

    /**
     * Moves to the next camera index, wrapping by the camera count. For example, with 2 cameras,
     * device 1 becomes 0. Capture then restarts, and the orientation is reapplied even with no
     * core, where the device reads as -1.
     */
    public void doSwitchCamera(LinphoneCall call) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            int currentDevice = LinphoneManager.getLc().getVideoDevice();
            int newId = (currentDevice + 1) % AndroidCameraConfiguration.retrieveCameras().length;
            LinphoneManager.getLc().setVideoDevice(newId);
            LinphoneManager.getLc().initCapture();
        }
        configVideoOrientation(call);
    }

    /**
     * Device index 1 gets 270 degrees, and every other index, including -1, gets 90.
     */
    private void configVideoOrientation(LinphoneCall call) {
        if (getCurrentVideoDevice() == 1) {
            call.setVideoOrientation(270);
        } else {
            call.setVideoOrientation(90);
        }
    }

    /**
     * Returns -1 when no core is available.
     */
    public int getCurrentVideoDevice() {
        int current_device = -1;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            current_device = LinphoneManager.getLc().getVideoDevice();
        }
        Log.i(TAG, "CurrentVideoDevice is " + current_device);
        return current_device;
    }

    /**
     * Posts MEDIA_CHANGE with the mode in arg1. handleMessage has no case for this code, so it
     * ends in the default log.
     */
    public void changeMediaStream(LTECallBase callInfo, CallStatusIDEnum current_status) {
        Log.i(TAG, "changeMediaStream ");
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_CHANGE;
        msg.arg1 = getStreamModeFormCallStatus(current_status);
        msg.obj = callInfo;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * When a session is READY, it queues an uninit and then a re-init 1000 ms later on the same
     * worker thread, so the uninit runs first. Otherwise it queues a plain init.
     */
    public void reStartCamera(LTECallBase call, CallStatusIDEnum status) {
        if (mMediaStatus == MediaStatus.READY) {
            unInitMediaStream(call);
            Log.i(TAG, "initMediaStream ");
            Message msg = mWorkerHandler.obtainMessage();
            msg.what = MEDIA_INIT;
            msg.arg1 = getStreamModeFormCallStatus(status);
            msg.obj = call;
            mWorkerHandler.sendMessageDelayed(msg, 1000);
        } else {
            initMediaStream(call, status);
        }
    }

    public void unInitMediaStream(LTECallBase call) {
        Log.i(TAG, "unInitMediaStream ");
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_UNINIT;
        msg.obj = call;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * The status argument is not put in the message. doMediaInit reads the call's own active
     * status instead.
     */
    public void initMediaStream(LTECallBase call , CallStatusIDEnum status) {
        Log.i(TAG, "initMediaStream ");
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_INIT;
        msg.obj = call;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * LTELISTEN maps to 3 (receive), LTESPEAK to 2 (send) and LTECONNECT to 1 (both). Any other
     * status maps to 0 (disabled).
     */
    private int getStreamModeFormCallStatus(CallStatusIDEnum status) {
        int mode = RTP_SENDRECV_DISABLE;
        Log.i(TAG, "getStreamModeFormCallStatus callstatus" + status.ordinal());
        if (status == CallStatusIDEnum.LTELISTEN) {
            mode = RTP_RECV_ENABLE;
        }
        if (status == CallStatusIDEnum.LTESPEAK) {
            mode = RTP_SEND_ENABLE;
        }
        if (status == CallStatusIDEnum.LTECONNECT) {
            mode = RTP_SENDRECV_ENABLE;
        }
        return mode;
    }

   /**
    * Acts only in INIT or READY, and cancels any queued delayed disable first. A disable is held
    * back by the adaptive idle delay, while other modes go out at once. A speak status that
    * arrives within the delay therefore cancels the earlier idle. In IDLE or UNINIT nothing is
    * sent and currentCall is left as it was.
    */
   public void setMediaStreamMode(LTECallBase call, CallStatusIDEnum status) {
       int mode = getStreamModeFormCallStatus(status);
       Log.i(TAG, "setMediaStreamMode mode=" + mode + " mMediaStatus=" + mMediaStatus + ",IdleDelay=" + PubDefine.AdaptNetworkDelay.getIdleDelay());
       if ((mMediaStatus == MediaStatus.INIT) || (mMediaStatus == MediaStatus.READY)) {
           mFloorHandler.removeMessages(MEDIA_SET_RTP_DELAY);

           currentCall = call;
           currentCallStatus = status;
           android.os.Message msg = mFloorHandler.obtainMessage();
           msg.arg1 = mode;
           msg.obj = call;
           if (mode == RTP_SENDRECV_DISABLE) {
               msg.what = MEDIA_SET_RTP_DELAY;
               mFloorHandler.sendMessageDelayed(msg,PubDefine.AdaptNetworkDelay.getIdleDelay());
           } else {
               msg.what = MEDIA_SET_RTP;
               mFloorHandler.sendMessage(msg);
           }
       }
    }

    /**
     * Stores the base path and resets the segment counter to 0 before queuing the first recording
     * on that path.
     */
    public void startRecord(LTECallBase callInfo, String f) {
        mRecordPath = f;
        mRecordSeq = 0;
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_RECORD_START;
        Bundle data = new Bundle();
        data.putString("path", f);
        msg.setData(data);
        msg.obj = callInfo;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Only READY sessions take photos. The completion message and both paths are kept so that
     * onDisplayStatus can report the first matching jpg.
     */
    public void takePhoto(LTECallBase callInfo, String local, String remote, android.os.Message finMsg) {
        if (mMediaStatus == MediaStatus.READY) {
            Message msg = mWorkerHandler.obtainMessage();
            msg.what = MEDIA_TAKE_PHOTO;
            Bundle data = new Bundle();
            data.putString("local", local);
            data.putString("remote", remote);
            msg.setData(data);
            msg.obj = callInfo;
            mWorkerHandler.sendMessage(msg);
            mMsg = finMsg;
            mLocalPath = local;
            mRemotePath = remote;
            needNotify = true;
        } else {
            Log.i(TAG, "maybe mediastatus is not ready,maybe last take is not end");
        }
    }

    /**
     * Cancels any queued segment timer before queuing the stop, so no new segment starts after
     * this request.
     */
    public void stopRecord(LTECallBase callInfo) {
        mWorkerHandler.removeMessages(MEDIA_SEGMENT_RECORD);
        Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_RECORD_STOP;
        msg.obj = callInfo;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Ignored while a switch is in flight or the session is not READY. isSwitching stays true
     * until onDisplayStatus reports success.
     */
    public void switchCamera(LTECallBase callInfo, CallStatusIDEnum status) {
        if (isSwitching) {
            return;
        }
        if (mMediaStatus == MediaStatus.READY) {
            isSwitching = true;
            Message msg = mWorkerHandler.obtainMessage();
            msg.what = MEDIA_SWITCH_CAMERA;
            msg.arg1 = status.ordinal();
            msg.obj = callInfo;
            mWorkerHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the floor thread and requests the floor with value 1. In LTELISTEN it returns
     * without touching RTP. Otherwise READY switches to send-only now and cancels a delayed
     * disable, while any other status keeps send-only as the pending mode.
     */
    public void doRequestFloor(ConvertCallParam callParam) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().pttFloor(callParam.getLinphoneCall(), 1);
            Log.i(TAG, "doRequestFloor currentCallStatus ="+currentCallStatus);
            if (currentCallStatus == CallStatusIDEnum.LTELISTEN) {
                return;
            }
            if (mMediaStatus == MediaStatus.READY) {
                mFloorHandler.removeMessages(MEDIA_SET_RTP_DELAY);
                LinphoneManager.getLc().setRtpEnable(RTP_SEND_ENABLE);
                mCurrentMediaMode =-1;
            } else {
                mCurrentMediaMode = RTP_SEND_ENABLE;
            }
        }
    }

    /**
     * Runs on the caller's thread. READY disables RTP now, and any other status keeps disable as
     * the pending mode for doMediaInit.
     */
    public void setRtpUnEnable() {
        if (mMediaStatus == MediaStatus.READY) {
            LinphoneManager.getLc().setRtpEnable(RTP_SENDRECV_DISABLE);
            mCurrentMediaMode =-1;
        } else {
            mCurrentMediaMode = RTP_SENDRECV_DISABLE;
        }
    }

    /**
     * Updates netinfo slot 2 with the call's PDS IP and its audio and video PDS ports, the same
     * values doMediaInit sets for types other than 100.
     */
    public void changeRemoteNetinfo(LTECallBase callInfo) {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneManager.getLc().setNetinfo(2, callInfo.getBTCCallParam().mAudioParam.PDSAddr.ipAddr, callInfo.getBTCCallParam().mAudioParam.PDSAddr.port, callInfo.getBTCCallParam().mVideoParam.PDSAddr.port);
        }
    }





    @Override
    public void onNotifyReceived(String mlistenMfType) {

    }

    @Override
    public void onMediaStatus(int mediaType, String status) {

    }

    @Override
    public void onCryptoInfoSync(byte[] ciphersuiteByte, String mgmtAccounID, byte[] sigPub, byte[] sigPri, byte[] mediaKmmMgmtKey, int isMFLogin) {
    }

    @Override
    public void onCryptoModeRspSync(String modeIn) {
    }

    @Override
    public void onEndPkgSendedNotify(String localip) {

    }

    @Override
    public void onDisplayStatus(String message) {
        Log.i(TAG,"--kqv-- onDisplayStatus , message:" + message );
        // Messages announcing that a recording finished are ignored.
        if (message.equals("Record complete.")) {
            return;
        }
        // indexOf greater than 0 requires "jpg" somewhere after the first character. The result is
        // delivered only for a path that takePhoto stored, and only once per takePhoto call.
        if (message.indexOf("jpg") > 0) {
            if ((message.equals(mRemotePath) || message.equals(mLocalPath)) && needNotify) {
                if (mMsg != null) {
                    mMsg.obj = message;
                    mMsg.sendToTarget();
                }
                needNotify = false;
            }
        } else if (message.equals("Open camera fail.")) {

        } else if (message.equals("Open mic fail.")) {

        } else if (message.equals("Audio send zero.")) {

        } else if (message.equals("Audio recv zero.")) {

        } else if (message.equals("Switch camera success.")) {
            Log.i(TAG,"Switch camera success.");
            // Clears the flag set by switchCamera so that the next switch request is accepted.
            isSwitching = false;
        }

    }

    /**
     * This and the other PTT call callbacks from LTERIL only post to the worker thread. The
     * Linphone work runs there in arrival order.
     */
    @Override
    public void PTTreleaseCall(LinphoneCall linphoneCall) {
        android.os.Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_END_SIPCALL;
        msg.obj = linphoneCall;
        mWorkerHandler.sendMessage(msg);
    }

    @Override
    public void PTTdeclineCall(LinphoneCall linphoneCall) {
        android.os.Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_DECLINE_CALL;
        msg.obj = linphoneCall;
        mWorkerHandler.sendMessage(msg);
    }

    @Override
    public void PTTnewCall(ConvertCallParam callParam) {
        android.os.Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_NEW_SIPCALL;
        msg.obj = callParam;
        mWorkerHandler.sendMessage(msg);
    }

    @Override
    public void PTTacceptCall(ConvertCallParam callParam) {
        android.os.Message msg = mWorkerHandler.obtainMessage();
        msg.what = MEDIA_ACC_SIPCALL;
        msg.obj = callParam;
        mWorkerHandler.sendMessage(msg);
    }

    /**
     * Floor requests use the floor thread. If sendMessage returns false, for example after dispose
     * quit that looper, a new floor thread is created and the same message is sent again.
     */
    @Override
    public void PTTRequestFloor(ConvertCallParam callParam) {
        Log.i(TAG, "PTTRequestFloor");
        android.os.Message msg = mFloorHandler.obtainMessage();
        msg.what = MEDIA_REQ_FLOOR;
        msg.obj = callParam;
        boolean isOk = mFloorHandler.sendMessage(msg);
        if (!isOk) {
            createFloorHandler();
            mFloorHandler.sendMessage(msg);
        }
    }

    @Override
    public void PTTReleaseFloor(ConvertCallParam callParam) {
        Log.i(TAG, "PTTReleaseFloor");
        // Like the request path, a failed send is retried, but a new floor handler is created only
        // when mFloorHandler is null.
        android.os.Message msg = mFloorHandler.obtainMessage();
        msg.what = MEDIA_REL_FLOOR;
        msg.obj = callParam;
        boolean isOk = mFloorHandler.sendMessage(msg);
        if (!isOk) {
            if (mFloorHandler == null) {
                createFloorHandler();
            }
            mFloorHandler.sendMessage(msg);
        }
    }

    /**
     * Clears the worker queue and quits both loopers. Once a looper has quit, messages still
     * queued on it are discarded and later sends to its handler return false.
     */
    public void dispose() {
        mWorkerHandler.removeCallbacksAndMessages(null);
        if (mWorkerHandler.getLooper() != null) {
            mWorkerHandler.getLooper().quit();
        }
        if (mFloorHandler.getLooper() != null) {
            mFloorHandler.getLooper().quit();
        }
    }
}
