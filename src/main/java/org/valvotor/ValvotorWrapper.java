/*
 * Bridges a native messaging library to the app. The public methods forward login, text, file and
 * chat-room requests to native methods, and postEventFromNative turns each event's string fields
 * into an EventInfo. It maps the event's msgType to a MESSAGE_* code and posts it to a Handler on
 * its own HandlerThread, whose handleMessage passes it on to valvotorManager. Uploads stay in
 * uncompletedSendFiles from sendFile until a sendFile event or a -9 login result removes them. The
 * single static instance must be constructed before sends, downloads or events, because its
 * constructor creates the handler and both tracking maps.
 */
package org.valvotor;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.system.lte.call.LTEMedia;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton reached through getInstance or createAndStart. Every field it uses is static, so
 * building a second instance would replace the handler and both maps for all callers.
 */
public class ValvotorWrapper {
    private static final String TAG = "valvotorWrapper";

    /**
     * Result codes for errCode. handleMessage compares login results with SUCCESS but tests the
     * other outcomes against the raw values -9 and -3, which have no named constant here.
     */
    public static final int SUCCESS = 0;
    public static final int PARA_ERROR = 1;
    public static final int INIT_FAILURE = 2;
    public static final int SERVER_NOT_SUPPORT = 3;
    public static final int NEGOTIATION_FAILURE = 4;
    public static final int PORT_ERROR = 5; 
    public static final int TIMEOUT = 6; 
    public static final int WRONG_NAME_OR_PASSWORD = 7;
    public static final int SERVER_ERROR = 8;
    public final static int GLOBAL_ERROR = 9;

    /**
     * Values used as Message.what. postEventFromNative picks one from the event's msgType, and
     * handleMessage switches on it.
     */
    public static final int MESSAGE_TEXT = 0;
    public static final int MESSAGE_LOGIN = 1;
    public static final int MESSAGE_SEND_FILE = 2;
    public static final int MESSAGE_FROM_FILE = 3;
    public static final int MESSAGE_ACCEPT_FILE = 4;
    public static final int MESSAGE_SAVE_FILE_PATH = 5;
    public static final int MESSAGE_RECV_FILE_PATH = 6;
    public static final int MESSAGE_GET_FILE = 7;
    public static final int MESSAGE_LOGOUT = 8;
    public static final int MESSAGE_PING = 9;
    public static final int MESSAGE_DOWNLOAD_PROGRESS = 10;
    public static final int MESSAGE_VERSION = 11;
    public static final int MESSAGE_RECV_FILE_HTTP = 12;
    public static final int MESSAGE_SUPPORT_RECEIPTS_RESULT = 13;
    public static final int MESSAGE_RECV_RECEIPTS = 14;
    public static final int MESSAGE_SUPPORT_READ_CONFIRM_RESULT = 15;
    public static final int MESSAGE_BROADCAST_TEXT = 16;
    public static final int MESSAGE_BROADCAST_RECV_FILE_HTTP = 17;
    public static final int MESSAGE_REPORT_GATHER_TASK = 18;
    public static final int MESSAGE_CANCEL_GATHER_TASK = 19;
    public static final int MESSAGE_SUPPORT_E2EE = 20;

    /**
     * Strings the native side puts in msgType, compared with equals, so case matters; for example
     * "Broadcasttext" must match exactly. MESSAGE_TYPE_GET_VERSION and
     * MESSAGE_TYPE_GET_VERSION_FILE are compared against msgId, not msgType.
     */
    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_LOGIN = "login";
    public static final String MESSAGE_TYPE_SEND_FILE = "sendFile";
    public static final String MESSAGE_TYPE_FROM_FILE = "fromFilePath";
    public static final String MESSAGE_TYPE_ACCEPT_FILE = "newComingFile";
    public static final String MESSAGE_TYPE_SAVE_FILE_PATH = "saveFilePath";
    public static final String MESSAGE_TYPE_RECV_FILE_PATH = "recvFilepath";
    public static final String MESSAGE_TYPE_SEND_FAIL = "sendMsgFail";
    public static final String MESSAGE_TYPE_GET_FILE = "getFile";
    public static final String MESSAGE_TYPE_PING = "ping";
    public static final String MESSAGE_TYPE_DOWNLOAD_PROGRESS = "downloading";
    public static final String MESSAGE_TYPE_GET_VERSION = "GET_VERSION";
    public static final String MESSAGE_TYPE_GET_VERSION_FILE = "GET_VERSION_FILE";
    public static final String MESSAGE_TYPE_RECV_FILE_HTTP = "recvFileHttp";
    public static final String MESSAGE_TYPE_SUPPORT_RECEIPTS_RESULT = "canSupportReceipts";
    public static final String MESSAGE_TYPE_SUPPORT_E2EE = "canSupportE2EE";
    public static final String MESSAGE_TYPE_RECV_RECEIPTS = "recvReceipts";
    public static final String MESSAGE_TYPE_SUPPORT_READ_CONFIRM_RESULT = "canSupportReadConfirm";
    public static final String MESSAGE_TYPE_BROADCAST_TEXT = "Broadcasttext";
    public static final String MESSAGE_TYPE_BROADCAST_RECV_FILE_HTTP = "recvBroadcastFileHttp";
    public static final String MESSAGE_TYPE_REPORT_GATHER_TASK = "reportGatherTask";
    public static final String MESSAGE_TYPE_CANCEL_GATHER_TASK = "cancelGatherTask";

    /**
     * Shared singleton. It is set lazily by getInstance or by createAndStart and is never reset to
     * null, even after dispose.
     */
    private static ValvotorWrapper instance = null;
    private static EventCallback mCbListener;
    /**
     * Bound to the looper of the HandlerThread started in the constructor, so every handleMessage
     * call runs on that one thread in the order events were posted.
     */
    private static MessageEventHandler mHandler;
    /**
     * Maps a download's save path to the msgID passed to recvFile. A second download to the same
     * path overwrites the earlier id.
     */
    private static Map<String, Integer> downloadingFiles = null;
    /**
     * Written from the caller's thread in sendFile and read and cleared on the handler thread;
     * the map is synchronized, and iteration holds its lock.
     */
    private static  volatile Map<String, SendFileInfo> uncompletedSendFiles = null;

    private static final int MEDIA_TYPE_FILE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final int MEDIA_TYPE_PICTURE = 3;

    /**
     * Listener stored by setEventListener in the static mCbListener. There is one slot for the
     * whole class, so each call replaces the previous listener.
     */
    interface EventCallback {
        public void onEventArrived(EventInfo info);
    }

    //control by native method begin
    private native void native_release();
    /**
     * Native entry points. The public methods below forward to these and return the native result
     * unchanged.
     */
    private native int native_login(LoginInfo info);
    private native int native_sendText(MessageInfo msg);
    private native int native_setFilePortRange(int min, int max);
    private native String native_sendFile(SendFileInfo fileInfo);
    private native String native_recvFile(RecvFileInfo fileInfo);
    private native int native_acceptFile(String strFileID, String strFilePathName);
    private native void native_logout();
    private native int native_http_sendFile(HttpSendFileInfo fileInfo);
    private native void native_setEncryptState(boolean enable);
    private native void native_refreshRegister(LoginInfo info);
    private native int native_join_chat_room(String roomname, String nick, String password);
    private native int native_leave_chat_room(String roomName,String nick,String userPsw);
    private native int native_sendReplyReadConfirm(MessageInfo msg);
    //control by native method end

    //valvotor API begin
    public void setEncryptState(boolean enable) {
        native_setEncryptState(enable);
    }

    public void setEventListener(EventCallback cb) {
        mCbListener = cb;
    }

    public int login(LoginInfo info) {
        return native_login(info);
    }

    public void logout() {
        native_logout();
    }
    
    public void release() {
        // Logs before the native call, so the message shows the wait has begun even if
        // native_release blocks.
        Log.d(TAG, "--qpl-- waiting for resouce release");
        native_release();
    }

    public void sendText(MessageInfo msg) {
        Log.d(TAG, "--sendText:"+msg.strMsgId);
        native_sendText(msg);
    }

    /**
     * Seconds since the epoch, truncated to int. For example, 1,700,000,000,123 ms divided by 1000
     * gives 1,700,000,000, which fits below the int limit of 2,147,483,647.
     */
    public int getCurrentTime() {
        int strTime = (int)(System.currentTimeMillis()/1000);
        Log.d(TAG, "getCurrentTime: " + strTime);
        return strTime;
    }
    /**
     * Records the upload under strMsgid before handing it to native code. A result event may
     * arrive on the handler thread while native_sendFile is still running, and its remove must
     * find the entry; reusing a msgid replaces the earlier entry.
     */
    public String sendFile(SendFileInfo fileInfo) {
        uncompletedSendFiles.put(fileInfo.strMsgid,fileInfo);
        Log.d(TAG, "strMsgid" + fileInfo.strMsgid + ",uncompletedSendFiles size:" +uncompletedSendFiles.size());
        return native_sendFile(fileInfo);
    }

    public int httpSendFile(HttpSendFileInfo fileInfo) {
    	Log.d(TAG, "--wren--httpSendFile:"+fileInfo.strMsgid);
        return native_http_sendFile(fileInfo);
    }

    public void sendReplyReadConfirm(MessageInfo msg) {
        Log.d(TAG, "--wren--sendReplyReadConfirm:"+msg.strMsgId);
        native_sendReplyReadConfirm(msg);
    }

    public int joinchatroot(String roomName, String nick, String userPsw){
        Log.d(TAG, "--joinchatroot--uid:"+roomName+"--name:"+nick);
        int i = this.native_join_chat_room(roomName, nick, userPsw);
        return i;
    }
    
    
    public int leavechatroot(String roomName, String nick,String userPsw){
       Log.d(TAG, "--leavechatroot--uid:"+roomName+"--name:"+nick);
       int i= native_leave_chat_room(roomName, nick,userPsw);
       return i; 
    }

    /**
     * The msgID is recorded before the native call, keyed by strSaveFilePath, so the entry exists
     * as soon as the download starts.
     */
    public String recvFile(RecvFileInfo fileInfo, int msgID) {
        Log.d(TAG, "I want to recvFile " + fileInfo.strSaveFilePath + " and the MsgId is:" + msgID);
        downloadingFiles.put(fileInfo.strSaveFilePath, msgID);
        return native_recvFile(fileInfo);
    }

    /**
     * Uses the same native receive as recvFile but records nothing in downloadingFiles and
     * discards the returned string.
     */
    public void getVersionFile(RecvFileInfo fileInfo) {
        Log.d(TAG, "get version file");
        native_recvFile(fileInfo);
    }

    public int acceptFile(String strFileID, String strFilePathName) {
        return native_acceptFile(strFileID, strFilePathName);
    }

    public void refreshRegister(LoginInfo info) {
        native_refreshRegister(info);
    }
    //valvotor API end

    private ValvotorWrapper() {
        // Starts a dedicated thread before creating the handler; getLooper needs the thread
        // started or it would wait for a looper that never comes.
        final HandlerThread handleThread = new HandlerThread("event handler");
        handleThread.start();
        mHandler = new MessageEventHandler(handleThread.getLooper());
        downloadingFiles = new HashMap<String, Integer>();
        // Wrapped with synchronizedMap because sendFile writes from the caller's thread while
        // handleMessage reads, removes and clears on the handler thread.
        uncompletedSendFiles = Collections.synchronizedMap(new HashMap<String, SendFileInfo>());
    }

    /**
     * Clears queued events, stops the handler thread's looper, then frees native resources. Once
     * the looper has quit, Handler.sendMessage returns false, so later events are only logged by
     * postEventFromNative.
     */
    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
        release();
    }

    public static ValvotorWrapper getInstance() {
        if (instance == null) {
            instance = new ValvotorWrapper();
        }

        return instance;
    }

    /**
     * Synchronized on the class, so two concurrent callers of this method share one instance. A
     * second call logs an error and returns the existing object instead of failing.
     */
    public final static synchronized ValvotorWrapper createAndStart()  {
        if (instance != null) {
            Log.e(TAG, "valvotorManager is already created!");
        } else {
            instance = new ValvotorWrapper();
        }
        return instance;
    }
    
    /**
     * Builds an EventInfo from the native event's parallel string and byte arguments, picks a
     * MESSAGE_* code from msgType and queues the event on mHandler. Numeric fields arrive as
     * strings and are parsed with their failures caught, so a bad number only logs and leaves that
     * field as EventInfo initialises it.
     */
    public static void postEventFromNative(String errCode, String fromJid, String userJid,
            String chatType, String msgType, byte[] text,
            String fileId, String desJid, String sendFileName, String saveFileName,String fileSize,String progressSize,String msgId,
            String IfNeedReplyReadConfirm, String IfNeedDecrypt,
            String heading,byte[] broadcastText, String broadcastTime,
            String defenseId,String defenseName, String taskStartTime, String taskStopTime) {
        EventInfo info = new EventInfo();
        // For example, errCode "-9" parses to -9, which handleMessage treats as the login result
        // that fails all pending uploads, while "abc" is logged and skipped.
        try {
            info.errCode = Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            Log.d(TAG, e.getLocalizedMessage() + " and the errCode is" + errCode);
        }
        info.fromJid = fromJid;
        info.msgType = msgType;

        //解密开始，是否需要解密由IfNeedDecrypt决定
        info.text = new String(text);
        // Decryption is attempted only when IfNeedDecrypt is exactly "true"; isEmpty also covers
        // null, so equals is never called on null.
        if (!TextUtils.isEmpty(IfNeedDecrypt) && IfNeedDecrypt.equals("true")) {
            // 判断是否是密文
            Pattern pattern = Pattern.compile("[A-Fa-f0-9]+");
            Matcher m = pattern.matcher(info.text);
            boolean ret = m.matches();//判断是否是密文
            if (ret) {
                // 密文解密
                info.text = LTEMedia.getInstance().DataDecrypt(info.text);
            }
        }
        //解密结束
        info.uerJid = userJid;
        info.chatType = chatType;
        info.msgId = msgId;
        info.IfNeedReplyReadConfirm = IfNeedReplyReadConfirm;
        info.IfNeedDecrypt = IfNeedDecrypt;
        info.fileInfo.desJid = desJid;
        info.fileInfo.saveFileName = saveFileName;
        info.fileInfo.sendFileName = sendFileName;
        info.fileInfo.fileId = fileId;
        info.broadcastInfo.heading = heading;
        // Decoded with the default charset, like the main text.
        info.broadcastInfo.broadcastText = new String(broadcastText);
        info.broadcastInfo.broadcastTime = broadcastTime;
        info.gatherTask.defenseId = defenseId;
        info.gatherTask.defenseName = defenseName;
        info.gatherTask.taskStartTime = taskStartTime;
        info.gatherTask.taskStopTime = taskStopTime;
        try{
        	// Sizes are parsed as long, so values above the int range, such as "3000000000", are
        	// kept intact.
        	info.fileInfo.fileSize = Long.parseLong(fileSize);
        }catch (NumberFormatException e) {
            Log.d(TAG, e.getLocalizedMessage() + " and the fileSize is" + fileSize);
        }
        try{
        	info.fileInfo.progressSize = Long.parseLong(progressSize);
        }catch (NumberFormatException e) {
            Log.d(TAG, e.getLocalizedMessage() + " and the progressSize is" + progressSize);
        }
        Log.d(TAG, "kestrel postEventFromNative " + " msgType:" + info.msgType + ", msgId:" + info.msgId + ", errCode:" +errCode + ", progressSize:" +progressSize +
        		",userJid:" + info.uerJid + ",fromJid:" + info.fromJid + ",IfNeedReplyReadConfirm:" + IfNeedReplyReadConfirm + ",IfNeedDecrypt:" + IfNeedDecrypt);
        Log.d(TAG, "heading:" + heading + ",broadcastText:" + info.broadcastInfo.broadcastText
        + ",broadcastTime: " + broadcastTime);
        Log.d(TAG, "defenceId:" + defenseId + ",defenceName:" + defenseName
        		+ ",taskStartTime:" + taskStartTime + ",taskStopTime:" + taskStopTime);
       
        // MESSAGE_TEXT is the fallback. Any msgType not matched below, including
        // MESSAGE_TYPE_SEND_FAIL, is handled as an ordinary text message.
        int what = MESSAGE_TEXT;
        if(MESSAGE_TYPE_LOGIN.equals(info.msgType)) {//登录/去登录
        	what = MESSAGE_LOGIN;
        } else if (MESSAGE_TYPE_TEXT.equals(info.msgType)) {//接收文字消息
        	// A text event whose msgId is "GET_VERSION" carries version information and goes to
        	// MESSAGE_VERSION instead of the text path.
        	if(MESSAGE_TYPE_GET_VERSION.equals(info.msgId)) {//获取版本信息文字消息
        		what = MESSAGE_VERSION;
        	} else {
        		what = MESSAGE_TEXT;//接收文字消息
        	}
        } else if (MESSAGE_TYPE_ACCEPT_FILE.equals(info.msgType)) {//接收文件
        	what = MESSAGE_ACCEPT_FILE;
        } else if (MESSAGE_TYPE_SEND_FILE.equals(info.msgType)) {//发送文件
            what = MESSAGE_SEND_FILE;
        } else if (MESSAGE_TYPE_FROM_FILE.equals(info.msgType)) {//从文件服务器获取文件路径
            what = MESSAGE_FROM_FILE;
        } else if (MESSAGE_TYPE_RECV_FILE_PATH.equals(info.msgType)) {//接收文件路径
            what = MESSAGE_RECV_FILE_PATH;
        } else if (MESSAGE_TYPE_SAVE_FILE_PATH.equals(info.msgType)) {//保存文件路径
            what = MESSAGE_SAVE_FILE_PATH;
        } else if (MESSAGE_TYPE_PING.equals(info.msgType)) {//获取xmpp ping 包返回时间
            what = MESSAGE_PING;
        } else if (MESSAGE_TYPE_DOWNLOAD_PROGRESS.equals(info.msgType)) {//下载进度
            what = MESSAGE_DOWNLOAD_PROGRESS;
        } else if(MESSAGE_TYPE_RECV_FILE_HTTP.equals(info.msgType)){
        	Log.d(TAG, "--ValvotorWrapper--recvFileHttp");//接收HTTP文件
        	what = MESSAGE_RECV_FILE_HTTP;
        }else if(MESSAGE_TYPE_SUPPORT_RECEIPTS_RESULT.equals(info.msgType)){
        	what = MESSAGE_SUPPORT_RECEIPTS_RESULT;//消息是否支持消息回执
    	}else if(MESSAGE_TYPE_SUPPORT_E2EE.equals(info.msgType)){
    	    what = MESSAGE_SUPPORT_E2EE;//消息是否支持加密
        }else if(MESSAGE_TYPE_RECV_RECEIPTS.equals(info.msgType)){
        	what = MESSAGE_RECV_RECEIPTS;//消息是否接收回执
    	}else if(MESSAGE_TYPE_SUPPORT_READ_CONFIRM_RESULT.equals(info.msgType)){
    		what = MESSAGE_SUPPORT_READ_CONFIRM_RESULT;//消息是否支持已读回执
    	}else if(MESSAGE_TYPE_BROADCAST_TEXT.equals(info.msgType)){
    	    what = MESSAGE_BROADCAST_TEXT;//广播文字消息
        }else if(MESSAGE_TYPE_BROADCAST_RECV_FILE_HTTP.equals(info.msgType)){
            what = MESSAGE_BROADCAST_RECV_FILE_HTTP;//接收广播HTTP文件
        }else if(MESSAGE_TYPE_REPORT_GATHER_TASK.equals(info.msgType)){
            what = MESSAGE_REPORT_GATHER_TASK;//上报采集任务
        }else if(MESSAGE_TYPE_CANCEL_GATHER_TASK.equals(info.msgType)){
            what = MESSAGE_CANCEL_GATHER_TASK;//取消采集任务
        } 
        // mHandler is set only by the constructor, so an event arriving before any instance exists
        // is logged and dropped.
        if (mHandler == null) {
            Log.d(TAG, "mHandler is null");
        } else {
            Message m = new Message();
            m.what = what;
            m.obj = info;

            // sendMessage only queues the event; the method returns at once and handleMessage runs
            // later on the handler thread. The return value is logged but not acted on.
            boolean ret = mHandler.sendMessage(m);

            Log.d(TAG, "mHandler what:" + m.what + ", send msg return " + ret + ", msgId " + info.msgId);
        }
    }

    /**
     * Runs on the event handler thread and routes each queued EventInfo by Message.what, mostly to
     * valvotorManager's report and state methods.
     */
    static class MessageEventHandler extends Handler {
        private static final String TAG = "MessageEventHandler";
        private String fileServer;
        private ValvotorWrapper mJingle;
        private String mFilePath = null;
        private String mFileID = null;
        private SendFileInfo mSendFileInfo;

        public MessageEventHandler(Looper looper) {
            super(looper);
        }
        
        public MessageEventHandler(ValvotorWrapper jingle) {
            mJingle = jingle;
        }

        /**
         * Resolves both paths with getCanonicalPath, which removes ".." segments and follows
         * symbolic links, then checks the prefix with a trailing separator. For a base of
         * /sdcard/eChat, /sdcard/eChat/a.txt passes, while /sdcard/eChatX/a.txt and
         * /sdcard/eChat/../a.txt fail. A path that cannot be resolved counts as outside.
         */
        private static boolean isInsideFolder(File folder, File file) {
            try {
                String base = folder.getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                Log.e(TAG, "cannot resolve path " + file.getPath(), e);
                return false;
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // Every message posted here comes from postEventFromNative with an EventInfo in obj,
            // so the cast holds for all cases.
            final EventInfo info = ((EventInfo) msg.obj);
            Log.d(TAG, "--zbt-- recv ValvotorWrapper msg:" + msg.what+"info.IfNeedDecrypt:" + info.IfNeedDecrypt);

            switch (msg.what) {
                case MESSAGE_TEXT: //接收用户消息
                    Log.d(TAG, "--zbt-- recv MESSAGE_TEXT: " + info.msgId);
                    valvotorManager.getInstance().reportJingleTextRecv(info);
                    break;
                case MESSAGE_LOGIN: //接收登录是否成功标志
                    Log.d(TAG, "--zbt-- recv MESSAGE_LOGIN errcode:"+info.errCode);
                    // On success only the login state changes, and pending uploads stay queued.
                    if(info.errCode == SUCCESS){//登录成功
                        valvotorManager.getInstance().setLoginState(true);
                        Log.d(TAG, "strMsgid" + info.msgId + ",uncompletedSendFiles size:" +uncompletedSendFiles.size());
                    }else if(info.errCode == -9){//逐条通知未完成的上传失败，清空待发队列，并释放资源
                        // Locks the map itself because a synchronizedMap's iterator is not guarded
                        // by the map. Holding the lock also makes sendFile's put wait until the
                        // loop and the clear finish, so no upload added meanwhile is lost by the
                        // clear.
                        synchronized (uncompletedSendFiles) {
                        Set<Map.Entry<String, SendFileInfo>> set = uncompletedSendFiles.entrySet(); 
                        Iterator<Map.Entry<String, SendFileInfo>> iter = set.iterator(); 
                        while (iter.hasNext()) { 
                            @SuppressWarnings("rawtypes") 
                            Map.Entry entry = (Map.Entry)iter.next(); 
                            Log.d("ResendEventHandler", "msgId :" +(String)entry.getKey());  
                            SendFileInfo sendFileInfo= (SendFileInfo)entry.getValue(); 

                            // Each pending upload becomes a synthetic upload result carrying its
                            // msgid, chat type, sender, destination and file name, with errCode
                            // -9, so the upper layer sees every unfinished send end the same way.
                            EventInfo eInfo = new EventInfo();
                            eInfo.msgId = sendFileInfo.strMsgid;
                            eInfo.chatType = sendFileInfo.strDesUType;
                            eInfo.fromJid= sendFileInfo.strFromName;
                            eInfo.uerJid = sendFileInfo.strDesJID;
                            eInfo.fileInfo.sendFileName = sendFileInfo.strFileName;
                            eInfo.errCode =  -9;

                            Log.d(TAG, "msgId:"+ eInfo.msgId + ",chatType:"+eInfo.chatType+",fromJid:"+eInfo.fromJid+",userJid:"+eInfo.uerJid+",toJID:"+sendFileInfo.strToJID+", errCode:"+ eInfo.errCode);
                            valvotorManager.getInstance().reportJingleUploadFileComplete(eInfo);
                        }
                        uncompletedSendFiles.clear();
                        }
                        valvotorManager.getInstance().setLoginState(false); //更新登录状态为登出状态
                        Log.d(TAG, "--qpl-- recv MESSAGE_LOGOUT,release the resource");
                        // Runs after the map is cleared and the state is set to logged out, so
                        // native resources are freed only after every pending upload has been
                        // reported.
                        ValvotorWrapper.getInstance().release();
                    } else { //其他登录错误只更新登录状态
                        valvotorManager.getInstance().setLoginState(false);
                    }
                    break;
                case MESSAGE_SEND_FILE: //文件上传返回值
                	// Removing by msgId pairs this with the put in sendFile; an unknown msgId
                	// leaves the map unchanged. The entry goes first, before the report, so a
                	// later -9 login result does not report the same upload a second time.
                	uncompletedSendFiles.remove(info.msgId);
                    Log.d(TAG, "strMsgid" + info.msgId + ",uncompletedSendFiles size:" +uncompletedSendFiles.size());
                    Log.d(TAG, " info.fileInfo.desJid "+info.fileInfo.desJid);
                    // Both branches report the same EventInfo. The event's errCode tells the upper
                    // layer whether the upload succeeded.
                    if(info.fileInfo.desJid.equals("fileserver")){//上传到文件服务器
                    	int errcode = info.errCode;
                    	valvotorManager.getInstance().reportJingleUploadFileComplete(info);
                    }else{ //上层用于判断是否成功之用
                        valvotorManager.getInstance().reportJingleUploadFileComplete(info);
                    }
                    break;
                case MESSAGE_FROM_FILE: //文件服务器返回文件路径，只记录日志
                    Log.d(TAG, "received the file path from file server");
                    break;
                case MESSAGE_ACCEPT_FILE: //接收文件
                    Log.d(TAG, "new coming file msgId="+info.msgId);
                    Log.d(TAG, " fromJid:" + info.fromJid + ", " + info.text + ", info.fileInfo.fileId:" + info.fileInfo.fileId +
                    		",info.fileInfo.saveFileName: "+info.fileInfo.saveFileName + ", info.fileInfo.sendFileName:"+
                    		info.fileInfo.sendFileName);
                  
                    // Every accepted file is saved under an eChat folder in external storage.
                    // mkdir creates only the last path segment, and its result is not checked.
                    File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "eChat");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    
                    // A version file keeps the sender's file name instead of the name the event
                    // suggested.
                    if(info.msgId.equals(MESSAGE_TYPE_GET_VERSION_FILE)){//版本文件：按原文件名保存，先删除旧文件
                    	info.fileInfo.saveFileName = info.fileInfo.sendFileName;
                    }
                    String savePath = Environment.getExternalStorageDirectory().getPath() + 
                                                                    File.separator + "eChat" + File.separator + info.fileInfo.saveFileName;
                    File saveFile = new File(savePath);
                    // Checked before any delete or accept, so a name such as "../x" that resolves
                    // outside eChat is logged and the file is never accepted.
                    if (!isInsideFolder(folder, saveFile)) {
                        Log.e(TAG, "invalid file name: " + info.fileInfo.saveFileName);
                        break;
                    }
                    // A stale version file with the same name is deleted first so that the new one
                    // is written in its place.
                    if(info.msgId.equals(MESSAGE_TYPE_GET_VERSION_FILE)){
                        if(saveFile.exists()){
                        	saveFile.delete();
                        }
                    }
                    // Hands the resolved path back to native code, which performs the actual
                    // download; completion arrives later as a saveFilePath event.
                    ValvotorWrapper.getInstance().acceptFile(info.fileInfo.fileId, savePath);
                    break;
                case MESSAGE_SAVE_FILE_PATH: //文件保存完成
                    // Version downloads follow a separate path. Their name is reset to
                    // sendFileName, matching the name used when the file was accepted, before
                    // reporting.
                    if(!info.msgId.equals(MESSAGE_TYPE_GET_VERSION_FILE)){
                    	valvotorManager.getInstance().reportJingleDownloadCompleted(info);
                    } else{
                    	info.fileInfo.saveFileName = info.fileInfo.sendFileName;
                        valvotorManager.getInstance().reportJingleGetVersionFile(info);
                    }
                    break;
                case MESSAGE_RECV_FILE_PATH: //接收文件路径
                    Log.d(TAG, "--zbt-- recv MESSAGE_RECV_FILE_PATH: " + info.text);
                    // These locals are read only by the log below. The whole EventInfo is what
                    // gets reported.
                    String saveFileName = info.fileInfo.saveFileName;
                    String sendFileName = info.fileInfo.sendFileName;
                    String fileId =  info.fileInfo.fileId;
                    String jid = info.fromJid;
                    Log.d(TAG, "--zbt-- jid:" + jid + " info.fileInfo.saveFileName:" + info.fileInfo.saveFileName 
                    		+"info.fileInfo.sendFileName:" + info.fileInfo.sendFileName + "info.IfNeedDecrypt:" + info.IfNeedDecrypt);
                    valvotorManager.getInstance().reportJingleFileRecv(info);
                    break;
                case MESSAGE_PING: //服务器ping包返回
                    Log.d(TAG, "get the ping at " + System.currentTimeMillis());
                    // The ping time is taken when the handler processes the event, not when native
                    // code raised it, so any delay in the queue adds to it.
                    valvotorManager.getInstance().reportJingleSetPing(System.currentTimeMillis());
                    break;
                case MESSAGE_DOWNLOAD_PROGRESS: //下载进度
                	valvotorManager.getInstance().reportJingleDownloadProgress(info);
                    break;
                case MESSAGE_VERSION:
                	valvotorManager.getInstance().reportJingleGetVersion(info);
                break;
                case MESSAGE_RECV_FILE_HTTP: //HTTP文件接收
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_RECV_FILE_HTTP");
                    valvotorManager.getInstance().reportJingleHttpFileRecv(info);
                    break;
                case MESSAGE_SUPPORT_RECEIPTS_RESULT://判断是否支持消息回执
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_SUPPORT_RECEIPTS_RESULT--errcode:"+info.errCode );
                	// Only 0 and -3 change the receipts capability; any other errCode leaves the
                	// previous state as it was. The E2EE and read-confirm cases below follow the
                	// same rule.
                	if(info.errCode == 0) {
                		valvotorManager.getInstance().setMMSupportReceiptsState(true);
                	} else if(info.errCode == -3) {
                		valvotorManager.getInstance().setMMSupportReceiptsState(false);
                	}
                	break;
                case MESSAGE_SUPPORT_E2EE: //判断是否支持加密
                    Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_MESSAGE_SUPPORT_E2EE--errcode:"+info.errCode );
                    if(info.errCode == 0) {
                        valvotorManager.getInstance().setMMSupportE2eeState(true);
                    } else if(info.errCode == -3) {
                        valvotorManager.getInstance().setMMSupportE2eeState(false);
                    }
                    break;
                // Receipts are logged only and not forwarded.
                case  MESSAGE_RECV_RECEIPTS: //消息回执
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_RECV_RECEIPTS,info.msgId:"+info.msgId);
                	break;
                case MESSAGE_SUPPORT_READ_CONFIRM_RESULT: //判断是否是支持用户对用户已读回执
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_SUPPORT_READ_CONFIRM_RESULT");
                	if(info.errCode == 0) {
                		valvotorManager.getInstance().setMMSupportReadConfirmState(true);
                	} else if(info.errCode == -3) {
                		valvotorManager.getInstance().setMMSupportReadConfirmState(false);
                	}
                	break;
                case MESSAGE_BROADCAST_TEXT: //接收广播文字消息
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_BROADCAST_TEXT" );
                	// Broadcast text is forwarded unless DeviceInfo's device check returns true,
                	// in which case the event is dropped silently apart from the log.
                	if (DeviceInfo.getInstance().isGH650Device() == false) {
                		valvotorManager.getInstance().reportJingleBroadcastTextRecv(info);
                	}
                	break;
                case MESSAGE_BROADCAST_RECV_FILE_HTTP: //接收广播HTTP文件
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_BROADCAST_RECV_FILE_HTTP" );
                	// Same device check as broadcast text: on matching devices the broadcast file
                	// event is not reported.
                	if (DeviceInfo.getInstance().isGH650Device() == false) {
                		valvotorManager.getInstance().reportJingleBroadcastHttpFileRecv(info);
                	}
                    break;
                case MESSAGE_REPORT_GATHER_TASK: //上报采集任务
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_REPORT_GATHER_TASK" );
                	// Passes the gather-task fields filled in by postEventFromNative (defenseId,
                	// defenseName and the start and stop times) through unchanged.
                	valvotorManager.getInstance().reportJingleGatherTaskReport(info);
                	break;
                case MESSAGE_CANCEL_GATHER_TASK: //取消采集任务
                	Log.d(TAG, "--ValvotorWrapper--mHandler--MESSAGE_CANCEL_GATHER_TASK" );
                	valvotorManager.getInstance().reportJingleGatherTaskCancel(info);
                	break;

            }
        }
    }
}
