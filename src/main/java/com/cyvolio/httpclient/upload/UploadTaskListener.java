package com.cyvolio.httpclient.upload;

import com.cyvolio.httpclient.download.DownloadTask;

public interface UploadTaskListener {
    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    void onUploading(UploadTask uploadTask, int percent);

    void onPause(UploadTask uploadTask);

    void onCancel(DownloadTask downloadTask);

    void onCompleted(UploadTask uploadTask, String url);

    void onError(UploadTask uploadTask, int errorCode);
}
