/*
 * Puts a service into the foreground with a fixed "running" notification under id 1, and takes it
 * down again. On API 26 and later a silent channel is created first, because notifications there
 * must belong to a channel; older versions use the builder without a channel. cancelForeground
 * deletes that channel on 26 and later, or cancels notification 1 on older versions.
 */
package com.sdk.keepbackground.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.sdk.keepbackground.R;

public class NotificationHelper {

    public static void showForeground(Service service) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder below and cancelForeground both rely on this same channel id. The name
            // is what users see in the system notification settings.
            NotificationChannel notificationChannel = new NotificationChannel("保活图腾", "主服务", NotificationManager.IMPORTANCE_DEFAULT);
            // 配置通知渠道的属性
            notificationChannel.enableLights(true);
            //设置通知出现时的闪光（如果 android 设备支持的话）
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setDescription("");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // 关闭震动和声音
            notificationChannel.enableVibration(false);
            // A null sound makes the channel silent. Once a channel exists, the system keeps most
            // of its settings, so later edits here do not reach devices where it was already
            // created.
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification
                    .Builder(service, "保活图腾")
                    .setContentTitle("主服务")
                    .setContentText("运行中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.icon1)
                    .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.icon1))
                    .build();
            // startForeground needs a nonzero id. Id 1 is also the one cancelForeground cancels on
            // older versions.
            service.startForeground(1, notification);
        } else {
            Notification notification = new Notification
                    .Builder(service)
                    .setContentTitle("主服务")
                    .setContentText("运行中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.icon1)
                    .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.icon1))
                    .build();
            service.startForeground(1, notification);
        }
    }

    public static void cancelForeground(Service service) {
        // Neither branch calls stopForeground. They only delete the channel or cancel notification
        // 1.
        if( Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel("保活图腾") != null) {
                manager.deleteNotificationChannel("保活图腾");
            }
        } else {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(1);
        }
    }
}
