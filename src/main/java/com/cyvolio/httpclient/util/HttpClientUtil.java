package com.cyvolio.httpclient.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttpClient. The sync calls return null when the request gets no reply; the async
 * calls report through Callbacks on the main thread.
 */
public class HttpClientUtil {
    private static HttpClientUtil mInstance;

    private final OkHttpClient mOkHttpClient;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private HttpClientUtil() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public synchronized static HttpClientUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HttpClientUtil();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private Request buildGet(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private Request buildPost(String url, RequestParam param) {
        return new Request.Builder().url(url).post(param.create()).build();
    }

    private Response execute(Request request) {
        try {
            return mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            HttpLog.E("request " + request.url() + " failed: " + e);
            return null;
        }
    }

    public Response syncHttpGet(String url, Map<String, String> headers) {
        return execute(buildGet(url, headers));
    }

    public Response syncHttpPost(String url, RequestParam param) {
        return execute(buildPost(url, param));
    }

    public void asyncHttpGet(String url, Map<String, String> headers, Callbacks callbacks) {
        enqueue(buildGet(url, headers), callbacks);
    }

    public void asyncHttpPost(String url, RequestParam param, Callbacks callbacks) {
        enqueue(buildPost(url, param), callbacks);
    }

    private void enqueue(Request request, final Callbacks callbacks) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                final String body = ok ? response.body().string() : null;
                response.close();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callbacks.onResponse(body);
                        } else {
                            callbacks.onFailure(code);
                        }
                    }
                });
            }
        });
    }
}
