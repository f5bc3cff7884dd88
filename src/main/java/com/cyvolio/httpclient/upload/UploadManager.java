/*
 * Runs upload tasks on a single-thread executor and keeps their state both in memory and in a
 * DAO-backed table. addUploadTask and resume wire a task with the shared OkHttpClient and DAO, set
 * its status to 1 and submit it, recording the task and its Future by id. pause and cancel change
 * the status code, and cancel also removes the map entries and the stored row. Lookups check the
 * in-memory map first and fall back to the table. uploadDao is static and set by the constructor,
 * so getInstance must have run before deleteByNumber is called.
 */
package com.cyvolio.httpclient.upload;

import android.content.Context;

import com.cyvolio.httpclient.database.DaoMaster;
import com.cyvolio.httpclient.database.DaoSession;
import com.cyvolio.httpclient.database.DataBaseManager;
import com.cyvolio.httpclient.database.UploadDBEntity;
import com.cyvolio.httpclient.database.UploadDao;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.HttpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

public class UploadManager {

    /**
     * Created lazily by getInstance; the Context passed on the first call is the one used.
     */
    private static UploadManager manager;

    /**
     * Static so deleteByNumber can reach it; each constructor call replaces it.
     */
    private static UploadDao uploadDao;

    private OkHttpClient mClient;

    /**
     * One thread, so submitted tasks run one at a time in submission order.
     */
    private int mPoolSize = 1;

    private ExecutorService mExecutor;

    /**
     * Holds the Future of the latest submission for each task id; resubmitting replaces it.
     */
    private Map<String, Future> mFutureMap;

    private Map<String, UploadTask> mCurrentTaskList;

    public UploadManager(Context context) {
        inithttpClient();
        initDaoDataBase(context);
        mExecutor = Executors.newFixedThreadPool(mPoolSize);
        mFutureMap = new HashMap<String, Future>();
        mCurrentTaskList = new HashMap<String, UploadTask>();
    }

    private synchronized static void init(Context context) {
        if (manager == null) {
            manager = new UploadManager(context);
        }
    }

    /**
     * The unlocked null check skips the lock once the instance exists; init repeats the check
     * under the class lock, so concurrent first calls build a single instance.
     */
    public final static UploadManager getInstance(Context context) {
        if (manager == null) {
            init(context);
        }

        return manager;
    }

    private void inithttpClient() {
        mClient = HttpClientUtil.getInstance().getOkHttpClient();
    }

    private void initDaoDataBase(Context context) {
        DaoMaster daoMaster = DataBaseManager.getInstance(context).getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        uploadDao = daoSession.getUploadDao();
    }

    /**
     * Ignores null and any task whose status is 2. A table row is written only when none exists
     * for the id, so an earlier row is kept. The task then replaces any in-memory entry with the
     * same id.
     */
    public void addUploadTask(UploadTask uploadTask) {
        if (uploadTask == null) {
            return;
        }
        if (isUploading(uploadTask)) {
            return;
        }
        uploadTask.setClient(mClient);
        uploadTask.setUploadStatus(1);
        uploadTask.setUploadDao(uploadDao);

        UploadTask dbTask = getDBTaskById(uploadTask.getId());
        if (dbTask == null) {
            UploadDBEntity dbEntity = new UploadDBEntity(uploadTask.getId(), 0, 1, uploadTask.getUrl(), uploadTask.getFileAllPath(),
                    uploadTask.getSenderId(), uploadTask.getReceiveId(), uploadTask.getUploadStatus());
            uploadDao.insertOrReplace(dbEntity);
        }

        mCurrentTaskList.put(uploadTask.getId(), uploadTask);
        Future future = mExecutor.submit(uploadTask);
        mFutureMap.put(uploadTask.getId(), future);
    }

    private boolean isUploading(UploadTask task) {
        if (task != null && task.getUploadStatus() == 2) {
            return true;
        } else {
            return false;
        }
    }

    public void pause(String id) {
        UploadTask task = getUploadTask(id);
        if (task != null) {
            pause(task);
        }
    }
    /**
     * Only sets status 6 on the task; the executor and both maps are left as they are.
     */
    public void pause(UploadTask task) {
        if (task == null) {
            return;
        }

        task.setUploadStatus(6);

    }

    /**
     * A task already in memory is resubmitted unless its status is 2. Otherwise the task is
     * rebuilt from the table, given the client, DAO and listener, and added to the map. An id
     * found in neither place does nothing.
     */
    public void resume(String id, UploadTaskListener listener) {
        UploadTask task = getCurrentTaskById(id);
        if (task != null) {
            HttpLog.E("resume getCurrentTaskById is not null");
            if (!isUploading(task)) {
                task.setUploadStatus(1);
                task.setmListener(listener);
                Future future = mExecutor.submit(task);
                mFutureMap.put(task.getId(), future);
            }

        } else {
            task = getDBTaskById(id);
            if (task != null) {
                HttpLog.E("resume getDBTaskById is not null");
                task.setUploadStatus(1);
                task.setClient(mClient);
                task.setUploadDao(uploadDao);
                task.setmListener(listener);
                mCurrentTaskList.put(id, task);
                Future future = mExecutor.submit(task);
                mFutureMap.put(task.getId(), future);
            }

        }
    }

    /**
     * Looks in memory, then in the table; when the task is found, this removes both map entries,
     * sets status 3 and deletes the row. The stored Future is dropped from the map, not cancelled.
     */
    public void cancel(String id) {
        UploadTask task = getUploadTask(id);
        HttpLog.I("cancel task id=" + id);
        if (task != null) {
            HttpLog.I("cancel task not null. do cancel");
            mCurrentTaskList.remove(id);
            mFutureMap.remove(id);
            task.setUploadStatus(3);
            uploadDao.deleteByKey(task.getId());
        }

    }

    /**
     * Replaces the entry only if the id is known in memory or in the table, so an id found only in
     * the table is added to the map.
     */
    public void updateUploadTask(UploadTask task) {
        if (task != null) {
            UploadTask currTask = getUploadTask(task.getId());
            if (currTask != null) {
                mCurrentTaskList.put(task.getId(), task);
            }
        }

    }

    public UploadTask getCurrentTaskById(String taskId) {
        return mCurrentTaskList.get(taskId);
    }

    public UploadTask getUploadTask(String id) {
        UploadTask currTask = mCurrentTaskList.get(id);
        if (currTask == null) {
            currTask = getDBTaskById(id);
        }
        return currTask;
    }

    public UploadTask getDBTaskById(String taskId) {
        UploadDBEntity entity = uploadDao.load(taskId);

        if (entity != null) {

            return UploadTask.parse(entity);
        }
        return null;
    }

    /**
     * Attaches to the same task a Builder that copies its status, path, URL and id, and returns
     * that task.
     */
    private UploadTask parseEntity2Task(UploadTask currTask) {
        UploadTask.Builder builder = new UploadTask.Builder().setUploadStatus(currTask.getUploadStatus()).setFileAllPath
                (currTask.getFileAllPath()).setUrl(currTask.getUrl())
                .setId(currTask.getId());

        currTask.setBuilder(builder);

        return currTask;
    }

    /**
     * Deletes every row whose ReceiverId equals number, directly in the database; entities already
     * loaded in a session stay cached.
     */
    public static void deleteByNumber (String number) {
        HttpLog.I("upload delete number = " + number);
        uploadDao.queryBuilder().where(UploadDao.Properties.ReceiverId.eq(number)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
