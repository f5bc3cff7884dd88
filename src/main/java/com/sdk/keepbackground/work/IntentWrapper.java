package com.sdk.keepbackground.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class IntentWrapper {

    /**
     * 返回桌面: shows the home screen in place of closing, so the task and its services stay.
     */
    public static void onBackPressed(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    /**
     * Asks the user, with the reason, to exempt the app from battery optimization, as long as it
     * is not exempt (Android 6 and later).
     */
    public static void whiteListMatters(final Activity activity, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要忽略电池优化")
                .setMessage("为了保证" + reason + "，请允许应用忽略电池优化。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
