package com.cyvolio.httpclient.upload;

/** Reply of the chunk check: isExist is "1" when the chunk is already on the server. */
public class ChunkCheckResult {
    private String isExist;

    public String getIsExist() {
        return isExist;
    }
}
