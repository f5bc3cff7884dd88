/*
 * Downloads one file over HTTP into a save directory, resuming from the byte count kept in a
 * database row. run() loads that row and checks the partial file, then asks for the remaining
 * range. It writes chunks through a RandomAccessFile, saves progress every 50 KB and finally maps
 * the status to a single listener callback. pause() and cancel() only change the status field,
 * which the copy loop checks between reads. A DownloadDao must be set before run(), whether the
 * task came from the Builder or from parse().
 */
package com.cyvolio.httpclient.download;

import android.os.StatFs;
import android.text.TextUtils;

import com.cyvolio.httpclient.database.DownloadDBEntity;
import com.cyvolio.httpclient.database.DownloadDao;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.HttpLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    /**下载 Id */
    private String mId;
    /**下载 Url */
    private String mUrl;
    /**下载文件名 */
    private String mFileName;
    /**下载文件保存目录 */
    private String mSaveDirPath;
    /**发送方 Id */
    private String mSenderId;
    /**下载状态 */
    private int downloadStatus = -1;
    /**文件总大小 */
    private long toolSize;
    /**文件已下载大小 */
    private long completedSize;
    private List<DownloadTaskListener> listeners = new ArrayList<>();
    private DownloadTaskListener listener = null;
    private DownloadDao downloadDao;
    /**
     * Bytes written between database saves: 50 * 1024 = 51200, about 25 full 2048-byte reads.
     */
    private int UPDATE_SIZE = 50 * 1024;
    /**
     * Left open across the download and closed in run's finally block.
     */
    private RandomAccessFile file;
    private DownloadDBEntity dbEntity;
    private OkHttpClient client;

    private DownloadTask() {
    }

    private DownloadTask(DownloadTask.Builder builder) {
        mId = builder.fileId;
        mUrl = builder.url;
        mFileName = builder.fileName;
        mSaveDirPath = builder.savePath;
        mSenderId = builder.senderId;
    }

    @Override
    public void run() {
        InputStream input = null;
        BufferedInputStream bis = null;
        HttpLog.I("run downloadStatus=" + downloadStatus);
        // A task paused before it starts returns here without callbacks or database access.
        if (downloadStatus == 6) {
            return;
        }
        downloadStatus = 0;
        onPrepare();
        try {
            // A stored row overrides the sizes and the file name, so a resumed task continues
            // where the last run stopped; onPrepare may just have updated this name.
            dbEntity = downloadDao.load(mId);
            if (dbEntity != null) {
                completedSize = dbEntity.getCompletedSize();//文件已下载大小
                toolSize = dbEntity.getToolSize();//文件总大小
                mFileName = dbEntity.getFileName();
            }
            HttpLog.I("access fileName = " + mFileName);
            File targetFile = resolveDownloadFile();
            // A null target means the name resolves outside the save directory; it is reported as
            // file not found, error -1.
            if (targetFile == null) {
                throw new FileNotFoundException(mFileName);
            }
            file = new RandomAccessFile(targetFile, "rwd");
            long fileLength = file.length();
            HttpLog.I("file length =" + fileLength);
            HttpLog.I("file completedSize =" + completedSize);
            // Trust the file over the row: if the row says 8000 bytes but the file holds 5000,
            // resume from 5000.
            if (fileLength < completedSize) {
                completedSize = fileLength;
            }
            // A non-empty file at least as long as the known total counts as already finished and
            // gives error -4 without any request; with a stored total of 0, any non-empty file
            // also lands here.
            if (fileLength != 0 && toolSize <= fileLength) {
                HttpLog.W("unnormal finishi down file.....");
                downloadStatus = 4;
                onError(-4);
                return;
            }

            HttpLog.I("run completedSize=" + completedSize);
            if (downloadStatus == 0) {
                downloadStatus = 1;
            }
            onStart();

            Map<String, String> header = new HashMap<>();
            // Ask only for the rest of the file, e.g. bytes=5000- after 5000 stored bytes.
            header.put("RANGE", "bytes=" + completedSize + "-");
            Response response = HttpClientUtil.getInstance().syncHttpGet(mUrl, header);
            if (
                    response != null && response.isSuccessful()
                    ) {
                ResponseBody body = response.body();
                if (body != null) {
                    // For a ranged reply the body length is the remaining bytes, compared with
                    // free space in the save directory; OkHttp reports -1 for an unknown length,
                    // which passes this check.
                    if (getAvailableMemorySize(mSaveDirPath) < body.contentLength()) {
                        HttpLog.W("storage space is not enough.....");
                        downloadStatus = 4;
                        onError(-6);
                        return;
                    }
                    if (downloadStatus == 1) {
                        downloadStatus = 2;
                    }
                    // Only filled when no total is known yet, and persisted so later resumes skip
                    // this.
                    if (toolSize <= 0) {
                        toolSize = body.contentLength();
                        if (dbEntity != null) {
                            dbEntity.setToolSize(toolSize);
                            downloadDao.update(dbEntity);
                        }
                    }

                    String mRangeSize = response.header("Content-Range");
                    // No Content-Range means the server sent the whole file instead of the range,
                    // so the partial file is deleted, reopened empty and writing restarts at
                    // offset 0.
                    if (TextUtils.isEmpty(mRangeSize)) {
                        File alreadyDownloadedFile = targetFile;
                        if (alreadyDownloadedFile.exists()) {
                            alreadyDownloadedFile.delete();
                        }
                        file = new RandomAccessFile(targetFile, "rwd");
                        completedSize = 0;
                    }
                    file.seek(completedSize);
                    input = body.byteStream();
                    bis = new BufferedInputStream(input);

                    byte[] buffer = new byte[2048];
                    int length;
                    int size = 0;
                    //第一次下载，先保存待下载文件信息到数据库
                    if (dbEntity == null) {
                        // The new row starts with 0 completed bytes; the loop and the finally
                        // block store the real count.
                        dbEntity = new DownloadDBEntity(mId, toolSize, 0L, mUrl,
                                mSaveDirPath, mFileName, mSenderId,downloadStatus);
                        downloadDao.insertOrReplace(dbEntity);
                    }
                    while ((length = bis.read(buffer)) > 0) {
                        // pause() or cancel() from another thread stops the loop between reads;
                        // bytes already written stay in the file.
                        if (downloadStatus == 3 || downloadStatus == 6) {
                            break;
                        }
                        file.write(buffer, 0, length);
                        completedSize += length;
                        size += length;
                        // Saving every 51200 bytes rather than every read keeps database writes
                        // few, so the stored count can trail the file by about that much and a
                        // resume rewrites those bytes from the saved offset.
                        if (size >= UPDATE_SIZE) {
                            size = 0;
                            dbEntity.setCompletedSize(completedSize);
                            downloadDao.update(dbEntity);//保存下载信息到数据库
                            onDownloading();
                        }
                    }

                    // Final save and progress callback cover the bytes after the last 51200-byte
                    // mark.
                    dbEntity.setCompletedSize(completedSize);
                    downloadDao.update(dbEntity);
                    HttpLog.I("onDownloading2 " + dbEntity.toString());
                    onDownloading();
                }
            } else if (response != null && !response.isSuccessful()) {
                int rspcode = response.code();
                response.close();
                downloadStatus = 4;
                onError(rspcode);
            } else {
                downloadStatus = 4;
                onError(-5);
            }
        } catch (FileNotFoundException e) {
            downloadStatus = 4;
            onError(-1);
            e.printStackTrace();
        } catch (IOException e) {
            downloadStatus = 4;
            onError(-2);
            e.printStackTrace();
        } finally {
            // Runs after early returns too, so whenever a row exists it records the bytes reached.
            if (dbEntity != null) {
                dbEntity.setCompletedSize(completedSize);
                downloadDao.update(dbEntity);
                HttpLog.D("onDownloadComplete " + dbEntity.toString());
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Done only when a nonzero count equals the total, e.g. 2048000 of 2048000; the row is
        // then removed. Otherwise the status is stored so parse() can restore it later.
        if (completedSize != 0 && toolSize == completedSize) {
            downloadStatus = 5;
            downloadDao.delete(dbEntity);//下载完成，删除下载信息
        } else {
            if (dbEntity != null) {
                dbEntity.setDownloadStatus(downloadStatus);
                downloadDao.update(dbEntity);
                HttpLog.I("onDownloadComplete2" + dbEntity.toString());
            }
        }

        // At most one callback fires here; failures were already reported through onError, and
        // other statuses are only logged.
        switch (downloadStatus) {
            case 4://下载失败
                break;
            case 3://取消下载
                // Cancel removes both the row and the partial file, so a restart begins from
                // nothing.
                downloadDao.delete(dbEntity);
                File tempFile = resolveDownloadFile();
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                onCancel();
                break;
            case 6://暂停下载
                onPause();
                break;
            case 5://下载完成
                onCompleted();
                break;
            default:
                HttpLog.I("not deal downloadStatus = " + downloadStatus);
                break;
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Whole-number percent from long division before widening to float: 1023 of 2048 bytes gives
     * 102300 / 2048 = 49, not 49.95; 0 while the total is unknown.
     */
    public float getPercent() {
        return toolSize == 0 ? 0 : (completedSize * 100 / toolSize);
    }

    public long getToolSize() {
        return toolSize;
    }

    public void setTotalSize(long totalSize) {
        this.toolSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getSaveDirPath() {
        return mSaveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.mSaveDirPath = saveDirPath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    public void setDownloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }

    public void setDbEntity(DownloadDBEntity entity) {
        this.dbEntity = entity;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String strUrl) {
        this.mUrl = strUrl;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        client = httpClient;
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public DownloadTaskListener getListener() {
        return listener;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String name) {
        mFileName = name;
    }

    public String getSenderId() {
        return mSenderId;
    }

    /**
     * Sets the cancel status seen by the copy loop and deletes the partial file at once; run
     * finishes the cleanup when its loop exits.
     */
    public void cancel() {
        setDownloadStatus(3);
        File file = resolveDownloadFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the canonical target only if it lies inside the canonical save directory. The name
     * is appended to the raw save path with no separator, so that path must end with one:
     * "/data/dl" plus "a.bin" gives /data/dla.bin, outside /data/dl/, and yields null, as does a
     * name like ../x.
     */
    private File resolveDownloadFile() {
        try {
            String basePath = new File(mSaveDirPath).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            File target = new File(mSaveDirPath + mFileName).getCanonicalFile();
            if (target.getPath().startsWith(basePath)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpLog.W("file path outside save dir: " + mFileName);
        return null;
    }

    /**
     * Only flags the status; run then saves progress, stores status 6 and calls onPause after the
     * loop exits.
     */
    public void pause() {
        setDownloadStatus(6);
    }

    /**
     * Notifies listeners, then, for a row never run before (status -1, nothing completed), swaps
     * in the file name FileUtils.renameFile returns and saves it to the row, which run reads right
     * after.
     */
    private void onPrepare() {
        for (DownloadTaskListener listener : listeners) {
            listener.onPrepare(this);
        }
        HttpLog.I("query id = " + mId);
        dbEntity = downloadDao.load(mId);
        if (dbEntity == null) {
            HttpLog.E("dbEntity load error ");
        } else {
            if (dbEntity.getCompletedSize() == 0 && dbEntity.getDownloadStatus() == -1) {
                String file = FileUtils.renameFile(mSaveDirPath, mFileName);
                HttpLog.I("renameFile = " + file);
                setFileName(file);
                dbEntity.setFileName(file);
                downloadDao.update(dbEntity);
            } else {
                HttpLog.I("complete size = " + dbEntity.getCompletedSize());
            }
        }
    }

    private void onStart() {
        for (DownloadTaskListener listener : listeners) {
            listener.onStart(this);
        }
    }

    private void onDownloading() {
        for (DownloadTaskListener listener : listeners) {
            listener.onDownloading(this);
        }
    }

    private void onCompleted() {
        HttpLog.I("onCompleted" + this.mId + "listener size:" + listeners.size());
        for (DownloadTaskListener listener : listeners) {
            listener.onCompleted(this);
        }
    }

    private void onPause() {
        for (DownloadTaskListener listener : listeners) {
            listener.onPause(this);
        }
    }

    private void onCancel() {
        for (DownloadTaskListener listener : listeners) {
            listener.onCancel(this);
        }
    }

    private void onError(int error) {
        for (DownloadTaskListener listener : listeners) {
            listener.onError(this, error);
        }
    }

    /**
     * Null is ignored; the same listener added twice is notified twice.
     */
    public void addDownloadListener(DownloadTaskListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadTaskListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public void removeAllDownloadListener() {
        this.listeners.clear();
    }

    /**
     * Free bytes on the path's filesystem, as block size times available blocks; StatFs needs an
     * existing path.
     */
    private long getAvailableMemorySize(String path) {
        StatFs stat = new StatFs(path);
        //返回一个区块包含多少个字节。
        long blockSize = stat.getBlockSize();
        //返回空闲的可分配的block数量。
        long availableBlocks = stat.getAvailableBlocks();
        //计算空闲的可用的容量是多大byte
        return blockSize * availableBlocks;
    }

    /**
     * Tasks match on id and url, either of which may be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DownloadTask other = (DownloadTask) obj;
        if (this.mId != null ? !this.mId.equals(other.mId) : other.mId != null) {
            return false;
        }
        if (this.mUrl != null ? !this.mUrl.equals(other.mUrl) : other.mUrl != null) {
            return false;
        }
        return true;
    }

    /**
     * The same constant for every task, which stays consistent with equals on id and url.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Rebuilds a task from a stored row, including its saved status; the sender id is not copied,
     * and the DAO and listeners must be set by the caller.
     */
    public static DownloadTask parse(DownloadDBEntity dbEntity) {
        DownloadTask task = new DownloadTask();
        task.setDownloadStatus(dbEntity.getDownloadStatus());
        task.setId(dbEntity.getDownloadId());
        task.setUrl(dbEntity.getUrl());
        task.setFileName(dbEntity.getFileName());
        task.setSaveDirPath(dbEntity.getSaveDirPath());
        task.setCompletedSize(dbEntity.getCompletedSize());
        task.setDbEntity(dbEntity);
        task.setTotalSize(dbEntity.getToolSize());
        return task;
    }

    public static class Builder {
        private String fileId;
        private String url;
        private String fileName;
        private String savePath;
        private String senderId;

        public DownloadTask.Builder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public DownloadTask.Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadTask.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Creates only the last directory level with mkdir and ignores whether that worked; the
         * path is stored as given, so it should end with a separator for resolveDownloadFile.
         */
        public DownloadTask.Builder setSavePath(String savePath) {
            File saveFile = new File(savePath);
            if (!saveFile.exists()) {
                HttpLog.W("save file path not exist,now create");
                saveFile.mkdir();
            }
            this.savePath = savePath;
            return this;
        }

        public DownloadTask.Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
