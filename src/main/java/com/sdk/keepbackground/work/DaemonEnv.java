package com.sdk.keepbackground.work;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sdk.keepbackground.watch.DaemonConnection;
import com.sdk.keepbackground.watch.WatchDogConfig;
import com.sdk.keepbackground.watch.WatchDogService;

/**
 * Entry point of the keep-alive core: starts a work service together with WatchDogService, which
 * then keeps it running.
 */
public class DaemonEnv {
    /**
     * The application; set by startServiceSafelyWithData, read by PrefsHelper.
     */
    public static Application app;
    /**
     * Wake-ups more frequent than this are not scheduled.
     */
    private static final int MINIMAL_WAKE_UP_INTERVAL = 3 * 60 * 1000;

    public static int getWakeUpInterval(int wakeUpInterval) {
        return Math.max(wakeUpInterval, MINIMAL_WAKE_UP_INTERVAL);
    }

    /**
     * Starts the work service and makes WatchDogService keep it running: the class becomes
     * WatchDogConfig.serviceClass (a later call replaces an earlier one) and keep-running is stored.
     */
    public static void startServiceSafelyWithData(Context context, Class<? extends AbsWorkService> serviceClass) {
        app = (Application) context.getApplicationContext();
        WatchDogConfig.serviceClass = serviceClass;
        WatchDogConfig.setKeepRunning(context, true);
        startServiceSafely(context, serviceClass);
        startServiceSafely(context, WatchDogService.class);
    }

    /**
     * startService fails, for example, when the app is in the background on Android 8 and later;
     * the failure is ignored, the next wake-up tries again.
     */
    public static void startServiceSafely(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the service and binds it unless the connection is already bound, so that the
     * connection hears when the service dies.
     */
    public static void startServiceMayBind(Context context, Class<?> serviceClass, DaemonConnection connection) {
        startServiceSafely(context, serviceClass);
        if (!connection.mConnectedState) {
            context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public static void whiteListMatters(Activity activity, String reason) {
        IntentWrapper.whiteListMatters(activity, reason);
    }
}
