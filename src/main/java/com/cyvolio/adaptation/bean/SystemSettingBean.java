/*
 * Names the SYSTEMSETTING section and its three keys, and SettingInfo holds their values: whether
 * the standard settings screen is used, and otherwise the package and class names of the screen to
 * open. Unlike the other holders, its constructor logs with android.util.Log.i directly, then
 * stores the three arguments unchanged.
 */
package com.cyvolio.adaptation.bean;

import android.util.Log;

public class SystemSettingBean {
    private static final String TAG = "SystemSettingBean";

    // 系统设置节与字段定义
    public final static String section = "SYSTEMSETTING";

    public static class SettingInfo {
        // 是否是系统原生的系统设置界面,否则为自定义的界面或是启动外部activity
        public String mIsStandardInterface = null;
        // 系统设置界面的包名
        public String mPackageName = null;
        // 系统设置界面的类名
        public String mClassName = null;

        public SettingInfo(String isStandardInterface, String packageName,
                           String className) {
            Log.i(TAG, "isStandard=" + isStandardInterface
                    + " packageName=" + packageName + " ClassName=" + className);
            // 是否是系统原生的系统设置界面,否则为自定义的界面或是启动外部activity
            mIsStandardInterface = isStandardInterface;
            // 系统设置界面的包名
            mPackageName = packageName;
            // 系统设置界面的类名
            mClassName = className;
        }
    }

    public final static String isStandardInterface = "isStandardInterface";

    public final static String packageName = "PackageName";

    public final static String className = "ClassName";

}
