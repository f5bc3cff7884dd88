/*
 * Shared singleton that drives log capture and upload. pullLog reloads the saved FTPData, shortens
 * its capture time by the previous run's length and, by logType, starts LogcatPullHelper, stops it
 * and uploads, or uploads and restarts it. uploadLog zips the app's logcat folder plus any vendor
 * log folder into a timestamped zip, empties the logcat folder and sends every zip in the zip
 * folder by SFTP on an AsyncTask, deleting them only after all succeed. isUploading is set by
 * PackageRead and cleared when that task finishes.
 */
package com.cyvolio.test.logcat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogcatPullManager
{
	private final String TAG = "LogcatPullManager";
	private static LogcatPullManager sMe;
	private static Map<String, String> mPath = new HashMap<String, String>() {
		{
			put("mtk", Environment.getExternalStorageDirectory() + File.separator + "mtklog");
			put("qcom", Environment.getExternalStorageDirectory() + File.separator + "GoTaLog");
			put("GH820", Environment.getExternalStorageDirectory() + File.separator + "cmdclog/logs/adb");
		}
	};

	/**
	 * Set by PackageRead before it asks for an upload and cleared in onPostExecute, so size events
	 * are ignored while an upload runs.
	 */
	public boolean isUploading;

	private String mLogcatPath2, logcatPath, outDir;
	private FTPData mLogInfo;
	private static String[] mSrcDir;
	private SharedPreferencesUtils mSp;
	private SFTPManager mFtpManager;
	private Context mContext;

	private StopServiceListener mStopServiceListener;

	public LogcatPullManager(){
		logcatPath = Environment.getExternalStorageDirectory() + File.separator + "eChat" + "/" + "pullLog";
		outDir = Environment.getExternalStorageDirectory() + File.separator + "eChat" + "/" + "pullLogZip";
	}

	public static LogcatPullManager getInstance(){
		if (sMe == null) {
			sMe = new LogcatPullManager();
		}
		return sMe;
	}

	public String getLogcatPath(){
		return logcatPath;
	}

	public FTPData getLogcatInfo(){
		return mLogInfo;
	}

	public void pullLog() {
		Log.d(TAG, "----pullLog----");

		mContext = GotaSystem.getGlobalContext();

		mLogInfo = getFTPdata();
		if (mLogInfo == null) {
			Log.e(TAG, "----pullLog is null----");
			return;
		}

		if (mSp == null) {
			mSp = SharedPreferencesUtils.getInstance(mContext);
		}
		// The remaining time is computed and the new startTime saved before validation, so even a
		// record then judged invalid has its startTime reset.
		long duration = reSetLogTime();
		mLogInfo.logTime = duration;

		boolean isInvalid = isInvalid(mLogInfo);
		if (isInvalid) {
			Log.e(TAG, "----pullLog is null----");
			return;
		}

		Log.d(TAG, "----logType----" + mLogInfo.logType);
		// logType 1 only starts capture, 2 stops capture and uploads what was collected, and any
		// other value uploads first and then starts a fresh capture.
		if (mLogInfo.logType == 1 && !isInvalid) {
			Log.d(TAG, "----startService----");
			startService();
		} else if (mLogInfo.logType == 2) {
			stopService();
			uploadLog();
		} else {
			uploadLog();
			startService();
		}
	}

	public void startService(){
		Log.d(TAG, "----startService----");
		if (mContext == null) {
			mContext = GotaSystem.getGlobalContext();
		}
		Intent intent = new Intent(mContext, LogcatPullHelper.class);
		mContext.startService(intent);
	}

	public void stopService(){
		Log.d(TAG, "----stopService----");
		if (mContext == null) {
			mContext = GotaSystem.getGlobalContext();
		}

		// The listener, set by the running helper, kills logcat and saves the stop time before
		// Android stops the service.
		if (mStopServiceListener != null) {
			mStopServiceListener.stopService();
		}

		mContext.stopService(new Intent(mContext, LogcatPullHelper.class));
	}

	/**
	 * Shortens logTime by the length of the last run and restarts the clock: with logTime 600,
	 * startTime 1000000 and stopTime 1120000 the last run took 120 s, so 480 is returned; if
	 * stopTime is not later than startTime nothing is subtracted. The caller stores the result in
	 * logTime.
	 */
	private long reSetLogTime() {
		long startTime = mLogInfo.startTime;
		long stopTime = mLogInfo.stopTime;
		long lastDiffTime = 0;
		if (stopTime > startTime) {
			lastDiffTime = stopTime - startTime;
		}
		mLogInfo.startTime = System.currentTimeMillis();
		PubFunction.setFTPDataToSp("log_ftp_info", mLogInfo, mSp);
		Log.d(TAG, "----logTime--" + mLogInfo.logTime + "lastDiffTime--" + lastDiffTime/1000);
		return mLogInfo.logTime - lastDiffTime/1000;
	}

	public void uploadLog() {
		Log.d(TAG, "----uploadLog----");
		if (mLogInfo == null) {
			return;
		}

		String zipName = PubFunction.getUserNumber() + "_" + getFileName() + ".zip";
		String ziped = outDir + File.separator + zipName;
		// createZipedFold must run before zipping, since it fills mSrcDir and creates the zip
		// folder.
		createZipedFold();

		boolean fileExist = logFileExist();
		if (fileExist) {
			// Source files are cleared right after zipping so they are not sent twice; the zip
			// then waits in outDir until an upload succeeds.
			preftpUpload(ziped);
			deleteZipedFiles();

			mFtpManager = SFTPManager.getInstance();
			new upLoadAsyncTask(ziped).execute();
		}
	}

	/**
	 * True when either the logcat folder or the zip folder holds any entry, so zips left from a
	 * failed upload are retried even with no new logs.
	 */
	private boolean logFileExist(){
		File fLoginfo = new File(logcatPath);
		File fZipinfo = new File(outDir);
		if (fLoginfo.exists() && fLoginfo.listFiles().length > 0) {
			return true;
		} else if (fZipinfo.exists() && fZipinfo.listFiles().length > 0) {
			return true;
		} else {
			Log.d(TAG, "----logFileExist null----");
			return false;
		}
	}

	private void preftpUpload(String ziped){
		// Zip errors are only logged; the upload still runs with whatever zips are in outDir.
		ZipCompress zipcom = new ZipCompress(mSrcDir, ziped, true);
		try {
			zipcom.ZipFolder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteZipedFiles(){
		File folder = new File(logcatPath);
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
        	for (File file : folder.listFiles()) {
        		if (file.isFile()) {
					file.delete();
                }
            }
        }
	}

	private void createZipedFold(){
		// MediaTek wins over the other checks, and GH820 devices take their own folder even on
		// Qualcomm; if nothing matches, mLogcatPath2 keeps its earlier value.
		if (DeviceInfo.getInstance().isHadWareVendorMediaTek()) {
            mLogcatPath2 = mPath.get("mtk");
        } else if (DeviceInfo.getInstance().isHadWareVendorQualcomm() && !DeviceInfo.getInstance().isGH820Device()) {
			mLogcatPath2 = mPath.get("qcom");
		} else if (DeviceInfo.getInstance().isGH820Device()) {
			mLogcatPath2 = mPath.get("GH820");
		}

		if (!TextUtils.isEmpty(mLogcatPath2)) {
			File folder2 = new File(mLogcatPath2);
            if (!folder2.exists()) {
                folder2.mkdirs();
            }
		}

		if (DeviceInfo.getInstance().isHadWareVendorMediaTek()) {
            // On MediaTek only the mobilelog and netlog subfolders are zipped; elsewhere the whole
            // vendor folder is, when one was chosen.
            mSrcDir = new String[] {mLogcatPath2 + "/mobilelog",mLogcatPath2 + "/netlog", logcatPath};
        } else {
			if (TextUtils.isEmpty(mLogcatPath2)) {
				mSrcDir = new String[] {logcatPath};
			} else {
				mSrcDir = new String[] {mLogcatPath2, logcatPath};
			}
        }

		File f2 = new File(outDir);
        if (!f2.exists()) {
            f2.mkdirs();
        }
	}

	private boolean isInvalid(FTPData logInfo){
		// A record is unusable without a server address or when no capture time is left, as when
		// the last run already used it all.
		return (logInfo == null || TextUtils.isEmpty(logInfo.ftpIp) || logInfo.logTime <= 0);
	}

	private class upLoadAsyncTask extends AsyncTask<Object, Integer, Boolean>
    {
       String outDir;
       public upLoadAsyncTask(String mOutDir)
       {
           super();
           outDir = mOutDir;
       }
       protected void onPreExecute(){	
           super.onPreExecute();
       }

       /**
        * Connects up to four times, one try and three retries 3 seconds apart, so at most about 9
        * seconds are spent sleeping.
        */
       protected Boolean doInBackground(Object... params) {
           try{
               Log.d(TAG, "----doInBackground----");
               boolean isConnected = mFtpManager.connect(mLogInfo);
              if (!isConnected) {
            	  int connTimes=0;
                  while (connTimes < 3) {
                      try {
                          Thread.sleep(3000);
                      } catch (InterruptedException e) {
                          e.printStackTrace();
                      }
					  isConnected = mFtpManager.connect(mLogInfo);
                      if (isConnected) {
                    	  break;
                      } else {
                    	  connTimes++;
                      }
                   }
              }
              if (isConnected) {
            	  Boolean result = true;
            	  // Uses the manager's outDir folder, not this task's outDir, which holds just the
            	  // new zip's path for the log message.
            	  for (File zip : new File(LogcatPullManager.this.outDir).listFiles()) {
            		  if (zip.isFile() && !mFtpManager.uploadFile(mLogInfo.ftpPath, zip.getPath())) {
            			  result = false;
            		  }
            	  }
            	  if (result) {
                	  mFtpManager.disconnect();
                  }
            	  // Every zip in the folder is sent, including ones left from earlier failed
            	  // uploads. The zip folder is emptied only if all of them were sent.
            	  return result;
              } else {
            	  Log.d(TAG, "Connect ftp failed ! The upload file is：" + outDir);
            	  return false;
              }
           }catch (Exception e) {
        	   Log.e(TAG, "ftpupload error info: " + e.toString());
        	   return false;
           }
       }
   
       protected void onProgressUpdate(Integer... values)
       {
    	   if (values != null && values.length > 0) {
    		   Log.d(TAG, "----onProgressUpdate----" + values[0] + "%");
    	   }
           super.onProgressUpdate(values);
       }
   
       /**
        * On failure log_ftp_loaded is cleared and the zips are kept for the next uploadLog.
        */
       protected void onPostExecute(Boolean isDone)
       {
           Log.d(TAG, "----onPostExecute----" + isDone);
           isUploading = false;
           if (isDone) {
               deleteZipedFold();
           } else {
			   mSp.putBoolean("log_ftp_loaded", false);
           }
           super.onPostExecute(isDone);
       }
       
    }

	private void deleteZipedFold(){
		File folder = new File(outDir);
        if (folder.exists()) {
        	for (File file : folder.listFiles()) {
        		if (file.isFile()) {
					file.delete();
                }
            }
        }
	}

	private FTPData getFTPdata(){
		if (mContext == null) {
			mContext = GotaSystem.getGlobalContext();
		}
		if (mSp == null) {
			mSp = SharedPreferencesUtils.getInstance(mContext);
		}
		return (FTPData)PubFunction.getFTPDataToSp("log_ftp_info", mSp);
	}

	public String getFileName()
	{
		// Names have one-second resolution, so two calls in the same second give the same name.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		return simpleDateFormat.format(date);
	}

	public interface StopServiceListener {
		void stopService();
	}

	public void setStopServiceListener(StopServiceListener listener) {
		mStopServiceListener = listener;
	}
}
