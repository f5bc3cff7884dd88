package com.cyvolio.httpclient.download;

import android.content.Context;

import com.cyvolio.httpclient.database.DaoMaster;
import com.cyvolio.httpclient.database.DaoSession;
import com.cyvolio.httpclient.database.DataBaseManager;
import com.cyvolio.httpclient.database.DownloadDBEntity;
import com.cyvolio.httpclient.database.DownloadDao;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.HttpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

/**
 * Process-wide download queue. Task state is persisted through a static DownloadDao.
 */
public class DownloadManager {

    private static DownloadManager manager;

    private static DownloadDao downloadDao;

    private OkHttpClient mClient;

    private int mPoolSize = 3;

    private ExecutorService mExecutor;

    private Map<String, Future> mFutureMap;

    private Map<String, DownloadTask> mCurrentTaskList;

    public DownloadManager(Context context) {
        mClient = HttpClientUtil.getInstance().getOkHttpClient();
        DaoMaster daoMaster = DataBaseManager.getInstance(context).getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        downloadDao = daoSession.getDownloadDao();
        mExecutor = Executors.newFixedThreadPool(mPoolSize);
        mFutureMap = new HashMap<String, Future>();
        mCurrentTaskList = new HashMap<String, DownloadTask>();
    }

    public synchronized static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    /**
     * A new id gets a database row first (nothing received, status -1), which the task reads as
     * its first run.
     */
    public void addDownloadTask(DownloadTask downloadTask, DownloadTaskListener listener) {
        if (downloadTask == null || isDownloading(downloadTask)) {
            return;
        }
        downloadTask.setHttpClient(mClient);
        downloadTask.setDownloadDao(downloadDao);
        downloadTask.addDownloadListener(listener);

        if (getDBTaskById(downloadTask.getId()) == null) {
            DownloadDBEntity dbEntity = new DownloadDBEntity(downloadTask.getId(), downloadTask.getToolSize(),
                    downloadTask.getCompletedSize(), downloadTask.getUrl(), downloadTask.getSaveDirPath(),
                    downloadTask.getFileName(), downloadTask.getSenderId(), downloadTask.getDownloadStatus());
            downloadDao.insertOrReplace(dbEntity);
        }

        mCurrentTaskList.put(downloadTask.getId(), downloadTask);
        Future future = mExecutor.submit(downloadTask);
        mFutureMap.put(downloadTask.getId(), future);
    }

    /** Statuses 0 to 2 are preparing, started and receiving. */
    private boolean isDownloading(DownloadTask task) {
        int status = task.getDownloadStatus();
        return status >= 0 && status <= 2;
    }

    public void pause(String id) {
        DownloadTask task = getDownloadTask(id);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * A task held in memory is resubmitted unless it is running; otherwise it is rebuilt from its
     * database row.
     */
    public void resume(String id, DownloadTaskListener listener) {
        DownloadTask task = mCurrentTaskList.get(id);
        if (task == null) {
            task = getDBTaskById(id);
            if (task == null) {
                HttpLog.E("resume no task for id " + id);
                return;
            }
            task.setHttpClient(mClient);
            task.setDownloadDao(downloadDao);
            mCurrentTaskList.put(id, task);
        } else if (isDownloading(task)) {
            return;
        }
        task.removeAllDownloadListener();
        task.addDownloadListener(listener);
        task.setDownloadStatus(1);
        Future future = mExecutor.submit(task);
        mFutureMap.put(id, future);
    }

    public void cancel(String id) {
        DownloadTask task = getDownloadTask(id);
        HttpLog.I("cancel download id=" + id);
        if (task != null) {
            mCurrentTaskList.remove(id);
            mFutureMap.remove(id);
            task.cancel();
            downloadDao.deleteByKey(id);
        }
    }

    public DownloadTask getDownloadTask(String id) {
        DownloadTask task = mCurrentTaskList.get(id);
        if (task == null) {
            task = getDBTaskById(id);
        }
        return task;
    }

    public DownloadTask getDBTaskById(String id) {
        DownloadDBEntity entity = downloadDao.load(id);
        if (entity != null) {
            return DownloadTask.parse(entity);
        }
        return null;
    }

    public static void deleteByDownId(String id) {
        HttpLog.I("download delete id = " + id);
        downloadDao.deleteByKey(id);
    }

    /**
     * Deletes every download row whose SenderId equals number.
     */
    public static void deleteByNumber(String number) {
        HttpLog.I("download delete number = " + number);
        downloadDao.queryBuilder().where(DownloadDao.Properties.SenderId.eq(number)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
