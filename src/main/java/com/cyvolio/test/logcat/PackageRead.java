/*
 * Watches the logcat folder and, on each modify event, posts to the handler set by
 * LogcatPullHelper: FOLD_DELETE when the folder had vanished and was recreated, FILE_OBSERVE when
 * the files in it pass the size limit and no upload runs.
 */
package com.cyvolio.test.logcat;

import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class PackageRead extends FileObserver
{
	private final String TAG  = "PackageRead";
	private File mEChatLog;
	private String mLogcatPath = null;
	private Handler mLogcatHandler;

	/**
	 * Must match LogcatPullHelper's codes for the same messages.
	 */
	private final int FILE_OBSERVE = 2;
	private final int FOLD_DELETE = 3;

	public PackageRead(String path)
	{
		super(path);
		mLogcatPath = path;
	}

	public PackageRead(String path, Handler handler)
	{
		super(path);
		mLogcatPath = path;
		mLogcatHandler = handler;
	}

	public Handler getLogcatHandler(){
		return mLogcatHandler;
	}

	public void setLogcatHandler(Handler handler) {
		mLogcatHandler = handler;
	}

	public void removeLogcatHandler(){
		if (mLogcatHandler != null) {
			mLogcatHandler.removeMessages(FILE_OBSERVE);
			mLogcatHandler.removeMessages(FOLD_DELETE);
			mLogcatHandler = null;
		}
	}

	@Override
	public void onEvent(int event, String path)
	{
		Message msg;
		if (!TextUtils.isEmpty(path))
		switch (event)
		{
		case FileObserver.MODIFY :
			validFoldExist();
			// getFileSize returns total kilobytes divided by four, so this fires once the files
			// pass 4 × 18432 KB, 75497472 bytes; isUploading is set at once so later events wait
			// until the upload ends.
			if (getFileSize() > 18 * 1024 && !LogcatPullManager.getInstance().isUploading) {
				if (getFileSize() > 18*1024) {
					Log.d(TAG, "----onEvent isUploading----");
					LogcatPullManager.getInstance().isUploading = true;
					msg = new Message();
					msg.what = FILE_OBSERVE;
					mLogcatHandler.sendMessage(msg);
				}
			}
			break;
		}
	}

	private void validFoldExist(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (mEChatLog == null) {
				mEChatLog = new File(mLogcatPath);
			}

			// If the folder is gone it is recreated and the helper is told to restart logcat into
			// it.
			if (!mEChatLog.exists()) {
				mEChatLog.mkdirs();
				Message msg = new Message();
				msg.what = FOLD_DELETE;
				mLogcatHandler.sendMessage(msg);
			}
		}
	}

	private double getFileSize(){
		double size = 0;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File f = new File(mLogcatPath);
            if (f.exists()) {
                for (File file : f.listFiles())
                {
                    size += file.length();	
                }
            }
        }
		return size/1024/4;
	}

}
