/*
 * Wraps one shared TextToSpeech instance. init creates the engine once and applies device-specific
 * engine, volume and pitch settings, onInit then picks the language when the engine is ready, and
 * speak or speakWithListener queue text. init must run before speaking, since both speak paths do
 * nothing while the engine is null, except on EC401 devices, where speak sends a broadcast
 * instead. mParams is shared by every speak call and collects the volume and stream options.
 */
package com.cyvolio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.LocaleList;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.HashMap;
import java.util.Locale;

public class TTSHelper implements TextToSpeech.OnInitListener {

    private static final String TAG = "TTSHelper";
    private static TTSHelper sMe = null;

    private TextToSpeech mTts = null;
    private HashMap<String, String> mParams = new HashMap<String, String>();

    /**
     * Lazily creates the single instance without any locking.
     */
    public static TTSHelper getInstance() {
        if (sMe == null)
            sMe = new TTSHelper();

        return sMe;
    }

    public void init(Context ctx) {
        if (mTts == null) {
            mTts = new TextToSpeech(ctx, this);
            if(DeviceInfo.getInstance().isLoadIflytek()){
                mTts.setEngineByPackageName("com.iflytek.speechcloud");
            }
            if (DeviceInfo.getInstance().isLoadIflytekParam()) {
                // The TextToSpeech volume parameter runs from 0 to 1, so this plays speech at 5%
                // of full volume.
                mParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME,String.valueOf(0.05f));
            }
            if(DeviceInfo.getInstance().isE690()){
                mTts.setPitch(1.0f);
            }
        }
    }

    private boolean isZh() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String launguage = locale.getLanguage();
        Log.d(TAG, "isZh launguage  = " + launguage);
        return launguage.endsWith("zh");
    }

    private boolean isEn() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String streamtype = null;
        // Besides answering the language question, this stores the stream type in mParams, so
        // later speak calls play on the music or the voice-call stream depending on the device
        // setting.
        streamtype = Integer.toString(DeviceInfo.getInstance().voiceCallUseStreamMusic() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        mParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, streamtype);
        String launguage = locale.getLanguage();
        Log.d(TAG, "isEn launguage  = " + launguage);
        return launguage.endsWith("en");
    }

    /**
     * Runs once the engine has connected, and the language depends on the device: E690 keeps the
     * engine's default language and falls back to its current one, GT22 uses Chinese, and every
     * other device uses English. A missing or unsupported language is only logged, with no retry.
     */
    @Override


    public void onInit(int status) {

        Log.d(TAG, "onInit():status  = " + status);
        if (status == TextToSpeech.SUCCESS) {

            int result = -100;
            Locale locale = null;
            if (DeviceInfo.getInstance().isE690()) {
                locale = mTts.getDefaultLanguage();
                if (locale == null) {
                    locale = mTts.getLanguage();
                }
            } else if(DeviceInfo.getInstance().isCtyonGT22()) {
                locale = Locale.CHINESE;
            }else{
                locale = Locale.ENGLISH; //  set ENGLISH language first
            }
            result = mTts.setLanguage(locale);
            Log.d(TAG, "onInit(): set language result  = " + result);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "Language is not avilable !!!");
            }
        } else {
            Log.e(TAG, "TextToSpeech init Failed!!!");
        }
    }

    public void speak(String text, boolean flag) {
        Log.d(TAG, "speak(): text = " + text);
        if(DeviceInfo.getInstance().isEC401Device())
        {
            Intent intent=new Intent("com.tonmx.android.action.TTS");
            intent.putExtra("tts_content", text);
            GotaSystem.getGlobalContext().sendBroadcast(intent);
        }
        else
        {


            // true appends after queued speech, while false drops anything pending and speaks at
            // once.
            int flag2 = flag ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH;

            if (mTts != null) {
                mTts.speak(text, flag2, mParams);
            }
        }

    }

    public void speakWithListener(String text, boolean flag, UtteranceProgressListener callback) {

        if(mTts!=null){
            mTts.setOnUtteranceProgressListener(callback);
            int flag2 = flag? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH;
            // A fresh map is used here, so the volume and stream options in mParams do not apply.
            // Every utterance carries the same ID, and each call replaces the previous progress
            // listener.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
            mTts.speak(text,flag2,hashMap);
        }
    }

}
