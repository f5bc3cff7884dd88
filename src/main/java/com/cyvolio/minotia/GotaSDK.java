/*
 * Process-wide entry point that hands the application context to DeviceInfo and GotaSystem, makes
 * sure GotaSystem has a notification, then starts and binds the GotaSystem service. init must run
 * first, because it sets mContext, which createNotification and startService both read. It also
 * stores the caller's ServiceConnection, which startService uses for the bind. When the caller
 * passes no notification, a minimal one with only the launcher icon is built, on its own channel
 * on Android O and later.
 */
package com.cyvolio.minotia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.system.GotaSystem;

public class GotaSDK {
    private static GotaSDK instance;
    private final String TAG = "GotaSDK";
    private Context mContext;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private ServiceConnection mServicConn;

    public GotaSDK() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static GotaSDK getInstance() {
        if (instance == null) {
            synchronized (GotaSDK.class) {
                if (instance == null) {
                    instance = new GotaSDK();
                }
            }
        }

        return instance;
    }


    /**
     * The application context is kept so the long-lived singleton holds no Activity or other
     * short-lived context; the context and notification reach GotaSystem before startService runs.
     */
    public void init(Context context, Notification notification, ServiceConnection servicConn) {
        mContext = context.getApplicationContext();
        mServicConn = servicConn;
        mNotification = notification;
        DeviceInfo.setContext(mContext);
        GotaSystem.setGloablContext(mContext);
        if (notification == null)
            createNotification();
        GotaSystem.setNotification(mNotification);
        startService();
    }

    private void createNotification() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later need a channel id for the builder; creating the same channel id
        // again does not add a second channel, so repeated init calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "echat_notification";
            String channelName = "eChat";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(mContext, "echat_notification");
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(ResouceUtils.getDrawableId("ic_launcher"));
        mNotification = builder.build();
    }

    public void startService() {
        Intent service = new Intent(mContext, GotaSystem.class);
        // From Android O an app starting a service from the background must use
        // startForegroundService; bindService then runs in both branches, BIND_AUTO_CREATE creates
        // the service if needed, and r is false when binding failed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.d(TAG, "startForegroundService");
            mContext.startForegroundService(service);
        } else {
            Log.d(TAG, "startService");
            mContext.startService(service);
        }
        boolean r = mContext.bindService(service, mServicConn, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "startService r : " + r);
    }
}
