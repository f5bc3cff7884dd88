package com.mirivia.hzlapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.welmenix.mvvm.utils.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * <p>描述：外部应用的安装检测、从assets拷贝和安装</p>
 */
public class InstallUtils {

    /**
     * 应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把assets里的apk拷贝到 外部存储/newApk/ 下
     */
    public static boolean copyFileFromAssets(Context context, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/newApk");
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(fileName);
             FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            KLog.e("拷贝失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * 安装apk
     */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.mirivia.hzlapp.provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
