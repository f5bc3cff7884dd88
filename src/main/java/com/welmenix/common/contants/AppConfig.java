package com.welmenix.common.contants;

import com.welmenix.common.http.RetrofitClient;

/**
 * 应用配置：协议页面地址（由后台提供）
 */
public class AppConfig {
    /**
     * 用户服务协议
     */
    public static String agr_url = RetrofitClient.getBaseUrl() + "h5/agreement.html";
    /**
     * 隐私政策
     */
    public static String pri_url = RetrofitClient.getBaseUrl() + "h5/privacy.html";
}
