/*
 * Reports whether the app may post notifications. From KitKat on it asks
 * NotificationManagerCompat; below that it uses reflection to call AppOpsManager.checkOpNoThrow
 * with the OP_POST_NOTIFICATION op for this app's uid and package. checkNotificationPermission
 * only forwards that boolean to an optional callback.
 */
package com.sdk.keepbackground.notify;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知栏权限判断
 */
public class NotificationPermission {

    public static void checkNotificationPermission(Context context, PermissionCallback callback) {
        // The callback runs on the caller's thread before this returns. With a null callback the
        // result is simply dropped.
        if (!areNotificationsEnabled2(context)) {
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            if(callback!=null){
                callback.onResult(true);
            }
        }
    }

    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so Field.get ignores the object passed to it.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                // Any reflection failure is reported as notifications being disabled.
                e.printStackTrace();
                return false;
            }
        }
    }

    public interface PermissionCallback {

        void onResult(Boolean granted);

    }
}
