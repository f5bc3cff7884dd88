package com.cyvolio.test;

import android.media.MediaRecorder;

public class TestDefine{
    public static boolean DEBUG = true;
    //*********************关于心跳间隔的定义与设置***********************************
	public static String ACTION_SET_KEEPALIVE_INTERNAL = "com.minotia.keepalive.time";
	public static String KEY_KEEPALIVE_TIME = "intervals";
	public static int DEFAULT_KEEPALIVE_TIME = 2;
	public static String KEY_HEARTBEAT_TIME1 = "heartbeat_time1";               //心跳间隔1
	public static String KEY_HEARTBEAT_TIME2 = "heartbeat_time2";               //心跳间隔2
	
	public static String KEY_SAVE_HEARTBEAT_INTERVAL = "saveInterval";          //是否保存心跳间隔
	
	public static int DEFAULT_HEARTBEAT_TIME1 = 30;                             //心跳间隔1默认值
	public static int DEFAULT_HEARTBEAT_TIME2 = 3;                              //心跳间隔2默认值
	
	public static String KEY_LOCKSCREEN_VIRTUAL_PTT = "lockscreeen_virtual_ptt_enable";//是否需要锁屏时的虚拟PTT
	public static String KEY_LIGHTUPSCREEN = "lightupscreen_enable";            //通话时，是否需要主动亮屏
	
	//*********************关于log打印级别的定义与设置**********************************
	public static String ACTION_SET_LOG_LEVEL = "com.minotia.log.level";
	public static String KEY_LOG_LEVEL = "level";
	public static int DEFAULT_LOG_LEVEL = 4;
	
	//*********************模拟接收短信**********************************
	public static String ACTION_SIMULATION_SMS = "com.minotia.simulation.sms";
	

	public static String ACTION_DEBUG_PARAM = "com.minotia.debug.param";
	public static String DEBUG_PARAM_PTIME = "iPtime";
	public static String DEBUG_PARAM_DELAY = "iDelay";
	public static String DEBUG_PARAM_TONE = "iTone";
	public static String DEBUG_PARAM_MIC_GAIN_DB = "fMicGainDB";
	public static String DEBUG_PARAM_PLAYBACK_GAIN_DB = "fPlaybackGainDB";
	public static String DEBUG_PARAM_EQUALIZER_FREQ0 = "iFreq0";
	public static String DEBUG_PARAM_EQUALIZER_GAIN = "fEQGain";
	public static String KEY_PTIME = "audio_ptime";

	public static String DEBUG_PARAM_CHANGER_CFG = "DebugParamChangeCfg";
	//*********************模拟接收告警文本**********************************
	public static String ACTION_SIMULATION_ALARMTEXT = "com.minotia.simulation.alarmtext";
	public static String KEY_text = "text";
	
	//**********************设置PCM分贝的最小值与最大值******************
	public static String ACTION_TETRA_SET_DECIBEL = "com.minotia.set.pcm.decibel";
	public static String KEY_VALUE_MIN = "minv";
	public static String KEY_VALUE_MAX = "maxv";
	//********************************audiorecord source  start***************************************
    public static String ACTION_SET_AUDIORECORD_SOURCE = "com.minotia.audiorecord.source";
    public static String KEY_AUDIO_SOURCE = "audio_record_source";
    public static int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;//7
    //********************************audiorecord source  end*****************************************
}
