/*
 * Names the OTA section and its four keys, and OTABroadCastInfo holds their values: whether OTA
 * uses the standard path or an APK install, the install broadcast action, and the keys for package
 * path and package name. The constructor logs the four inputs and then replaces every field, so
 * the default "1" for mIsNormalInterface remains only if the caller passes "1".
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class OTABean {
    private static final String TAG = "OTABean";
    // OTA信息节与字段定义
    public final static String section = "OTA";
    /**
     * The Java name isNormalInterface maps to the key text "isStandardInterface".
     */
    public final static String isNormalInterface = "isStandardInterface";

    public final static String installapkAction = "inStallAPKBroadCastName";

    public final static String keyOfPkgPath = "KeyOfPkgPath";


    public final static String keyOfPkgName = "KeyOfPkgName";

    public static class OTABroadCastInfo {
        // 是否ota走原生的接口，0 走apk安装实现ota ,1本地处理
        public String mIsNormalInterface = "1";
        // 静默安装apk的广播
        public String mInstallAction = null;
        // Apk路径
        public String mKeyOfPkgPath = null;
        // 第三方apkpkgname
        public String mKeyOfPkgName = null;

        public OTABroadCastInfo(String isNormalInterfaceTMP,
                                String installActionTMP, String keyOfPkgPathTMP,
                                String keyOfPkgNameTMP) {
            ReadIniFile.log(
                    TAG,
                    "isNormalInterface="
                            + isNormalInterfaceTMP + "installAction=" + installActionTMP
                            + " keyOfPkgPath=" + keyOfPkgPathTMP + " keyOfPkgName="
                            + keyOfPkgNameTMP);
            // 是否ota走原生的接口
            mIsNormalInterface = isNormalInterfaceTMP;
            // 静默安装apk的广播
            mInstallAction = installActionTMP;
            // Apk路径
            mKeyOfPkgPath = keyOfPkgPathTMP;
            // 第三方apkpkgname
            mKeyOfPkgName = keyOfPkgNameTMP;
        }
    }

}
