package com.cyvolio.test;

import static com.cyvolio.test.TestDefine.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import org.linphone.LinphoneManager;
import org.linphone.mediastream.Log;

public class ConfigReceiver extends BroadcastReceiver {
	private static String TAG = "ConfigReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "action---" + action);
		if (action.equals(ACTION_SET_KEEPALIVE_INTERNAL)) {
			int time = intent.getIntExtra(KEY_KEEPALIVE_TIME, DEFAULT_KEEPALIVE_TIME);
			Log.i(TAG, "get keepalive interval ="+time);
			GotaSystem gs = GotaSystem.getInstance();
			if(gs!=null){
				gs.setNatSessionIntervalWithTime(time);
			}
			saveKeepAliveTimeToSP(context, time);
		}else if(action.equals(ACTION_SET_LOG_LEVEL)){
		    // the log level is not applied here
		}else if (action.equals(ACTION_SET_AUDIORECORD_SOURCE)) {
            int type = intent.getIntExtra(KEY_AUDIO_SOURCE, DEFAULT_AUDIO_SOURCE);
            Log.i(TAG, "audioRecord source type ="+type);
            SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
            sp.putInt(KEY_AUDIO_SOURCE, type);
    		LinphoneManager.getLc().setAudioRecordingSource(type);
        }else if(ACTION_DEBUG_PARAM.equals(action)){
            int ptime = intent.getIntExtra(DEBUG_PARAM_PTIME,0);
            if(ptime>0){
                SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
                sp.putInt(KEY_PTIME, ptime);
                LinphoneManager.getLc().setEvrcPtime(ptime);
            }
            int delay = intent.getIntExtra(DEBUG_PARAM_DELAY,0);
            if(delay>0){
                LinphoneManager.getLc().setJitterComp(delay);
            }
            float fMicGainDb = intent.getFloatExtra(DEBUG_PARAM_MIC_GAIN_DB, 9999.0f);
            if (Math.abs(fMicGainDb) <= 120.0f) {
            	SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
                sp.putFloat("key_mic_gain_db", fMicGainDb);
            	LinphoneManager.getLc().setMicrophoneGain(fMicGainDb);
            }
            float fPlaybackGainDb = intent.getFloatExtra(DEBUG_PARAM_PLAYBACK_GAIN_DB, 9999.0f);
            if (Math.abs(fPlaybackGainDb) <= 120.0f) {
            	SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
                sp.putFloat("key_playback_gain_db", fPlaybackGainDb);
            	LinphoneManager.getLc().setPlaybackGain(fPlaybackGainDb);
            }
            float fEQGain = intent.getFloatExtra(DEBUG_PARAM_EQUALIZER_GAIN, 9999.0f);
            if (Math.abs(fEQGain) <= 1.2f) {
            	SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
                sp.putFloat("key_equalizer_gain", fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(100, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(130, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(200, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(300, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(400, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(600, fEQGain);
            	LinphoneManager.getLc().setEqualizerGain(1000, fEQGain);
            }
            Log.d(TAG, "ptime=" + ptime + ",delay=" + delay
            		+ ", fMicGainDb=" + fMicGainDb
            		+ " ,fPlaybackGainDb = " + fPlaybackGainDb
            		+ ", fEQGain=" + fEQGain);
        }
	}
	
	private void saveKeepAliveTimeToSP(Context context, int time) {
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
		sp.putInt(KEY_KEEPALIVE_TIME, time);
	}
	
	private void saveLogLevelToSP(Context context, int level){
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
		sp.putInt(KEY_LOG_LEVEL, level);
	}
}
