/*
 * Checks a remote OTA server for a newer build of this app, downloads it into a fixed directory
 * and hands it to a device-specific installer. checkNewVersion builds the query URL from the
 * locale, model, installed version and user number, parses the JSON reply, and then either starts
 * downloadApk or reports the result. Every outcome reaches the registered UpdateObserver instances
 * on the main thread through notifyUpdateResult, and download outcomes are also sent as a
 * broadcast. Downloads are written to a temporary file that is renamed when complete. Shared
 * preferences record which version was being fetched and whether it finished, so an interrupted
 * download of the same version can be resumed.
 */
package com.cyvolio.minotia.system.lte.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.OTAConfigUtil;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.database.DataBaseManager;
import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.download.DownloadTask;
import com.cyvolio.httpclient.download.DownloadTaskListener;
import com.cyvolio.httpclient.util.Callbacks;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MINOTIA 自动获取远程apk进行升级
 */
public class UpdateManager2 {
    /**
     * Passed as checkFrom; with this value the caller's toast and dialog flags are replaced by
     * rules based on the force flag and isDialogNotShow.
     */
    public static final int VERSION_CHECK_FROM_MAINACTIVITY = 1;
    public static final int VERSION_CHECK_FROM_DEFAULT = 0;

    /**
     * When false, a non-forced update found by a main-activity check is dropped without notifying
     * observers; set through setIsDialogNotShow.
     */
    private boolean isDialogNotShow = false;

    private static final String TAG = "UpdateManager2";

    private GotaSettingsHelper settingsHelper;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile UpdateManager2 instance;
    private String apkDownloadDir;
    private String apkName;
    /**
     * Name the download is written under; it is renamed to apkName only on completion, so an
     * existing apkName file means a finished download.
     */
    private String apkTempName;
    private DownloadManager downloadManager;
    private Handler mainHandler;
    private CopyOnWriteArrayList<UpdateObserver> observers;
    private Context context;
    /**
     * Stops a second download from starting while one runs; cleared in onError, onCompleted and
     * onCancel.
     */
    private boolean isDownloading;

    /**
     * Base of both the version-check URL and the download URL; replaced by setOtaAddrAndPort.
     */
    private String domain; // ip and port

    /**
     * Version name of the last download started, used both to decide on resuming and to clear its
     * database record.
     */
    private static final String DOWNING_APK_VERSION = "key_downing_apk_version";
    /**
     * True once the download recorded under DOWNING_APK_VERSION finished; false while one is in
     * progress.
     */
    private static final String APK_DOWNLOAD_SUCEESEE = "key_download_sucess";
    private SharedPreferencesUtils mSharedPreferencesUtils;

    /**
     * Language codes matched in getLanguage when the locale has no country.
     */
    private static final String mEN = "en";
    private static final String mES = "es";
    private static final String mTR = "tr";
    private static final String mRU = "ru";
    private static final String mHU = "hu";
    private static final String mZH = "zh";

    /**
     * Stores the application context, so a passed Activity is not held; calls after the first
     * ignore their context argument.
     */
    public static UpdateManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateManager2.class) {
                if (instance == null) {
                    instance = new UpdateManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UpdateManager2(Context context) {
        this.context = context;
        settingsHelper = new GotaSettingsHelper(context.getApplicationContext());
        domain = "http://203.0.113.10:8080";
        // The download directory depends on the device type and is created at once so later
        // downloads can write into it.
        apkDownloadDir = DeviceInfo.getInstance().isH32()?"/sdcard/download/eChat/apk/":Environment.getExternalStorageDirectory()+ "/eChat/apk/";
        initDownloadDir();
        if(DeviceInfo.getInstance().isCtyonGT22()){
            apkName = "ctyon_echat.apk";
        }else {
            apkName = "echat.apk";
        }
        apkTempName = "echat.apk.tmp";
        // Observer callbacks are posted here so they run on the main thread whatever thread the
        // HTTP or download callback uses.
        mainHandler = new Handler(Looper.getMainLooper());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(context.getApplicationContext());
        // A copy-on-write list lets notifyUpdateResult iterate while observers are added or
        // removed from other threads.
        observers = new CopyOnWriteArrayList<>();
        downloadManager = DownloadManager.getInstance(context.getApplicationContext());
    }

    public void addObserver(UpdateObserver observer) {
        // Duplicates are ignored, so an observer registered twice is still called once per result.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(UpdateObserver observer) {
        observers.remove(observer);
    }

    private void initDownloadDir() {
        File dir = getApkDownloadDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // http://domain/ota/verCompare/language/model/apkversion/user
    public String getHttpOtaUrl() {
        // Segments are joined without escaping; for example country US, model DS-6202HL, version
        // 1.2 and user 1001 give .../ota/verCompare/US/e850/1.2/1001?app=eChat.
        String result = domain + "/ota/verCompare/" + getLanguage() + "/" + getModel() + "/" + getApkVersion() + "/" + getUserNumber();
        result += "?app=eChat";
        return result;
    }

    private String getLanguage() {
        // The locale's country code is what the server receives; only when it is empty is the
        // language mapped to a country, and any unlisted language, zh included, falls back to CN.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if(TextUtils.isEmpty(country)){
            String language = context.getResources().getConfiguration().locale.getLanguage();
            Log.d(TAG, "country is empty, language is "+language);
            switch (language){
                case mEN:
                    country = "US";
                    break;
                case mTR:
                    country = "TR";
                    break;
                case mES:
                    country = "ES";
                    break;
                case mRU:
                    country = "RU";
                    break;
                case mHU:
                    country = "HU";
                    break;
                default:
                    country = "CN";
                    break;
            }
        }
        Log.d(TAG, "country:"+country);
        return country;
    }

    private String getModel() {
        String model = Build.MODEL;
        // One model name is mapped to a server-side name; other names have their spaces removed to
        // fit one URL segment, so "A B 1" becomes "AB1".
        if("DS-6202HL".equals(model)){
            return "e850";
        }else{
            return model.replaceAll(" ", "");
        }
    }

    private String getApkVersion() {
        return PubFunction.getVersionString(context);
    }

    private String getUserNumber() {
        return settingsHelper.getMINOTIAUserNumber();
    }

    /**
     * 检查本地apk安装包版本
     *
     * @return true if local apk version is higher than installed
     */
    public boolean checkLocalApkVersion() {
        // Compares the versionCode of the finished download with the installed app's; an archive
        // that cannot be parsed reads as version 0.
        File localApkFile = getApkFile();
        if (!localApkFile.exists()) {
            return false;
        }
        int localVersion = getPackageVersionCode(localApkFile);
        int currentVersion = getCurrentVersionCode();
        return localVersion > currentVersion;
    }

    /**
     * 获取apk文件的版本号
     */
    private int getPackageVersionCode(File dstApkFile) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable package, which is
        // reported as version 0.
        PackageInfo info = pm.getPackageArchiveInfo(dstApkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.versionCode;
        }
        return 0;
    }

    private int getCurrentVersionCode() {
        int currentVersion;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // If the lookup fails, the stack trace is printed and 0 is returned.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            currentVersion = info.versionCode;
            return currentVersion;
        }
        return 0;
    }


    public void checkNewVersionForForceUpdate(final int checkFrom) {
        // Passes shouldToast false and shouldShowDialog true, but with
        // VERSION_CHECK_FROM_MAINACTIVITY the response handler overrides both.
        checkNewVersion(false, true, checkFrom);
    }


    public void checkNewVersion(boolean shouldToast) {
        checkNewVersion(shouldToast, true, VERSION_CHECK_FROM_DEFAULT);
    }

    /**
     * 检查远程版本，提示升级
     *
     * @param shouldToast      没有发现新版本时是否提示
     * @param shouldShowDialog 发现新版本时是否显示窗口
     */
    public void checkNewVersion(final boolean shouldToast, final boolean shouldShowDialog, final int checkFrom) {
        // Devices without OTA support, and the one excluded device type, return without a request
        // or any observer notification.
        if(!DeviceInfo.getInstance().isSupportOTA()||
                DeviceInfo.getInstance().isBaoJieDevice()){
            Log.d(TAG, "OTA is not supported on device:"+Build.MODEL);
            return;
        }
        String url = getHttpOtaUrl();
        Log.d(TAG, "checkNewVersion: " + url);
        Log.d(TAG, "checkFrom: "+checkFrom);
        HttpClientUtil.getInstance().asyncHttpGet(url, null, new Callbacks() {
            @Override
            public void onResponse(Object client) {
                Log.d(TAG, "checkNewVersion response: " + client);
                // A reply that is not a JSON array, or whose first element is missing, yields a
                // fresh ApkVersionUpdateInfo with no fields taken from the reply.
                ApkVersionUpdateInfo result = parseApkVersionUpdateInfo(client.toString());
                if(checkFrom == VERSION_CHECK_FROM_MAINACTIVITY){
                    if(result.isforce){
                        Log.d(TAG, "checkFrom VERSION_CHECK_FROM_MAINACTIVITY is forceupdate");
                        result.shouldToast(false).shouldShowDialog(true);
                    }else{
                        Log.d(TAG, "isDialogNotShow:"+isDialogNotShow);
                        // A non-forced main-activity result with isDialogNotShow false returns
                        // here, so no download starts and observers hear nothing.
                        if(!isDialogNotShow) {
                            Log.d(TAG,"checkFrom VERSION_CHECK_FROM_MAINACTIVITY is not forceupdate");
                            result.shouldToast(false).shouldShowDialog(false);
                            return;
                        } else {
                            result.shouldToast(false).shouldShowDialog(true);
                        }
                    }
                }else{
                    result.shouldToast(shouldToast).shouldShowDialog(shouldShowDialog);
                }

                Log.d(TAG, "checkNewVersion result : " + result);
                // When status is true, the update is either downloaded, with observers then
                // informed by the download listener, or, if the finished file matches the remote
                // version name, announced by broadcast; all other paths give observers the result
                // marked as not needing a download.
                if (result.status) {
                    if (needDownloadFromServer(result)) {
                        Log.d(TAG, "Need to downloading");
                        downloadApk(result.needDownload());
                        return;
                    } else {
                        broadcast(result.downloadSuccess());
                    }
                }
                notifyUpdateResult(result.notNeedDownload());
            }

            @Override
            public void onFailure(int statusCode) {
                Log.e(TAG, "checkNewVersion onFailure " + statusCode);
                // Both a failure code and an exception report a network error carrying the
                // caller's original flags, even for main-activity checks.
                notifyUpdateResult(new ApkVersionUpdateInfo()
                        .checkNetworkError()
                        .shouldToast(shouldToast)
                        .shouldShowDialog(shouldShowDialog));
            }

            @Override
            public void onError(Exception ioException) {
                Log.e(TAG, "checkNewVersion onError " + ioException);
                notifyUpdateResult(new ApkVersionUpdateInfo()
                        .checkNetworkError()
                        .shouldToast(shouldToast)
                        .shouldShowDialog(shouldShowDialog));
            }
        });
    }

    private void broadcast(ApkVersionUpdateInfo info){
        Intent intent = new Intent("com.cyvolio.action.downloadfinish");
        // downloadStatus 0 is sent as result 0 and any other status as 1.
        intent.putExtra("result",info.downloadStatus==0?0:1);
        intent.putExtra("isforce",info.isforce);
        intent.putExtra("vername",info.getVersionName());
        context.sendBroadcast(intent);
    }

    public boolean isLocalApkFileExists() {
        File localApkFile = getApkFile();
        return localApkFile.exists();
    }

    private void deleteApkFile() {
        Log.d(TAG, "Deleting apk file");
        File localApkFile = getApkFile();
        localApkFile.delete();
    }

    /**
     * Returns false only when the special-device branch finds the file is not a readable package,
     * which also deletes it; the other branch returns true without checking the file.
     */
    public boolean install(ApkVersionUpdateInfo result, String packageName) {
        File apkFile = getApkFile();
        Log.d(TAG, "install " + apkFile.getAbsolutePath()+ "packageName=" + packageName);
        if(DeviceInfo.getInstance().isCtyonGT22()){
            if (!isPackageAvailable(apkFile.getAbsolutePath())) {
                Log.d(TAG, "apk file broken, delete it");
                deleteApkFile();
                return false;
            }
            updateGT22(apkFile.getAbsolutePath());
        }else {
            String filePath;
            // For this device type the installer gets the directory and the file name instead of
            // the full path and the caller's package name.
            if(DeviceInfo.getInstance().isUseQVGAModel()){
                filePath = apkFile.getParent();
                packageName = apkFile.getName();
            }else {
                filePath = apkFile.getAbsolutePath();
            }
            OTAConfigUtil ota = new OTAConfigUtil(context);
            ota.installAPK(filePath, packageName);
        }
        Log.d(TAG, "install end.");
        return true;
    }

    public void installLauncher(String filepath) {
        Log.d(TAG, "installLauncher");
        // Does nothing on devices without launcher support; an unreadable package is deleted
        // through deleteApkFile before any install.
        if (!DeviceInfo.getInstance().isUseLauncher()){
            return;
        }
        if (!isPackageAvailable(filepath)) {
            Log.d(TAG, "apk file broken, delete it");
            deleteApkFile();
            return;
        }
        OTAConfigUtil ota = new OTAConfigUtil(context);
        if(DeviceInfo.getInstance().isCtyonGT22()){
            Log.d(TAG, "installLauncher: updateGT22");
            updateGT22(filepath);
        }else{
            ota.installAPK(filepath, "com.caltta.echat.launcher");
        }
    }

    private void updateGT22(String filepath){
        // Opens the file's permissions so the separate install service can read it; a failed exec
        // is only logged and the install request is still sent.
        String Command = "chmod 777 " + filepath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(Command);
        } catch (IOException e) {
            e.printStackTrace();
        }
            // Installation is delegated to a service in another package, started with an explicit
            // package and the file path as an extra.
            Intent installintent = new Intent("ctyon.action.INSTALL_PACKAGE");
            installintent.setPackage("com.ctyon.service.install");
            installintent.putExtra("packagePath", filepath);
            context.startService(installintent);
    }


    public void installAPK(){

    }
    private boolean isPackageAvailable(String filename) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(filename, PackageManager.GET_ACTIVITIES);
        return (info!=null);
    }

    protected void notifyUpdateResult(final ApkVersionUpdateInfo result) {
        // Posting instead of calling directly delivers results from any callback thread on the
        // main thread, in posting order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateObserver observer : observers) {
                    observer.onUpdate(result);
                }
            }
        });
    }

    /**
     * 下载apk
     */
    protected void downloadApk(ApkVersionUpdateInfo result) {
        // A request made while downloading only tells observers that a download is in progress;
        // the running task keeps its own listener and result.
        if (isDownloading) {
            Log.d(TAG, "Already downloading, ignore it.");
            notifyUpdateResult(result.downloading());
            return;
        }
        // Set before the task starts; onPause leaves it set, so a paused download keeps blocking
        // new ones until it ends in error, completion or cancel.
        isDownloading = true;
        String url = getDownloadApkUrl(result);
        DownloadTaskListener dl = new DownloadTaskListener() {

            @Override
            public void onStart(final DownloadTask downloadTask) {
                Log.d(TAG, "Download start");
                notifyUpdateResult(result.downloading());
            }

            @Override
            public void onPrepare(DownloadTask downloadTask) {
            }

            @Override
            public void onPause(DownloadTask downloadTask) {

            }

            @Override
            public void onError(DownloadTask downloadTask, int exceptionCode) {
                Log.d(TAG, "Download error " + exceptionCode);
                isDownloading = false;
                // -6: no more space on storage
                if (exceptionCode == -6) {
                    // Observers and broadcast receivers get the same outcome, with lack of space
                    // reported apart from other errors.
                    notifyUpdateResult(result.downloadNoMoreSpace());
                    broadcast(result.downloadNoMoreSpace());
                } else {
                    notifyUpdateResult(result.downloadError());
                    broadcast(result.downloadError());
                }
            }

            @Override
            public void onDownloading(DownloadTask downloadTask) {
                Log.d(TAG, "Downloading " + downloadTask.getPercent());
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                Log.d(TAG, "Download complete");
                isDownloading = false;
                // The rename comes first so the final apkName file exists before success is
                // recorded and announced.
                renameDownloadFile();
                setDownloadStatus(downloadTask.getId(), true);
                notifyUpdateResult(result.downloadSuccess());
                broadcast(result.downloadSuccess());
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
                Log.d(TAG, "Download canceled");
                isDownloading = false;
            }
        };
        // Resumes the partial file only when the same version was left unfinished; otherwise old
        // files and records are cleared and a new task writes to apkTempName.
        if (shouldResumeDownload(result)) {
            downloadManager.resume(result.getVersionName(), dl);
        } else {
            clearBeforeDownloading();
            DownloadTask downloadTask = new DownloadTask.Builder()
                    .setUrl(url)
                    .setFileId(result.getVersionName())
                    .setFileName(apkTempName)
                    .setSavePath(apkDownloadDir)
                    .build();
            downloadManager.addDownloadTask(downloadTask, dl);
            // Recording the version with success false is what lets shouldResumeDownload pick this
            // download up after an interruption.
            setDownloadStatus(result.getVersionName(), false);
        }
    }

    protected void renameDownloadFile() {
        File tempFile = getApkTempFile();
        File dstApkFile = getApkFile();
        // Turns the completed temp file into the file that needDownloadFromServer,
        // checkLocalApkVersion and install look at.
        tempFile.renameTo(dstApkFile);
    }

    private void setDownloadStatus(String apkVersion, boolean isSucessed) {
        // The success flag is always overwritten, but an empty version keeps the previously stored
        // one.
        mSharedPreferencesUtils.putBoolean(APK_DOWNLOAD_SUCEESEE, isSucessed);
        if (!TextUtils.isEmpty(apkVersion)) {
            mSharedPreferencesUtils.putString(DOWNING_APK_VERSION, apkVersion);
        }
    }

    // 下载前清理
    // 删除已存在的apk和tmp,删除对应的数据库记录
    private void clearBeforeDownloading() {
        File localApkFile = getApkFile();
        if (localApkFile.exists()) {
            localApkFile.delete();
        }
        // The database record is removed only when a temp file existed, using the version stored
        // by the previous download.
        File downloadTempFile = getApkTempFile();

        if (downloadTempFile.exists()) {
            downloadTempFile.delete();
            String lastDownloadTag = mSharedPreferencesUtils.getString(DOWNING_APK_VERSION, "");
            DataBaseManager.deletByDownId(lastDownloadTag);
        }
    }

    /**
     * Resuming needs a stored version, that download unfinished, the stored version equal to the
     * remote one, and the temp file present; stored 1.3 unfinished with remote 1.3 and a temp file
     * gives true, while remote 1.4 gives false and a fresh download.
     */
    private boolean shouldResumeDownload(ApkVersionUpdateInfo versionResult) {
        String lastDowningApkVersion = mSharedPreferencesUtils.getString(DOWNING_APK_VERSION, "");

        if (TextUtils.isEmpty(lastDowningApkVersion)) {
            return false;
        }
        boolean sucess = mSharedPreferencesUtils.getBoolean(APK_DOWNLOAD_SUCEESEE, false);
        if (sucess) {
            return false;
        }
        if (!TextUtils.equals(lastDowningApkVersion, versionResult.getVersionName())) {
            return false;
        }

        return isApkTempFileExist();
    }

    private boolean isApkTempFileExist() {
        File downloadTempFile = getApkTempFile();
        return downloadTempFile.exists();
    }

    /**
     * 本地apk不存在或版本与服务器不同时需要下载
     **/
    protected boolean needDownloadFromServer(ApkVersionUpdateInfo versionResult) {
        // Downloads when no finished file exists or when both version names are known and differ;
        // a file whose version name equals the remote one is reused.
        File dstApkFile = getApkFile();
        if (!dstApkFile.exists()) {
            Log.d(TAG, "Apk file not exists: " + dstApkFile.getAbsolutePath());
            return true;
        }
        String localApkVersion = getPackageVersionName(getApkFile());
        String remoteApkVersion = versionResult.getVersionName();
        Log.d(TAG, "apk version: " + localApkVersion);
        Log.d(TAG, "url version: " + remoteApkVersion);
        return localApkVersion != null && remoteApkVersion != null && !TextUtils.equals(localApkVersion, remoteApkVersion);
    }

    private String getPackageVersionName(File dstApkFile) {
        PackageManager pm = context.getPackageManager();
        // An unreadable archive gives an empty string, which never equals a nonempty remote name
        // and so triggers a fresh download.
        PackageInfo info = pm.getPackageArchiveInfo(dstApkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.versionName;
        }
        return "";
    }

    private File getApkDownloadDir() {
        return new File(apkDownloadDir);
    }

    private File getApkFile() {
        return new File(getApkDownloadDir(), apkName);
    }

    private File getApkTempFile() {
        return new File(apkDownloadDir, apkTempName);
    }

    private String getDownloadApkUrl(ApkVersionUpdateInfo parsedResult) {
        // The url field from the server reply is appended unchanged under /download/ on the
        // current domain.
        return domain + "/download/" + parsedResult.url;
    }

    /**
     * Reads only the first array element; missing keys give an empty string or false. Parse errors
     * are printed, and a result is always returned, never null.
     */
    public ApkVersionUpdateInfo parseApkVersionUpdateInfo(String bodyString) {
        ApkVersionUpdateInfo result = new ApkVersionUpdateInfo();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(bodyString);
            JSONObject updateEntity = jsonArray.optJSONObject(0);
            if (updateEntity != null) {
                result.url = updateEntity.optString("url");
                result.isforce = updateEntity.optBoolean("isforce");
                result.isNull = updateEntity.optBoolean("isNull");
                result.status = updateEntity.optBoolean("status");
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If either part is null the call is ignored and the previous domain stays; only URLs built
     * afterwards use the new domain.
     */
    public void setOtaAddrAndPort(String ip, String port) {
        Log.d(TAG, "ota ip:" + ip + ",port:" + port);
        if (ip == null || port == null) {
            return;
        }
        domain = "http://" + ip + ":" + port;
    }

    /**
     * Sets isDialogNotShow; passing true lets non-forced main-activity results reach the dialog
     * path.
     */
    public void setIsDialogNotShow(boolean isShow){
        isDialogNotShow = isShow;
    }
}
