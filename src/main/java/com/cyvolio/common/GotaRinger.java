/*
 * Plays call tones, the ringtone and an SOS sound through one shared MediaPlayer, and repeats
 * vibration on a helper thread while ringing. The public methods only store the stream and ringer
 * type in static fields and post messages to mRingerHandler. The handler then runs init,
 * prepare/start and stop/release, in posting order, on the thread whose Looper it was bound to
 * when the singleton was created. Callers post initRinger before start, and each init first stops
 * a ring that is still playing or vibrating. The listeners and stopRinger release the player and
 * null the field, and the init methods create a new one when it is null.
 */
package com.cyvolio.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.cyvolio.minotia.system.GotaSystem;

import java.io.IOException;
import java.util.Locale;

public class GotaRinger{ 
	private static final String LOG_TAG = GotaRinger.class.getSimpleName();
	
	/**
	 * Message codes for mRingerHandler. The SOS pair is separate, so removing pending normal
	 * events leaves queued SOS events in place.
	 */
	private static final int EVT_GOTA_INIT_RINGER = 0;
	private static final int EVT_GOTA_START_RINGER = 1;
	private static final int EVT_GOTA_STOP_RINGER = 2;
	private static final int EVT_SOS_INIT_RINGER = 3;
	private static final int EVT_SOS_START_RINGER = 4;
	public enum GotaStreamType {
		GOTA_STREAM_TYPE_DEFAULT,
		GOTA_STREAM_TYPE_RING,
		GOTA_STREAM_TYPE_VOICE_CALL
	}

	public enum GotaRingerType {
		GOTA_RINGER_TYPE_DEFAULT,
		GOTA_RINGER_TYPE_MO_RINGBACK,
		GOTA_RINGER_TYPE_USER_POWER_OFF, 
		GOTA_RINGER_TYPE_USER_CANNOT_CONN, 
		GOTA_RINGER_TYPE_USER_BUSY, 
		GOTA_RINGER_TYPE_USER_NOT_EXIST,
		GOTA_RINGER_TYPE_NO_AUTHENTICATION,
	}
	/**
	 * Set by playSosRing and cleared by stopRinger. The completion listener uses it to choose
	 * between a full stop and a plain release.
	 */
	private boolean isSos;
	/**
	 * Static and shared by every path. It is null after a stop or a listener release until an init
	 * method recreates it.
	 */
	private static MediaPlayer mGotaPlayer = null;
	private static GotaRinger		sInstance		= null;
	private AudioManager audioManager;
	private static GotaStreamType mStreamType = GotaStreamType.GOTA_STREAM_TYPE_DEFAULT;
	private static GotaRingerType mRingerType = GotaRingerType.GOTA_RINGER_TYPE_DEFAULT;
	private static Context mContext;

	/**
	 * VibratorThread vibrates for 1000 ms and then sleeps 2000 ms, so each two-second cycle is one
	 * second on and one second off.
	 */
	private static final int RINGER_LENGTH = 1000;
	private static final int PAUSE_LENGTH = 1000;
	private static final int VIBRATE_LENGTH = 1000;
	/**
	 * Volatile so the vibrator thread sees stopRinger clear it without a lock.
	 */
	volatile boolean mContinueVibrating;
	VibratorThread mVibratorThread;
	Vibrator mVibrator;
	/**
	 * The Handler field is created with the instance, so it binds to the Looper of the thread that
	 * first calls getInstance.
	 */
	private GotaRinger() {
		mGotaPlayer = new MediaPlayer();
		mGotaPlayer.setOnCompletionListener(mGotaPlayerCompletionListener);
		mGotaPlayer.setOnErrorListener(mGotaPlayerErrorListener);
		mVibrator=(Vibrator) (GotaSystem.getGlobalContext()).getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) GotaSystem.getGlobalContext().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Lazy creation without locking. The first call has to come from a thread with a Looper, or
	 * the handler cannot be built.
	 */
	public static GotaRinger getInstance() {
		if (sInstance == null) {
			sInstance = new GotaRinger();
		}
		return sInstance;
	}

	public void setStreamType(GotaStreamType streamType){
		mStreamType = streamType;
	}

	private static GotaStreamType getStreamType(){
	 	return mStreamType;
	}

	public void setRingerType(GotaRingerType alertType){
	 	mRingerType = alertType;
	}

	private static GotaRingerType getRingerType(){
		return mRingerType;
	}
	/**
	 * True when the language code ends in "zh". It selects the zh or en variant of the spoken
	 * assets.
	 */
	private boolean isZh(){
		Locale locale = GotaSystem.getGlobalContext().getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh")){
			return true;
		} else{
			return false;
		}
	}
	/**
	 * Maps the ringer type to an asset name. Example: USER_BUSY on a Chinese locale gives
	 * "user_busy_zh.mp3". Cases that set no name keep the empty string. An IOException from openFd
	 * is printed and null is returned, and the caller then sets no data source.
	 */
	private AssetFileDescriptor getFileAssetDescriptor(GotaRingerType alertType){
		final AssetManager am = GotaSystem.getGlobalContext().getAssets();
		AssetFileDescriptor afd = null;
		String file ="";
		String languageEndStr =isZh()?"zh":"en";

			switch(alertType)
			{
				case GOTA_RINGER_TYPE_MO_RINGBACK:
					file = "dudutone.wav";
					break;
				case GOTA_RINGER_TYPE_USER_CANNOT_CONN:
					break;
				case GOTA_RINGER_TYPE_USER_BUSY:
					file = "user_busy_"+languageEndStr+".mp3";
					break;
				case GOTA_RINGER_TYPE_USER_NOT_EXIST:
					break;
				case GOTA_RINGER_TYPE_NO_AUTHENTICATION:
					break;
				case GOTA_RINGER_TYPE_USER_POWER_OFF:
					file = "user_poweroff_"+languageEndStr+".wav";
					break;
				default:
					file = "dudutone.wav";
					break;
			}
		Log.d(LOG_TAG, "getFileAssetDescriptor :"+file);
		try {
			afd= am.openFd(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return afd;
	}
    /**
     * Runs only on the handler thread. The ring case uses the system default ringtone, may switch
     * the audio mode and may start vibration. The voice-call case plays an asset chosen by the
     * ringer type. Every case ends with a looping player that is not yet prepared.
     */
    private void initRingerResource ()
    {
    	if (null == mGotaPlayer) {
    		mGotaPlayer = new MediaPlayer();
    		mGotaPlayer.setOnCompletionListener(mGotaPlayerCompletionListener);
    		mGotaPlayer.setOnErrorListener(mGotaPlayerErrorListener);
    	}
    	// reset returns a reused player to the idle state, which setDataSource requires.
    	mGotaPlayer.reset();
    	// Stays 2 for the ring and default cases and is set to 0 only for voice call.
    	int streamType = 2;
 
    	if( mStreamType == GotaStreamType.GOTA_STREAM_TYPE_RING)
    	{
    	    Uri uriAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    	    try
    	    {
    	    	mGotaPlayer.setDataSource(GotaSystem.getGlobalContext(), uriAlert);
    	      Log.d(LOG_TAG, "fjh setDataSource:");
    	    }catch (Exception e)
    	    {
    	    	Log.d(LOG_TAG, "fjh Exception:" +e);
    	    }
			// Switches to MODE_RINGTONE unless getMode already returns 1.
			int audiomode = audioManager.getMode();
			if (1 != audiomode) {
				audioManager.setMode(AudioManager.MODE_RINGTONE);
			}

			// Locked with stopRinger, so a thread is started only when none is recorded and
			// vibration is wanted. A second init cannot start a second thread.
			synchronized (this) {
				if (shouldVibrate() && mVibratorThread == null) {
					mContinueVibrating = true;
					Log.v(LOG_TAG, "start vibratorThread");
					mVibratorThread = new VibratorThread();
					mVibratorThread.start();
				} else {
					Log.v(LOG_TAG, "some error Vibrator will not work");
				}
			}
    	}
    	else if(mStreamType == GotaStreamType.GOTA_STREAM_TYPE_VOICE_CALL)
    	{
    		streamType = 0;
    		AssetFileDescriptor afd = getFileAssetDescriptor(getRingerType());
    		if (null != afd){
    			try {
    				mGotaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}

    	}
    	Log.d(LOG_TAG, "bbb setAudioStreamType is "+ streamType);
    	
    	mGotaPlayer.setAudioStreamType(streamType);
    	
    	// Looping keeps the tone repeating until stop. With looping on, the completion listener
    	// does not fire.
    	mGotaPlayer.setLooping(true);
    }
     
    
    /**
     * Prepares synchronously, then starts. Every failure is only printed, including a null player
     * after a listener release, so the ring simply stays silent.
     */
    private void startRinger() {
     	try {
    		mGotaPlayer.prepare();
    		mGotaPlayer.start();
    		Log.d(LOG_TAG, "bbb startRinger()");
    	} catch (IllegalStateException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Clears isSos, stops and releases the player and drops the field, so the next init builds a
     * new player. Then ends the vibration loop and cancels any vibration still running.
     */
    private void stopRinger() {
		isSos = false;
    	if(null != mGotaPlayer) {
    		try {
    			mGotaPlayer.stop();
    			mGotaPlayer.release();
    			Log.d(LOG_TAG, "bbb stopRinger()");
    		mGotaPlayer = null;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    	}
		synchronized (this) {
			if (mVibratorThread != null) {
				mContinueVibrating = false;
				mVibratorThread = null;
				mVibrator.cancel();
			}
		}
		Log.v(LOG_TAG, "stopRinger audioManager.getMode: " + audioManager.getMode());
	}

	/**
	 * Each init first stops a ring or vibration that is still active, so the reset and setup below
	 * start from a stopped player.
	 */
	private Handler mRingerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case EVT_GOTA_INIT_RINGER:
					if (isRinging()) {
						stopRinger();
					}
					initRingerResource();
					break;
				case EVT_GOTA_START_RINGER:
						startRinger();
					break;
				case EVT_GOTA_STOP_RINGER:
					stopRinger();
					break;
				case EVT_SOS_INIT_RINGER:
					if (isRinging()) {
						stopRinger();
					}
					initSosRingerResource();
					break;
				case EVT_SOS_START_RINGER:
					startRinger();
					break;
				default:
					break;
			}
			return false;
		}
	});

	/**
	 * An SOS sound, which does not loop, ends with a full stopRinger. Otherwise only this player
	 * is released, and the field is cleared only if it still points to it.
	 */
	private MediaPlayer.OnCompletionListener mGotaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
		// playing completion callback
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (isSos) {
				stopRinger();
			} else {
				mp.release();
				if (mGotaPlayer == mp) {
					mGotaPlayer = null;
				}
			}
		}
	};

	/**
	 * Releases the failed player and forgets it when it is the current one.
	 */
	private MediaPlayer.OnErrorListener mGotaPlayerErrorListener = new MediaPlayer.OnErrorListener() {
		// playing exception callback
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mp.release();
			if (mGotaPlayer == mp) {
				mGotaPlayer = null;
			}
			return false;
		}
	};

	/**
	 * Removes a pending init so that repeated calls collapse into one. The types are static and
	 * written at once, so even an older init still in the queue would use the new values.
	 */
	public void initRinger(GotaStreamType streamType, GotaRingerType ringerType)
    { 
	 	synchronized (this) {
			mRingerHandler.removeMessages(EVT_GOTA_INIT_RINGER);
			setStreamType(streamType);
			setRingerType(ringerType);	 
    	  	mRingerHandler.sendEmptyMessage(EVT_GOTA_INIT_RINGER);
    	}
    }

	/**
	 * Removing a pending start keeps repeated calls from queuing several prepare/start runs.
	 */
	public void start()
    {
		synchronized (this) {
			mRingerHandler.removeMessages(EVT_GOTA_START_RINGER);
    		mRingerHandler.sendEmptyMessage(EVT_GOTA_START_RINGER);
    	}
    }

	public void stop()
    {
		synchronized (this) {
			mRingerHandler.removeMessages(EVT_GOTA_STOP_RINGER);
    		mRingerHandler.sendEmptyMessage(EVT_GOTA_STOP_RINGER);
    	}
    }
	/**
	 * Vibration counts as active while a thread is recorded, even while it sleeps between pulses.
	 */
	private boolean isVibrating()
	{
		synchronized (this) {
			if(	mVibratorThread !=null){
				return true;
			}
			return false ;
		}

	}
	private boolean isRingPlaying()
	{
		if (mGotaPlayer != null) {
			return mGotaPlayer.isPlaying();
		}
		return false;
	}
	
	private boolean isRinging()
	{
		return isRingPlaying()||isVibrating();
	}

	/**
	 * False when there is no vibrator. Otherwise reads VIBRATE_WHEN_RINGING, where a missing value
	 * counts as 0, which is off.
	 */
	private boolean getVibrateWhenRinging() {
	    Context mContext = GotaSystem.getGlobalContext();
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            Log.v(LOG_TAG,"getVibrateWhenRinging return false");
            return false;
        }
        int value = Settings.System.getInt(mContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
        boolean bet = (value != 0);
        Log.v(LOG_TAG,"getVibrateWhenRinging bet is "+ bet);
        return bet;
    }
    /**
     * With the setting on, vibrate unless the phone is silent. With it off, vibrate only in
     * vibrate mode. Example: normal mode with the setting off gives false.
     */
    private boolean shouldVibrate()
	{
		AudioManager audioManager = (AudioManager) GotaSystem.getGlobalContext().getSystemService(Context.AUDIO_SERVICE);
		int  ringerMode = audioManager.getRingerMode();
		boolean vibrate = getVibrateWhenRinging();

        if (vibrate) {
            boolean bet = ringerMode != AudioManager.RINGER_MODE_SILENT;
            Log.v(LOG_TAG,"shouldVibrate bet is "+ bet);
            return bet;
        } else {
            boolean bet = ringerMode == AudioManager.RINGER_MODE_VIBRATE;
            Log.v(LOG_TAG,"shouldVibrate bet is "+ bet);
            return bet;
        }
	}
	
	/**
	 * Posts init and start one after another, so start runs after the SOS player is set up. If a
	 * ring is still active when init runs, its stopRinger clears isSos again, and that SOS run
	 * then ends through the plain release path.
	 */
	public void playSosRing()
	{
		isSos = true;
    	synchronized (this) {
    		mRingerHandler.removeMessages(EVT_SOS_INIT_RINGER);
    		setStreamType(GotaStreamType.GOTA_STREAM_TYPE_RING);
    		setRingerType(GotaRingerType.GOTA_RINGER_TYPE_DEFAULT);
    		mRingerHandler.sendEmptyMessage(EVT_SOS_INIT_RINGER);
    		
    		mRingerHandler.removeMessages(EVT_SOS_START_RINGER);
    		mRingerHandler.sendEmptyMessage(EVT_SOS_START_RINGER);
    	}
	}
	
    /**
     * Ignores the stored stream type and picks its own. A player created here gets no listeners,
     * so neither listener runs for it.
     */
    private void initSosRingerResource()
    {
    	Log.v(LOG_TAG,"----initSosRingerResource----");
       	if(mGotaPlayer == null )
        {
    		mGotaPlayer = new MediaPlayer();

        }

    	mGotaPlayer.reset();
 
		int streamType = 0;
		// The E700 device check picks stream 0, and all other devices get 2.
		if (DeviceInfo.getInstance().isE700Device()) {
			streamType = 0;
		} else {
			streamType = 2;
		}

		AssetFileDescriptor afd = null;
		AssetManager am = GotaSystem.getGlobalContext().getAssets();
		try {
			afd = am.openFd("sos.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When the asset is missing, it returns before the stream type and looping are set. The
		// later prepare then fails and the failure is only printed.
		if (null == afd){
			return;
		}
    	try 
    	{
			mGotaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed right after setDataSource, because MediaPlayer no
			// longer needs the caller's copy.
			afd.close();
		} catch (Exception e) 
    	{
			e.printStackTrace();
		}
    	mGotaPlayer.setAudioStreamType(streamType);
    	// Not looping, so the sound plays once and its completion triggers stopRinger while isSos
    	// is still set.
    	mGotaPlayer.setLooping(false);
    }
	/**
	 * Checks the flag once per cycle, so after stopRinger the thread can sleep up to 2000 ms more
	 * before it exits. The cancel call in stopRinger ends the current pulse.
	 */
	private class VibratorThread extends Thread {
		@Override
		public void run() {
			while (mContinueVibrating) {
				mVibrator.vibrate(VIBRATE_LENGTH);
				SystemClock.sleep(RINGER_LENGTH + PAUSE_LENGTH);
			}
		}
	}
}
