/*
 * Routes incoming messaging events into the local message store. Each Message whose what code is
 * from 0x30 to 0x3D carries an EventInfo. doMessageHandler works out the conversation kind and
 * sender number, then, per code, inserts text, file, broadcast or gather-task records, starts file
 * downloads, updates message status or forwards download progress. A single instance is created
 * lazily through the InnerClass holder and owns a second receiver bound to a background
 * HandlerThread, and getHandler exposes that second receiver so posted events are processed off
 * the caller's thread. A video's download started on MSG_FILE_RECV is linked to its completion on
 * MSG_FILE_DOWNED through the static mDownVideos map.
 */
package com.cyvolio.common.message;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.dataprovider.GatherTaskHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.mms.MMSManager;
import com.cyvolio.minotia.system.sms.BodyMessage;
import com.cyvolio.minotia.system.sms.LocationMsg;
import com.cyvolio.minotia.system.sms.MessageHelp;
import com.cyvolio.minotia.system.sms.PhotoMsg;
import com.cyvolio.minotia.system.sms.SmsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.valvotor.EventInfo;
import org.valvotor.RecvFileInfo;

/**
 * As a Handler built with the no-arg constructor, the singleton handles messages on the Looper of
 * the thread that first calls getInstance, while the inner receiver handles them on the recvmmMsg
 * thread.
 */
public class MessageReceiver extends Handler{

	public static final String TAG = "MessageReceiver";
	public static final boolean DEBUG = true;
	/**
	 * MSG_BASE and MSG_BASE_END bound the inclusive range that handleMessage accepts; neither end
	 * matches a case, so both fall to default.
	 */
	public static final int MSG_BASE = 0x30;

	public static final int MSG_TEXT_RECV = 0x31;
	public static final int MSG_FILE_RECV = 0x32;
	public static final int MSG_FILE_DOWNING = 0x33;
	public static final int MSG_FILE_DOWNED = 0x34;
	public static final int MSG_FILE_UPLOAD = 0x35;
	public static final int MSG_HTTP_FILE_RECV = 0x36;
	public static final int MSG_SEND_FAIL = 0x37;
	public static final int MSG_BROADCAST_TEXT_RECV = 0x38;
	public static final int MSG_BROADCAST_HTTP_FILE_RECV = 0x39;
	public static final int MSG_GATHER_TASK_REPORT = 0x3A;
	public static final int MSG_GATHER_TASK_CANCEL = 0x3B;
	public static final int MSG_DELETE_USER = 0x3C;

	//0x30 ~ 0x3D for Message
	public static final int MSG_BASE_END = 0x3D;


	/**
	 * Keyed by the server save name after .mp4 has been swapped to .jpg; a true value marks a
	 * pending video download so that MSG_FILE_DOWNED can restore the .mp4 extension.
	 */
	private static Map<String, Boolean> mDownVideos = null;

	/**
	 * This is the worker receiver on the recvmmMsg thread; inside that worker this field stays
	 * null, because the Looper constructor never sets it.
	 */
	private MessageReceiver mHandler = null;
	private GotaSystem mGotaSystem;
	
	/**
	 * Holds one listener per message id, so registering again for the same id replaces the
	 * previous listener.
	 */
	private SparseArray<UpdateProgressListener> mUpdateProgress;

	/**
	 * Callbacks for a download's progress: a fraction from MSG_FILE_DOWNING, or byte counts
	 * through the second notify overload.
	 */
	public interface UpdateProgressListener{
		public void updateProgress(float number);
		
		public void updateDownedSize(int totalSize, int downSize);
	}
	
	/**
	 * Runs once through InnerClass. It starts a dedicated HandlerThread and builds a second
	 * receiver on it, and that receiver shares the static mDownVideos map and this receiver's
	 * mUpdateProgress, so listeners registered here get the progress that it handles.
	 */
	private MessageReceiver(){
		mDownVideos = new HashMap<String, Boolean>();

		mUpdateProgress = new SparseArray<UpdateProgressListener>();
		HandlerThread handleThread = new HandlerThread("recvmmMsg");
		handleThread.start();
		mHandler = new MessageReceiver(handleThread.getLooper());
		mHandler.mUpdateProgress = mUpdateProgress;
	}

	/**
	 * Used only for the worker; it leaves mUpdateProgress null until the no-arg constructor
	 * assigns the shared array.
	 */
	private MessageReceiver(Looper looper) {
		super(looper);
	}

	/**
	 * Post events here to have them handled on the background thread instead of the caller's.
	 */
	public Handler getHandler(){
		return mHandler;
	}

	/**
	 * The holder class is initialised on the first call, so the receiver and its thread are
	 * created once, lazily, with JVM class initialisation guarding concurrent first calls.
	 */
	public static MessageReceiver getInstance(){
		return InnerClass.mReceiver;
	}

	/**
	 * Only stores the GotaSystem singleton; the context argument is not used.
	 */
	public void init(Context c){
		mGotaSystem = GotaSystem.getInstance();
	}

	/**
	 * Drops pending messages first, then quits the worker's Looper, which ends the recvmmMsg
	 * thread; the thread is created only in the constructor, so it is not started again.
	 */
	public void unInit(){
		mHandler.removeCallbacksAndMessages(null);
		mHandler.getLooper().quit();
	}

	/**
	 * Codes outside 0x30 to 0x3D go straight to the base Handler, which does nothing with them.
	 */
	public void handleMessage(Message msg){
		if(msg.what >= MSG_BASE && msg.what <= MSG_BASE_END) {
			doMessageHandler(msg);
		}
		super.handleMessage(msg);
	}

	/**
	 * msg.obj must be an EventInfo, and the first log reads event.broadcastInfo, so that field
	 * must be non-null for every event that reaches here.
	 */
	private void doMessageHandler(Message msg) {
		Log.d(TAG, "doMessageHanlder " + msg.what);
		EventInfo event = (EventInfo)msg.obj;

		//组会话fromjid(自己不需要取其中的号码)；单聊时fromjid为单聊号码（被取出的号码，往往是在对方）
		String fromJid = event.fromJid;
		Log.d(TAG, "from Jid " + fromJid + " toJid " + event.uerJid + " msgType " + event.msgType
				+ ",msgId:"+event.msgId + ",readconfirm:"+event.IfNeedReplyReadConfirm+",heading:"+ event.broadcastInfo.heading+",broadcastTime:"+ event.broadcastInfo.broadcastTime+",broadcastText:"+ event.broadcastInfo.broadcastText+",needDecrypt:"+ event.IfNeedDecrypt);

		//自己手机号
		String userNumber = PubFunction.getUserNumber();
		// Conversation kind passed to insertMessage: 2 for a one-to-one chat, 1 for a group chat,
		// and 3 when the group is the fast group.
		int is_groupchat = 2;
		if(event.chatType != null && event.chatType.equals("groupchat")) {
			String fhsGroupNumber = PubFunction.getFastGroupNumber();
			// fromJid holds a group id here; it becomes the group's number when the group is
			// known, and otherwise the id is kept and compared as is.
			SystemGroupInfo groupInfo = GotaGroupHelper.getInstance().getGroupByGid(fromJid);
			if(groupInfo != null) {
			    fromJid = groupInfo.getNumber();
            }
			// Falls back to the fast group number kept by MessageHelp when PubFunction has none.
			if(TextUtils.isEmpty(fhsGroupNumber)) {
                fhsGroupNumber = MessageHelp.getInstance().getMessageFastGroupNumber();
            }

            if(fromJid.equals(fhsGroupNumber)) {
              is_groupchat = 3;
            } else {
			  is_groupchat = 1;
            }

			Log.d(TAG, " groupInfo " + groupInfo);
		}

		String sendNum;
		// In group chats the sender is the text between the first '(' and the first ')' of uerJid,
		// so 'x(1381234)' gives '1381234'; a ')' must be present, and with no '(' the start index
		// becomes 0.
		if(is_groupchat == 3 || is_groupchat == 1) {
			int startIndex = event.uerJid.indexOf("(");
			int endIndex = event.uerJid.indexOf(")");
			sendNum = event.uerJid.substring(startIndex+1, endIndex);
		} else {
			sendNum = fromJid;
		}
		switch (msg.what){
				case MSG_FILE_RECV:
					// When storage space is short, no record is made and no download is started.
					if(!SmsUtil.hasAvailableSzie()){
						return;
					}
					String serSaveName = event.fileInfo.saveFileName;
					String sendFileName = event.fileInfo.sendFileName;
					String fileID = event.fileInfo.fileId;
					// Rejects names that carry path parts, so the path that bindFullPath builds
					// stays inside its folder.
					if(!isPlainFileName(sendFileName)){
						Log.d(TAG, "recv file name is not a plain file name, return");
						return;
					}
					// The type is picked from the lower-cased server name, with .mp4 tested before
					// isMediaType: videos become 5, other media 1, .3gpp 2, and everything else 4.
					String lowerName = serSaveName.toLowerCase();
					int msgType = 4;
					if(lowerName.endsWith(".mp4")){
						msgType = 5;
					}else if(PubFunction.isMediaType(lowerName)){
						msgType = 1;
					}else if(lowerName.endsWith(".3gpp")){
						msgType = 2;
					}

					// A non-numeric msgId leaves 0, and the id is then taken from the first entry
					// of the map that insertMessage returns.
					int msgId = 0;
					try {
						msgId = Integer.parseInt(event.msgId);
					}catch (Exception e){
						e.printStackTrace();
					}

					// Type 4 files are only recorded; no download is started for them.
					if(msgType == 4) {
						HashMap<Integer, Integer> msgIdMap = MessageHelp.getInstance().insertMessage(fromJid,
								SmsUtil.bindFullPath(sendFileName), msgType, 1, event.uerJid, event.chatType, userNumber,
								is_groupchat, serSaveName, fileID, event.IfNeedDecrypt);
						if(msgId == 0) {
							msgId = msgIdMap.entrySet().iterator().next().getValue();
						}
					}else{
						if(msgType == 5){
							// For videos both names get a .jpg extension, so 'a.b.mp4' becomes
							// 'a.b.jpg', while the record below keeps the original save name.
							serSaveName = serSaveName.substring(0, serSaveName.lastIndexOf(".")) + ".jpg";
							sendFileName = sendFileName.substring(0, sendFileName.lastIndexOf(".")) + ".jpg";
						}
						Log.d(TAG, " msg file recv fromJid " + fromJid + " serSaveName " + serSaveName
								+ " sendFileName " + sendFileName + " fileID " + fileID);
						HashMap<Integer, Integer> msgIdMap = MessageHelp.getInstance().insertMessage(
								fromJid, SmsUtil.bindFullPath(sendFileName), msgType, 1, event.uerJid, event.chatType, userNumber, is_groupchat,
								event.fileInfo.saveFileName, fileID, event.IfNeedDecrypt);
						if(msgId == 0) {
							msgId = msgIdMap.entrySet().iterator().next().getValue();
						}
						if(msgType == 5){
							// Marks the .jpg name so that MSG_FILE_DOWNED maps it back to .mp4.
							mDownVideos.put(serSaveName, true);
						}
						// The download request carries msgId, which later progress and completion
						// events use to find the record and its listener.
						RecvFileInfo info = new RecvFileInfo("fileserver", "fileserver", serSaveName, sendFileName,
								userNumber, event.fromUType, String.valueOf(msgId), event.fileInfo.fileId);
						MMSManager.getInstance().recvFile(info, msgId);
					}

					Log.d(TAG, " MSG_FILE_RECV msgID " + msgId);
					break;

				case MSG_FILE_DOWNING:
					// Fraction done as a float, so 512 of 2048 bytes gives 0.25; a zero fileSize
					// gives NaN or infinity rather than an exception.
					float ratio = (float)event.fileInfo.progressSize / (float)event.fileInfo.fileSize;
					// An empty msgId is skipped, because Integer.valueOf could not parse it.
					if(event.msgId.equals(""))
						return;
					Log.d(TAG, "msg file downing ratio " + ratio + " msg id " + event.msgId);
					notifyUpdateProgressListener(Integer.valueOf(event.msgId), ratio);
					break;

				case MSG_FILE_DOWNED:
					String saveFilePath = event.fileInfo.saveFileName;
					String serverFileName = event.fileInfo.sendFileName;
					// Looked up by sendFileName, which must match the .jpg save name stored on
					// receive; 'v.jpg' then becomes 'v.mp4' on the save path, and the entry is
					// removed so it applies only once.
					if(mDownVideos.get(serverFileName) != null && mDownVideos.get(serverFileName) == true){
						Log.d(TAG, " we down video files ...");
						saveFilePath = saveFilePath.substring(0, saveFilePath.lastIndexOf(".")) + ".mp4";
						mDownVideos.remove(serverFileName);
					}

					Log.d(TAG, " msg file downed " + event.msgId + " saveFilePath " + saveFilePath
							+ " serverFileName " + serverFileName + " info " + event.errCode);
					// On success the full saved path is stored; any other errCode sets status 1,
					// the same status used for failed uploads and texts.
					if(event.errCode == 0){
						MessageHelp.getInstance().updateFileMessageDownloaded(SmsUtil.bindFullPath(saveFilePath),
								serverFileName, Integer.valueOf(event.msgId));
					}else{
						MessageHelp.getInstance().updateRecentMessage(1, event.msgId);
					}
					break;

				case MSG_FILE_UPLOAD:
					String sendName = event.fileInfo.sendFileName;
					Log.d(TAG, " msg file upload fileName " + sendName + " info errCode " + event.errCode);
					// A successful upload sets status 2, and a failed one sets status 1.
					if(event.errCode == 0){
						MessageHelp.getInstance().updateRecentMessage(2, event.msgId);
					}else{
						MessageHelp.getInstance().updateRecentMessage(1, event.msgId);
					}
					break;

				case MSG_TEXT_RECV:
					if(DEBUG) Log.d(TAG, "--dxp-- recv MESSAGE_TEXT: " + event.text);
					String recvMsg = event.text;

					// On devices where isLnBand is true, texts are dropped unless the sender
					// number is a dispatcher.
					if(DeviceInfo.getInstance().isLnBand() && !PubFunction.isDispatcher(sendNum)) {
						Log.d(TAG, "e690 isLnBand, not dispatcher receive message, return");
						return;
					}

					// A nonzero errCode stores no text and instead marks the existing record with
					// status 1.
					if(event.errCode == 0) {
						MessageHelp.getInstance().insertMessage(
								fromJid, recvMsg, 0/*msgType*/, 1, event.uerJid, event.chatType, userNumber, is_groupchat,
								event.msgId, event.IfNeedReplyReadConfirm, event.IfNeedDecrypt);
					}else{
						Log.d(TAG, "--njh-- update RecentMessage: " + event.msgId);
						MessageHelp.getInstance().updateRecentMessage(1, event.msgId);
					}
					break;

                case MSG_SEND_FAIL:
                    Log.d(TAG, "MSG_SEND_FAIL--msgId:" + event.msgId);
                    // Send failures set status 9 on the record.
                    MessageHelp.getInstance().updateRecentMessage(9, event.msgId);
                    break;

			case MSG_HTTP_FILE_RECV: {
				final String tag = "--MessageReveive--http file recv--";
				final String MccFileServer = "--fileId:";
				final String MccType1 = "--messageType1:";
				final String msgFrom = "--info.uerJid:";
				String fileID2 = event.fileInfo.fileId;
				String sendFileName2 = event.fileInfo.sendFileName;
				String recvMsg2 = event.fileInfo.saveFileName;
				int msgType1 = 4;

				if (!isPlainFileName(sendFileName2)) {
					Log.d(TAG, "http file name is not a plain file name, return");
					return;
				}

				// When the text body parses, it sets the starting type: 12 for a location, 1 for a
				// photo, and otherwise 4 stays.
				if (event.text != null) {
					BodyMessage bodyMessage;
					Log.d(TAG, new Gson().toJson(event.text));
					bodyMessage = BodyMessage.parse(event.text);
					if (bodyMessage != null) {
						if (bodyMessage.isLocationMsg()) {
							msgType1 = 12;
						} else if (bodyMessage.isPhotoMsg()) {
							msgType1 = 1;
						}
					}
				}

				// Location messages are dropped when isMapSupported is false.
				if (msgType1 == 12
						&& !DeviceInfo.getInstance().isMapSupported()) {
					Log.d(TAG, "recv location, not support return");
					return;
				}

				if (DeviceInfo.getInstance().isLnBand() && !PubFunction.isDispatcher(sendNum)) {
					Log.d(TAG, "e690 isLnBand, not dispatcher receive message, return");
					return;
				}

				// The file name then overrides the type: .mp4 always gives 5, even over 12 or 1.
				// The media branch is skipped for 12 and 1, so those still reach the audio check
				// and become 2 for an audio file name.
				if (sendFileName2.toLowerCase().endsWith(".mp4")) {
					msgType1 = 5;
				} else if (msgType1 != 12
						&& msgType1 != 1
						&& PubFunction.isMediaType(sendFileName2)) {
					msgType1 = 1;
				} else if (PubFunction.isAudioType(sendFileName2)) {
					msgType1 = 2;
				}

				// The body is the full local path, or for types 12 and 1 the parsed body
				// re-serialised with imgPath set to that path; a type 1 whose text does not parse
				// keeps the bare path.
				String body3d = SmsUtil.bindFullPath(sendFileName2);
				if (msgType1 == 12) {
					BodyMessage bodyMessage = BodyMessage.parse(event.text);
					LocationMsg lcMsg = bodyMessage.toLocation();

					lcMsg.imgPath = body3d;
					bodyMessage = new BodyMessage(lcMsg);
					body3d = bodyMessage.toString();
				}else if (msgType1 == 1) {
					BodyMessage bodyMessage = BodyMessage.parse(event.text);
					if (bodyMessage != null) {
						PhotoMsg photoMsg = bodyMessage.toPhoto();
						if (photoMsg != null) {
							photoMsg.imgPath = body3d;
							bodyMessage = new BodyMessage(photoMsg);
							body3d = bodyMessage.toString();
						}
					}
				}
				// recvMsg2 and fileID2 are stored with the record; no download is started here.
				MessageHelp.getInstance().insertMessage(fromJid, body3d, msgType1, 1,
						event.uerJid, event.chatType, userNumber, is_groupchat, event.msgId, event.IfNeedReplyReadConfirm, event.IfNeedDecrypt, recvMsg2, fileID2);

				Log.d(TAG,
						tag + "jid:" + fromJid + "--body:" + body3d + "--downloadUrl:" + recvMsg2
								+ MccFileServer + fileID2 + MccType1 + msgType1 + msgFrom + event.uerJid + "--info.chatType:" + event.chatType
								+ "--info.IfNeedDecrypt:" + event.IfNeedDecrypt);
			}
			break;

			case MSG_BROADCAST_HTTP_FILE_RECV: {
				final String tag = "MSG_BROADCAST_HTTP_FILE_RECV";
				final String MccFileServer = "--msgId:";
				final String msgFrom = "IfNeedReplyReadConfirm:";
				Log.d(TAG, tag + MccFileServer + event.broadcastInfo.heading + msgFrom + event.IfNeedReplyReadConfirm);
				String fileID2 = event.fileInfo.fileId;
				String sendFileName2 = event.fileInfo.sendFileName;
				String recvMsg2 = event.fileInfo.saveFileName;
				// Broadcast files use type 21 and are kept only for media names; the body is the
				// bare file name, not a full path.
				int msgType1 = 21;

				if (!PubFunction.isMediaType(sendFileName2)) {
					Log.d(TAG, "broadcast file is not photo type,return");
					return;
				}
				MessageHelp.getInstance().insertMessage(fromJid, sendFileName2, msgType1, 1,
						event.uerJid, event.chatType, userNumber, is_groupchat, event.msgId, event.IfNeedReplyReadConfirm,
						event.broadcastInfo.heading,event.broadcastInfo.broadcastTime, event.broadcastInfo.broadcastText, event.IfNeedDecrypt, recvMsg2, fileID2);

				Log.d(TAG,"--broadcast--http file recv--jid:" + fromJid + "--body:" + sendFileName2 + "--downloadUrl:" + recvMsg2 + "--fileId:" + fileID2 + "--messageType1:" + msgType1 + "--info.uerJid:" + event.uerJid + "--heading:" + event.broadcastInfo.heading + "broadcastTime:" + event.broadcastInfo.broadcastTime + "IfNeedDecrypt:" + event.IfNeedDecrypt);
			}
			break;

			case MSG_BROADCAST_TEXT_RECV:{
				final String tag = "MSG_BROADCAST_TEXT_RECV";
				final String MccFileServer = "--broadcastText:";
				final String msgFrom = "IfNeedReplyReadConfirm:";
				Log.d(TAG, tag + MccFileServer + event.broadcastInfo.broadcastText + msgFrom + event.IfNeedReplyReadConfirm);
				String broadcastText = event.broadcastInfo.broadcastText;
				// Broadcast texts use type 20, with the text passed both as the body and as
				// broadcastText.
				MessageHelp.getInstance().insertMessage(fromJid, broadcastText, 20, 1,
						event.uerJid, event.chatType, userNumber, is_groupchat, event.msgId, event.IfNeedReplyReadConfirm,
						event.broadcastInfo.heading,event.broadcastInfo.broadcastTime, broadcastText, event.IfNeedDecrypt);

			}
			break;

			case MSG_GATHER_TASK_REPORT:{// gather task handle
				String defenceId = event.gatherTask.defenseId;
				String defenceName = event.gatherTask.defenseName;
				String taskStartTime = event.gatherTask.taskStartTime;
				String taskStoptime = event.gatherTask.taskStopTime;
				Log.d(TAG, "MSG_GATHER_TASK_REPORT--defenceId:" + defenceId + ",defenceName:" + defenceName + ",taskStartTime:"
						+ taskStartTime + ",taskStoptime:" + taskStoptime);
				// Gather tasks are stored only when isMapSupported is true.
				if(!DeviceInfo.getInstance().isMapSupported()){
					Log.d(TAG, "recv gatherTask, return in non-Chinese languages ");
					return;
				}

				GatherTaskHelper.getInstance().insertGatherTask(defenceId, defenceName, taskStartTime, taskStoptime);
			}
			break;

			case MSG_GATHER_TASK_CANCEL:{
				String defenceId = event.gatherTask.defenseId;
				String defenceName = event.gatherTask.defenseName;
				Log.d(TAG, "MSG_GATHER_TASK_CANCEL--defenceId:" + defenceId + ",defenceName:" + defenceName);

				// Cancellation is applied whatever isMapSupported returns.
				GatherTaskHelper.getInstance().deleteGatherTaskByDefenseId(defenceId);
			}
			break;

			case MSG_DELETE_USER:{
				String uId = event.deleteUser.gNum;
				Log.d(TAG, "MSG_DELETE_USER--uId:" + uId);
				// Removes the widget for the value in deleteUser.gNum.
				MessageHelp.getInstance().deleteWidget(uId);
			}
			break;

				default:
					break;
		}
	}

	
	
	/**
	 * True when name is a single path segment, since File.getName returns the part after the last
	 * separator: 'a/b.jpg' gives 'b.jpg' and fails, while 'b.jpg' passes. '..' is rejected
	 * explicitly, and null passes.
	 */
	private static boolean isPlainFileName(String name){
		if(name == null){
			return true;
		}
		String baseName = new File(name).getName();
		return baseName.equals(name) && !baseName.equals("..");
	}

	/**
	 * Keyed by the msgId passed to recvFile, so a listener registered under that id receives the
	 * MSG_FILE_DOWNING fractions.
	 */
	public void registUpdateProgressListener(UpdateProgressListener lisener, int msgID){
		mUpdateProgress.put(msgID, lisener);
	}
	
	/**
	 * Removing an id that has no listener does nothing.
	 */
	public void unregistUpdateProgressListener(int msgID){
		mUpdateProgress.remove(msgID);
	}
	
	/**
	 * Does nothing when no listener is registered for the id.
	 */
	public void notifyUpdateProgressListener(int msgID,float number){
		UpdateProgressListener listener = mUpdateProgress.get(msgID);
		if(listener != null){
			listener.updateProgress(number);
		}
	}

	/**
	 * Byte-count variant of the progress callback; nothing in this class calls it.
	 */
	public void notifyUpdateProgressListener(int msgID, int totalSize, int downSize){
		UpdateProgressListener listener = mUpdateProgress.get(msgID);
		if(listener != null){
			listener.updateDownedSize(totalSize, downSize);
		}
	}

	private static final class InnerClass{
		static MessageReceiver mReceiver = new MessageReceiver();
	}
}
