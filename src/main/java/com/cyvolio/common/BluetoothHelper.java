/*
 * Routes voice audio among a Bluetooth headset over SCO, a wired headset, the earpiece and the
 * speakerphone, and keeps a saved voice-call volume. openProfileProxy starts an asynchronous bind;
 * until mProfileListener receives the HEADSET proxy, the headset queries return false or null, and
 * isBTconnected falls back to the adapter's profile state. enterBTSCOMode starts SCO and switches
 * to MODE_IN_COMMUNICATION at once. Leaving SCO is deferred through mHandler for 10 s, and it
 * happens only if setIsScoConnected(true) was called earlier and no PTT or conference call audio
 * is running when the message fires. The volume is kept in shared preferences, where -1 means
 * nothing has been saved yet.
 */
package com.cyvolio.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.List;

public class BluetoothHelper {
    private static final String LOG_TAG = "BluetoothHelper";

    public static final int FLAG_NO_HEADSET_CONNECT = 0;
    public static final int FLAG_HEADSET_CONNECT = 1;
    public static final int FLAG_BLUETOOTH_PLUG_OUT = 0;
    public static final int FLAG_BLUETOOTH_PLUG_IN = 1;

    public static final int MODE_APP_SWITCH_VOICE = 0;
    public static final int MODE_BT_SWITCH_VOICE = 1;

    /**
     * Handler message codes; the SCO exit delay is 10 * 1000 ms, which is 10 s.
     */
    public static final int MSG_SET_AUDIO_MODE_DELAY = 3;
    public static final int MSG_EXIT_SCO_DELAY = 4;
    public static final int MSG_EXIT_SCO_DELAY_TIME = 10 * 1000;

    //标识bluetooth sco是否真正打开
    public static boolean mIsBtScoStart = false;

    private AudioManager mAudioManager = null;
    private BluetoothHeadset mBluetoothHeadset=null;
    private BluetoothAdapter mBluetoothAdapter=null;

    /**
     * Starts true; when it is false, turnOnAdaptSpeaker no longer treats a connected Bluetooth
     * headset as a reason to leave the speaker alone.
     */
    private boolean bBTConnectIsUsed=true;
    private boolean bBTScoOn=false;

    /**
     * Set only from outside through setIsScoConnected, and it gates both scheduling and carrying
     * out the delayed SCO exit.
     */
    private boolean mIsBtScoConnected = false;

    private static BluetoothHelper mInstance = null;
    private static final String SP_VOLUME = "com.Z18.volume";
    private SharedPreferencesUtils mSharedPreferencesUtils;

    /**
     * Only the first call's context is used; later calls return the cached instance and ignore
     * their argument.
     */
    public static BluetoothHelper getInstance(Context context){
        if(mInstance==null){
            mInstance=new BluetoothHelper(context);
        }
        return mInstance;
    }

    public BluetoothHelper(Context context){
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(context);
    }

    public void openProfileProxy(Context context){
        if(mBluetoothAdapter != null){
            // The proxy arrives later in mProfileListener.onServiceConnected, so headset queries
            // made right after this call still see a null proxy.
            mBluetoothAdapter.getProfileProxy(context,mProfileListener, BluetoothProfile.HEADSET);
        }else{
            Log.d(LOG_TAG, "bluetooth adapter is null. have you enabled bluetooth or device supports bluetooth?");
        }
    }

    public BluetoothHeadset getBluetoothHeadset(){
        return mBluetoothHeadset;
    }

    /**
     * Returns the first device in the connected list, or null when there is no proxy or no device
     * is connected.
     */
    public BluetoothDevice getConnetBluetoothDevice(){
        BluetoothDevice device = null;
        if(mBluetoothHeadset != null){
            List<BluetoothDevice> connectedDevices = mBluetoothHeadset.getConnectedDevices();
            if(connectedDevices != null){
                final int numConnectedDevices = connectedDevices.size();
                if(numConnectedDevices > 0){
                    device = connectedDevices.get(0);
                }
            }
        }
        return device;
    }

    public void closeProfileProxy(){
        if(mBluetoothAdapter != null){
            // mBluetoothHeadset is not cleared here; only onServiceDisconnected resets it to null.
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET,mBluetoothHeadset);
        }else{
            Log.d(LOG_TAG, "bluetooth adapter is null. have you enabled bluetooth or device supports bluetooth?");
        }
    }

    public boolean isAudioConnected(){
        boolean bRet = false;
        if(mBluetoothHeadset != null){
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            // The loop stops at the first device that has SCO audio; an empty list leaves the
            // result false.
            for(BluetoothDevice device : devices){
                bRet = mBluetoothHeadset.isAudioConnected(device);
                if(bRet == true){
                    break;
                }
            }
        }else{
            Log.d(LOG_TAG, "isAudioConnected: bluetooth headset is null.");
        }
        return bRet;
    }

    public boolean isDeviceConnected(){
        boolean bRet = false;
        if(mBluetoothHeadset != null){
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            // Same scan as isAudioConnected, but it tests the connection state rather than audio.
            for(BluetoothDevice device : devices){
                int state = mBluetoothHeadset.getConnectionState(device);
                bRet = (BluetoothHeadset.STATE_CONNECTED == state);
                if(bRet == true){
                    break;
                }
            }
        }else{
            Log.d(LOG_TAG, "isDeviceConnected: bluetooth headset is null.");
        }
        return bRet;
    }

    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener(){
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                Log.d(LOG_TAG,"BluetoothProfile, onServiceConnected HEADSET");
                mBluetoothHeadset = (BluetoothHeadset) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {

            if (profile == BluetoothProfile.HEADSET) {
                Log.d(LOG_TAG,"BluetoothProfile, onServiceDisconnected HEADSET");
                mBluetoothHeadset = null;
            }
        }

    };

    private void enableBluetoothSco(boolean enable){
        Log.d(LOG_TAG,"enableBluetooth.enable= " + enable);
        // When SCO is not available off-call, the call does nothing, and neither the SCO flag nor
        // the link changes.
        if (mAudioManager.isBluetoothScoAvailableOffCall()) {
            Log.d(LOG_TAG, "enableBluetooth. 1111");
            mAudioManager.setBluetoothScoOn(enable);
            if (enable) {
                Log.d(LOG_TAG, "enableBluetooth. 2222");
                mAudioManager.startBluetoothSco();
            } else {
                Log.d(LOG_TAG, "enableBluetooth. 3333");
                mAudioManager.stopBluetoothSco();
            }
        }
    }

    //connect to bluetooth sco and change to MODE_IN_COMMUNICATION mode
    public void enterBTSCOMode() {
        // Skipping when SCO is already on keeps repeated calls from restarting it or resetting the
        // audio mode.
        if (!isBluetoothScoOn()) {
            Log.d(LOG_TAG, "enterBTSCOMode");
            enableBluetoothSco(true);
            setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            Log.d(LOG_TAG, "enterBTSCOMode sco is already start");
        }
    }

    public void BtUseScoInCommunication(){
        Log.d(LOG_TAG,"BtUseScoInCommunication do nothing");
    }

    public void setAudioMode(int mode) {
        Log.d(LOG_TAG, "setAudioMode mode=" + mode);
        // Any pending delayed mode change is cancelled first, so a direct call always wins over a
        // scheduled one, including when the handler itself calls this.
        mHandler.removeMessages(MSG_SET_AUDIO_MODE_DELAY);
        // setMode is called only when the mode actually differs.
        if (mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
            Log.d(LOG_TAG, "setAudioMode [" + mode + "] done!!");
        }
    }

    public void setAudioModeDelay(int mode,int delay_time){
        Log.d(LOG_TAG,"setAudioModeDelay mode="+mode);
        // A new request replaces any pending one; the mode travels in arg1, and delay_time is in
        // milliseconds.
        mHandler.removeMessages(MSG_SET_AUDIO_MODE_DELAY);
        Message msg =  mHandler.obtainMessage();
        msg.what = MSG_SET_AUDIO_MODE_DELAY;
        msg.arg1 = mode;
        mHandler.sendMessageDelayed(msg,delay_time);
    }

    //switch to MODE_NORMAL mode and disconnect to bluetooth sco after a delay
    public void exitBTSCOMode() {
        Log.d(LOG_TAG, "exitBTMode");
        // Nothing is scheduled unless SCO was reported connected; each call removes the pending
        // message first, so the 10 s countdown restarts.
        if (mIsBtScoConnected) {
            Log.d(LOG_TAG,"exit sco delay");
            mHandler.removeMessages(MSG_EXIT_SCO_DELAY);
            mHandler.sendEmptyMessageDelayed(MSG_EXIT_SCO_DELAY, MSG_EXIT_SCO_DELAY_TIME);
        }
    }

    //判断BT是否连接上
    public boolean isBTconnected(){
        boolean bRet = false;
        if(mBluetoothHeadset != null) {
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            // With the proxy bound, any connected headset counts; an empty or null list means not
            // connected.
            if(devices != null && devices.size() > 0){
                bRet = true;
            }
        }else{
            if (mBluetoothAdapter != null) {
                Log.d(LOG_TAG, "isBluetoothHeadsetConnected() headset connection state is " + mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
                bRet = (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED);
            } else {
                // This path runs only when the adapter was null at construction; if the call
                // throws, the exception is logged and the result stays false.
                try {
                    bRet = (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED);
                    Log.d(LOG_TAG,"isBluetoothHeadsetConnected getProfileConnectionState bRet = "+bRet);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(),"isBluetoothHeadsetConnected getProfileConnectionState failed");
                    e.printStackTrace();
                }
            }
        }

        Log.d(LOG_TAG, "isBluetoothHeadsetConnected: " + bRet);
        return bRet;
    }

    public boolean isBluetoothScoOn() {
        Log.d(LOG_TAG, "isBluetoothScoOn: " + mAudioManager.isBluetoothScoOn());
        return mAudioManager.isBluetoothScoOn();
    }



    //判断耳机是否连上
    public boolean isHeadsetOn(){
        // Only this query checks for a null AudioManager.
        if(mAudioManager==null){
            return false;
        }
        Log.d(LOG_TAG,"isHeadsetOn: " + mAudioManager.isWiredHeadsetOn());
        return mAudioManager.isWiredHeadsetOn();
    }
    //判断扬声器是否打开
    public boolean isSpeakerOn(){
        Log.d(LOG_TAG,"isSpeakerOn: " + mAudioManager.isSpeakerphoneOn());
        return mAudioManager.isSpeakerphoneOn();
    }


    /**
     * updataUi is only logged; the speakerphone is toggled only when the requested state differs
     * from the current one.
     */
    public void turnOnSpeaker(boolean flag, boolean updataUi) {
        Log.d(LOG_TAG,"wlx---setSpeaker(flag=" +flag + ", updataUi =" + updataUi + ")..." + mAudioManager.getMode());
        if(flag != isSpeakerOn()){
            mAudioManager.setSpeakerphoneOn(flag);
        }
    }


    public void turnOnSpeaker() {
        // With Bluetooth connected, the SCO exit is only scheduled, so the speaker turns on now
        // while SCO is torn down up to 10 s later.
        if(isBTconnected()){
            exitBTSCOMode();
        }
        turnOnSpeaker(true, true);
    }

    public void turnOffSpeaker() {
        turnOnSpeaker(false, true);
    }


    public void setVolume(int direction) {
        // The voice-call stream moves one step in direction, with a volume panel and a feedback
        // sound, and the speaker then follows the new level.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        changeSpeaker();
    }

    public void changeSpeaker() {
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        Log.d(LOG_TAG,"setVolume:" + volume);
        // The speaker follows the volume: level 0 turns it off, and any other level, such as 3,
        // turns it on.
        if (volume == 0) {
            if(isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
        } else {
            if(!isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
        }
    }

    /**
     * Same rule as changeSpeaker(), applied to the volume of the given stream.
     */
    public void changeSpeaker(int streamType) {
        int volume = mAudioManager.getStreamVolume(streamType);
        Log.d(LOG_TAG,"volume:" + volume);
        if (volume == 0) {
            if(isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
        } else {
            if(!isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
        }
    }


    public void setAdaptVolume(int direction) {
        // Only adaptation devices take part; on other devices the call does nothing.
        if(!DeviceInfo.getInstance().isAdaptationDevice()){
            return;
        }

        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        int volume_voice = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // The level reached after the step is saved, so getVolume and changeAdaptSpeaker can
        // restore it later.
        saveVolume(volume_voice);

        Log.d(LOG_TAG, "volume_voice:" + volume_voice);

        // With a wired or Bluetooth headset present, the speaker state is left unchanged.
        if (!mAudioManager.isWiredHeadsetOn() && !isBTconnected()) {
            changeSpeaker();
        }
    }
    private void saveVolume(int volume) {
        Log.d(LOG_TAG, "saveVolume:" + volume);
        // Negative values are never stored, so -1 always stays the "nothing saved" marker.
        if(volume >= 0){
            mSharedPreferencesUtils.putInt(SP_VOLUME, volume);
        }
    }
    public int getVolume(){
        // A missing key reads as -1; the current voice-call level is then saved and returned, so a
        // first call at level 5 stores 5 and returns 5.
        int volume = mSharedPreferencesUtils.getInt(SP_VOLUME, -1);
        if(volume < 0){
            volume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            saveVolume(volume);
        }
        return volume;
    }

    public int getAdaptVolume(){
        int volume;
        // G21 devices use the saved level; other devices read the music or voice-call stream,
        // depending on which one the device uses for calls.
        if(DeviceInfo.getInstance().isG21Device()) {
            volume = getVolume();
        } else {
            if (DeviceInfo.getInstance().voiceCallUseStreamMusic()) {
                volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                volume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            }
        }
        // A negative result falls back to the live voice-call level.
        if (volume < 0) {
            volume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }

        Log.d(LOG_TAG,"getAdaptVolume()--volume:" + volume);
        return volume;
    }

    public void changeAdaptSpeaker() {
        if(!DeviceInfo.getInstance().isAdaptationDevice()){
            return;
        }
        int volume = getVolume();
        // Writes the saved level back to the voice-call stream with flags 0, so no panel or sound
        // appears, and then the speaker follows that level.
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                volume, 0);
        Log.d(LOG_TAG,"setVolume:" + volume);
        if (volume == 0) {
            if(isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
        } else {
            if(!isSpeakerOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
        }
    }

    public void turnOnAdaptSpeaker() {
        if(!DeviceInfo.getInstance().isAdaptationDevice()){
            return;
        }
        // A wired headset, or a connected Bluetooth headset that is marked as used for voice,
        // keeps the speaker untouched.
        if(mAudioManager.isWiredHeadsetOn() || (isBTconnected() && getBTConnectIsUsed())){
            return;
        }

        int volume = getAdaptVolume();
        Log.d(LOG_TAG,"turnOnAdaptSpeaker()--getVolume:" + volume);
        // This method only turns the speaker on; a volume of 0 leaves its current state as it is.
        if(volume != 0){
            if(!isSpeakerOn()){
                mAudioManager.setSpeakerphoneOn(true);
                Log.d(LOG_TAG, "turn on speaker");
            }
        }
    }

    public void turnOnEarpiece(){
        // Like turnOnSpeaker(), the SCO exit is only scheduled; the earpiece is reached by turning
        // the speakerphone off.
        if(isBTconnected()){
            exitBTSCOMode();
        }
        Log.d(LOG_TAG, "wlx--turn on Earpiece ");
        turnOnSpeaker(false,true);
    }

    public boolean getBTConnectIsUsed(){
        Log.e(LOG_TAG,"getBTConnectButNotUseMode="+bBTConnectIsUsed);
        return bBTConnectIsUsed;
    }

    //已连接的蓝牙设备是否用于语音，true:使用，false:不使用
    public void setBTConnectIsUsed(boolean use){
        Log.e(LOG_TAG,"setBTConnectIsUsed="+use );
        bBTConnectIsUsed=use;
    }

    public void setBTScoOn(boolean on){
        Log.e(LOG_TAG,"setBTScoOn="+on );
        bBTScoOn=on;
    }

    public boolean getBTScoOn(){
        Log.e(LOG_TAG,"getBTScoOn="+bBTScoOn);
        return bBTScoOn;
    }

    //判断是否sco连接上
    public boolean getIsScoConnected() {
        return mIsBtScoConnected;
    }
    //设置bluetooth sco状态，已打开，未打开
    public void setIsScoConnected(boolean isScoConnected) {
        mIsBtScoConnected = isScoConnected;
    }

    /**
     * Built without a Looper, the handler binds to the looper of the thread that constructs the
     * helper, so that thread must have one.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(LOG_TAG,"msg.what = "+msg.what);
            switch(msg.what){
                case MSG_SET_AUDIO_MODE_DELAY:
                    int mode = msg.arg1;
                    setAudioMode(mode);
                    break;
                case MSG_EXIT_SCO_DELAY:
                    Log.i(LOG_TAG, "exit sco immediately, isBtScoConnected is:" + mIsBtScoConnected);
                    // The call state is checked again when the message fires; if call audio is
                    // still running, SCO stays up and nothing schedules another try.
                    if(mIsBtScoConnected && !isCallAudioStreamRunning()) {
                        enableBluetoothSco(false);
                        setAudioMode(AudioManager.MODE_NORMAL);
                    }
                    break;
            }
            // Returning false lets the handler's own handleMessage run after this callback.
            return false;
        }
    });
    //判断呼叫音频是否正在进行
    public boolean isCallAudioStreamRunning(){
        // Without a GotaSystem instance, both states fall back to the default enum ordinals, which
        // match none of the running states tested below.
        CallStatusDefine.CallStatusIDEnum pttState =
                CallStatusDefine.CallStatusIDEnum.fromInt(GotaSystem.getInstance()!=null?GotaSystem.getInstance().getCurrentCallState() :
                        CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal());
        CallStatusDefine.CallStatusIDEnum acState =
                CallStatusDefine.CallStatusIDEnum.fromInt(GotaSystem.getInstance()!=null?GotaSystem.getInstance().getCurrentACCallState():
                        CallStatusDefine.CallStatusIDEnum.CONFDEFAULT.ordinal());

        Log.i(LOG_TAG, "callStatus is " + pttState + " acCallstate is " + acState);

        boolean isCallRunning = false;
        // Audio counts as running when the conference call is connected, or when the PTT state is
        // speak, listen or connect.
        boolean isinACCallRuning = (acState == CallStatusDefine.CallStatusIDEnum.CONFCONNECT);
        boolean isinPttCallRuning = (pttState == CallStatusDefine.CallStatusIDEnum.LTESPEAK) || (pttState == CallStatusDefine.CallStatusIDEnum.LTELISTEN)
                || (pttState == CallStatusDefine.CallStatusIDEnum.LTECONNECT);

        if(isinACCallRuning || isinPttCallRuning){
            isCallRunning = true;
        }

        return isCallRunning;
    }
}
