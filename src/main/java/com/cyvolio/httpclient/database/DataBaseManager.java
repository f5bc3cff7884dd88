/*
 * Opens the file transfer database once per process and hands out its DaoMaster; the static delete
 * helpers forward to the download and upload managers.
 */
package com.cyvolio.httpclient.database;

import android.content.Context;

import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.upload.UploadManager;

/**
 * 数据库管理
 *
 */
public class DataBaseManager {
    private DaoMaster mDaoMaster;
    private static DataBaseManager mInstance;

    /**
     * Lazily creates the single instance under the class lock; the context passed on later calls
     * is ignored.
     */
    public static DataBaseManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DataBaseManager.class) {
                if (mInstance == null) {
                    mInstance = new DataBaseManager(context);
                }
            }
        }
        return mInstance;
    }

    private DataBaseManager(Context context) {
        // getWritableDatabase opens or creates the database inside the constructor, so the first
        // getInstance call does that disk work.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "fileTransferDB", null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public static void deleteByNumber(String number) {
        DownloadManager.deleteByNumber(number);
        UploadManager.deleteByNumber(number);
    }


    public static void deletByDownId(String id) {
        DownloadManager.deleteByDownId(id);
    }

}
