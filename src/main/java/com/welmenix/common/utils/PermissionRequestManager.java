package com.welmenix.common.utils;

import android.Manifest;

/**
 * 应用需要动态申请的权限
 */
public class PermissionRequestManager {
    private static PermissionRequestManager instance;

    /**
     * 需要的权限
     */
    public String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static PermissionRequestManager getInstance() {
        if (instance == null) {
            instance = new PermissionRequestManager();
        }
        return instance;
    }
}
