package com.cyvolio.httpclient.upload;

/** Reply of the chunk merge: result "1" with the file's download url, "-1" or another value on failure. */
public class MergeChunkResult {
    private String result;
    private String url;

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

}
