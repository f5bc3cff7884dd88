package com.welmenix.common.utils;

import android.text.TextUtils;

/**
 * 字符串校验
 */
public class StringUtils {

    /**
     * 验证手机格式：1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3456789]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return mobiles.matches(telRegex);
    }
}
