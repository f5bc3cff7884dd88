package com.welmenix.mvvm.utils;

import android.util.Log;

/**
 * 日志输出
 */
public final class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean IS_SHOW_LOG = true;

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (IS_SHOW_LOG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (IS_SHOW_LOG) {
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }
}
