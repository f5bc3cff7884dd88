package com.welmenix.common.bean;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    private int versionCode;
    private String versionName;
    private String content;
    private String url;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
