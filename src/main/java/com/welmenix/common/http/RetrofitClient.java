package com.welmenix.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitClient封装单例类, 实现网络请求
 * 后台地址是一项设置：系统属性 hzl.baseUrl，或 setBaseUrl，缺省为本机的后台
 */
public class RetrofitClient {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 20;
    //缺省后台地址
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";
    private static String baseUrl = System.getProperty("hzl.baseUrl", DEFAULT_BASE_URL);
    private static volatile RetrofitClient instance;

    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(baseUrl);
                }
            }
        }
        return instance;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 改变后台地址，之后的getInstance使用新地址
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }

    private RetrofitClient(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * create you ApiService
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
}
