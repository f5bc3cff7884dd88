/*
 * Shows a centered update popup that downloads a new APK with FileDownloader and then opens the
 * system installer on it. The first press of the confirm button empties the download folder,
 * disables the button and starts the task. Progress and completion callbacks post messages to
 * mHandler, which shows the percentage on the button and, on finish, re-enables the button, sets
 * downFlag and launches the installer. Once downFlag is set, each further press only reopens the
 * installer on installPath. A forced update hides the cancel button.
 */
package com.welmenix.common.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.welmenix.common.R;
import com.welmenix.common.bean.UpdateInfo;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

/**
 * 自定义一个类，继承CenterPopupView
 */
public class UpdataVersionPopupView extends CenterPopupView {
    /**
     * These are the message codes for mHandler: DOWNLOAD refreshes the percentage label, and
     * DOWNLOAD_FINISH switches the popup into install mode.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Holds the id returned by start(); pause_single and delete_single use it to address the task.
     * It stays 0 until a download has been started.
     */
    public int singleTaskId = 0;
    String singleFileSaveName = "hzlapp.apk";
    /**
     * A fixed file name means every download writes to the same path. mSaveFolder is its parent
     * directory, which deleteDir empties of files.
     */
    String mSinglePath = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "apkdir" + File.separator + singleFileSaveName;
    String mSaveFolder = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "apkdir";
    /**
     * blockComplete fills this in. While it is empty, both install triggers skip installation.
     */
    String installPath;
    /**
     * Becomes true only on DOWNLOAD_FINISH and is never reset. After that, the confirm button
     * installs instead of downloading.
     */
    boolean downFlag = false;
    /**
     * Holds the latest whole percentage; progress writes it and the DOWNLOAD message reads it.
     */
    int pro;
    private TextView tv_title, tv_content, btn_update_cancel;
    private UpdateInfo mInfo;
    private AppCompatButton btn_update_sure;
    /**
     * Keeps the button's original label so error can restore it after it has shown percentages.
     */
    private CharSequence sureText;
    private Context mContext;

    public UpdataVersionPopupView(Context context, UpdateInfo info) {
        super(context);
        this.mContext = context;
        this.mInfo = info;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update_version;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        btn_update_sure = findViewById(R.id.btn_update_sure);
        btn_update_cancel = findViewById(R.id.btn_update_cancel);
        sureText = btn_update_sure.getText();

        tv_content.setText(mInfo.getContent());
        // A forced update removes the cancel button, so the popup offers no cancel choice.
        if (mInfo.isForce()) {
            btn_update_cancel.setVisibility(View.GONE);
        } else {
            btn_update_cancel.setVisibility(View.VISIBLE);
        }

        btn_update_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_update_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before start() keeps repeated taps from launching a second
                // task. Only DOWNLOAD_FINISH or error enables it again.
                if (!downFlag){
                    deleteDir();
                    btn_update_sure.setEnabled(false);
                    singleTaskId = createDownloadTask().start();
                }else {
                    if (!TextUtils.isEmpty(installPath))
                        installAPK(installPath);
                }
            }
        });
    }


    private BaseDownloadTask createDownloadTask() {
        final String finalUrl = mInfo.getUrl();
        // Passing false to setPath means mSinglePath is treated as the file path, not a directory.
        // The other two settings cap how many progress callbacks arrive and how often the speed is
        // recalculated.
        return FileDownloader.getImpl().create(finalUrl).setPath(mSinglePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        KLog.d("pending taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:"
                                + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Multiplying by 1.0 forces floating-point division, so the result does
                        // not truncate to 0. For example, 2,500,000 of 10,000,000 bytes gives 0.25
                        // × 100 = 25. The cast truncates, so 99.9 becomes 99.
                        pro = (int) (soFarBytes * 1.0 / totalBytes * 100);
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        KLog.d("progress taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:"
                                + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes + ",speed:" + task.getSpeed());
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // installPath is set before the message is posted, because the
                        // DOWNLOAD_FINISH handler reads it to install.
                        installPath = task.getPath();
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        KLog.d("blockComplete taskId:" + task.getId() + ",filePath:" + task.getPath()
                                + ",fileName:" + task.getFilename() + ",speed:" + task.getSpeed()
                                + ",isReuse:" + task.reuse());
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        KLog.d("completed taskId:" + task.getId() + ",isReuse:" + task.reuse());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        pause_single();
                        KLog.d("paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:"
                                + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Clears the task data and files, then restores the original label and
                        // re-enables the button. downFlag stays false, so the next press deletes
                        // and downloads again.
                        delete_single();
                        btn_update_sure.setText(sureText);
                        btn_update_sure.setEnabled(true);
                        KLog.d("error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // warn clears the task's stored data and files, but unlike error it leaves
                        // the button disabled.
                        delete_single();
                        KLog.d("warn taskId:" + task.getId());
                    }
                });
    }


    public void pause_single() {
        KLog.d("pause_single task:" + singleTaskId);
        FileDownloader.getImpl().pause(singleTaskId);
    }

    /**
     * 删除当前目录下的文件
     */
    private void deleteDir() {
        // Storage is touched only when external storage is mounted. Only plain files are deleted
        // and subfolders are left alone. A missing folder is created with mkdir, which builds a
        // single level.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //目录存在
            File file = new File(mSaveFolder);
            if (file.exists() && file.isDirectory()) {
                File[] fileDir = file.listFiles();
                for (File f : fileDir) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            } else {
                file.mkdir();
            }
        }
    }

    public void delete_single() {
        // clear drops the downloader's stored data for this task id. Its result and the target
        // delete result are only logged.
        boolean deleteDataBase = FileDownloader.getImpl().clear(singleTaskId, mSaveFolder);
        boolean delate = false;
        File targetFile = new File(mSinglePath);
        if (targetFile.exists()) {
            delate = targetFile.delete();
        }
        KLog.d("delete_single file,deleteDataBase:" + deleteDataBase + ",mSinglePath:" + mSinglePath + ",delate:" + delate);
        // The temporary file that FileDownloadUtils derives from mSinglePath is deleted as well,
        // and its result is ignored.
        File target = new File(FileDownloadUtils.getTempPath(mSinglePath));
        target.delete();
    }

    /**
     * 安装应用
     */
    private void installAPK(String path) {
        File fileApk = new File(path);
        // If the file has disappeared, a failure toast is shown and no installer is launched.
        if (!fileApk.exists()) {
            ToastUtils.showShort("更新失败");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.mirivia.hzlapp.provider", fileApk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(fileApk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the popup, so the
     * button updates below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    btn_update_sure.setText(pro + "%");
                    break;
                // The installer launches right away. If the user backs out of it, the re-enabled
                // button can launch it again.
                case DOWNLOAD_FINISH:
                    btn_update_sure.setEnabled(true);
                    downFlag = true;
                    btn_update_sure.setText("立即安装");
                    if (!TextUtils.isEmpty(installPath))
                        installAPK(installPath);
                    break;
            }
        }
    };
}
