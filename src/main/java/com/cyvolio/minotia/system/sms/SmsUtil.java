package com.cyvolio.minotia.system.sms;

import android.os.Environment;
import android.os.StatFs;

import com.cyvolio.common.Define;

public class SmsUtil {

    /** Received files are refused when less than this is free on the storage. */
    private static final long MIN_AVAILABLE_SIZE = 10L * 1024 * 1024;

    /** The path a received file is stored under. */
    public static String bindFullPath(String fileName) {
        return Define.SAVE_PATH + fileName;
    }

    public static boolean hasAvailableSzie() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() > MIN_AVAILABLE_SIZE;
    }
}
