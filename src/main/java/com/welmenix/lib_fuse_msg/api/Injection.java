/*
 * Builds the module's Repository by creating an ApiService from the shared RetrofitClient and
 * passing it to Repository.getInstance.
 */
package com.welmenix.lib_fuse_msg.api;

import com.welmenix.common.http.RetrofitClient;

/**
 * <pre>
 *     desc   : 提供APIService和Repository实例
 * </pre>
 */
public class Injection {
    public static Repository provideDemoRepository() {
        //网络API服务
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        return Repository.getInstance(apiService);
    }
}
