package com.sdk.keepbackground.watch;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.keepbackground.work.AbsWorkService;

/**
 * What WatchDogService watches: the work service class, and whether it should keep running, which
 * is stored so a restarted watchdog still knows it.
 */
public class WatchDogConfig {
    public static Class<? extends AbsWorkService> serviceClass;

    private static final String KEY_KEEP_RUNNING = "keep_running";

    public static void setKeepRunning(Context context, boolean keepRunning) {
        prefs(context).edit().putBoolean(KEY_KEEP_RUNNING, keepRunning).apply();
    }

    public static boolean shouldKeepRunning(Context context) {
        return prefs(context).getBoolean(KEY_KEEP_RUNNING, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("watch_dog_config", Context.MODE_PRIVATE);
    }
}
