/*
 * Builds an ApiService from the shared Retrofit client and returns the Repository singleton, which
 * keeps only the service from its first creation.
 */
package com.welmenix.us.api;

import com.welmenix.common.http.RetrofitClient;

public class Injection {
    /**
     * 返回注入的 Demo 存储库
     */
    public static Repository provideDemoRepository() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        return Repository.getInstance(apiService);

    }
}
