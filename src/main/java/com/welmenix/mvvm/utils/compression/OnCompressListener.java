package com.welmenix.mvvm.utils.compression;

import java.io.File;

/**
 * ================================================
 * A listener for callbacks when an File is compressed or when an error has occurred.
 * ================================================
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     *
     * @param file returns compressedFile
     */
    void onSuccess(File file);

    /**
     * Fired when an error occurs, override to handle in your own code
     *
     * @param e error for an exception thrown during compression
     */
    void onError(Throwable e);
}
