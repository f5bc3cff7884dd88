/*
 * Asks an OTA server whether a newer build of the app exists and downloads the APK into a folder
 * on external storage. All work runs on a private HandlerThread: EVENT_POST_VERSIONINFO queries
 * and starts or skips a download, EVENT_CHECK_NEW_VERSION queries and broadcasts whether a new
 * version exists, and EVENT_DOWNLOAD_FINISH broadcasts the download result. Downloads go through
 * DownloadManager into a temp file that the listener renames to the final name on completion.
 * Shared preferences record the version being fetched and whether it finished, which decides if a
 * later request resumes or restarts. mIsDownloading, mIsForceUpdate and mApkUrl are shared between
 * the handler thread and the download callbacks.
 */
package com.cyvolio.minotia.system.lte.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.database.DataBaseManager;
import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.download.DownloadTask;
import com.cyvolio.httpclient.download.DownloadTaskListener;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateManager {
    private static String LOG_TAG = "UpdateManager";

	/* 下载包安装路径 */
	private String mSavePath;

	/**
	 * The download is written under the temp name and renamed to mApkName only once complete, so
	 * the version checks never read a partial file.
	 */
	private String mApkName = "MINOTIA.apk";
	private String mApkNameTemp = "MINOTIA_temp.apk";
	/**
	 * Preference keys: whether the last download finished, and which version it was fetching.
	 */
	private static final String APK_DOWNLOAD_SUCEESEE = "key_download_sucess";
	private static final String DOWNING_APK_VERSION = "key_downing_apk_version";
	private String mApkUrl;
	private SharedPreferencesUtils mSharedPreferencesUtils;

	/**
	 * Base for both the version query and the download URL; setOtaAddrAndPort replaces it.
	 */
	private String mDomain = "http://203.0.113.10:8080";
	private String mSpecialPath = "myMINOTIA";
	/**
	 * Last isforce value parsed from the server; it rides along with every downloadfinish
	 * broadcast.
	 */
	private boolean mIsForceUpdate = false;
	private Context mContext;
	/**
	 * Set true when a download starts; while true, EVENT_CHECK_NEW_VERSION answers "true" without
	 * querying the server.
	 */
	private boolean mIsDownloading = false;
	/**
	 * Values sent as the "result" extra of the downloadfinish broadcast.
	 */
	private static final int STORAGE_SPACE_LIMITED = 1;
	private static final int DOWNLOAD_SUCCESS = 0;

	private static final int EVENT_DOWNLOAD_FINISH = 2;

	private static final int EVENT_DOWNLOAD_FAILED = 4;

	/**
	 * Public message ids that callers post to the handler from getHandle.
	 */
	public static final int EVENT_POST_VERSIONINFO = 1;
	public static final int EVENT_CHECK_NEW_VERSION = 3;

	private Handler mHandler;

	public UpdateManager(Context context) {
		mContext = context;
		mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(mContext);
		// Ends with '/', so every file path below is built by plain concatenation with a file
		// name.
		mSavePath = Environment.getExternalStorageDirectory() + "/" + mSpecialPath + "/";
		Log.d(LOG_TAG,"mSavePath = " + mSavePath);
		// A dedicated looper keeps network and file work off the caller's thread and runs the
		// events one at a time in arrival order.
		HandlerThread thread = new HandlerThread("UpdateManager");
		thread.start();
		mHandler = new Handler(thread.getLooper()) {
			public void handleMessage(Message msg) {
				Log.d(LOG_TAG, "handleMessage msg = " + msgIdtoString(msg.what));
				switch (msg.what) {
					case EVENT_POST_VERSIONINFO:
						// post versionInfo will not run in UI thread,because it
						// maybe access the network,so can use Handler run in
						// backgroud
						try {
							postVersionInfo();
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
					case EVENT_DOWNLOAD_FINISH: {
						Log.d(LOG_TAG, "mIsForceUpdate = " + mIsForceUpdate);
						Intent intent = new Intent("com.cyvolio.action.downloadfinish");
						// msg.obj must be a boxed Integer; all senders in this class pass
						// DOWNLOAD_SUCCESS or STORAGE_SPACE_LIMITED.
						intent.putExtra("result", (Integer) msg.obj);
						intent.putExtra("isforce", mIsForceUpdate);
						mContext.sendBroadcast(intent);
					}
					break;
					case EVENT_CHECK_NEW_VERSION:
						Intent intent = new Intent("com.cyvolio.action.checknewversion");
						// A download already in progress counts as a new version, so a check does
						// not query again or start a second download.
						if (mIsDownloading) {
							// The extra is the string "true" or "false", not a boolean, so
							// receivers must read it as a string.
							intent.putExtra("hasNewVersion", "true");
						} else {
							boolean hasNewVersion = checkNewVersion();
							if (hasNewVersion) {
								intent.putExtra("hasNewVersion", "true");
							} else {
								intent.putExtra("hasNewVersion", "false");
							}
						}

						mContext.sendBroadcast(intent);
						break;
					default:
						break;
				}
			};
		};
	}

	private void log(String s) {
		Log.d(LOG_TAG, s);
	}

	/**
	 * Parses the response by splitting on commas rather than with a JSON parser, and matches keys
	 * by substring. For {"status":true,"url":"v/1.2.apk","isforce":false} the url segment gives
	 * startIndex 5, and skipping the colon and the opening quote up to the end of "apk" yields
	 * "v/1.2.apk". From that, latestVersion becomes "1.2".
	 */
	private void postVersionInfo() throws IOException {
		log("postVersionInfo begin");

		String country = mContext.getResources().getConfiguration().locale.getCountry();
		String model = android.os.Build.MODEL;
		// 对特殊机型型号进行转换成e850型号
		if(model.equals("DS-6202HL")){
		    model = "e850";
        }
        model = model.replace(" ","");
		log("model = " + model );
		String Version = PubFunction.getVersionString(mContext);
		String Number = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		
		String httpuri = mDomain + "/ota/verCompare/" + country +"/"+ model +"/" + Version + "/" + Number + "?app=eChat";

		log("httpuri:" + httpuri);

		Response response = HttpClientUtil.getInstance().syncHttpGet(httpuri, null);
		boolean needToUpdate = false;
		String versionUri = null;
		String latestVersion = null;

		// When the request fails, nothing is downloaded or deleted and no broadcast is sent.
		if (response == null || !response.isSuccessful()) {
			log("postVersionInfo http query failed");

		} else {
			ResponseBody body = response.body();

			if (body != null) {
				// An IOException while reading the body propagates to the handler, which only
				// prints it.
				String responseStr = body.string();

				log("reponseStr:" + responseStr);
				String[] strs = responseStr.split(",");
				String statusValue = "";
				String tmpStr;
				for (String str : strs) {
					if (str.contains("status")) {
						int index = str.indexOf(":");
						if(index != -1){
							statusValue = str.substring(index+1);
						}
						needToUpdate = statusValue.contains("true");
					}
					if (str.contains("url")) {

						int startIndex = str.indexOf(":");
						int lastIndex = str.lastIndexOf("apk");

						if (startIndex != -1 && lastIndex != -1) {
							versionUri = str.substring(startIndex + 2, lastIndex + 3);
						}
					}
					if (str.contains("isforce")) {
						//如果json返回的isforce没有值，默认为false，不强制更新
						tmpStr = "";
						int index = str.indexOf(":");
						if(index != -1){
							tmpStr = str.substring(index+1);
						}
						// mIsForceUpdate changes only when an isforce segment is present;
						// otherwise it keeps the value from the previous query.
						mIsForceUpdate = tmpStr.contains("true");

						Log.d(LOG_TAG, "mIsForceUpdate = " + mIsForceUpdate);
					}
				}

				if (versionUri != null) {
					latestVersion = getVersionFromURI(versionUri);
				}
				boolean needDownLoad = false;
				String packageVersion = null;

				//update的优先级最高，也就是服务器最新版本的优先级最高，下载下来的apk不一定是最新的，需要进行判断
				String filepath = mSavePath + mApkName;
				File apkfile = new File(filepath);
				Log.d(LOG_TAG, "mSavePath = " + mSavePath);

				// Compares the already downloaded APK with the server version. If the server's
				// version is higher, the old file is deleted and a new download starts. Otherwise,
				// including when either version is unknown, success is broadcast at once. Example:
				// local "1.2" and server "1.10" compare 10 against 2, so the file is downloaded
				// again.
				if (needToUpdate) {
					if (apkfile.exists()) {
						packageVersion = getPackageVersion(filepath);
						Log.d(LOG_TAG, "localPackVersion = " + packageVersion);
						Log.d(LOG_TAG, "latestVersion = " + latestVersion);
						if (packageVersion != null && latestVersion != null && compareVersion(latestVersion, packageVersion) > 0) {
							//已经下载的安装包过时了，需要重新下载
							needDownLoad = true;
							deleteOldFile();
						}
                        if(!needDownLoad) {
							//不需要再下载当前最新的版本，直接广播下载完成

							Intent intent = new Intent("com.cyvolio.action.downloadfinish");
							intent.putExtra("result", DOWNLOAD_SUCCESS);
							intent.putExtra("isforce", mIsForceUpdate);
							mContext.sendBroadcast(intent);
							return;
						}
					}

					//发起下载
					log("versionUri:" + versionUri);
					// The response's relative path is appended under /download/ on the same
					// domain.
					mApkUrl = mDomain + "/download/" + versionUri;
					log("mApkUrl:" + mApkUrl);
					downLoadApk(mApkUrl, latestVersion, mSavePath, downlistener);
				} else {
					//删除本地apk
					if(apkfile.exists()){
						apkfile.delete();
					}
				}
			}
		}
		log("postVersionInfo end");
	}

	/**
	 * Runs the same query without the app parameter and returns the server's status flag. As a
	 * side effect it may start the same download as postVersionInfo. It returns false when the
	 * request fails or the body is null.
	 */
	private boolean checkNewVersion() {
		log("checkNewVersion begin");
		boolean needToUpdate = false;
		String country = mContext.getResources().getConfiguration().locale.getCountry();
		String model = android.os.Build.MODEL;

		// 对特殊机型型号进行型号转换成e850型号
		if(model.equals("DS-6202HL")){
		    model = "e850";
        }
        model = model.replace(" ","");
		log("model = " + model );

		String Version = PubFunction.getVersionString(mContext);
		String Number = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		String httpuri = mDomain + "/ota/verCompare/" + country +"/"+ model +"/" + Version + "/" + Number;

		log("httpuri:" + httpuri);

		Response response = HttpClientUtil.getInstance().syncHttpGet(httpuri, null);
		String versionUri = null;
		boolean needDownLoad = false;
		String packageVersion = null;
		String latestVersion = null;

		if (response == null || !response.isSuccessful()) {
			log("checkNewVersion end");
			return false;
		} else {
			ResponseBody body = response.body();
			if (body != null) {
				String responseStr = null;
				try {
					responseStr = body.string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				log("reponseStr:" + responseStr);
				String[] strs = new String[]{};
				// A response with no comma yields no segments, so needToUpdate stays false and
				// nothing is downloaded.
				if(responseStr!=null&&responseStr.contains(",")) {
                    strs = responseStr.split(",");
				}
				String statusValue = "";
				String tmpStr;

				Log.d("wlx", "strs:" + strs);
				for (String str : strs) {

						if (str.contains("status")) {
							int index = str.indexOf(":");
							if(index != -1){
								statusValue = str.substring(index+1);
							}
							needToUpdate = statusValue.contains("true");
						}
						if (str.contains("url")) {

							int startIndex = str.indexOf(":");
							int lastIndex = str.lastIndexOf("apk");

							if (startIndex != -1 && lastIndex != -1) {
								versionUri = str.substring(startIndex + 2, lastIndex + 3);
							}
						}
						if (str.contains("isforce")) {
							//如果json返回的isforce没有值，默认为false，不强制更新
							tmpStr = "";
							int index = str.indexOf(":");
							if(index != -1){
								tmpStr = str.substring(index+1);
							}
							mIsForceUpdate = tmpStr.contains("true");

                            Log.d(LOG_TAG, "mIsForceUpdate = " + mIsForceUpdate);
                        }
                    }

                    //update的优先级最高，也就是服务器最新版本的优先级最高，下载下来的apk不一定是最新的，需要进行判断
                    String filepath = mSavePath + mApkName;
                    File apkfile = new File(filepath);
                    Log.d(LOG_TAG, "mSavePath = " + mSavePath);

                    if (versionUri != null) {
                        latestVersion = getVersionFromURI(versionUri);
                    }

                    if (needToUpdate) {
                        if (apkfile.exists()) {
                            packageVersion = getPackageVersion(filepath);
                            Log.d(LOG_TAG, "localPackVersion = " + packageVersion);
                            Log.d(LOG_TAG, "latestVersion = " + latestVersion);
                            if (packageVersion != null && latestVersion != null && compareVersion(latestVersion, packageVersion) > 0) {
                                //已经下载的安装包过时了，需要重新下载
                                needDownLoad = true;
                                deleteOldFile();
                            }

                            // The local APK is current, so the answer is true without downloading.
                            if (!needDownLoad) {
                                //不需要再下载当前最新的版本
                                return true;
                            }
                        }

                        //发起下载
                        log("versionUri:" + versionUri);
                        mApkUrl = mDomain + "/download/" + versionUri;
                        log("mApkUrl:" + mApkUrl);
                        downLoadApk(mApkUrl, latestVersion, mSavePath, downlistener);
                    }
                    // True here means a download was just requested; false means the server
                    // reported no update.
                    return needToUpdate;
                }

        }
			log("checkNewVersion end");
			// Reached only when the response body is null, with needToUpdate still false.
			return needToUpdate;
	}

	/**
	 * Used only to make handler log lines readable; unlisted ids log as "unknown msg".
	 */
	private String msgIdtoString(int id) {
		String name = "unknown msg";
		switch (id) {
		case EVENT_POST_VERSIONINFO:
			name = "EVENT_POST_VERSIONINFO";
			break;

		case   EVENT_CHECK_NEW_VERSION:
			   name ="EVENT_CHECK_NEW_VERSION";
			   break;
			   
		case EVENT_DOWNLOAD_FAILED:
			name = "EVENT_DOWNLOAD_FAILED";
			break;
		case EVENT_DOWNLOAD_FINISH:
			name = "EVENT_DOWNLOAD_FINISH";
			break;
		}

		return name;
	}

    /**
     * Callers post EVENT_POST_VERSIONINFO or EVENT_CHECK_NEW_VERSION to this handler to run a
     * check.
     */
    public Handler getHandle() {
        return mHandler;
    }

	// 下载apk
	private void downloadApk() {
		Thread downLoadThread = new downloadApkThread();
		downLoadThread.start();

	}

	// 下载文件线程
	private class downloadApkThread extends Thread {
		/**
		 * Fetches mApkUrl over a plain HttpURLConnection into the temp file after checking free
		 * space, then renames the file and posts EVENT_DOWNLOAD_FINISH with the result.
		 */
		@Override
		public void run() {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					URL url = new URL(mApkUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int fileLength = conn.getContentLength();

					// 计算文件是否可以存储
					long availableSpace = getAvailableMemorySize();
					Log.d(LOG_TAG, "file length " + fileLength + ",available space " + availableSpace);

					// getContentLength returns -1 when the server sends no length, and that value
					// passes this check.
					if (fileLength <= availableSpace) {
						// 文件存在储存空间
						mIsDownloading = true;
						// 获取输入流
						is = conn.getInputStream();
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							file.mkdir();
						}
						File apkFile = new File(mSavePath, mApkNameTemp);
						fos = new FileOutputStream(apkFile);
						byte buf[] = new byte[1024];
						do {
							int numread = is.read(buf);
							// read returns -1 at end of stream, which is where the temp file is
							// promoted and success is posted.
							if (numread <= 0) {
								reNameDownloadFile();
								mIsDownloading = false;
								// 下载完成通知
								mHandler.sendMessage(mHandler.obtainMessage(EVENT_DOWNLOAD_FINISH, DOWNLOAD_SUCCESS));
								break;
							}
							fos.write(buf, 0, numread);
						} while (true);

					} else {
						Log.d(LOG_TAG, "memory not enough");
						mHandler.sendMessage(mHandler.obtainMessage(EVENT_DOWNLOAD_FINISH, STORAGE_SPACE_LIMITED));
						return;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Also reached after an exception, so the flag is cleared on every exit except the
			// low-space return.
			mIsDownloading = false;
			Log.d(LOG_TAG, "download thread end");

		}
	}

	/**
	 * An empty version leaves the stored version untouched and updates only the success flag.
	 */
	private void updateDownloadStatuInSharePrefrence(String apkversion, boolean issuccess) {
		Log.e(LOG_TAG, "updateDownloadStatuInSharePrefrence apkversion=" + apkversion + "is download success=" + issuccess);
		mSharedPreferencesUtils.putBoolean(APK_DOWNLOAD_SUCEESEE, issuccess);
		if (!TextUtils.isEmpty(apkversion)) {
			mSharedPreferencesUtils.putString(DOWNING_APK_VERSION, apkversion);
		}
	}

	/**
	 * Resumes only when the stored version equals fileId, the stored download is unfinished, and
	 * the temp file still exists; otherwise it clears old files and starts a new task. fileId is
	 * the version string, which also identifies the task in DownloadManager. Example: stored
	 * "1.3", unfinished, temp present, and a request for "1.3" resumes; a request for "1.4"
	 * deletes the temp file and its record, then starts over.
	 */
	private void downLoadApk(String url, String fileId, String savePath, DownloadTaskListener listener) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileId) || TextUtils.isEmpty(savePath) || listener == null) {
			Log.e(LOG_TAG, "download apk param error!");
			return;
		}

		DownloadManager downlaodmanager = DownloadManager.getInstance(mContext);
		String saveversion = mSharedPreferencesUtils.getString(DOWNING_APK_VERSION, "");
		boolean isdownSuccess = mSharedPreferencesUtils.getBoolean(APK_DOWNLOAD_SUCEESEE, false);
		// Set before either branch, so a resumed download also blocks new checks.
		mIsDownloading = true;
		Log.d(LOG_TAG, "mxx httpRequestVersionFile saveversion =" + saveversion + "isdownSuccess= " + isdownSuccess);
		if (!TextUtils.isEmpty(saveversion) && saveversion.equals(fileId) && !isdownSuccess && apkTempIsExist()) {
			Log.d(LOG_TAG, "down apk resume");
			// 继续下载
			downlaodmanager.resume(fileId, listener);
		} else {
			Log.d(LOG_TAG, "down apk start");
			preProcessForDownloadNewAPK(saveversion);
			DownloadTask downloadtask = new DownloadTask.Builder().setUrl(url).setFileId(fileId).setFileName(mApkNameTemp).setSavePath(savePath)
					.build();
			downlaodmanager.addDownloadTask(downloadtask, listener);
			// Recorded as unfinished so an interrupted run of this version can resume later.
			updateDownloadStatuInSharePrefrence(fileId, false);
		}
	}

	/**
	 * Free bytes on the external storage root, computed as available blocks times block size.
	 */
	private long getAvailableMemorySize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	private boolean apkTempIsExist() {
		File fileTemp = new File(mSavePath + mApkNameTemp);
		return fileTemp.exists();
	}

	/**
	 * Takes the text between the first '/' and the last '.', so "v/1.2.3.apk" gives "1.2.3";
	 * returns null when either character is missing.
	 */
	private String getVersionFromURI(String uri) {
		String ver = null;
		if (uri != null) {
			int startIndex = uri.indexOf("/");
			int lastIndex = uri.lastIndexOf(".");
			if(startIndex != -1 && lastIndex != -1){
				ver = uri.substring(startIndex+1, lastIndex);
			}
		}

		return ver;
	}

	/**
	 * Compares dot-separated parts numerically, falling back to string order for a part that is
	 * not a number, and stops at the first difference. If all shared parts are equal, the longer
	 * version wins: "1.10" vs "1.9" is positive, and "1.2" vs "1.2.1" is negative. Only the sign
	 * of the result is meaningful.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
			int c;
			try {
				c = Long.valueOf(pa[i]).compareTo(Long.valueOf(pb[i]));
			} catch (NumberFormatException e) {
				c = pa[i].compareTo(pb[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		return pa.length - pb.length;
	}

	/**
	 * Reads versionName from the APK archive without installing it; returns null when the archive
	 * cannot be parsed.
	 */
	private String getPackageVersion(String filePathName) {
		PackageInfo pi = null;
		String version = null;
		PackageManager pm = mContext.getPackageManager();
		pi = pm.getPackageArchiveInfo(filePathName, PackageManager.GET_ACTIVITIES);
		if (pi != null) {
            version = pi.versionName;
        }

            return version;
		}

	private void deleteOldFile() {
		File apkFile = new File(mSavePath + mApkName);
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}

	/**
	 * The stored download record for the old version is deleted only when its temp file existed,
	 * so the new task starts with no leftover progress.
	 */
	private void preProcessForDownloadNewAPK(String oldVersion) {

		File file = new File(mSavePath + mApkName);
		if (file.exists()) {
			file.delete();
		}

		File filetemp = new File(mSavePath + mApkNameTemp);
		if (filetemp.exists()) {
			filetemp.delete();
			DataBaseManager.deletByDownId(oldVersion);
		}
	}

	/**
	 * Moves the finished temp file to mApkName, the file that the version checks inspect.
	 */
	private void reNameDownloadFile() {

		File file = new File(mSavePath + mApkNameTemp);
		File FileN = new File(mSavePath + mApkName);
		file.renameTo(FileN);
	}

	/**
	 * A null address or port keeps the previous domain; the change applies only to queries and
	 * downloads issued afterwards.
	 */
	public void setOtaAddrAndPort(String addr, String port){
		Log.d(LOG_TAG,"ota addr:" + addr);
		Log.d(LOG_TAG,"ota port:" + port);
		if(addr == null || port == null){
			return;
		}
		mDomain = "http://" + addr + ":" + port;
    }

    /**
     * A single listener is shared by every task this class submits to DownloadManager.
     */
    private DownloadTaskListener downlistener = new DownloadTaskListener() {
        @Override
        public void onPrepare(DownloadTask task) {
        }
        @Override
        public void onStart(DownloadTask task) {
        }
        @Override
        public void onDownloading(DownloadTask task) {
            Log.d(LOG_TAG, "onDownloading percent = " + task.getPercent());
        }
        @Override
        public void onPause(DownloadTask task) {
        }
        @Override
        public void onCancel(DownloadTask task) {
        }
        @Override
        public void onCompleted(DownloadTask task) {


            // Marking the version as finished makes the next downLoadApk start fresh instead of
            // resuming.
            reNameDownloadFile();
            updateDownloadStatuInSharePrefrence(task.getId(), true);
            mIsDownloading = false;
            mHandler.sendMessage(mHandler.obtainMessage(EVENT_DOWNLOAD_FINISH, DOWNLOAD_SUCCESS));

        }
        @Override
        public void onError(DownloadTask task, int status) {
            Log.d(LOG_TAG, "down apk file error code = " + status);
            // Only status -6 is broadcast, as STORAGE_SPACE_LIMITED; other errors just clear the
            // flag without notifying receivers.
            if (status == -6) {
                mHandler.sendMessage(mHandler.obtainMessage(EVENT_DOWNLOAD_FINISH, STORAGE_SPACE_LIMITED));
            }

            // The stored success flag stays false, so a later request for the same version can
            // resume if the temp file remains.
            mIsDownloading = false;
        }
    };
}
