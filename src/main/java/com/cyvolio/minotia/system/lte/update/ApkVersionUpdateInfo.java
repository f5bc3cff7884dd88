/*
 * Holds the outcome of an APK update check and download in public mutable fields. Fluent setters
 * each set one flag or download status code and return the same instance, so calls chain as in
 * info.needDownload().downloading(). getVersionName derives a version from the url's last path
 * segment, and toString renders every field on one line for logging.
 */
package com.cyvolio.minotia.system.lte.update;

public class ApkVersionUpdateInfo {

    /**
     * Codes stored in downloadStatus; no setter in this class assigns UNDEFINED.
     */
    public interface ApkDownloadStatus {
        int UNDEFINED  = -1;
        int SUCCESS = 0;
        int DOWNLOADING = 1;
        int ERROR = 100;
        int NO_MORE_SPACE = 101;

    }    

    public String url;
    public boolean status;
    public boolean isforce;
    public boolean isNull;
    
    public boolean isNeedDownload;
    /**
     * Defaults to 0, which equals SUCCESS, until a setter or direct write changes it.
     */
    public int downloadStatus;
    public boolean shouldToast;
    public boolean checkNetworkError;
    public boolean shouldShowDialog;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url:").append(url).append(", ")
          .append("status: ").append(status).append(", ")
          .append("isforce: ").append(isforce).append(", ")
          .append("isNull: ").append(isNull).append(", ")
          .append("isNeedDownload: ").append(isNeedDownload).append(", ")
          .append("downloadStatus: ").append(downloadStatus).append(", ")
          .append("shouldToast: ").append(shouldToast).append(", ")
          .append("checkNetworkError: ").append(checkNetworkError).append(", ")
          .append("shouldShowDialog: ").append(shouldShowDialog);
        return sb.toString();
    }

    /**
     * Takes the text between the last '/' and the last '.', so ".../v/2.1.0.apk" gives "2.1.0";
     * returns null for a null url, a url with no '/', or one whose last '.' comes before its last
     * '/'.
     */
    public String getVersionName() {
        String version = null;

        if(url != null) {
            int beginIndex = url.lastIndexOf("/");
            int endIndex = url.lastIndexOf(".");
            if(beginIndex >= 0 && beginIndex < endIndex) {
                version = url.substring(beginIndex + 1, endIndex);
            }
        }

        return version;
    }

    /**
     * Each setter below writes into this instance and returns it, so chained calls all act on one
     * object.
     */
    public ApkVersionUpdateInfo notNeedDownload() {
        this.isNeedDownload = false;
        return this;
    }

    public ApkVersionUpdateInfo needDownload() {
        this.isNeedDownload = true;
        return this;
    }

    public ApkVersionUpdateInfo downloadSuccess() {
        this.downloadStatus = ApkDownloadStatus.SUCCESS;
        return this;
    }

    public ApkVersionUpdateInfo downloading() {
        this.downloadStatus = ApkDownloadStatus.DOWNLOADING;
        return this;
    }

    public ApkVersionUpdateInfo downloadError() {
        this.downloadStatus = ApkDownloadStatus.ERROR;
        return this;
    }

    public ApkVersionUpdateInfo downloadNoMoreSpace() {
        this.downloadStatus = ApkDownloadStatus.NO_MORE_SPACE;
        return this;
    }

    /**
     * There is no setter that clears this flag; only a direct field write resets it.
     */
    public ApkVersionUpdateInfo checkNetworkError() {
        this.checkNetworkError = true;
        return this;
    }

    public ApkVersionUpdateInfo shouldToast(boolean value) {
        this.shouldToast = value;
        return this;
    }

    public ApkVersionUpdateInfo shouldShowDialog(boolean value) {
        this.shouldShowDialog = value;
        return this;
    };

}
