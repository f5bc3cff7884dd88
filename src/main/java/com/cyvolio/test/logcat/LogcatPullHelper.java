/*
 * Runs a logcat child process that writes the device log into timestamped files in
 * LogcatPullManager's logcat folder. onStartCommand kills any earlier process, starts logcat,
 * schedules a timeout from the manager's FTPData and starts a PackageRead watcher on the folder.
 * Timeout and watcher messages reach InnerHandler: the timeout stops capture and uploads, a size
 * alert kills logcat, uploads and restarts it, and a recreated folder just restarts it. logcatKill
 * records the stop time and tears down the handler, the process and the watcher.
 */
package com.cyvolio.test.logcat;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/********************* logcat *******************/
public class LogcatPullHelper extends Service
{
	private final String TAG = "LogcatPullHelper";
	/**
	 * FILE_OBSERVE and FOLD_DELETE must equal the codes PackageRead sends.
	 */
	private final static int PULL_LOG_TIMEOUT = 1;
	private final static int FILE_OBSERVE = 2;
	private final static int FOLD_DELETE = 3;
	private Process mLogcatProcess = null;
	private PackageRead mPkgListener;
	private FTPData mFtpData;
	private String mLogcatPath;

	private Handler mHandler = new InnerHandler(this);

	private static class InnerHandler extends Handler {
		WeakReference<LogcatPullHelper> mWeakReference;
		private InnerHandler(LogcatPullHelper helper) {
			mWeakReference = new WeakReference<LogcatPullHelper>(helper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case PULL_LOG_TIMEOUT:
				mWeakReference.get().logcatTimeOut();
				break;
			case FILE_OBSERVE:
				mWeakReference.get().fileObserve();
				break;
			case FOLD_DELETE:
				mWeakReference.get().fileDelete();
				break;
			}
		}
	}

	/**
	 * Runs when the capture time is used up; logcat is stopped before uploadLog so its files are
	 * not being written while they are zipped and cleared, and it is not restarted.
	 */
	private void logcatTimeOut(){
		Log.d(TAG, "----PULL_LOG_TIMEOUT----");
		SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putBoolean("log_ftp_loaded", true);
		logcatKill();
		this.stopSelf();
		LogcatPullManager.getInstance().uploadLog();
	}

	/**
	 * A size alert from PackageRead: after the upload a new logcat writes to a file named by the
	 * current time.
	 */
	private void fileObserve(){
		Log.d(TAG, "----FILE_OBSERVE----");
		logcatProcessKill();
		LogcatPullManager.getInstance().uploadLog();
		adbLogcat();
	}

	private void fileDelete(){
		Log.d(TAG, "----FOLD_DELETE----");
		logcatProcessKill();
		adbLogcat();
	}

	public LogcatPullHelper()
	{
		super();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(TAG, "----onCreate----");
		mLogcatPath = LogcatPullManager.getInstance().getLogcatPath();

		init();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId)
	{
		Log.d(TAG, "----onStartCommand----");

		// Kills a logcat left from an earlier start so repeated starts do not leave two processes
		// running.
		if (mLogcatProcess != null) {
			logcatProcessKill();
		}

		boolean hasSdcard = FileUtil.hasSdcard();
        if (!hasSdcard) {
        	Log.d(TAG, "----storage_not_enough_or_no_sdcard----");
        	this.stopSelf();
            return START_NOT_STICKY;
        }
		startLogcat();

		startWatch();

		return super.onStartCommand(intent,flags,startId);
	}

	/**
	 * The watcher is created once, on a background thread, and reused by later starts. The
	 * listener lets LogcatPullManager.stopService kill logcat and save the stop time.
	 */
	private void startWatch(){
		new Thread() {
			@Override
			public void run() {
				if (mPkgListener == null) {
					mPkgListener = new PackageRead(mLogcatPath);
					mPkgListener.setLogcatHandler(mHandler);
					mPkgListener.startWatching();
				}
			}
		}.start();

		LogcatPullManager.getInstance().setStopServiceListener(new LogcatPullManager.StopServiceListener() {
			@Override
			public void stopService() {
				logcatKill();
			}
		});
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		Log.d(TAG, "----onBind----");
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		logcatKill();
	}

	private void logcatKill(){
		Log.d(TAG, "----logcatKill----");
		// The saved stopTime lets the next pullLog subtract this run's length from logTime.
		if (mFtpData != null) {
			mFtpData.stopTime = System.currentTimeMillis();
			PubFunction.setFTPDataToSp("log_ftp_info", mFtpData, SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()));
		}

		// Clearing queued messages and dropping the handler keeps a pending timeout or restart
		// from running after teardown.
		if (mHandler != null) {
			mHandler.removeMessages(PULL_LOG_TIMEOUT);
			mHandler.removeMessages(FILE_OBSERVE);
			mHandler.removeMessages(FOLD_DELETE);
			mHandler = null;
		}

		logcatProcessKill();

		if (mPkgListener != null) {
			mPkgListener.removeLogcatHandler();
			mPkgListener.stopWatching();
			mPkgListener = null;
          }
	}

	private void logcatProcessKill(){
		if (mLogcatProcess != null) {
			// The pid is the text between the first '=' and the first ',' or, without one, ']':
			// "Process[pid=1234, hasExited=false]" gives 1234. If it does not parse, the kill is
			// skipped but destroy still runs.
			String logcatProcess = mLogcatProcess.toString();
			String pid;
			if(logcatProcess.contains(",")) {
				pid = logcatProcess.substring(logcatProcess.indexOf("=") + 1, logcatProcess.indexOf(","));
			} else {
				pid = logcatProcess.substring(logcatProcess.indexOf("=") + 1, logcatProcess.indexOf("]"));
			}
			Log.d(TAG, "----logcatProcessKill----" + pid);

			closeAllStream(mLogcatProcess);
			try {
				android.os.Process.killProcess(Integer.parseInt(pid));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (mLogcatProcess != null) {
				mLogcatProcess.destroy();
				mLogcatProcess = null;
			}
		}
	}

	private void closeAllStream(Process process) {
		try {
			InputStream is = process.getInputStream();
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        try {
            OutputStream os = process.getOutputStream();
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void init()
	{
		File mEChatDBFolder;
		String cacheDir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			cacheDir = mLogcatPath;
			mEChatDBFolder = new File(cacheDir);
			if (!mEChatDBFolder.exists())
			{
				mEChatDBFolder.mkdirs();
			}
			Log.d(TAG, "----init: success create logcatPath----" + mLogcatPath);
		}
	}

	private void adbLogcat(){
		String logcatPath = LogcatPullManager.getInstance().getLogcatPath();
		// -r 18432 rotates the file after that many kilobytes and -n 4 keeps four rotated files.
		// If exec fails, mLogcatProcess keeps its previous value.
		String command = "logcat -f " + logcatPath + "/" + LogcatPullManager.getInstance().getFileName() + ".txt" + " -n 4 -r 18432 -v threadtime";
		Log.d(TAG, "----startLogcat:adb----" + command);
		try {
			mLogcatProcess = Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "----startLogcat:process----" + mLogcatProcess);
	}

	private void startLogcat() {
		adbLogcat();

		mFtpData = LogcatPullManager.getInstance().getLogcatInfo();
		if (mFtpData != null) {
			Log.d(TAG, "----startLogcat:time----" + mFtpData.logTime);
			// logTime counts seconds, so 480 fires the timeout 480000 ms later; with no FTPData no
			// timeout is set.
			mHandler.sendEmptyMessageDelayed(PULL_LOG_TIMEOUT, mFtpData.logTime * 1000);
		}
	}

}
