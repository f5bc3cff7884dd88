/*
 * Uploads a local file to a server in fixed-size chunks and resumes from the chunk index stored in
 * an UploadDao record keyed by the task id. run() loads that record, works out the chunk count,
 * and then sends each chunk as a multipart POST. After each send it asks the server to confirm the
 * chunk before it advances and saves the index. Once every chunk is confirmed it calls the merge
 * endpoint with the sender, the receiver, the chunk count and an encryption flag. Results go as
 * Messages to a main-looper Handler, which saves the status and calls the listener; setUploadDao
 * and setClient must be called before run().
 */
package com.cyvolio.httpclient.upload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.httpclient.database.UploadDBEntity;
import com.cyvolio.httpclient.database.UploadDao;
import com.cyvolio.httpclient.util.GsonUtils;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.HttpLog;
import com.cyvolio.httpclient.util.RequestParam;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadTask implements Runnable {

    /**
     * Status codes held in mUploadStatus and sent as Message.what. run() checks for PAUSE, ERROR
     * and STOP once at the top of each chunk iteration, so setting one of them takes effect before
     * the next chunk, not during a chunk that is already sending.
     */
    static final int UPLOAD_STATUS_STOP = 3;
    static final int UPLOAD_STATUS_START = 1;
    static final int UPLOAD_STATUS_IDLE = 2;
    static final int UPLOAD_STATUS_ERROR = 4;
    static final int UPLOAD_STATUS_SUCCESS = 5;
    static final int UPLOAD_STATUS_PAUSE = 6;


    /**
     * Endpoint paths that are appended to mUrl, the server base address.
     */
    private static final String URL_POST_FILE = "/mdcs/fileUploadController/receiveChunks";

    private static final String URL_FILE_CHECK = "/mdcs/fileUploadController/checkChunk";


    private static final String URL_MERGE_FILE = "/mdcs/fileUploadController/mergeChunks";
    /**
     * Each chunk is 409600 bytes, and chunk n (counted from 1) starts at byte offset (n - 1) *
     * 409600.
     */
    private static final int FILE_BLOCK_SIZE = 1024 * 400;

    private static String FILE_MODE = "rwd";


    /* upload url */
    private String mUrl;
    /* upload file name */
    private String mFileName;
    /* upload file id */
    private String mId;

    private int mUploadStatus;
    /* upload file all path name */
    private String mAllPathFileName;
    /* upload file percent */
    private int mPercent;

    /* upload file request OKHttpClient */
    private OkHttpClient mClient;

    /* upload builder */
    private Builder mBuilder;

    private UploadTaskListener mListener;

    /**
     * Fixed once when the class loads, so every task shares the same boundary in the media type
     * given to each chunk's file part.
     */
    static String BOUNDARY = "----------" + System.currentTimeMillis(); //数据分隔符
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);

    private UploadDao uploadDao;

    /**
     * Index of the next chunk to send, starting at 1. The upload loop ends when it goes past
     * mChunks.
     */
    private int mChunk;
    private int mChunks;
    /**
     * Byte count of the block just sent. The chunk check sends it as chunkSize.
     */
    private long mLength;
    /**
     * Total file size, used as the divisor in calcProgressPercent.
     */
    private long mFileLength;
    private String mSenderId;
    private String mReceiverId;

    private UploadDBEntity dbEntity;

    /**
     * Used only by parse(), which fills the fields through setters.
     */
    private UploadTask() {

    }

    /**
     * The Builder's chunk value is not copied here, because run() takes the starting chunk from
     * the database record.
     */
    private UploadTask(Builder builder) {
        mBuilder = builder;
        mId = mBuilder.id;
        mUrl = mBuilder.url;
        mAllPathFileName = mBuilder.fileAllPath;
        mUploadStatus = mBuilder.uploadStatus;
        mSenderId = mBuilder.senderId;
        mReceiverId = mBuilder.receiverId;
        setmListener(mBuilder.listener);
    }

    /**
     * Runs the whole upload on the calling thread, because every request is synchronous. Progress
     * goes straight to the listener, while errors and success go through mHandler.
     */
    @Override
    public void run() {
        Response response = null;

        // With no stored record there is no resume point, so the task reports -6 and stops before
        // it touches the file.
        dbEntity = uploadDao.load(mId);
        if (dbEntity == null) {
            error(-6);
            return;
        }

        File file = new File(mAllPathFileName);
        // Must come after the load, because it writes the chunk count into dbEntity and saves it.
        calculateFileChunks(file);
        // Resumes from the last saved index, so chunks that were already confirmed are not sent
        // again.
        mChunk = dbEntity.getChunk();
        HttpLog.I("current upload chunck is" + mChunk);
        mFileName = getFileName(mAllPathFileName);
        HttpLog.I("upload fileName is " + mFileName);
        while (mChunk <= mChunks) {
            if (mUploadStatus == UPLOAD_STATUS_PAUSE
                    || mUploadStatus == UPLOAD_STATUS_ERROR
                    || mUploadStatus == UPLOAD_STATUS_STOP) {
                break;
            }
            mUploadStatus = UPLOAD_STATUS_IDLE;
            Map<String, String> params = new HashMap<>();
            params.put("fileId", "" + mId);
            params.put("chunk", "" + mChunk);
            String url = mUrl + URL_POST_FILE;
            HttpLog.I("paost file url =" + url);
            // Example: for chunk 3 the read starts at 2 * 409600 = 819200.
            byte[] mBlock = FileUtils.getBlock((mChunk - 1) * FILE_BLOCK_SIZE, file, FILE_BLOCK_SIZE);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            addParams(builder, params);
            // The body calls this callback on this upload thread while OkHttp writes it, and it
            // calls mListener directly rather than through mHandler.
            RequestBody requestBody = createCustomRequestBody(MEDIA_TYPE_MARKDOWN, mBlock, new ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    int percent = calcProgressPercent(totalBytes, remainingBytes);
                    mListener.onUploading(UploadTask.this, percent);
                }
            });
            // The bytes go in a form part named "file" that carries only the short file name, next
            // to the fileId and chunk fields.
            builder.addFormDataPart("file", mFileName, requestBody);

            Request request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();

            try {
                response = mClient.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    if (mBlock != null) {
                        mLength = mBlock.length;
                    } else {
                        mLength = 0;
                    }

                    // An HTTP success alone does not move the upload forward. The server must
                    // confirm through the check endpoint that it holds this chunk at this size.
                    boolean sendSuccess = isFileBlockSendSuccess(mId, mChunk,mLength);
                    HttpLog.I("isFileBlockSendSuccess  is " + sendSuccess);
                    if (sendSuccess) {
                        // The index is raised and then saved, so a task restarted after this point
                        // begins at the next chunk.
                        mChunk += 1;
                        updateChunkInDB(mChunk);
                        Thread.sleep(20);
                    } else {
                        error(-5);
                    }
                }
                else
                {
                    error(-4);
                }
            } catch (IOException e) {
                error(-4);
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Closes each chunk's response and clears it before the next iteration reuses the
                // variable.
                if (response != null) {
                    close(response);
                    response = null;
                }
            }
        }

        // The merge is requested only after every chunk has been confirmed. A pause, stop or break
        // leaves mChunk no higher than mChunks, so no merge happens.
        if (mChunk > mChunks) {
            HttpLog.I("upload file[ " + mFileName + " ]completed");
            notifyMergeFileChunks(mId);
        }


    }

    /**
     * Returns true only when the check reply parses and its isExist field is "1". A null or failed
     * response, a body that cannot be parsed, or an IOException all give false.
     */
    private boolean isFileBlockSendSuccess(String uploadId, int chunk,long chunkSize) {
        boolean isFileExist = false;
        final String url = mUrl + URL_FILE_CHECK;
        RequestParam params = new RequestParam();
        params.put("fileId", uploadId);
        params.put("chunk", String.valueOf(chunk));
        params.put("chunkSize", String.valueOf(chunkSize));
        Response rsp = HttpClientUtil.getInstance().syncHttpPost(url, params);
        if (rsp != null && rsp.isSuccessful()) {
            try {
                String body = rsp.body().string();
                ChunkCheckResult result = GsonUtils.jsonToBean2(body, ChunkCheckResult.class);
                HttpLog.I("isFileBlockSendSuccess [ "+ chunk +" ]isexist =" + (result == null ? null : result.getIsExist()));
                if (result != null) {
                    if (result.getIsExist().equals("1")) {
                        isFileExist = true;
                    } else {
                        isFileExist = false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (rsp != null) {
            // Only the failure path is closed here, because ResponseBody.string() on the success
            // path already closes the body.
            close(rsp);
        }
        return isFileExist;
    }


    /**
     * Reads a fresh copy of the record, so the merge uses the stored file name, chunk count,
     * sender and receiver rather than this task's fields.
     */
    private void notifyMergeFileChunks(String uploadId) {
        final String url = mUrl + URL_MERGE_FILE;
        HttpLog.I("notifyMergeFileChunks url " + url);
        UploadDBEntity tbl = uploadDao.load(uploadId);
        if (tbl == null)
        {
            HttpLog.E("UploadDBEntity error");
            return;
        }
        HttpLog.I("fileid ="+uploadId);
        String receiverId = tbl.getReceiverId();
        String senderId = tbl.getSenderId();
        String fileName = getFileName(tbl.getFileName());
        int chunkNums = tbl.getChunks();

        RequestParam params = new RequestParam();
        params.put("fileId", uploadId);
        params.put("fileName", fileName);
        params.put("senderId", senderId);
        params.put("receiverId", receiverId);
        params.put("chunkNums", String.valueOf(chunkNums));

        // isEncrypt is "1" only when the MMS callback exists and reports end-to-end support and
        // the AES switch is on. Otherwise it is "0".
        boolean isMMSEncryptState = false;
        LTERIL.MMSCallback mmsCallback = LTERIL.getInstance().getMMSCallback();
        if (mmsCallback != null) {
            isMMSEncryptState = mmsCallback.getMMSupportE2eeState();
        }

        boolean isAesSwitchOn = DeviceInfo.getInstance().isAesSwitchOn();
        String isEncrypt = isMMSEncryptState && isAesSwitchOn ? String.valueOf(1):String.valueOf(0);
        params.put("isEncrypt", isEncrypt);
        HttpLog.I("fileid =" + uploadId +" fileName=" +fileName +" senderId="+senderId + " receiverId="+receiverId +" chunkNums="+chunkNums + " isEncrypt="+isEncrypt);
        Response rsp = HttpClientUtil.getInstance().syncHttpPost(url, params);
        if (rsp != null && rsp.isSuccessful()) {
            try {
                String body = rsp.body().string();
                MergeChunkResult result = GsonUtils.jsonToBean2(body, MergeChunkResult.class);
                HttpLog.I("result =" + (result == null ? result : result.toString()));
                if (result != null) {
                    // A result of "1" reports success with the download URL. A result of "-1" maps
                    // to -7, and any other value maps to -5. If the body cannot be parsed, no
                    // callback is sent.
                    if ("1".equals(result.getResult())) {
                        String url_file = result.getUrl();
                        mUploadStatus = UPLOAD_STATUS_SUCCESS;
                        onCallBack(UploadTask.UPLOAD_STATUS_SUCCESS, url_file);
                        HttpLog.I("fileDownloadUrl = " + url_file);
                    }
                    else if("-1".equals(result.getResult())){
                       error(-7);
                    }
                    else{
                        error(-5);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            if (rsp != null) {
                close(rsp);
            }
            error(-4);
        }
    }

    /**
     * Rounds the size up to whole chunks and saves the count. Example: 1000000 bytes gives 2 full
     * chunks plus 180800 bytes, so 3 chunks, while exactly 819200 bytes gives 2. An empty file
     * gives 0.
     */
    private void calculateFileChunks(File file) {
        HttpLog.I("filename=" + mAllPathFileName + " length=" + file.length());
        mFileLength = file.length();
        if (file.length() % FILE_BLOCK_SIZE == 0) {
            mChunks = (int) (mFileLength / FILE_BLOCK_SIZE);
        } else {
            mChunks = (int) (mFileLength / FILE_BLOCK_SIZE) + 1;
        }
        HttpLog.I("mChuncks=" + mChunks);
        dbEntity.setChunks(mChunks);
        uploadDao.update(dbEntity);
    }

    private void updateChunkInDB(int fileIndex) {
        dbEntity.setChunk(fileIndex);
        uploadDao.update(dbEntity);
    }

    /**
     * Sets the local status at once and sends the code in arg1. Codes used here: -4 for a network
     * or HTTP failure, -5 for a chunk or merge the server refused, -6 for a missing record, and -7
     * for a merge result of "-1".
     */
    private void error(int errorCode) {
        mUploadStatus = UPLOAD_STATUS_ERROR;
        onCallBack(UploadTask.UPLOAD_STATUS_ERROR, errorCode);
    }

    /**
     * 通知回调
     *
     * @param status int ,状态码
     */
    private void onCallBack(int status, int errorCode) {
        // The status goes in what and the code in arg1. The Handler reads these on the main
        // thread.
        Message message = new Message();
        message.what = status;
        message.arg1 = errorCode;
        mHandler.sendMessage(message);
    }

    /**
     * The success path carries the download URL in obj, which handleMessage turns back into a
     * String.
     */
    private void onCallBack(int status, String url) {
        Message message = new Message();
        message.what = status;
        message.obj = url;
        mHandler.sendMessage(message);
    }

    /**
     * 保存上传状态到数据库
     *
     * @param uploadStatus int ,状态码
     */

    private void saveUploadStatusToDB(int uploadStatus) {
        // Skips the save when no record was loaded, for example when run() stopped at -6.
        if(dbEntity != null) {
            dbEntity.setUploadStatus(uploadStatus);
            uploadDao.update(dbEntity);
        }
    }

    /**
     * Runs on the main looper and saves each status before it calls the listener. On SUCCESS it
     * deletes the record after onCompleted, so the task cannot be resumed afterwards.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int uploadStatus = msg.what;
            saveUploadStatusToDB(uploadStatus);
            switch (uploadStatus) {
                case UPLOAD_STATUS_IDLE:
                    int percent = msg.arg1;
                    if (mListener != null) {
                        mListener.onUploading(UploadTask.this, percent);
                    }
                    break;
                case UPLOAD_STATUS_ERROR:
                    int errcode = msg.arg1;
                    if (mListener != null) {
                        mListener.onError(UploadTask.this, errcode);
                    }
                    break;
                case UPLOAD_STATUS_SUCCESS:
                    String fileDownloadUrl = msg.obj.toString();
                    if (mListener != null) {
                        mListener.onCompleted(UploadTask.this,fileDownloadUrl);
                    }
                    uploadDao.delete(dbEntity);
                    break;
                case UPLOAD_STATUS_PAUSE:
                    if (mListener != null) {
                        mListener.onPause(UploadTask.this);
                    }
                    break;
                // Statuses without a case, such as START or STOP, are only logged, although they
                // are still saved above.
                default:
                    HttpLog.E("error uploadstatus = " + uploadStatus);
                    break;
            }
        }
    };

    /**
     * 得到上传进度百分比
     *
     * @return int
     */
    public int getUpLoadPercent() {
        return mPercent;
    }

    /**
     * 设置上传百分比
     *
     * @param percent int
     */
    private void setUpLoadPercent(int percent) {
        this.mPercent = percent;
    }

    /**
     * Counts the confirmed chunks plus the bytes written so far in the current one, divides by the
     * file length, and caps the result at 100. Example: for chunk 2, 100000 bytes written and a
     * 1000000-byte file, (409600 + 100000) * 100 / 1000000 gives 50.
     */
    private int calcProgressPercent(long totalBytes,long remainingBytes) {

        int percent;
        if (mChunk > mChunks) {
            return 100;
        } else {
            percent = (int) ((100 * ((mChunk - 1) * FILE_BLOCK_SIZE + (totalBytes-remainingBytes))/mFileLength));
             if (percent > 100) {
                percent = 100;
            }
        }
        return percent;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is no slash, and null
     * for null or empty input. Example: "/sdcard/a/b.jpg" gives "b.jpg".
     */
    private static String getFileName(String pathAndName) {
        String ret = null;
        if (!TextUtils.isEmpty(pathAndName)) {
            ret = pathAndName.substring(pathAndName.lastIndexOf("/") + 1);
        }
        return ret;
    }

    private void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setClient(OkHttpClient client) {
        this.mClient = client;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
    }

    /**
     * When no id was set, the URL becomes the id and is stored for later calls.
     */
    public String getId() {
        if(TextUtils.isEmpty(mId))
            mId = mUrl;
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFileAllPath() {
        return mAllPathFileName;
    }

    public void setUploadStatus(int uploadStatus) {
        this.mUploadStatus = uploadStatus;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    public void setmListener(UploadTaskListener mListener) {
        this.mListener = mListener;
    }

    public void setUploadDao(UploadDao dao) {
        this.uploadDao = dao;
    }

    private void addParams(MultipartBody.Builder builder, Map<String, String> params) {
        if (params == null || params.isEmpty())
            return;

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
    }

    /**
     * Rebuilds a task from a saved row without a listener, a client or a dao, so the caller must
     * set them. run() will still reload the record by id and overwrite the entity set here.
     */
    public static UploadTask parse(UploadDBEntity entity) {
        UploadTask task = new UploadTask();
        task.setId(entity.getUploadId());
        task.setUrl(entity.getUrl());
        task.setAllPathFileName(entity.getFileName());
        task.setFileName(getFileName(entity.getFileName()));
        task.setSenderId(entity.getSenderId());
        task.setChunk(entity.getChunk());
        task.setReceiveId(entity.getReceiverId());
        task.setChunks(entity.getChunks());
        task.setUploadStatus(entity.getUploadStatus());
        task.setDbEntity(entity);
        return task;
    }

    public void setChunks(int mChunks) {
        this.mChunks = mChunks;
    }

    public int getChunks() {
        return mChunks;
    }

    public void setReceiveId(String receiverId) {
        this.mReceiverId = receiverId;
    }

    public String getReceiveId() {
        return mReceiverId;
    }

    public void setChunk(Integer chunk) {
        this.mChunk = chunk;
    }

    public int getChunk() {
        return mChunk;
    }

    public void setSenderId(String senderId) {
        this.mSenderId = senderId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setId(String uploadId) {
        this.mId = uploadId;
    }

    public void setDbEntity(UploadDBEntity dbEntity) {
        this.dbEntity = dbEntity;
    }

    public void setAllPathFileName(String allPathFileName) {
        this.mAllPathFileName = allPathFileName;
    }

    /**
     * Collects the settings for a new task, with the status starting as START until it is changed.
     */
    public static class Builder {
        private String id;
        private String url;
        private int uploadStatus = UPLOAD_STATUS_START;
        private int chunk;
        private String fileAllPath;
        private UploadTaskListener listener;
        private String senderId;
        private String receiverId;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
            return this;
        }

        public Builder setChunk(int chunk) {
            this.chunk = chunk;
            return this;
        }

        public Builder setFileAllPath(String fileAllPath) {
            this.fileAllPath = fileAllPath;
            return this;
        }

        public Builder setListener(UploadTaskListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setReceiverId(String receiverId) {
            this.receiverId = receiverId;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }

    /**
     * Wraps one in-memory chunk as a request body whose length is the array length, so OkHttp can
     * send a Content-Length.
     */
    public static RequestBody createCustomRequestBody(
            final MediaType contentType,final byte[] file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    InputStream in = new ByteArrayInputStream(file);
                    Source source = null;
                    source = Okio.source(in);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);

                        // Arguments are evaluated left to right, so remaining is already reduced
                        // when done is tested, and done becomes true on the read that empties the
                        // chunk.
                        listener.onProgress(contentLength(),remaining -=readCount,
                                remaining == 0);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Callback for each write in the chunk body, giving the chunk's total bytes and the bytes
     * still to send.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }
}
