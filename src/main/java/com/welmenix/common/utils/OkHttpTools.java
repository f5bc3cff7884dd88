/*
 * Fetches a URL's body as a string with a blocking GET, using one OkHttpClient held per instance.
 */
package com.welmenix.common.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTools {

    private final OkHttpClient client = new OkHttpClient();

    public String getDate(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread, so this must not run on Android's main thread.
        // Try-with-resources closes the response, and a non-2xx status or any exception yields a
        // single space instead of null.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful())
                return response.body().string();
            return " ";
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }
}
