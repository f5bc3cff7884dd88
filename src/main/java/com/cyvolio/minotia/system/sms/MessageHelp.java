package com.cyvolio.minotia.system.sms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.Define;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.message.http.HttpDownloadUtil;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MessageHelp {
	private static final int MESSAGE_NOTIFY = 255;
	public static final int NOTIFIER_HIDE = 1;
	public static final int NOTIFIER_UPDATE = 2;
	public static final int NOTIFIER_HIDE_BROADCAST = 3;
	private int mReceiveThreadID = -1;
	private int mCurrentThreadID = -1;
	private String mPhoneNumber = null;
	private String mGroupNumber = null;
	private String mBroadcastNumber = null;
	private String mCurrentDialogPhoneNumber = null;
	private List<UnreadListBean> mUnreadList = new ArrayList<UnreadListBean>();
	private NotificationManager mNotifyMgr = null;
	private OnNotifierChangeListener mNotifierChangeListener;
	private OnNewMsgListener mNewMsgListener;
	private OnUpdateWidgetListener mUpdateWidgetListener;
	public static final String TAG = "MessageHelp";
	private static Uri notifySoundUri = Uri.parse("content://settings/system/notification_sound");

	/**
	 * 返回当前ThreadID
	 */
	public int getReceiveThreadID() {
		return mReceiveThreadID;
	}

	/**
	 * 由消息界面调用
	 * 通知当前正在显示的ThreadID，防止重复通知铃声，清除其对应的Notification
	 */
	public void setCurrentThreadID(int threadID) {
		mCurrentThreadID = threadID;
		mNotifyMgr.cancel("echat_message", threadID + MESSAGE_NOTIFY);
	}

	private MessageHelp() {
		mNotifyMgr = (NotificationManager) GotaSystem.getGlobalContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Holder idiom. The instance, and the NotificationManager lookup in its constructor, are
	 * created on the first getInstance call, and class loading makes that initialization
	 * thread-safe.
	 */
	private static class InnerClass {
		public static MessageHelp mMessageHelp = new MessageHelp();
	}

	public static final MessageHelp getInstance() {
		return InnerClass.mMessageHelp;
	}

	/**
	 * 设置当前对话号码，清除该号码的未读记录并更新通知
	 */
	public void setPhoneNumber(String phoneNumber) {
		Log.d(TAG, "mPhoneNumber " + mPhoneNumber + " => phoneNumber " + phoneNumber);
		mCurrentDialogPhoneNumber = phoneNumber;
		if (mPhoneNumber != null && mPhoneNumber.equals(phoneNumber)) {
			if (mNotifierChangeListener != null) {
				mNotifierChangeListener.onNotifierChange(NOTIFIER_HIDE, 0);
			}
			mUnreadList.clear();
		} else if (!TextUtils.isEmpty(phoneNumber) && mUnreadList.size() > 0) {
			boolean removed = false;
			Iterator<UnreadListBean> it = mUnreadList.iterator();
			while (it.hasNext()) {
				if (phoneNumber.equals(it.next().number)) {
					it.remove();
					removed = true;
				}
			}
			if (removed && mUnreadList.size() > 0) {
				int unread = 0;
				for (UnreadListBean mb : mUnreadList) {
					unread += mb.unreadCount;
				}
				if (mNotifierChangeListener != null) {
					mNotifierChangeListener.onNotifierChange(NOTIFIER_UPDATE, unread);
				}
			}
		}
	}

	public String getGroupNumber() {
		return mGroupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		mGroupNumber = groupNumber;
	}

	/**
	 * 设置当前广播对话号码，与最近广播号码相同时隐藏广播通知
	 */
	public void setBroadcastNumber(String phoneNumber) {
		Log.d(TAG, "mBroadcastNumber " + mBroadcastNumber + " => phoneNumber " + phoneNumber);
		mCurrentDialogPhoneNumber = phoneNumber;
		if (mBroadcastNumber != null && mBroadcastNumber.equals(phoneNumber)) {
			Log.d("CustomNotifier", "setBroadcastNumber()");
			if (mNotifierChangeListener != null) {
				mNotifierChangeListener.onNotifierChange(NOTIFIER_HIDE_BROADCAST, 0);
			}
		}
	}

	/**
	   * 消息入库准备
	   * @param number  - 号码
	   * @param body    - 消息正文
	   * @param message_type - 消息类型
	   * @param type    - 消息发送或接收
	   * @param person  - 联系人名
	   * @param chatType - 消息来源
	   * @param userNumber - 当前用户号码
	   * @param number_type - 会话号码类型
	   * @return HashMap<ThreadID, MsgID>
	   */
	
	public HashMap<Integer, Integer> insertMessage(String number, String body, int message_type,
			int type, String person, String chatType, String userNumber, int number_type){

		return insertMessage(number, body, message_type, type, person, chatType,
				userNumber, number_type,null,"false","0");
	}
	public HashMap<Integer, Integer> insertMessage(String number, String body, int message_type,
			int type, String person, String chatType, String userNumber, int number_type,
			String msgId, String readConfirm, String needDecrypt){
		return insertMessage(number,body,message_type,type,person,chatType,userNumber,number_type,
				msgId,readConfirm,null,null,null, needDecrypt);
	}
	public HashMap<Integer, Integer> insertMessage(String number, String body, int message_type,
			int type, String person, String chatType, String userNumber, int number_type,
			String msgId, String readConfirm, String title, String time, String replaceText, String needDecrypt){
		return insertMessage(number, body, message_type,
				type, person, chatType, userNumber, number_type, msgId, readConfirm,title,time,replaceText,
				needDecrypt,null,null);
	}
	/**
	   * 消息入库准备
	   * @param number  - 号码
	   * @param body    - 消息正文
	   * @param message_type - 消息类型
	   * @param type    - 消息发送或接收
	   * @param person  - 联系人名
	   * @param chatType - 消息来源
	   * @param userNumber - 当前用户号码
	   * @param number_type - 会话号码类型
	   * @param msgId -消息id
	   * @param service -文件上传或下载的sever地址
	   * @param fileid -文件上传或者下载的fileId
	   * @return HashMap<ThreadID, MsgID>
	   */
	  public HashMap<Integer, Integer> insertMessage(String number, String body, int message_type, int type, String person,
	      String chatType, String userNumber, int number_type, String msgId, String readConfirm,
	      String needDecrypt, String service,String fileid) {
	    return insertMessage(number,body,message_type,type,person,chatType,userNumber,number_type,
				msgId,readConfirm,null,null,null, needDecrypt,service,fileid);
	  }
	/**
	 * Stores the row through SmsProviderHelp and then, for received messages only (type 1), starts
	 * media downloads and updates unread and notification state. The returned map holds a single
	 * entry keyed by thread id with the message id as its value.
	 */
	public HashMap<Integer, Integer> insertMessage(String number, String body, int message_type, int type, String person,
		      String chatType, String userNumber, int number_type, String msgId, String readConfirm, String title,
		      String time, String replaceText, String needDecrypt, String service,String fileid){
		
		    HashMap<Integer, Integer> ids = SmsProviderHelp.insertMessage(null, number, body, message_type, type, person,
		        chatType, userNumber, number_type, msgId, readConfirm,title,time,replaceText, needDecrypt, service,fileid);
		    Iterator iter = ids.entrySet().iterator();
		    // The map is assumed to hold at least one entry. If SmsProviderHelp returns an empty
		    // map, iter.next() throws NoSuchElementException before anything else runs.
		    Map.Entry<Integer, Integer> index = (Map.Entry<Integer, Integer>) iter.next();
		    int id = index.getValue().intValue();//msgID
		    // Types 1 and 2 have their file name taken from the photo JSON path when the body
		    // parses as a photo message. Otherwise the raw body is used as the path.
		    if (type == 1 && (message_type == 1 || message_type == 2)) {
		      Log.d(TAG, "--SmsProviderHelp--receive--pic--or--audio--autodownload--messageType:" + message_type);
		      BodyMessage msg = BodyMessage.parse(body);
		      PhotoMsg pmsg = msg != null ? msg.toPhoto() : null;
		      String fileName = PubFunction.getFileName(pmsg != null ? pmsg.imgPath : body);
		      HttpDownloadUtil.getInstance().download(id, service, fileid, fileName,
				          Define.SAVE_PATH, null, false, number, needDecrypt);
		    }
		    
		    //receive the broadcast picture,then download into phone
		    if(type ==1 && message_type ==21){
		    	 Log.d("SmsProviderHelp", "receive broadcast picture--messageType:" + message_type);
		    	 String fileName =PubFunction.getFileName(body);
			     HttpDownloadUtil.getInstance().
			     download(id, service, fileid, fileName,
			              Define.SAVE_PATH, null, false, number, needDecrypt);
		     }
		    //receive position picture,then download into phone
		    if (type == 1 && message_type == 12) {
		      // Unlike the photo branch, this does not check for null. A body that fails to parse,
		      // or a location with no imgPath, throws here.
		      LocationMsg lmsg = BodyMessage.parse(body).toLocation();
		      String imageName = PubFunction.getFileName(lmsg.imgPath);
		      HttpDownloadUtil.getInstance().
		      download(id, service, fileid, imageName, Define.SAVE_PATH, null, false, number, needDecrypt);
		    }
		    //receive the video message then download the first frame picture into phone
		    if (type == 1 && message_type == 5) {
		      Log.d("MessageHelp", "--SmsProviderHelp--reveive--video--autodownload the first frame picture");
		      // Only the first frame is fetched. Every "mp4" in the server path and the
		      // lower-cased file name becomes "jpg", so "clip.mp4" downloads as "clip.jpg". This
		      // is also the only call that passes true in that argument position.
		      service=service.replace("mp4", "jpg");
		      String imageFileName = PubFunction.getFileName(body).toLowerCase().
		          replace("mp4", "jpg");
		      HttpDownloadUtil.getInstance().
		      download(id, service, fileid, imageFileName, Define.SAVE_PATH, null, true, number, needDecrypt);
		    }
		    // Call-history rows (chatType "call") are stored but do not move the receive thread,
		    // wake the screen or touch unread counts. chatType must not be null here.
		    if (type == 1 && isMessage(chatType)) {
		        mReceiveThreadID = index.getKey().intValue();
		        if (DeviceInfo.getInstance().getLightUpScreenEnable()) {
		          acquireScreenOn();
		        }

		        // Setting current phone number
		        if (message_type == 20 || message_type == 21) {
		          mBroadcastNumber = number;
		        } else {
		          mPhoneNumber = number;
		        }
		        // No notification or unread entry is made when the message belongs to the dialog
		        // that is open now.
		        if (this.isNotify(number)) {
		          Log.d(TAG, "====isNotify====" + number);
		          // On this device the listener gets type 0 and mGroupNumber is not updated. Every
		          // other device gets type 1.
		          if (DeviceInfo.getInstance().isNUbia_NX612J()) {
		            if (this.mNewMsgListener != null) {
		              this.mNewMsgListener.createMsgNotifier(0, null, body, message_type, 
		                  number, number_type, mReceiveThreadID, title, time);
		            }
		          } else {
		            if (this.mNewMsgListener != null) {
		              this.mNewMsgListener.createMsgNotifier(1, null, body, message_type, 
		            		  number, number_type, mReceiveThreadID, title, time);
		            }

		            if (number_type == 1 || number_type == 3) {
		              mGroupNumber = number;
		            }
		          }

		          //record unread list
		          boolean isAdd = true;
		          // The list holds at most one bean per number. A repeat sender gets its count
		          // bumped instead of a new entry.
		          for (UnreadListBean mb : mUnreadList) {
		            //get the unread msg  number
		            if (number.equals(mb.number)) {
		              mb.unreadCount++;
		              isAdd = false;
		            }
		          }
		          if (isAdd) {
		            UnreadListBean mb = new UnreadListBean();
		            mb.number = number;
		            mb.unreadCount = 1;
		            mUnreadList.add(mb);
		          }
		        }
		      }
	    return ids;

	  }
	/**
	 * 更新http文件上传下载状态，进度
	 * @param msgId
	 * @param fileId
	 * @param status
	 * @param percent 文件传输进度
	 */
	public static void updateHttpUploadDownloadValues(
			Context context, int msgId, String fileId, int status, int percent) {
		Log.d(TAG, "--SmsProviderHelp--updateHttpUploadDownloadValues--id:" + msgId + "--fileId:" + fileId + "--status:" + status + "--percent:" + percent);
	    ContentValues values = new ContentValues();
	    if (!TextUtils.isEmpty(fileId)) {
	      values.put("fileid", fileId);
	    }
	    if (-88 != status) {
	      int currentStatus = queryCurrentStatusById(context, msgId);
	      if (currentStatus == 22 || currentStatus == 12) {
	        Log.d(TAG, "--updateHttpUploadDownloadValues--current status is :" + currentStatus + "--success--we do not update it");
	        return;
	      }

	      values.put("status", status);
	    }

	    if (-88 != percent) {
	      values.put("seen", percent);
	    }
	    // If fileId is empty and both status and percent are -88, values is empty and the update
	    // is issued with no columns.
	    context.getContentResolver().update(SmsProviderHelp.CONTENT_URI_SMS, values, "_id = ?",
	        new String[] { String.valueOf(msgId) });
	    values.clear();
	}

	  /**
	   * Rewrites the stored body so that it points at the downloaded file. For photo or location
	   * JSON bodies only imgPath is replaced. Any other body, or one that fails to parse, is
	   * overwritten with the bare file name. An empty fileName is logged but still written.
	   */
	  public static void updateFileNameWhenDownloadComplete(Context context, int msgId, String fileName) {
		    Log.d(TAG, "--SmsProviderHelp--updateFileNameWhenDownloadComplete--id:" + msgId + "--fileName:" + fileName);
		    ContentValues values = new ContentValues();
		    if (TextUtils.isEmpty(fileName)) {
		      Log.e(TAG, "--SmsProviderHelp--updateFileNameWhenDownloadComplete--fileName is empty");
		    }
		    //modify the body file name as well
		    String oldBody = SmsProviderHelp.getMessageBody(context, msgId);

		    if (!TextUtils.isEmpty(oldBody)) {
		      BodyMessage bodyMsg = BodyMessage.parse(oldBody);
		      if (bodyMsg != null) {
		        if (bodyMsg.isPhotoMsg()) {
		          PhotoMsg photoMsg = bodyMsg.toPhoto();
		          if (photoMsg != null) {
		            photoMsg.imgPath = fileName;
		            bodyMsg.data = photoMsg.toJson();

		            values.put("body", bodyMsg.toString());
		          }
		        } else if (bodyMsg.isLocationMsg()) {
		        	LocationMsg locationMsg = bodyMsg.toLocation();
		        	if(null != locationMsg){	    		        		
		        		locationMsg.imgPath = fileName;
		        		bodyMsg.data =locationMsg.toJson();
		        		values.put("body", bodyMsg.toString());
		        	}
		    	}
		    }
		    }

		    if (!values.containsKey("body")) {
		      values.put("body", fileName);
		    }
		    context.getContentResolver().update(SmsProviderHelp.CONTENT_URI_SMS, values, "_id = ? ", 
		    		new String[] { String.valueOf(msgId) });
		    values.clear();
		  }
	  /**
	   * Same rules as the five-argument overload. upload_error_count is written only when
	   * errorCount is positive and the status is being written too.
	   */
	  public static void updateHttpUploadDownloadValues(
			  Context context, int msgId, String fileId, int status, int percent,
		      int errorCount) {
		    Log.d(TAG, "--SmsProviderHelp--updateHttpUploadDownloadValues--id:" + msgId + "--fileId:" + fileId + "--status:"
		        + status + "--percent:" + percent + "--errorCount:" + errorCount);
		    ContentValues values = new ContentValues();
		    if (!TextUtils.isEmpty(fileId)) {
		      values.put("fileid", fileId);
		    }

		    if (-88 != status) {
		      int currentStatus = queryCurrentStatusById(context, msgId);
		      if (currentStatus == 22 || currentStatus == 12) {
		        Log.d( "SmsProviderHelp", "--updateHttpUploadDownloadValues--current status is :" + currentStatus
		            + "--success--we do not update it");
		        return;
		      }

		      values.put("status", status);
		      if (errorCount > 0) {
		        values.put("upload_error_count", errorCount);
		      }
		    }

		    if (-88 != percent) {
		      values.put("seen", percent);
		    }
		    context.getContentResolver().update(SmsProviderHelp.CONTENT_URI_SMS, values, "_id = ?",
		        new String[] { String.valueOf(msgId) });
		    values.clear();
		  }
	  /**
	   * query the status for current file download or upload
	   * @param context
	   * @param msgId
	   * @return
	   */
	  private static int queryCurrentStatusById(Context context, int msgId) {
	    Log.d(TAG, "--SmsProviderHelp--queryCurrentStatusById--id:" + msgId);
	    int status = -1;
	    Cursor cursor = null;
	    try {
	      cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS,
	          new String[] { "status" }, "_id = ?",
	          new String[] { String.valueOf(msgId) }, null);
	      if (cursor != null && cursor.getCount() != 0) {
		      cursor.moveToFirst();
		      status = cursor.getInt(0);
	      }
	    } finally {
	      if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	      }
	    }
	    Log.d(TAG, "--SmsProviderHelp--queryCurrentStatusById--status:" + status);
	    return status;
	  }
	
	  /**
	   * query contact userName by number
	   * @param userNumber
	   * @return
	   */
	  public static String getContactUserNameByNumber(String userNumber) {

	    String userName = "";
	    Cursor cursor = null;
	    try {
	      cursor = GotaSystem.getGlobalContext().getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS,
	          new String[] { "person" }, "number = ? and type = ?", new String[] {
	              userNumber, String.valueOf(1) }, null);

	      if (cursor != null && cursor.getCount() != 0) {
	        cursor.moveToFirst();
	        userName = cursor.getString(0);
	      }
	    } finally {
	      if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	      }
	    }
	    return userName;
	  }
	  
	  /**
	   * query call contact userName by number
	   * @param userNumber
	   * @return
	   */
	  public static String getCallContactUserNameByNumber(String userNumber) {

	    String userName = "";
	    Cursor cursor = null;
	    try {
	      cursor = GotaSystem.getGlobalContext().getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS,
	          new String[] { "from_user" }, "number = ?", 
	          new String[] {userNumber }, null);

	      if (cursor != null && cursor.getCount() != 0) {
	        cursor.moveToFirst();
	        userName = cursor.getString(0);
	      }
	    } finally {
	      if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	      }
	    }
	    return userName;
	  }

	  /**
	   * get ID coded in Uri
	   * @param uri
	   * @return
	   */
	  private static int getIdbyUri(Uri uri) {

	    int messageId = -1;
	    if (uri == null) {
	      return messageId;
	    }

	    try {
	      String id = uri.getPathSegments().get(0);
	      messageId = Integer.valueOf(id).intValue();
	    } catch (Exception e) {
	      Log.e(TAG, "--SmsProviderHelp--getIdbyUri has an Exception");
	    }

	    return messageId;
	  }
	  /**
	   * 接收到一条消息时，若屏幕不亮，打开屏幕
	   */
	  private void acquireScreenOn() {
	    PowerManager mPowerManager = (PowerManager) GotaSystem.getGlobalContext().getSystemService(Context.POWER_SERVICE);
	    if (!mPowerManager.isScreenOn()) {
	      int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
	      final PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(flags, "sms_wake_lock");
	      wakeLock.acquire();
	      TimerTask task = new TimerTask() {
	        @Override
	        public void run() {
			  if (null != wakeLock){
				
				wakeLock.release();
			  }
	        }
	      };
	      Timer timer = new Timer();
	      timer.schedule(task, 8000L);
	    }
	  }

	  private boolean isNotify(String number) {
	    Log.d(TAG, "mCurrentDialogPhoneNumber " + this.mCurrentDialogPhoneNumber + " => phoneNumber " + number);
	    // A null open-dialog number means nothing is open, so everything notifies. number must not
	    // be null.
	    return mCurrentDialogPhoneNumber == null || !number.equals(mCurrentDialogPhoneNumber);
	  }
	
	/**
	 * 显示消息通知，消息在状态栏
	 */
	private void notifyReceiveMessage(String number, String body, int type, int number_type) {
		Notification.Builder notify = new Notification.Builder(GotaSystem.getGlobalContext());
		int callState = GotaSystem.getInstance().getCurrentCallState();
		Log.d(TAG, "current callState: " + callState);
		if (mCurrentThreadID == mReceiveThreadID) {	//如果消息为当前显示窗口的消息，没必要显示到statubar
			notify.setAutoCancel(true);
			Notification notification = notify.build();
			if (callState == CallStatusDefine.CallStatusIDEnum.DMOIDLE.ordinal() ||
				callState == CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()) {
				notification.audioStreamType = android.media.AudioManager.STREAM_VOICE_CALL;//设置首选听筒
			}
			notification.sound = notifySoundUri;
			mNotifyMgr.notify("echat_message", mReceiveThreadID + MESSAGE_NOTIFY, notification);
			return;
		}
		
		String PersonName = PubFunction.getPersonName(number, number_type);
		String messageBody = body;
		int unread = getUnreadMessageCount(mReceiveThreadID);
		Log.d(TAG, "count = " + unread);
		// The count is appended only above one, e.g. "hello(3)".
		if (unread > 1) {
			messageBody += "(" + unread + ")";			
			Log.d(TAG, "messageBody = " + messageBody);
		}
		// The millisecond time is cast to int as the request code, so each PendingIntent gets its
		// own slot. The value may wrap to a negative number, which still works as a code.
		int requestID = (int) System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setAction("com.minotia.messages.list");
		intent.putExtra("number", number);
		intent.putExtra("_id", mReceiveThreadID);
		intent.putExtra("number_type", number_type);
		PendingIntent contentIntent = PendingIntent.getActivity(GotaSystem.getGlobalContext(),
				requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notify.setSmallIcon(ResouceUtils.getDrawableId("echat_statusbar"));
		notify.setContentText(messageBody);
		notify.setContentTitle(PersonName);
		notify.setContentIntent(contentIntent);
		notify.setPriority(Notification.PRIORITY_DEFAULT);
		notify.setAutoCancel(true);//不加该属性无法消除通知消息的状态栏消息
		notify.setSound(notifySoundUri);
		// The light is red, on for 500 ms and off for 1000 ms.
		notify.setLights(0xffff0000, 500, 1000);

		Notification notification = notify.build();
		if (callState == CallStatusDefine.CallStatusIDEnum.DMOIDLE.ordinal() ||
			callState == CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()) {
			notification.audioStreamType = android.media.AudioManager.STREAM_VOICE_CALL;//设置首选听筒
		}
		mNotifyMgr.notify("echat_message", mReceiveThreadID + MESSAGE_NOTIFY, notification);
		
		
	}
	
	/**
	 * 清除所有notification通知
	 */
	public void cleanAllNotify() {
		Log.d(TAG, " cancel all notify");
		mNotifyMgr.cancelAll();
	}
	
	/**
	 * 更新未读消息notification
	 */
	public void updateNotfiy(int threadID, String number) {
		
		// Falls back to looking the thread up as a personal chat (number_type 2). With no such
		// thread, nothing is posted.
		if (threadID == -1) {//这里存在没有设置mReceiveThreadID的情况
			threadID = this.getInstance().getThreadID(number, 2);//track适配之前只有和个人之间通信的未读消息
		}
		if (threadID == -1) {
			return;
		}
		Notification.Builder notify = new Notification.Builder(GotaSystem.getGlobalContext());
		String messageBody = getThreadBody(threadID);		
		String PersonName = PubFunction.getPersonName(number, 2);//track适配之前只有和个人之间通信的未读消息

		int unread = getUnreadMessageCount(threadID);
		if (unread > 1) {
			messageBody += "(" + unread + ")";			
		}
		
		int requestID = (int) System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setAction("com.minotia.messages.list");
		intent.putExtra("number", number);
		intent.putExtra("_id", threadID);
		intent.putExtra("number_type", 2);//track适配之前只有和个人之间通信的未读消息
		PendingIntent contentIntent = PendingIntent.getActivity(GotaSystem.getGlobalContext(),
				requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notify.setSmallIcon(ResouceUtils.getDrawableId("echat_statusbar"));
		notify.setContentText(messageBody);
		notify.setContentTitle(PersonName);
		notify.setContentIntent(contentIntent);
		notify.setPriority(Notification.PRIORITY_DEFAULT);
		notify.setAutoCancel(true);//不加该属性无法消除通知消息的状态栏消息

		Notification notification = notify.build();
		mNotifyMgr.notify("echat_message", threadID + MESSAGE_NOTIFY, notification);
	}
	
	/**
	 * 查询会话body的值
	 */
	public String getThreadBody(int threadID) {
		Context context = GotaSystem.getGlobalContext();
		return SmsProviderHelp.getInstance().getThreadBody(context, threadID);
	}
	
	/**
	 * 更新未读消息记录
	 */
	public void updateMessagesRead(int ThreadID) {
		Log.d(TAG, "updateMessagesRead");
		Context context = GotaSystem.getGlobalContext();
		ContentValues values = new ContentValues();
		// Message rows store 1 for unread and 0 for read. This flips the unread rows of the
		// thread.
		values.put("read", 0);
		context.getContentResolver().update(SmsProviderHelp.CONTENT_URI_SMS, values, 
				"thread_id = ? and read = ?", 
				new String[]{String.valueOf(ThreadID), String.valueOf(1)});
		values.clear();
	}
	
	/**
	 * 更新会话记录为已读
	 */
	public void updateThreadsRead(int threadID) {
		Log.d(TAG, "updateThreadsRead--threadID:" + threadID);
		Context context = GotaSystem.getGlobalContext();
		ContentValues values = new ContentValues();
		values.put("read", 0);
		if (GotaSettingsHelper.getInstance() != null) {
			GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		}
		context.getContentResolver().update(SmsProviderHelp.CONTENT_URI_THREAD, values, "_id = ?  and read <> ?",
				new String[]{String.valueOf(threadID), String.valueOf(0)});
		values.clear();
	}

	/**
	* 修改会话记录名称、号码
	*/
	public void updateMesssageNameAndNumber(int messageID, String name, String number) {
		Context context = GotaSystem.getGlobalContext();
		SmsProviderHelp.updateMesssageNameAndNumber(context, messageID, name, number);
	}
	/**
	 * 发送已读回执
	 */
	public String sendReadConfirm(int ThreadID) {
		Context context = GotaSystem.getGlobalContext();
		//将阅读标记传递给widget
		if((DeviceInfo.getInstance().isInternation() || "INTERNAT".equals(DeviceInfo.getInstance().getOptProp()))
				&& mReceiveThreadID == ThreadID){
			if(null != mUpdateWidgetListener){
				mUpdateWidgetListener.updateAppWidgets(context, AppWidgetManager.getInstance(context),
						null, null, -1, null, ThreadID, true, -1);
			}
		}
		return SmsProviderHelp.getInstance().queryMessageIfReadConfirm(context, String.valueOf(ThreadID));
	}
	
	//判读消息是普通聊天还是呼叫历史
	private boolean isMessage(String type) {
		return !(type.equals("call"));
	}
	
	private void getAudioModeThenPlay() {
		AudioManager audioManager = (AudioManager) GotaSystem.getGlobalContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int audioMode = audioManager.getRingerMode();
		playNotifySound(audioMode, audioManager);
	}
	
	/**
	 * 查询指定会话的未读消息条目
	 */
	public int getUnreadMessageCount(int ThreadID){
		int count = 0;
		Context context = GotaSystem.getGlobalContext();
		
		int type = 8;
		String[] selectionArgsThreads = new String[]{String.valueOf(ThreadID), 
				String.valueOf(1), String.valueOf(type)};
		
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
				SmsProviderHelp.CONTENT_URI_SMS, 
				new String[]{"_id"}, 
				"thread_id = ? and read = ? and type <> ?", 
				selectionArgsThreads, null);
			
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				count = cursor.getCount();
			}
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return count;
	}
	
	/**
	 * 查询所有会话ID
	 */
	private List<Integer> getThreadIDs(){
		List<Integer> listThreadID = new ArrayList<Integer>();
		Context context = GotaSystem.getGlobalContext();
		ArrayList<ThreadCache> listThreads = SmsProviderHelp.getThreads(context);
		for(ThreadCache thread: listThreads){
			listThreadID.add(thread.getThreadID());
		}
		return listThreadID;
	}
	
	/**
	 * 查询所有会话的未读消息--通知栏推送
	 */
	public int getUnreadMessageCountAll(){
		int count = 0;
		String user = PubFunction.getUserNumber();
		Context context = GotaSystem.getGlobalContext();
		
		String selection = "user = ? AND read <> ?";
		String[] selectionArgsThreads = new String[]{user, String.valueOf(0)};
		
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_THREAD, 
				null, selection, selectionArgsThreads, null);
			
			if (cursor != null && cursor.getCount() != 0) {
				if (cursor.moveToFirst()) {
					int read = cursor.getInt(cursor.getColumnIndex("read"));
					Log.d(TAG,"--getUnreadMessageCountAll--"+read);
					if(read == 1){
						++count;
					}
				}
				Log.d(TAG,"--getUnreadMessageCountAll--"+count);
			}
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return count;
	}
	
		/**
		 * Unread message rows with body_type 13 to 18. Like the thread variant, it looks only at
		 * the first row and returns 0 or 1.
		 */
		public int getAllUnreadCallCount(){
			int count = 0;
			String user = PubFunction.getUserNumber();
			Context context = GotaSystem.getGlobalContext();
			
			String selection = "user = ? AND read <> ?  and body_type >= ? and body_type <= ?";
			String[] selectionArgsThreads = new String[]{user, String.valueOf(0),
					String.valueOf(13), String.valueOf(18)};
			
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS, 
					null, selection, selectionArgsThreads, null);
				
				if (cursor != null && cursor.getCount() != 0) {
					if (cursor.moveToFirst()) {
						int read = cursor.getInt(cursor.getColumnIndex("read"));
						Log.d(TAG,"--getUnreadMessageCountAll--"+read);
						if(read == 1){
							++count;
						}
					}
					Log.d(TAG,"--getUnreadMessageCountAll--"+count);
				}
			}finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			
			return count;
		}
		
		/**
		 * Thread rows with type up to 12. This also returns 0 or 1.
		 */
		public int getAllUnreadMessageCount(){
			int count = 0;
			String user = PubFunction.getUserNumber();
			Context context = GotaSystem.getGlobalContext();
			
			String selection = "user = ? AND read <> ?  and type <= ?";
			String[] selectionArgsThreads = new String[]{user, String.valueOf(0),
					String.valueOf(12)};
			
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_THREAD, 
					null, selection, selectionArgsThreads, null);
				
				if (cursor != null && cursor.getCount() != 0) {
					if (cursor.moveToFirst()) {
						int read = cursor.getInt(cursor.getColumnIndex("read"));
						Log.d(TAG,"--getUnreadMessageCountAll--"+read);
						if(read == 1){
							++count;
						}
					}
					Log.d(TAG,"--getUnreadMessageCountAll--"+count);
				}
			}finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			
			return count;
		}
	
	/**
	 * 更新文件已下载完毕的消息记录
	 */
	public void updateFileMessageDownloaded(int msgID){
		Context context = GotaSystem.getGlobalContext();
		ContentValues vs= new ContentValues();
		vs.put("status", 20);
		SmsProviderHelp.getInstance().updateMessage(null, context, msgID, vs, 0);
		vs.clear();
	}
	
	/**
	 * 查询指定的message全部记录
	 */
	public Cursor getMessageById(int msgId) {
		Context context = GotaSystem.getGlobalContext();
		Cursor cursor = context.getContentResolver().query(
			SmsProviderHelp.CONTENT_URI_SMS, 
			new String[]{"body", "body_type"}, 
			"_id = ?", 
			new String[]{String.valueOf(msgId)}, 
			null);
		cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * 查询指定会话ID
	 */
	public int getThreadID(String number, int number_type){
		int threadID = -1;
		if(TextUtils.isEmpty(number)){
			return threadID;
		}
		String user = "";
		Context context = GotaSystem.getGlobalContext();
		if (GotaSettingsHelper.getInstance() != null) {
			user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		}
		
		String[] selectionArgsThreads = new String[]{number, user, String.valueOf(number_type)};
		
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
				SmsProviderHelp.CONTENT_URI_THREAD, 
				new String[]{"_id"}, 
				"number = ? AND user = ? AND number_type = ?", 
				selectionArgsThreads, null);
			
			if (cursor == null || cursor.getCount() == 0) {
				return threadID;
			}
			if (cursor.moveToFirst()) {
				threadID = cursor.getInt(0);
			}
		}finally {
			if(cursor != null){			
				cursor.close();
			}
		}

		return threadID;
	}
	
	/**
	 * 查询指定的会话消息的条目-TYPE排除HISTORY
	 */
	public int getMessageCount(int threadID) {
		Context context = GotaSystem.getGlobalContext();
		Cursor cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS, 
			new String[]{"count(*) as count"}, 
			"thread_id = ? and type <> ? and body_type not in (?,?) ", 
			new String[]{String.valueOf(threadID), String.valueOf(8),
			String.valueOf(20), String.valueOf(21)}, "_id DESC");
		if (cursor == null) {
			return 0;
		}
		int value = 0;
		try {
			if (cursor.getCount() < 1) {
				return 0;
			}
			cursor.moveToFirst();
			value = cursor.getInt(0);
		}finally {
			cursor.close();
		}
		return value;
	}
	/**
	 * 查询指定的会话消息的条目
	 */
	public int getMessageCountFor690(int threadID) {
		Context context = GotaSystem.getGlobalContext();
		Cursor cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_SMS, 
			new String[]{"count(*) as count"}, 
			"thread_id = ? and type <> ? and body_type <= ?", 
			new String[]{String.valueOf(threadID), String.valueOf(8),
			String.valueOf(12)}, "_id DESC");
		if (cursor == null) {
			return 0;
		}
		int value = 0;
		
		try {
			if (cursor.getCount() < 1) {
				return 0;
			}
			cursor.moveToFirst();
			value = cursor.getInt(0);
		}finally{		
			cursor.close();
		}
		return value;
	}
	/**
	 * Marks a transferred attachment. body_type is chosen from the extensions of the local path
	 * and sendMsg: an mp4 path paired with a jpg gets video type 5 and status 6. Unmatched media
	 * falls back to body_type 1 with status 2. sendMsg must not be null, and every row ends as
	 * type 1.
	 */
	public void updateFileMessageDownloaded(String fpath, String sendMsg, int messageID){		
		Log.d(TAG, " updateFileMessageDownloaded ..."+fpath+" sendMsg "+sendMsg);
		String fp = fpath.toLowerCase();
		Context context = GotaSystem.getGlobalContext();
		ContentValues vs= new ContentValues();
                // update the message info for the attachment.
		vs.put("status", 2);
		vs.put("body", fpath);
			if(PubFunction.isMediaType(fp)){
				vs.put("body_type", 1);
			}

		if (fp.endsWith(".mp4") && sendMsg.endsWith(".jpg")) {
			vs.put("body_type", 5);
			vs.put("status", 6);
		} else if (fp.endsWith(".mp4") && sendMsg.endsWith(".mp4")) {
			vs.put("body_type", 5);
			vs.put("status", 2);
		} else if (fp.endsWith(".3gpp") && sendMsg.endsWith(".3gpp")) {
			vs.put("body_type", 2);
			vs.put("status", 2);
		}
			
		vs.put("type", 1);
		SmsProviderHelp.getInstance().updateMessage(null, context, messageID, vs, 0);
	}
	
	/**
	 * Plays on the ring stream and releases itself on completion. If prepare fails, start is still
	 * called.
	 */
	private void playNotifySound(int mode, AudioManager audioManager) {
		MediaPlayer player = new MediaPlayer();
      player.reset();
      player.setAudioStreamType( AudioManager.STREAM_RING);

      try {
        player.setDataSource(GotaSystem.getGlobalContext(), notifySoundUri);
        player.prepare();
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      player.start();
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          player.release();
        }
      });
	}
	
	public void updateRecentMessage(int msgId,String userNum) {
		SmsProviderHelp.updateRecentMessage(msgId, GotaSystem.getGlobalContext(), userNum);
	}
	
	public void updateRecentMessage(int msgId,String userNum,int flag) {
        SmsProviderHelp.updateRecentMessage(msgId, GotaSystem.getGlobalContext(), userNum,flag);
    }
	/**
    * 音视频呼叫历史
    */
	public void updateVideoCallMessage(boolean connect,long duration, int msgId) {
		SmsProviderHelp.updateVideoCallMessage(GotaSystem.getGlobalContext(), connect, duration, msgId);
	}

	/**
	 * 删除聊天消息
	 */
	public void deleteAllMessage(String number, int number_type, String user) {
		SmsProviderHelp.deleteAllMessage(GotaSystem.getGlobalContext().getContentResolver(), number, number_type, user);
	}
	public void deleteAllMessage(String number, String user) {
		SmsProviderHelp.deleteAllMessage(GotaSystem.getGlobalContext().getContentResolver(), number, user);

	}

	/**
	 * 更新最新的消息到会话记录
	 */
	public void updateLatestThread(int ThreadID) {
		SmsProviderHelp.updateLatestThread(GotaSystem.getGlobalContext(), ThreadID);
		if(null != mUpdateWidgetListener){
			mUpdateWidgetListener.updateAppWidgets(GotaSystem.getGlobalContext(), 
					AppWidgetManager.getInstance(GotaSystem.getGlobalContext()),
					null, null, -1, null, ThreadID, true, -1);
		}
	}

	/**
	 * 删除一条聊天消息
	 */
	public void deleteMessage(int id) {
		SmsProviderHelp.deleteOneMessage(id);
	}
	
	/**
	 * 删除一条聊天消息并返回该消息所有记录数
	 * @return
	 */
	public ArrayList<String> getDelRecordAndDeleteMsg(String number, String userNum, int msgId) {
		return SmsProviderHelp.getRecordAndDelMSG(GotaSystem.getGlobalContext().getContentResolver(), number, userNum, msgId);
	}
	
	/**
	 * 删除会话
	 */
	public void deleteAllMessageAndThread(int ThreadID) {
		SmsProviderHelp.deleteMessageAndThread(GotaSystem.getGlobalContext().getContentResolver(), ThreadID);
	}

	/**
	 * 删除所有会话
	 */
	public void deleteAllMessageAndThread() {
		SmsProviderHelp.deleteAllMessageAndThread(GotaSystem.getGlobalContext().getContentResolver());
	}

	/**
	 * 判断Work Group 接口
	 */
	private void checkInsertWorkGroup() {
		String workGroupNumber = PubFunction.getFastGroupNumber();
		if (!TextUtils.isEmpty(workGroupNumber)) {
			Context context = GotaSystem.getGlobalContext();
			String userNumber = PubFunction.getUserNumber();
			Cursor cursor = null;
			int threadID;
			cursor = context.getContentResolver().query(
					SmsProviderHelp.CONTENT_URI_THREAD, 
					new String[]{"_id"}, 
					"number_type = ? AND user = ? AND number = ?",
					new String[]{String.valueOf(1), userNumber, workGroupNumber}, 
					null);
			if(null != cursor &&  cursor.getCount() > 0){
				if (cursor.moveToFirst()) {
					ContentValues values = new ContentValues();
					threadID = cursor.getInt(0);
					Log.d(TAG, " have one group number is ID " + threadID + " workGroupNumber" + workGroupNumber );
					values.put("number_type", 3);
					context.getContentResolver().update(
							SmsProviderHelp.CONTENT_URI_THREAD, 
							values, 
							"_id = ?", 
							new String[]{String.valueOf(threadID)});
					cursor.close();
					return;
				}
			}

			if(null != cursor){cursor.close();}
			insertWorkGroup();
		}
	}
	
	/**
	 * 插入Work Group
	 */
	private void insertWorkGroup() {
		Log.d(TAG, "insert work group number ");
		// Type 8 and an empty body create the thread without a visible message. Because type is
		// not 1, no download or notification path runs.
		insertMessage(PubFunction.getFastGroupNumber(), "", 0, 8, "", "", PubFunction.getUserNumber(), 3);
	}

	/**
	 * 检查Work Group已存在，则更新表
	 */
	public void checkWorkGroupExistThenInsert() {
		Cursor cursor = null;
		try{
			cursor = findFastGroupThread();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						int threadID = cursor.getInt(cursor
								.getColumnIndex("_id"));
						String number = cursor.getString(cursor.getColumnIndex("number"));
						
						Log.d(TAG, "thread table work group number " + number + " " + "real workGroupNumber "
								+ PubFunction.getFastGroupNumber());
						if (number.equals(PubFunction.getFastGroupNumber())) {//群组没有改变，直接退出
							Log.d(TAG, "--checkWorkGroupExistThenInsert--work group is not changed, return");
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
							return;
						}
						
						ContentValues values = new ContentValues();
						values.put("number_type", 1);
						GotaSystem.getGlobalContext().getContentResolver().update(
								SmsProviderHelp.CONTENT_URI_THREAD, 
								values, 
								"_id = ?", 
								new String[]{String.valueOf(threadID)});
					}
				}
			}
		}finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		checkInsertWorkGroup();
	}
	
	/**
	 * widget自定义处理删除
	 * @param groupNum
	 */
	public void deleteWidget(String groupNum){
		if(!PubFunction.languageIsChinese(GotaSystem.getGlobalContext()) ||
				DeviceInfo.getInstance().isInternation()){
			if (null != mUpdateWidgetListener) {
				mUpdateWidgetListener.updateAppWidgets(GotaSystem.getGlobalContext(),
						AppWidgetManager.getInstance(GotaSystem.getGlobalContext()), "delUser", groupNum,
						-1, null, -1, false, -1);
			}

			// Clears unread state for the removed number, then drops the open-dialog mark when it
			// was the last receive number.
			setPhoneNumber(groupNum);
			if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.equals(groupNum)) {
				mCurrentDialogPhoneNumber = null;
			}
		}
	}

	/**
	 * 从会话表中查询群组号码
	 * @return
	 */
	public String getMessageFastGroupNumber() {
		Cursor cursor = null;
		String fastGroupNumber;
		try {
			cursor = findFastGroupThread(); 
			if (cursor == null || cursor.getCount() == 0) {
				return "";
			}

			if (!cursor.moveToFirst()) {
				return "";
			}

			fastGroupNumber = cursor.getString(cursor
					.getColumnIndex("number"));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fastGroupNumber;
	}

	/**
	 * 从私有session中查询workgroup
	 * @return
	 */
	public Cursor findFastGroupThread() {
		Cursor cursor = null;
		Context context = GotaSystem.getGlobalContext();
		String groupNumber = "";
		if (GotaSettingsHelper.getInstance() != null) {
			groupNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		}
		try {
			cursor = context.getContentResolver().query(SmsProviderHelp.CONTENT_URI_THREAD, null,
					"number_type = ? AND user = ?", new String[] { String.valueOf(3), groupNumber }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "cursor " + cursor + ", user " + groupNumber);

		return cursor;
	}
	
	public void updateThreadName(int threadID, String name) {
		Context context = GotaSystem.getGlobalContext();
		SmsProviderHelp.updateThreadName(context, threadID, name);
	}
	
	public void updateThreadNameAndNumber(int threadID, String name, String number) {
		Context context = GotaSystem.getGlobalContext();
		SmsProviderHelp.updateThreadNameAndNumber(context, threadID, name, number);
	}

	public void updateThreadRead(int threadID, int read) {
		Context context = GotaSystem.getGlobalContext();
		SmsProviderHelp.updateThreadRead(context, threadID, read);
	}
	/**
	 * 更新位置图片地址
	 * @param msgID
	 * @param fullPath
	 */
	public void updatePictureAddress(int msgID, String fullPath) {
		Context context = GotaSystem.getGlobalContext();
		SmsProviderHelp.updateMessagePictureAddress(context, msgID, fullPath);
	}
	/**
	  * 修改存入数据库的状态 如发送成功 或失败
	  */
	 public synchronized void startUpdateSentLatelyMessage(int dataBaseId, Context context, int messageType ,int error,int status,int messageSource){
		    ContentValues values = new ContentValues();
		    Context newContext = context;
		    if (newContext == null) {
		      newContext = GotaSystem.getInstance();
		    }
		    if (-1!= dataBaseId){

		      values.put("type", messageType);
		      values.put("status", status);
		      values.put("error_code", error);
		      newContext.getContentResolver().update(SmsProviderHelp.CONTENT_URI_SMS, values, "_id= ?",
		          new String[] { String.valueOf(dataBaseId) });
		      Log.d(TAG, "start update message by msgID" + dataBaseId);
		    }else {
		      Log.e(TAG, "some error happened we not have msgId for update message");
		    }
		  }

	 /**
	 * Update notification interface
	 */
	public interface OnNotifierChangeListener {
		public void onNotifierChange(int type, int unread);
	}
	
	/**
	 * New message income intercept interface
	 */
	public interface OnNewMsgListener {
		public void createMsgNotifier(int type, String title, String msgBody, int MessageType, 
				String mNumberFrom, int numberType, int threadID, String appName, String timeStamp);
	}
	
	/**
	 * 更新App widget接口
	 */
	public interface OnUpdateWidgetListener {
		public void updateAppWidgets(Context context, AppWidgetManager appWidgetManger,
				String objValue, String objNumber, int objID, String msgType,
				int sessionID, boolean dataChanged, int recvMsgId);
	}
	
	/**
	 * 自定义消息通知接口
	 */
	public void setOnCustomNotifierChangeListener(OnNotifierChangeListener listener) {
		mNotifierChangeListener = listener;
	}
	
	/**
	 * 接收消息事件传出接口
	 */
	public void setOnNewMsgListener(OnNewMsgListener listener) {
		mNewMsgListener = listener;
	}
	
	/**
	 * 更新App widget接口监听
	 */
	public void updateWidgetListener(OnUpdateWidgetListener listener) {
		mUpdateWidgetListener = listener;
	}
}
