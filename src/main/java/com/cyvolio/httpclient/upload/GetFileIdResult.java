package com.cyvolio.httpclient.upload;

/** Reply of getUniqueFileId. */
public class GetFileIdResult {
    private String fileId;

    public String getFileId() {
        return fileId;
    }
}
