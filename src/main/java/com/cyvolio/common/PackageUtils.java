package com.cyvolio.common;

import android.content.pm.PackageManager;

import com.cyvolio.minotia.system.GotaSystem;

public class PackageUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            GotaSystem.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
