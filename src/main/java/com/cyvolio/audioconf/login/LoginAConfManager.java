/*
 * Keeps a phone logged in to an audio-conference server over a TCP channel owned by the Linphone
 * core, reconnecting and retrying on its own. loginACS opens the socket. Connection events then
 * arrive through onACSConnectStatuChange, which sends the login request and arms a 30 s response
 * alarm. Once login succeeds it starts a heartbeat and a handshake-reply timeout of two heartbeat
 * periods. Failures and timeouts share one counter: after more than 3 of them the TCP link is
 * reconnected and the 45 s reconnect alarm restarts. The static flags bIsTcpConnet, isRegACS and
 * mRegACSFailedCnt are read and written from the main thread, the worker thread, broadcast
 * receivers and short-lived background threads, and observers are called back on the main looper.
 */
package com.cyvolio.audioconf.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvolio.audioconf.bean.login.LoginAudioConfReq;
import com.cyvolio.audioconf.bean.login.TcpHandShake;
import com.cyvolio.audioconf.common.AudioConfDefine;
import com.cyvolio.audioconf.common.TCPMsgUtil;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AlarmWakener;
import com.cyvolio.minotia.system.lte.sip.RepeateAlarm;

import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.LinphoneManager;
import org.linphone.compatibility.Compatibility;

/**
 * 音频会议登录管理员类
 */
public class LoginAConfManager {
	private final static String TAG = LoginAConfManager.class.getSimpleName();
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private volatile static LoginAConfManager instance;
	private Context mContext;
	/**
	 * Copy-on-write lets notifyLoginResult iterate on the main thread while observers are added or
	 * removed from other threads.
	 */
	private CopyOnWriteArrayList<LoginAConfObserver> observers;
	private Handler mainHandler;
	
	//tcp通道握手心跳的时间间隔 单位：毫秒
	//如果2次没有收到回应，则主动重连tcp
	//默认3分钟发1次心跳包
	static final int HANDSHAKEINTERVALTIME = 180000;
	/**
	 * Current heartbeat period, 180000 ms by default; the reply timeout is always twice it, 360000
	 * ms by default, and setTcpHandshakeInterval changes both together.
	 */
	private static long mHanshakeInterval = 180000;
    /**
     * The same action string builds the PendingIntent and the receiver filter, so the two must
     * stay equal for the timeout to be delivered.
     */
    static final String REGACS_TIMEOUT_ACTION = "com.cyvolio.system.lte.tcp.REGACS_TIMEOUT";
    /**
     * What-codes handled by WorkerHandler; they must stay distinct.
     */
    private static int EVENT_TCP_HANDSHAKE_RESPONSE_TIMEOUT = 1001;
    private static int EVENT_DELAY_SENDLOGINREG = 1002;
    static final int RECONNECT_TCP_TIMEOUT 		= 45000;//未登录成功与TCP断链，主动重连间隔45s
    static final int REGACS_RESPONSE_TIMEOUT	= 30000;//REGACS响应超时30s
    static final int REGACS_INTERVAL_WHEN_REGFAILD = 30000;//收到登录失败回复后，重连间隔30s
    public static int mTcpPort = 0;
    /**
     * Counts consecutive login failures and response timeouts together; it is reset on login
     * success, on a handshake reply, and whenever it passes 3.
     */
    private static int mRegACSFailedCnt = 0;//登录失败计数器
    /**
     * While true, failure and disconnect events neither retry the login nor reconnect TCP;
     * logoutACS and login success clear it.
     */
    private static boolean bRegFaildForPTTException = false;//sip注册异常，主动关闭tcp
    public static boolean bIsTcpConnet = false;//tcp连接状态
	public static boolean isRegACS = false;//登录audioconf-server状态
	private RepeateAlarm mHandshakeRepeateAlarm = null;
	/**
	 * Delivers EVENT_TCP_HANDSHAKE_RESPONSE_TIMEOUT to the worker thread when no handshake reply
	 * restarts it in time.
	 */
	AlarmWakener mHandshakeAlarmWakener = null;
	private AlarmManager mAlarmManager = null;
	private PendingIntent mRegACSTimeoutIntent = null;
	private RepeateAlarm mReConnectTCPRepeateAlarm = null;
	private WorkerHandler mWorkerHandler = null;
	
	/**
	 * 单例对象
	 * 
	 */
	public static LoginAConfManager getInstance() {
		if (instance == null) {
			synchronized (LoginAConfManager.class) {
				if (instance == null) {
					instance = new LoginAConfManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 私有构造方法
	 */
	private LoginAConfManager() {
		mContext = GotaSystem.getGlobalContext();
		observers = new CopyOnWriteArrayList<LoginAConfObserver>();
		mainHandler = new Handler(Looper.getMainLooper());
		
		//创建闹钟
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same Intent action give one PendingIntent identity, so every
        // cancel of mRegACSTimeoutIntent removes the alarm that sendLoginReq set.
        mRegACSTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(REGACS_TIMEOUT_ACTION), 0);
		mContext.registerReceiver(mRegACSTimeoutReceiver, new IntentFilter(REGACS_TIMEOUT_ACTION));
		
		//创建闹钟receiver
		ReConnectTCPAlarmReceiver mReconnectTcpAlarmReceiver = new ReConnectTCPAlarmReceiver();
		// Repeats every 45000 ms while a connection has not succeeded; MEV_CONNECTED stops it.
		mReConnectTCPRepeateAlarm = new RepeateAlarm(mContext , RECONNECT_TCP_TIMEOUT, mReconnectTcpAlarmReceiver, "com.minotia.system.lte.tcp.RECONNECT_ALARM_RECEIVER");
		HandSharkAlarmReceiver mHandSharkAlarmReceiver = new HandSharkAlarmReceiver();
		// Takes the heartbeat period as it is at construction; later changes go through
		// resetInterVal.
		mHandshakeRepeateAlarm = new RepeateAlarm(mContext , mHanshakeInterval, mHandSharkAlarmReceiver, "com.minotia.system.lte.tcp.HANDSHARK_ALARM_RECEIVER");
		//创建WorkerHandler交由其处理定时任务
		startWorkerHandler();
		mHandshakeAlarmWakener = new AlarmWakener(mContext, AlarmWakener.AlarmType.AT_One, 2 * mHanshakeInterval, mWorkerHandler.obtainMessage(EVENT_TCP_HANDSHAKE_RESPONSE_TIMEOUT));
	}

	/**
     * 添加登录观察者
     *
     * @param observer
     */
    public void addObserver(LoginAConfObserver observer){
        // The contains check stops the same observer from being notified twice per result.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 删除登录观察者
     *
     * @param observer
     */
    public void removeObserver(LoginAConfObserver observer){
        observers.remove(observer);
    }

    /**
     * 通知观察者 音频会议登录结果
     * @param result 音频会议登录结果
     */
	public void notifyLoginResult(final int result, final int cause){
		Log.i(TAG , "notifyLoginResult result= "+ result);
		mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginAConfObserver observer : observers){
                    observer.notifyLoginACResult(result, cause);
                }
            }
        });
	}
	
    /**
     * 创建WorkerHandler
     * @return void
     */
    private void startWorkerHandler() {
    	// Dedicated looper thread for timer messages; dispose quits it.
    	HandlerThread thread = new HandlerThread("tcp-handshark");
    	thread.start();
		mWorkerHandler = new WorkerHandler(thread.getLooper());
	}
    /**
     * 外部调用，用于登入音频会议
     */
    public void loginACS() {
    	Log.i(TAG , "loginACS tcp connected is "+ bIsTcpConnet);
    	//登入之前先检查一下是否有延迟登入成功的消息
    	if( mWorkerHandler.hasMessages(EVENT_DELAY_SENDLOGINREG)){
			mWorkerHandler.removeMessages(EVENT_DELAY_SENDLOGINREG);
		}
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (LinphoneManager.getLc() != null) {
					String serverIP = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
					// Port 0 means none was set: never calling setTcpPort gives 13140, and
					// setTcpPort(5000) gives 5000.
					int serverport = (mTcpPort == 0) ? 13140 : mTcpPort;// 13140
			        String localIP = "0.0.0.0";
					LinphoneManager.getLc().connectTCP(AudioConfDefine.IPV4, localIP, 0, serverIP, serverport);
				}else{
					Log.e(TAG, "linphone core error");
				}
			}
		}).start();
    	mReConnectTCPRepeateAlarm.startRepeateAlarm();
    }
    
    /**
     * 登出音频会议
     */
    public void logoutACS() {
    	Log.i(TAG , "logoutACS");
    	// The logout request and disconnect run off the calling thread; the 20 ms sleep gives the
    	// logout message time to be sent, and finally disconnects even if the sleep is
    	// interrupted.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (LinphoneManager.getLc() != null) {
					sendLogoutReq();
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}finally {
						LinphoneManager.getLc().disConnectTCP();
						bIsTcpConnet = false;
					}
				}else{
					Log.e(TAG, "linphone core error");
				}
			}
		}).start();
        // Observers receive the failure code as the logout result, right away, before the
        // background disconnect has run.
        notifyLoginResult(AudioConfDefine.LOGIN_AC_CONF_SERVER_FAILED , 0);
        if( mWorkerHandler.hasMessages(EVENT_DELAY_SENDLOGINREG)){
			mWorkerHandler.removeMessages(EVENT_DELAY_SENDLOGINREG);
		}
    	mAlarmManager.cancel(mRegACSTimeoutIntent);
    	mReConnectTCPRepeateAlarm.stopRepeateAlarm();
    	mHandshakeRepeateAlarm.stopRepeateAlarm();
    	if(mHandshakeAlarmWakener != null){
    		mHandshakeAlarmWakener.stopAlarm();
    	}
    	// Clearing the flag lets failures after the next loginACS reconnect again.
    	bRegFaildForPTTException = false;
    }
    
    /**
     * 音频会议服务连接状态改变
     * @param eventid 具体事件
     */
	public void onACSConnectStatuChange(short eventid) {
		//连接状态改变删除延迟登录音频会议消息
		if( mWorkerHandler.hasMessages(EVENT_DELAY_SENDLOGINREG)){
			mWorkerHandler.removeMessages(EVENT_DELAY_SENDLOGINREG);
		}
		// Events are compared against enum ordinals; any value matching none of the four named
		// types falls to the last branch and is treated as a failed connection.
		if (eventid == AudioConfDefine.MeetingEventType.MEV_CONNECTED.ordinal()) {
			Log.i(TAG, "tcp connect audio conf server success ");
			bIsTcpConnet = true;
			// bIsTcpConnet must be set first, because sendLoginReq returns without sending while
			// it is false.
			sendLoginReq();
        	mReConnectTCPRepeateAlarm.stopRepeateAlarm();
		} else if (eventid == AudioConfDefine.MeetingEventType.MEV_REG_SUCCESS.ordinal()) {
    		Log.i(TAG , "reg audioconf server sucess");
    		isRegACS = true;
    		mRegACSFailedCnt = 0;
    		bRegFaildForPTTException = false;
    		// Cancelling the 30 s alarm keeps mRegACSTimeoutReceiver from counting this successful
    		// login as a timeout.
    		mAlarmManager.cancel(mRegACSTimeoutIntent);
    		sendHandSharkReqMsg();
    		startTcpHandShakeAlarm();
    		notifyLoginResult(AudioConfDefine.LOGIN_AC_CONF_SERVER_SUCCESS , 0);
    	} else if (eventid == AudioConfDefine.MeetingEventType.MEV_HANDSHARK_SUCCESS.ordinal()){
    		bIsTcpConnet = true;
    		isRegACS = true;
    		mRegACSFailedCnt = 0;
    		Log.i(TAG, "recv tcp handshake msg ");
        	//收到回复后重启接收超时（2个心跳周期）的定时器
            if(mHandshakeAlarmWakener != null){
            	mHandshakeAlarmWakener.stopAlarm();
            }
            if(mHandshakeAlarmWakener != null){
            	mHandshakeAlarmWakener.startAlarm();
            }
		} else if (eventid == AudioConfDefine.MeetingEventType.MEV_REG_FAILED.ordinal()) {
			Log.i(TAG , "reg audioconf server failed, is ptt reg exception: "+ bRegFaildForPTTException);
			isRegACS = false;
			mAlarmManager.cancel(mRegACSTimeoutIntent);
			// Example: the 1st, 2nd and 3rd failures each schedule a login retry in 30000 ms; the
			// 4th makes the counter 4, which reconnects TCP, restarts the 45 s alarm and resets
			// the counter to 0.
			if(!bRegFaildForPTTException){
				//mRegACSFailedCnt控制tcp重连次数
				mRegACSFailedCnt ++;
				if( mRegACSFailedCnt > 3){
					reConnectTcp();
					// Stop then start restarts the 45 s period from now.
					mReConnectTCPRepeateAlarm.stopRepeateAlarm();
					mReConnectTCPRepeateAlarm.startRepeateAlarm();
					mRegACSFailedCnt = 0;
				}else{
					//登录失败等30s后重发
					mWorkerHandler.sendEmptyMessageDelayed(EVENT_DELAY_SENDLOGINREG, REGACS_INTERVAL_WHEN_REGFAILD);
				}
			}
			notifyLoginResult(AudioConfDefine.LOGIN_AC_CONF_SERVER_FAILED , 0);
		} else if (eventid == AudioConfDefine.MeetingEventType.MEV_DISCONNECT.ordinal()) {
			Log.i(TAG, "tcp server disconnected,  is ptt reg exception: "+ bRegFaildForPTTException);
			// The heartbeat and reply timeout stop too, so a dead link does not also fire the
			// handshake timeout.
			bIsTcpConnet = false;
			mReConnectTCPRepeateAlarm.stopRepeateAlarm();
			if(mHandshakeAlarmWakener != null){
				mHandshakeAlarmWakener.stopAlarm();
			}
			mHandshakeRepeateAlarm.stopRepeateAlarm();
			//如果是sip异常导致的连接断开，就不去重连tcp
			if(!bRegFaildForPTTException){
				reConnectTcp();
				mReConnectTCPRepeateAlarm.startRepeateAlarm();
			}
			notifyLoginResult(AudioConfDefine.LOGIN_AC_CONF_SERVER_FAILED , 0);
		} else{//连接失败，去重连tcp
			// Clears login state, timers and the pending response alarm, then reconnects unless
			// the PTT flag is set.
			Log.i(TAG , "tcp connect audio conf server failed, is ptt reg exception: "+bRegFaildForPTTException);
			isRegACS = false;
			bIsTcpConnet = false;
			mAlarmManager.cancel(mRegACSTimeoutIntent);
			if(mHandshakeAlarmWakener != null){
				mHandshakeAlarmWakener.stopAlarm();
			}
			mHandshakeRepeateAlarm.stopRepeateAlarm();
        	notifyLoginResult(AudioConfDefine.LOGIN_AC_CONF_SERVER_FAILED , 0);
			mReConnectTCPRepeateAlarm.stopRepeateAlarm();
        	if(!bRegFaildForPTTException){
        		reConnectTcp();
        		mReConnectTCPRepeateAlarm.startRepeateAlarm();
        	}
		}
	}
	/**
	 * 手机端去重新连接tcp
	 * @return void
	 */
	private void reConnectTcp() {
		// The flag is cleared even when the early return skips the reconnect; every caller then
		// restarts the 45 s alarm, which retries later.
		bIsTcpConnet = false;
    	if(!GotaSystem.getInstance().isRegistered()){
    		Log.i(TAG, "reConnectTcp pds sip is unregister");
    		return;
    	}
		Log.i(TAG , "reConnectTcp");
		if (LinphoneManager.getLc() != null) {
			LinphoneManager.getLc().reConnectTCP();
		}else{
			Log.e(TAG, "linphone core error");
		}
    }
    
    /**
     * 用户user是否已登入音频会议服务器
     * @return boolean true:已登入 false:未登入
     */
    public boolean isLoginACS() {
        // Both flags must be true; being logged in while the socket is down counts as not logged
        // in.
        Log.e(TAG , "isLoginACS isRegACS="+ isRegACS +" bIsTcpConnet"+ bIsTcpConnet);
		return (isRegACS && bIsTcpConnet);
    }
    
    /**
     * 构造登录请求消息
     * @param regtype 登录登出标识
     * @return 构造好登录请求消息
     */
    private LoginAudioConfReq buildLoginReq(String regtype) {
    	// Returns null when the stored user number is null or empty.
    	LoginAudioConfReq loginRequestInfo = null;
    	String mdn = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
    	if(!TextUtils.isEmpty(mdn)){
    		loginRequestInfo = new LoginAudioConfReq(regtype , mdn);
    	}
        return loginRequestInfo;
    }
    /**
     * 选择构造登录请求消息发送登入登出信令
     * @param regtype 登录登出标识
     */
    private void sendReqMsg(String regtype) {
        LoginAudioConfReq msgData = buildLoginReq(regtype);
        // Login and logout share one message type and differ only by regtype in the body.
        String msgType = AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_LOGIN;
        TCPMsgUtil acm = new TCPMsgUtil<LoginAudioConfReq>();
        acm.sendAudioConfMsg(msgType , msgData);
    }
    
    /**
     * 登录音频会议
     */
    private void sendLoginReq() {
    	// Nothing is sent and no timeout is armed unless SIP is registered and TCP is up.
    	if(!GotaSystem.getInstance().isRegistered()){
    		Log.i(TAG, "sendLoginReq pds sip is unregister");
    		return;
    	}
    	if(!bIsTcpConnet){
    		Log.i(TAG, "tcp disconnected,return ");
    		return;
    	}
        sendReqMsg(AudioConfDefine.REG_TYPE_IN);
        // Elapsed-since-boot time with wakeup: at elapsed 1000000 ms the alarm fires at 1030000
        // ms, even with the device asleep or the wall clock changed.
        Compatibility.setAlarm(mAlarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ REGACS_RESPONSE_TIMEOUT, mRegACSTimeoutIntent);
    }
    
    /**
     * 选择构造登出请求消息发送登入登出信令
     */
    private void sendLogoutReq() {
    	// Cleared before sending, so isLoginACS reports false at once.
    	isRegACS = false;
    	sendReqMsg(AudioConfDefine.REG_TYPE_OUT);
    }
    
    /**
     * 向Tcp服务器发送握手请求
     */
    public void sendHandSharkReqMsg() {
    	if(!bIsTcpConnet){
    		Log.e(TAG, "sendHandSharkReqMsg error, tcp disconnected");
    		return;
    	}
    	TcpHandShake req = new TcpHandShake(AudioConfDefine.PDS_TCP_CATALOGUE_COMMON, AudioConfDefine.REQ_PDS_TCP_MSG_TYPE_HANDSHAKE);
		String msg = new Gson().toJson(req);
		// The length passed is the UTF-16 char count of the JSON string.
		int len = msg.length();
		LinphoneManager.getLc().sendTCPMsg(msg , len);
    }
    
    /**
     * 向Tcp服务器发送握手应答
     */
    public void sendHandSharkRspMsg() {
    	if(!bIsTcpConnet){
    		Log.e(TAG, "sendHandSharkRspMsg error, tcp disconnected");
    		return;
    	}
    	TcpHandShake req = new TcpHandShake(AudioConfDefine.PDS_TCP_CATALOGUE_COMMON, AudioConfDefine.RSP_PDS_TCP_MSG_TYPE_HANDSHAKE);
		String msg = new Gson().toJson(req);
		int len = msg.length();
		LinphoneManager.getLc().sendTCPMsg(msg , len);
    }
    
    /**
     * Runs on the "tcp-handshark" thread, so these timeouts are handled off the main thread.
     */
    protected class WorkerHandler extends Handler {
        
		public WorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==  EVENT_TCP_HANDSHAKE_RESPONSE_TIMEOUT){
        		Log.i(TAG, "tcp handshark time out ");
        		//tcp交互发生异常，所以重连下tcp
        		LinphoneManager.getLc().reConnectTCP();
        		mHandshakeRepeateAlarm.stopRepeateAlarm();
        		bIsTcpConnet = false; 
        	} else if(msg.what == EVENT_DELAY_SENDLOGINREG){
    			Log.i(TAG, "delay send login req ");
        		// Retry scheduled 30000 ms after a failed login; its preconditions are checked
        		// again when it runs.
        		sendLoginReq();
        	}
        }
        
    }
    /**
     * 启动tcp握手心跳定时器及握手应答超时定时器
     * @return void
     */
    public void startTcpHandShakeAlarm(){
    	Log.i(TAG, "startTcpHandShakeAlarm");
    	// The heartbeat alarm and the reply-timeout wakener start together, so the first deadline
    	// is two periods from now.
    	mHandshakeRepeateAlarm.startRepeateAlarm();
    	if(mHandshakeAlarmWakener != null){
    		mHandshakeAlarmWakener.startAlarm();
    	}
    }
    /**
     * 用于重置握手定时器
     * @param times  
     * @return void
     */
    public void resetHandshakeRepeateAlarmIntervals(long times) {
    	// Only the heartbeat period changes; the reply timeout is updated separately in
    	// setTcpHandshakeInterval.
    	mHandshakeRepeateAlarm.resetInterVal(times);
    }

	/**
     * 资源释放
     */
    public void dispose() {
    	// After dispose the worker looper has quit, while getInstance still returns this same
    	// instance.
    	if (mRegACSTimeoutIntent != null) {
    		mAlarmManager.cancel(mRegACSTimeoutIntent);
    	}
    	
    	if (mHandshakeRepeateAlarm != null) {
    		mHandshakeRepeateAlarm.stopRepeateAlarm();
    		mHandshakeRepeateAlarm.dispose();
    	}
    	
    	if (mReConnectTCPRepeateAlarm != null) {
    		mReConnectTCPRepeateAlarm.stopRepeateAlarm();
    		mReConnectTCPRepeateAlarm.dispose();
    	}
    	
    	if(mHandshakeAlarmWakener != null){
			mHandshakeAlarmWakener.stopAlarm();
		}
    	
    	if (mWorkerHandler !=null){
    		// A null token removes every pending message and callback, including a delayed login
    		// retry.
    		mWorkerHandler.removeCallbacksAndMessages(null);
			if (mWorkerHandler.getLooper()!=null) {
				mWorkerHandler.getLooper().quit();
			}
    	}
    }

    /**
     * 注销
     */
    public void unInit()
    {
    	Log.i(TAG, "unInit");
    	dispose();
    }
    
    /**
     * 登出音频会议后，主动断开tcp连接的处理方法，
     */
    public void disConnectTCP()
    {
    	// Only logs; it does not close the socket.
    	Log.i(TAG, "disConnectTCP");
    }
    
    /**
     * 释放tcp资源
     */
    public void destroyTCP()
    {
    	// Skips disposal when the Linphone manager has not been created.
    	if(LinphoneManager.isInstanciated()){
        	Log.i(TAG, "destroyTCP ");
    		LinphoneManager.getLc().disposeTCP();
    	}
    }
    
    private BroadcastReceiver mRegACSTimeoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.i(TAG , "RegACSAlarmReceiver onReceive");
        	// A response timeout counts like a login failure, but under the limit it retries at
        	// once instead of after 30 s.
        	mRegACSFailedCnt ++;
        	//登录服务超时，如果重试3次都失败则重连接socket，并启动重连方案，否则直接重试RegACS
        	if( mRegACSFailedCnt > 3){
        		mRegACSFailedCnt = 0;
        		reConnectTcp();
        		mReConnectTCPRepeateAlarm.stopRepeateAlarm();
        		mReConnectTCPRepeateAlarm.startRepeateAlarm();
        	}else{
        		sendLoginReq();
        	}
        }
    };
    
    /**
     * sdk中设置tcp端口
     * @param port 端口
     */
    public void setTcpPort(int port){
    	Log.i(TAG, "setTcpPort port="+ port);
    	mTcpPort = port;
    }
    
    /**
     * 是否是sip注册异常后tcp断开
     * @return void
     */
    public static void setRegFailedForPTT(boolean tag){
       Log.i(TAG, "setRegFailedForPTT tag"+ tag);
       bRegFaildForPTTException = tag;
    }
    
    /**
     * sdk中设置tcp握手心跳间隔
     * @param times 间隔 单位：毫秒
     *
     * @return none
     */
    public void setTcpHandshakeInterval(final long times){
    	Log.i(TAG, "setTcpHandshakeInterval times="+ times);
    	// Example: 60000 gives a heartbeat every 60000 ms and a reply timeout of 120000 ms.
    	mHanshakeInterval = times;
    	resetHandshakeRepeateAlarmIntervals(mHanshakeInterval);
    	mHandshakeAlarmWakener.changeInterval(2 * mHanshakeInterval);
    }
    
    private class HandSharkAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	Log.i(TAG, "HandSharkAlarmReceiver onReceive");
        	// Calls startRepeateAlarm again after each handshake; while the TCP flag is false it
        	// neither sends nor re-arms, so the heartbeat stops.
        	if(bIsTcpConnet){
        	    sendHandSharkReqMsg();
        	    mHandshakeRepeateAlarm.startRepeateAlarm();
        	}
        }
    }
    
    private class ReConnectTCPAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	Log.i(TAG, "ReConnectTCPAlarmReceiver onReceive");
    		//tcp交互发生异常，所以重连下tcp
    		reConnectTcp();
    		mReConnectTCPRepeateAlarm.startRepeateAlarm();
        }
    }
    
	/**
	 * 主动断开audioconf server的处理方法
	 */
    public void disConnectAudioConfServer() {
    	sendLogoutReq();
    	// disConnectTCP only logs, so this sends logout and releases timers and the worker thread
    	// without closing the socket here.
    	disConnectTCP();
    	dispose();
    }
}
