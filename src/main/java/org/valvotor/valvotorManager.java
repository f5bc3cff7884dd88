/*
 * Runs a single background looper thread and sends the outgoing requests and most inbound event
 * reports through it, so that each ValvotorWrapper call made here runs on that one thread. Public
 * send, login and chat-room methods wrap their arguments in a Message with a private request code
 * and post it to the static mHandler. The report* methods post response codes to the same handler,
 * which forwards them to MessageReceiver's handler or to RegistrantList subscribers. Login is
 * staged: starteJingleLogin posts to loginhandler, the handler's login case arms a timeout, and
 * that timeout logs out and retries until setLoginState cancels it. Group joins are queued in
 * groupListForJoinChatRoom and drained by an AsyncTask once login and the group update state
 * allow.
 */
package org.valvotor;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.message.MessageReceiver;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.RegistrantList;
import com.cyvolio.minotia.system.lte.mms.MMSManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class valvotorManager {
	private static String TAG = "ValvotorManager";
	
	/**
	 * Static and shared by every caller through the singleton. It is read by doJoinMCURoom, by
	 * doJoin and by the timeout runnable, which returns early when it is true.
	 */
	private static boolean loginState = false;
	private static boolean MMSupportReceiptsState = true;
	private static boolean versionSupportReceiptsState = true;
	private static boolean MMSupportReadConfirmState = true;
	private static boolean versionSupportReadConfirmState = true;
    private static boolean versionSupportBroadcastReadConfirmState = true;
	/**
	 * The initializer sets this to true, but the constructor resets it to false, so it stays false
	 * until setMMSupportE2eeState is called.
	 */
	private static boolean MMSupportE2eeState = true;
	/**
	 * Singleton instance. The constructor assigns it, so it is already set before getInstance or
	 * createAndStart assigns it again.
	 */
	private static valvotorManager lj = null;
	/**
	 * The worker thread's handler. It is static and is assigned only inside
	 * JingleHandlerThread.run, so it stays null until that thread has prepared its Looper. Only
	 * the login and logout senders check it for null before use.
	 */
	private static Handler mHandler = null;
	private final String fileServer = "fileServer";
	private ValvotorWrapper mwrapper;
	/**
	 * Lazily filled by getDefaultLoginfo and updated in place by setLoginInfo. The retry path and
	 * the chat-room cases read it rather than the LoginInfo passed to starteJingleLogin.
	 */
	private LoginInfo loginfo = null;
	/**
	 * Set by jingleLogout(true) and cleared by starteJingleLogin. While it is true,
	 * jingleLoginDelayed does not queue a retry.
	 */
	private boolean mExitAccount = false;
	/**
	 * Delay in milliseconds before a retried login request is handled, so the timeout path waits
	 * about 1 s after its logout before logging in again.
	 */
	private int DELAY_LOGIN = 1000;
	private Runnable loginrunnable;
	public CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info> groupListForJoinChatRoom = null;

	private RegistrantList mTextRecvRegister = new RegistrantList();
	private RegistrantList mBroadcastTextRecvRegister = new RegistrantList();
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this instance, so the
	 * first getInstance or createAndStart call must come from a thread that has a Looper, such as
	 * the main thread.
	 */
	private Handler loginhandler = new Handler(); 
	protected static final int LOGIN_RETRY_COUNT_LIMIT = 5;
	protected int loginRetryCount;
	/**
	 * Posted on mHandler by the login case with a 10 s delay. setLoginState removes it, which
	 * stops the retry chain. Because of the post-increment, counts 0 through 4 pass the test,
	 * giving five retries. On the sixth timeout the count is 5, the test fails, and the count is
	 * reset to 0.
	 */
	Runnable loginTimeoutRun = new Runnable() {    
	     public void run() {  
	    	 Log.d(TAG, "xmpp login timeout");
	    	 if(loginState) return;
	    	 // Logs out before the retry so the wrapper starts the next login from a logged-out
	    	 // state. The logout is queued on the same handler ahead of the delayed login.
	    	 jingleLogout();
	    	 if(loginRetryCount++ < LOGIN_RETRY_COUNT_LIMIT){
	    		 Log.d(TAG, "loginRetryCount " + loginRetryCount);
	    		 jingleLoginDelayed();
	    	 }else{
	    		 Log.d(TAG, "loginRetryCount limit: " + loginRetryCount);
	    		 loginRetryCount = 0;
	    	 }
	     }     
	};    
	

	/**
	 * Codes that the worker handler's switch dispatches on. Each value must stay distinct, or one
	 * case would swallow another's messages.
	 */
	private final int  JINGLE_REQUEST_SEND_TXT = 101;
	private final int  JINGLE_REQUEST_SEND_FILE = 102;
	private final int  JINGLE_REQUEST_RECV_FILE = 103;
	private final int  JINGLE_REQUEST_HTTP_SEND_FILE = 104;
	private final int  JINGLE_REQUEST_SEND_REPLY_READ_CONFIRM = 105;
	private final int  JINGLE_REQUEST_LOGIN = 201;
	private final int  JINGLE_REQUEST_LOGOUT = 202;
	private final int  JINGLE_REQUEST_REFRESH = 203;
	private final int  JINGLE_REQUEST_LOGOUT_AND_RELEASE = 204;
	private final int  JINGLE_REQUEST_JOIN_CHAT_ROOM = 205;
	private final int  JINGLE_REQUEST_LEAVE_CHAT_ROOM = 206;
	private final int  JINGLE_REQUEST_VERSION_FILE = 301;
	private final int  JINGLE_RESPONSE_TEXT_RECV = 401;
	private final int  JINGLE_RESPONSE_FILE_RECV = 402;
    private final int  JINGLE_RESPONSE_FILE_DOWNLOAD_PROGRESS = 403;
    private final int  JINGLE_RESPONSE_FILE_DOWNLOAD_COMPLETED = 404;
    private final int  JINGLE_RESPONSE_FILE_UPLOAD_COMPLETED = 405;
    private final int  JINGLE_RESPONSE_GET_VERSION = 406;
    private final int  JINGLE_RESPONSE_GET_VERSION_FILE = 407;
    private final int  JINGLE_RESPONSE_SET_PING = 408;
    private final int  JINGLE_RESPONSE_HTTP_FILE_RECV = 409;
    private final int  JINGLE_RESPONSE_MESSAGE_SEND_FAIL = 410;
    private final int  JINGLE_RESPONSE_BROADCAST_TEXT_RECV = 411;
    private final int  JINGLE_RESPONSE_BROADCAST_HTTP_FILE_RECV = 412;
    private final int  JINGLE_RESPONSE_GATHER_TASK_REPORT = 413;
    private final int  JINGLE_RESPONSE_GATHER_TASK_CANCEL = 414;
    private final int  JINGLE_SET_ENCRYPT_STATE = 501;
	private RegistrantList mGetVersionRegister = new RegistrantList();
	private RegistrantList mGetVersionFileRegister = new RegistrantList();

	private String fileSaveDir;
	
	
	/**
	 * Besides creating the instance, this resets the static capability flags, starts the worker
	 * thread and then creates the wrapper. Messages handled before mwrapper is assigned are logged
	 * and dropped by the null check in handleMessage.
	 */
	private valvotorManager(String myjid, String mymmIp, String mymmPort) {
		lj = this;
		fileSaveDir = "/storage/sdcard0/eChat";
		loginState = false;
		MMSupportReceiptsState = true;
		versionSupportReceiptsState = true;
		MMSupportReadConfirmState = true;
		versionSupportReadConfirmState = true;
		MMSupportE2eeState = false;
		
		groupListForJoinChatRoom = new CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info>();
		JingleHandlerThread jthread = new JingleHandlerThread();
		jthread.setName("XmppRequestHandlerThread");
		jthread.start();
		mwrapper = ValvotorWrapper.createAndStart();
		
		// Builds loginfo from settings right away, so later code can read it without a null check.
		getDefaultLoginfo();
	}

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance.
	 */
	public static final synchronized valvotorManager getInstance() {
		
		if(lj == null)
		{
			lj = new valvotorManager(null,null,null);
			Log.e(TAG, "ValvotorManager is  be created!");
		}
		return lj;
	}

	public synchronized void onEventArrived(EventInfo event) 
	{
		Log.d(TAG, "onEventArrievd");			
	
	}

	/**
	 * Same creation path as getInstance, but it does not return the instance. A repeat call only
	 * logs.
	 */
	public static final synchronized void createAndStart() {
		
		if(lj != null)
		{
			Log.e(TAG, "valvotorManager is already created!");
		}
		else
		{
			lj = new valvotorManager(null,null,null);
		}
	}

	/**
	 * Clears queued work and quits the worker Looper before releasing the wrapper, so no queued
	 * request reaches the wrapper after it is disposed. It also cancels a login still waiting on
	 * loginhandler.
	 */
	public void dispose() {
		Log.d(TAG, "dispose");	
		mHandler.removeCallbacksAndMessages(null);
		mHandler.getLooper().quit();
		
		loginhandler.removeCallbacks(loginrunnable);
		loginhandler = null;
		mwrapper.dispose();
	}
		
    /**
     * Does nothing unless both the IP and the port are non-null. myjid must then be non-null,
     * because equals is called on it. The domain is refreshed from the device language before the
     * comparison, so it is updated even when the early return skips the rest.
     */
    public void setLoginInfo(String mymmIp, String mymmPort, String myjid, String password)
    {
		Log.d(TAG, "setLoginInfo ip " + mymmIp + ", port " + mymmPort + ", user " + myjid);
    	if(null != mymmIp && null != mymmPort){
    		if(loginfo == null){
    			getDefaultLoginfo();
    		}
			if(!DeviceInfo.getInstance().isZh()){
				loginfo.setDomain("englishVesion");
			}else
				loginfo.setDomain("");

			// Returns early when server, jid and password all match, so repeated calls with the
			// same values leave loginfo untouched.
			if(loginfo.getIp().equals(mymmIp) && loginfo.getPort().equals(mymmPort) && myjid.equals(loginfo.getJid()) && loginfo.getPassword().equals(password))
    		{
    			return;
    		}
    		loginfo.setServer(mymmIp, mymmPort);
    		loginfo.setUserInfo(myjid, password);
			Log.d(TAG, "--loginfo:" + loginfo.toString());
    	}
    }

	/**
	 * Created only once. The port number from settings is turned into a String, and the last LTE
	 * IMSI from settings is used as the jid.
	 */
	public LoginInfo getDefaultLoginfo() {
    	if(loginfo == null){
			Log.d(TAG, "--loginfo is null--");
			GotaSettingsHelper helper = GotaSettingsHelper.getInstance();
			loginfo = new LoginInfo("", helper.getMinotiaMMServerIp(), String.valueOf(helper.getMinotiaMMServerPort()), helper.getLTELastImsi(), "<DEFAULT_PASSWORD>");
    	}
    	return loginfo;
    }
    

	/**
	 * Cancels the pending login timeout for both values. This way a reported success, and also an
	 * explicit stop, ends the retry chain. A true state also stamps the current time as the
	 * MMSManager ping when that manager exists.
	 */
	public synchronized void setLoginState(boolean state) 
	{
		if(state)
		{
			MMSManager ms = MMSManager.getInstance();
			if(ms != null)
			{
				ms.setPing(System.currentTimeMillis());
			}
		}

		loginState = state;
		Log.d(TAG, "--setLoginState:" + loginState);
		Log.d(TAG, "remove loginTimeoutRun");
		// These hasMessages checks only produce log lines and do not change any state.
		if(mHandler.hasMessages(loginTimeoutRun.hashCode())) Log.d(TAG, "remove loginTimeoutRun1");
		mHandler.removeCallbacks(loginTimeoutRun);
		if(mHandler.hasMessages(loginTimeoutRun.hashCode())) Log.d(TAG, "remove loginTimeoutRun2");
	}

	public static synchronized boolean getLoginState() 
	{
		return loginState;
	}

	public static synchronized boolean getVersionSupportReceiptsState() 
	{
		return versionSupportReceiptsState;
	}	
	
	public static synchronized boolean getVersionSupportReadConfirmState() 
	{
		return versionSupportReadConfirmState;
	}	
	
	public synchronized void setMMSupportReceiptsState(boolean state) 
	{
		MMSupportReceiptsState = state;
	}

	public static synchronized boolean getMMSupportReceiptsState() 
	{
		return MMSupportReceiptsState;
	}
	
	public synchronized void setMMSupportE2eeState(boolean state) 
	{
		MMSupportE2eeState = state;
	}

	public static synchronized boolean getMMSupportE2eeState() 
	{
		return MMSupportE2eeState;
	}	
	
	public synchronized void setMMSupportReadConfirmState(boolean state) 
	{
		MMSupportReadConfirmState = state;
	}
	
	public static synchronized boolean getVersionSupportBroadcastReadConfirmState() {
		return versionSupportBroadcastReadConfirmState;
	}	
	
	public static synchronized boolean getMMSupportReadConfirmState() 
	{
		return MMSupportReadConfirmState;
	}	

	public synchronized void setFileSaveDir(String savePath) 
	{
		fileSaveDir = savePath;
	}	
	
    /**
     * Returns 0 at once. After about 100 ms the runnable on loginhandler queues the login request
     * on the worker thread. It also clears the exit flag, so timeouts may retry again.
     */
    public synchronized int starteJingleLogin(final LoginInfo info) 
    {
    	mExitAccount = false;
    	loginrunnable = new Runnable() {    
   	     public void run() { 
	    	jingleLogin(info);
	     }     
		};
    	loginhandler.postDelayed(loginrunnable, 100);
       return 0;
    }

    
    /**
     * Clearing the state also removes the worker's timeout. Removing loginrunnable only cancels a
     * login that has not yet been handed to the worker. A login request already queued on mHandler
     * still runs.
     */
    public synchronized void stopJingleLogin() 
    {
    	setLoginState(false);
    	loginhandler.removeCallbacks(loginrunnable);
    }    

    /**
     * Leaves mExitAccount unchanged, so a later timeout can still schedule a retry login. The
     * timeout runnable relies on this.
     */
    public int jingleLogout() 
    {
    	Handler mHandler = valvotorManager.mHandler;
    	if (mHandler != null) {
    		Message msg = mHandler.obtainMessage();
    		msg.what = JINGLE_REQUEST_LOGOUT;
    		msg.obj = null;
    		valvotorManager.mHandler.sendMessage(msg);
    	}
        
        return 0;
    }

    /**
     * With true, blocks future retry logins through jingleLoginDelayed. The group join list is
     * cleared right away on the calling thread, without waiting for the logout to be handled.
     */
    public int jingleLogout(boolean bExitAccount) {
        mExitAccount = bExitAccount;
    	Handler mHandler = valvotorManager.mHandler;
    	if (mHandler != null) {
    		Message msg = mHandler.obtainMessage();
    		msg.what = JINGLE_REQUEST_LOGOUT;
    		msg.obj = null;
    		valvotorManager.mHandler.sendMessage(msg);
    	}

    	// 退出登录后清理群组信息
        getInstance().resetgroupListForJoinChatRoom();

    	return 0;
    }     
    
  
    
    /**
     * Called only from loginrunnable, and it posts with no delay. The timeout is armed later on
     * the worker thread, when the message is handled.
     */
    private int jingleLogin(LoginInfo info) 
    {
    	Handler mHandler = valvotorManager.mHandler;
    	if (mHandler != null) {
    		Message msg = mHandler.obtainMessage();
    		msg.what = JINGLE_REQUEST_LOGIN;
    		msg.obj = info;
    		valvotorManager.mHandler.sendMessage(msg);
    	}
    	return 0;
    }    

    /**
     * Unlike jingleLogin, this sends the stored loginfo after DELAY_LOGIN. For example, a timeout
     * at 10 s leads to a new login attempt about 1 s later, unless the account was exited.
     */
    public int jingleLoginDelayed() {
    	if (mExitAccount) {
    		Log.d(TAG, "exitAccount, we do not register when failed");
    		return 0;
    	}
    	
    	Handler mHandler = valvotorManager.mHandler;
    	if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = JINGLE_REQUEST_LOGIN;
			msg.obj = loginfo;
			valvotorManager.mHandler.sendMessageDelayed(msg, DELAY_LOGIN);
		}
    	return 0;
    }

    /**
     * Needs the worker thread to be running, because mHandler is used without a null check. The
     * same holds for the other senders below.
     */
    public synchronized void refreshRegister(LoginInfo rInfo) 
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_REFRESH;
    	msg.obj = rInfo;
    	mHandler.sendMessage(msg);
        
    }
    
    public void setEncryptState(boolean need) 
    {
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_SET_ENCRYPT_STATE;
    	// The boolean is autoboxed here and unboxed in the handler's encrypt case, so obj must not
    	// be replaced with a non-Boolean.
    	msg.obj = need;
    	mHandler.sendMessage(msg);
    }

    /**
     * Sent as an ordinary text request to the fileServer jid, with the fixed message id
     * GET_VERSION, so it goes through mwrapper.sendText like any chat message.
     */
    public synchronized void requestVersionNumber() 
    {
    	String msgId = "GET_VERSION";
    	MessageInfo mInfo = new MessageInfo(null, fileServer, "chat", "I want the version number", null, msgId);
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_SEND_TXT;
    	msg.obj = mInfo;
        
    	mHandler.sendMessage(msg);
    }

    /**
     * Uses the dedicated version-file request code, so the handler calls getVersionFile rather
     * than recvFile.
     */
    public synchronized void requestVersionFile() 
    {
    	String msgId = "GET_VERSION_FILE";
    	RecvFileInfo rInfo = new RecvFileInfo("fileserver", "fileserver", "GotaMDS.apk", "GotaMDS.apk",null, "chat", msgId, null);
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_VERSION_FILE;
    	msg.obj = rInfo;
    	mHandler.sendMessage(msg);
    }

    public synchronized int sendText(MessageInfo mInfo) {
    	Log.d(TAG, "to:" + mInfo.strToJid);
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_SEND_TXT;
    	msg.obj = mInfo;
        
    	mHandler.sendMessage(msg);
        return 0;
    }

    public synchronized int sendReplyReadConfirm(MessageInfo mInfo) {
    	Log.d(TAG, "to:" + mInfo.strToJid);
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_SEND_REPLY_READ_CONFIRM;
    	msg.obj = mInfo;
        
    	mHandler.sendMessage(msg);
        return 0;
    }
    
    public boolean isExitAccout() 
    {
		return mExitAccount;
	}

    /**
     * Only enqueues the request. The handler reads the jid and display name when it handles the
     * message, not when it is queued.
     */
    public synchronized int joinchatroom(PubDefine.SYSTEM_GROUP_Info Info) 
    {
    	Log.d(TAG, "joinchatroom uid:" + loginfo.getJid() + "--groupID:" + Info.szGroupID);
    	Message msg = mHandler.obtainMessage();
    	msg.what = JINGLE_REQUEST_JOIN_CHAT_ROOM;
    	msg.obj = Info;
        mHandler.sendMessage(msg);
        return 0;
    }

    public synchronized int leavechatroom(PubDefine.SYSTEM_GROUP_Info Info)
    {
        Log.d(TAG, "leavechatroom uid:" + loginfo.getJid() + "--groupID:" + Info.szGroupID);
        Message msg = mHandler.obtainMessage();
        msg.what = JINGLE_REQUEST_LEAVE_CHAT_ROOM;
        msg.obj = Info;
        mHandler.sendMessage(msg);
        return 0;
    }

	/**
	 * Wraps the arguments in a SendFileInfo whose first field is the literal fileServer, then
	 * queues it for mwrapper.sendFile.
	 */
	public synchronized int sendFile(String to, String url,String from, String userType, String msgid) 
	{
		Log.d(TAG, "sendfile to:"+to + ", url: " + url);
		SendFileInfo sfInfo = new SendFileInfo("fileServer", to, url, from, userType, msgid);
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_REQUEST_SEND_FILE;
		msg.obj = sfInfo;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * A null argument is ignored, and the method still returns 0, so callers cannot tell from the
	 * result whether anything was queued.
	 */
	public synchronized int httpSendFile(HttpSendFileInfo httpSendFileInfo) {
		if (null != httpSendFileInfo) {
			Log.d(TAG, "--valvotorManager--httpSendFile--receiveId:" +
					httpSendFileInfo.getStrToJID() + "--sendId:" + httpSendFileInfo.getStrDesJID()
					+ "--url:" + httpSendFileInfo.getStrUrl() + "--from:" + httpSendFileInfo.getStrFromName()
					+ "--messageId:" + httpSendFileInfo.getStrMsgid() + "--fileId:" + httpSendFileInfo.getStrFileId()
					+ "--fileName:" + httpSendFileInfo.getStrFileName());
			Message msg = mHandler.obtainMessage();
			msg.what = JINGLE_REQUEST_HTTP_SEND_FILE;
			msg.obj = httpSendFileInfo;
			mHandler.sendMessage(msg);
		}

		return 0;
	}

	/**
	 * total is narrowed to int so it can travel in arg1. The handler passes that int to the
	 * wrapper's recvFile as its second argument.
	 */
	public synchronized int recvFile(RecvFileInfo rfInfo, long total) 
	{
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_REQUEST_RECV_FILE;
		msg.arg1 = (int)total;
		msg.obj = rfInfo;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * Unlike the other reports, this posts straight to MessageReceiver's handler and does not pass
	 * through the worker thread. The leave-chat-room case calls it from the worker thread.
	 */
	public void reportDeleteAccount(String userId, String groupNumber){
		EventInfo info = new EventInfo();
		info.deleteUser.uId = userId;
		info.deleteUser.gNum = groupNumber;
		Log.e(TAG,"reportDeleteAccount:" + info);
		Message deletetask = Message.obtain();
		deletetask.what = 60;
		deletetask.obj = info;
		MessageReceiver.getInstance().getHandler().sendMessage(deletetask);
	}

	/**
	 * The report* methods move callbacks onto the worker thread. The handler then forwards each
	 * payload unchanged to MessageReceiver's handler, to a RegistrantList, or to MMSManager.
	 */
	public void reportJingleTextRecv(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_TEXT_RECV;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleBroadcastTextRecv(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_BROADCAST_TEXT_RECV;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleGatherTaskReport(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_GATHER_TASK_REPORT;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleGatherTaskCancel(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_GATHER_TASK_CANCEL;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleMsgSendFail(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_MESSAGE_SEND_FAIL;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleUploadFileComplete(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_FILE_UPLOAD_COMPLETED;
		msg.obj = evt;
		mHandler.sendMessage(msg);

	}
		
	public void reportJingleGetVersionFile(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_GET_VERSION_FILE;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}
	
	public void reportJingleFileRecv(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_FILE_RECV;
		msg.obj = evt;
		mHandler.sendMessage(msg);

	}

	public void reportJingleHttpFileRecv(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_HTTP_FILE_RECV;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleBroadcastHttpFileRecv(EventInfo evt)  {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_BROADCAST_HTTP_FILE_RECV;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleDownloadProgress(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_FILE_DOWNLOAD_PROGRESS;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}
	
	public void reportJingleDownloadCompleted(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_FILE_DOWNLOAD_COMPLETED;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}


	
	public void reportJingleGetVersion(EventInfo evt) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_GET_VERSION;
		msg.obj = evt;
		mHandler.sendMessage(msg);
	}

	public void reportJingleSetPing(long time) {
		Message msg = mHandler.obtainMessage();
		msg.what = JINGLE_RESPONSE_SET_PING;
		// The long is boxed as a Long, which the set-ping case unboxes with a cast.
		msg.obj = time;
		mHandler.sendMessage(msg);
	}

	/**
	 * addUnique registers a handler at most once. A later unregister by that same Handler removes
	 * it again.
	 */
	public void registerForGetVersion(Handler h, int what, Object obj) {

		mGetVersionRegister.addUnique(h, what, obj);
	}

	public void registerForGetVersionFile(Handler h, int what, Object obj) {

		mGetVersionFileRegister.addUnique(h, what, obj);
	}

	public void unregisterForGetVersion(Handler h) {
		mGetVersionRegister.remove(h);
	}


	public void unregisterForGetVersionFile(Handler h) {
		mGetVersionFileRegister.remove(h);
	}

	public void registerForTextRecv(Handler h, int what, Object obj) {
		mTextRecvRegister.addUnique(h, what, obj);
	}

	public void unregisterForTextRecv(Handler h) {
		mTextRecvRegister.remove(h);
	}

	public void registerForBroadcastTextRecv(Handler h, int what, Object obj) {
		mBroadcastTextRecvRegister.addUnique(h, what, obj);
	}

	public void unregisterForBroadcastTextRecv(Handler h) {
		mBroadcastTextRecvRegister.remove(h);
	}

	//加入群组
	public void doJoinMCURoom() {
		GotaSystem gs = GotaSystem.getInstance();
		//是否支持多媒体
		boolean isSupprotMM = DeviceInfo.getInstance().isSupportXMPP();
		Log.d(TAG, "--isSupprotMM:" + isSupprotMM);
		if ((gs != null) && isSupprotMM )
		{
			int groupUpdated = gs.getGroupUpdateState();
			boolean bXMppLogined = valvotorManager.getLoginState();
			int grouptag = gs.getGroupUpd();
			Log.i(TAG, "joinMCURoom groupUpdated = "+groupUpdated + " groupupdatetag =" + grouptag + " xmppstate=" + bXMppLogined);


			if (groupUpdated == 4 && bXMppLogined) {
				new LoadGroupInfoAsyncTask().execute();
			} else {
				resetgroupListForJoinChatRoom();
			}
		}
	}

	// add group info to the join list
	public synchronized void setListForJoinChatRoom(PubDefine.SYSTEM_GROUP_Info groupInfo)
	{
		if(groupListForJoinChatRoom != null)
		{
			groupListForJoinChatRoom.add(groupInfo);

			Log.d(TAG, "groupListForJoinChatRoom size=" + groupListForJoinChatRoom.size());
		}else{
			Log.d(TAG, "setListForJoinChatRoom groupListForJoinChatRoom is null");
		}
	}

	// get the list of groups to join
	private synchronized CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info> getListForJoinChatRoom()
	{
		return groupListForJoinChatRoom;
	}

	// clear the list of groups to join
	public synchronized void resetgroupListForJoinChatRoom()
	{
		if(groupListForJoinChatRoom != null)
		{
			Log.d(TAG, "resetgroupListForJoinChatRoom sieze="+groupListForJoinChatRoom.size());
			groupListForJoinChatRoom.clear();
		}
	}

	
	/**
	 * Looper.prepare must run before the Handler is created, so that the handler binds to this
	 * thread. Looper.loop then blocks and serves requests one at a time until dispose quits it.
	 */
	private class JingleHandlerThread extends Thread {
    	public void run() {
    		Looper.prepare();
			
			mHandler = new Handler() {
    			public void handleMessage(Message msg) {
    				super.handleMessage(msg);
    	    		// Drops any message that arrives before the wrapper exists. This covers the
    	    		// short window after the constructor starts this thread.
    	    		if(mwrapper == null)
    	    		{
    	    			Log.d(TAG, "err!! mwrapper is null!");
    	    			return;
    	    		}
    	    		Log.d(TAG, "recv JingleHandlerThread:what="+msg.what+",ag1="+msg.arg1);
    	    		switch(msg.what) {
					case JINGLE_REQUEST_LOGIN:
	    	    		LoginInfo linfo = (LoginInfo) msg.obj;
		    	    	Log.d(TAG,"--remove loginTimeoutRun");
		    	    	// Removing any earlier timeout before posting a new one keeps at most one
		    	    	// timeout pending. For example, a second login within 10 s restarts the
		    	    	// 10,000 ms countdown.
		    	    	mHandler.removeCallbacks(loginTimeoutRun);       
		    			mHandler.postDelayed(loginTimeoutRun,10 * 1000);
	    	    		mwrapper.login(linfo);
	    				break;
					case JINGLE_REQUEST_LOGOUT:
						Log.d(TAG,"--logout");
	    				mwrapper.logout();
	    				break;
    				case JINGLE_REQUEST_SEND_TXT:
                        MessageInfo minfo = (MessageInfo) msg.obj;
	    	    		mwrapper.sendText(minfo);
	    	    		break;
					case JINGLE_REQUEST_SEND_FILE:
	    	    		SendFileInfo finfo = (SendFileInfo) msg.obj;
	    	    		mwrapper.sendFile(finfo);
	    	    		break;
					case JINGLE_REQUEST_HTTP_SEND_FILE:
						Log.d(TAG,"--valvotorManager--JINGLE_REQUEST_HTTP_SEND_FILE");
                        HttpSendFileInfo httpsfinfo = (HttpSendFileInfo) msg.obj;
						mwrapper.httpSendFile(httpsfinfo);
                        break;
					case JINGLE_REQUEST_RECV_FILE:
	    	    		RecvFileInfo bfinfo = (RecvFileInfo) msg.obj;
	    	    		int msgId = msg.arg1;
	    	    		mwrapper.recvFile(bfinfo, msgId);
	    	    		break;
    				case JINGLE_REQUEST_REFRESH: 
	    	    		LoginInfo rlinfo = (LoginInfo) msg.obj;
	    	    		mwrapper.refreshRegister(rlinfo);
	    	    		break;
	    	    	case JINGLE_REQUEST_LOGOUT_AND_RELEASE:
	    	    		Log.d(TAG,"--logout and release");
	    	    		mwrapper.logout();
	    	    		mwrapper.release();
	    	    		break;
					// The display name falls back to the jid when no MINOTIA user name is set.
					case JINGLE_REQUEST_JOIN_CHAT_ROOM:
						// Reads loginfo and the user name when the message is handled, so a
						// setLoginInfo call between enqueue and handling changes the uid that is
						// used.
						PubDefine.SYSTEM_GROUP_Info info = (PubDefine.SYSTEM_GROUP_Info) msg.obj;
						String uid = loginfo.getJid();
						String name = GotaSettingsHelper.getInstance().getMINOTIAUserName();
						String groupID = info.szGroupID;
						if (TextUtils.isEmpty(name))
						{
                            name = uid;
						}
						Log.d(TAG, "--JingleHandlerThread--uid:" + uid + "--name:" + name + "--groupID:" + groupID);
						mwrapper.joinchatroot(uid, name, groupID);
						break;
					case JINGLE_REQUEST_LEAVE_CHAT_ROOM:
                        PubDefine.SYSTEM_GROUP_Info linfo2 = (PubDefine.SYSTEM_GROUP_Info) msg.obj;
						String uid2 = loginfo.getJid();
						String name2 = GotaSettingsHelper.getInstance().getMINOTIAUserName();
						String groupID2 = linfo2.szGroupID;
						String groupNum = linfo2.szGroupNum;
						if (TextUtils.isEmpty(name2))
						{
                            name2 = uid2;
						}
						Log.d(TAG, "--JingleHandlerThread--leaveChatRoom--uid:" + uid2 + "--name:" + name2 + "--groupID:" + groupID2+ "---" + groupNum);
						// The delete-account report goes out before the wrapper leaves the room.
						// It uses the group number, while the leave call uses the group ID.
						reportDeleteAccount(uid2 , groupNum);
						mwrapper.leavechatroot(uid2, name2, groupID2);
						break;
	    	    	case JINGLE_RESPONSE_TEXT_RECV:
	    	    	{
						// The same payload object goes both to MessageReceiver under a fixed code
						// and to every text registrant, so consumers should not modify it.
						Message tmpmsg = Message.obtain();
						tmpmsg.what = 49;
						tmpmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(tmpmsg);

						mTextRecvRegister.notifyRegistrants(new AsyncResult(null, msg.obj, null));
			    		break;
	    	    	}

	    	    	case JINGLE_RESPONSE_FILE_RECV:
	    	    	{

	    	    		Message newmsg = Message.obtain();
						newmsg.what = 50;
						newmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(newmsg);

			    		break;
	    	    	}
	    	    	case JINGLE_RESPONSE_FILE_DOWNLOAD_PROGRESS:
	    	    	{
						Message newmsg = Message.obtain();
						newmsg.what = 51;
						newmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(newmsg);

						break;
	    	    	}
	    	    	case JINGLE_RESPONSE_FILE_DOWNLOAD_COMPLETED:
	    	    	{
						Message newmsg = Message.obtain();
						newmsg.what = 52;
						newmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(newmsg);

						break;
	    	    	}
	    	    	case JINGLE_RESPONSE_FILE_UPLOAD_COMPLETED:
	    	    	{
						Message newmsg = Message.obtain();
						newmsg.what = 53;
						newmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(newmsg);

						break;
	    	    	}
	    	    	case JINGLE_RESPONSE_GET_VERSION:
	    	    	{
			    		mGetVersionRegister.notifyRegistrants(new AsyncResult(null, msg.obj, null));
			    		break;
	    	    	}
	    	    	case JINGLE_RESPONSE_GET_VERSION_FILE:
	    	    	{
			    		mGetVersionFileRegister.notifyRegistrants(new AsyncResult(null, msg.obj, null));
			    		break;
	    	    	}
	    	    	case JINGLE_RESPONSE_SET_PING:
	    	    		// The obj must be a Long, as posted by reportJingleSetPing, or the cast
	    	    		// fails here on the worker thread.
	    	    		MMSManager.getInstance().setPing((Long)msg.obj);
	    	    		break;
	    	    		
					case JINGLE_SET_ENCRYPT_STATE:
						boolean need = (Boolean) msg.obj;
						mwrapper.setEncryptState(need);
						break;
					case JINGLE_RESPONSE_HTTP_FILE_RECV:
						Message newmsg = Message.obtain();
						newmsg.what = 54;
						newmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(newmsg);
						break;
					case JINGLE_RESPONSE_MESSAGE_SEND_FAIL:
						Message sendFailMsg = Message.obtain();
						sendFailMsg.what = 55;
						sendFailMsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(sendFailMsg);
						break;
					case JINGLE_REQUEST_VERSION_FILE:
						RecvFileInfo vfinfo = (RecvFileInfo) msg.obj;
						mwrapper.getVersionFile(vfinfo);
						break;
					case JINGLE_RESPONSE_BROADCAST_TEXT_RECV:
						//广播消息发送到前台渲染
						Message messageforchat = Message.obtain();
						messageforchat.what = 56;
						messageforchat.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(messageforchat);

						// Broadcast text is handled like direct text: it is forwarded to
						// MessageReceiver first, then passed to the separate broadcast registrant
						// list.
						mBroadcastTextRecvRegister.notifyRegistrants(new AsyncResult(null, msg.obj, null));
						break;

					case JINGLE_RESPONSE_BROADCAST_HTTP_FILE_RECV:
						Message httpFileMsg = Message.obtain();
						httpFileMsg.what = 57;
						httpFileMsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(httpFileMsg);
						break;

					case JINGLE_RESPONSE_GATHER_TASK_REPORT:
						Message reportmsg = Message.obtain();
						reportmsg.what = 58;
						reportmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(reportmsg);
						break;

					case JINGLE_RESPONSE_GATHER_TASK_CANCEL:
						Message cancelmsg = Message.obtain();
						cancelmsg.what = 59;
						cancelmsg.obj = msg.obj;
						MessageReceiver.getInstance().getHandler().sendMessage(cancelmsg);
						break;
					case JINGLE_REQUEST_SEND_REPLY_READ_CONFIRM:
						MessageInfo readMsgInfo = (MessageInfo) msg.obj;
						mwrapper.sendReplyReadConfirm(readMsgInfo);
						break;
    	    		default:
						Log.d(TAG, "JingleHandlerThread error message:" + msg.what);
						break;
		    		}
    			}
    		};
			Log.e(TAG, "JingleHandlerThread start,id:" + getId());
			Looper.loop();
    	}
    }


	/**
	 * doInBackground sends the join requests from a background thread. onPostExecute then clears
	 * the shared list on the thread AsyncTask uses for results, so each batch of queued groups is
	 * used once.
	 */
	public class LoadGroupInfoAsyncTask extends AsyncTask<String, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			Log.i(TAG, "onPreExecute");
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			Log.i(TAG, "doInBackground");
			doJoin();
			return true;
		}
		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			Log.i(TAG, "onPostExecute");
			super.onPostExecute(aBoolean);
			valvotorManager.this.resetgroupListForJoinChatRoom();
		}

		/**
		 * Locks the task object, not the manager, so the lock only keeps this task's own calls
		 * apart. Login is checked again before each group, so a logout part-way through stops the
		 * remaining joins without ending the loop.
		 */
		private void doJoin()
		{
			Log.i(TAG, "doJoin");
			synchronized (this)
			{
				CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info> mGroupDatalist = valvotorManager.this.getListForJoinChatRoom();
				if (mGroupDatalist != null)
				{
                    // An empty list ends the task early. onPostExecute still runs and clears the
                    // list.
                    if (mGroupDatalist.size() <= 0)
					{
						Log.i(TAG, "mGroupDatalist size=" + mGroupDatalist.size());
						return;
					}

					for (int i = 0; i < mGroupDatalist.size(); i++)
					{
						// Copies the group ID, name, number and type into a new object with null
						// as the fourth field, so the queued request does not share the list
						// entry.
						PubDefine.SYSTEM_GROUP_Info tempinfo = new PubDefine.SYSTEM_GROUP_Info(mGroupDatalist.get(i).szGroupID, mGroupDatalist.get(i).szGroupName, mGroupDatalist.get(i).szGroupNum, null, mGroupDatalist.get(i).szGroupType);
						boolean hasloginSuccess = valvotorManager.getLoginState();
						Log.d(TAG, "--hasloginSuccess:" + hasloginSuccess);
						if (hasloginSuccess)
                        {
                            getInstance().joinchatroom(tempinfo);
                        }
					}
				} else
				{
					Log.i(TAG, "mGroupDatalist is null");
				}
			}
		}

	}
}
