package com.minotia.map;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.minotia.map.vo.UeLocationReq;
import com.minotia.map.vo.UeLocationRsp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.cyvolio.httpclient.util.HttpClientUtil;

/**
 * Asks the MDS server for the last known locations of a group's members. The reply reaches the
 * callback on the HTTP thread.
 */
public class UserLocationManager {
    private static final String URL_UE_LOCATION = "/mdcs/locationController/getUeLocation";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static UserLocationManager mInstance;

    public static synchronized UserLocationManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserLocationManager();
        }
        return mInstance;
    }

    public void getGroupLocations(String groupId, final UeLocationCallback callback) {
        int port = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getInt("MDSHttpPort", 8081);
        String url = "http://" + GotaSettingsHelper.getInstance().getMinotiaMDSServerIp() + ":" + port + URL_UE_LOCATION;
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, UeLocationReq.get(groupId).toString())).build();
        HttpClientUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(UeLocationCallback.CODE_UNKNOWN, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code(), null);
                    return;
                }
                try {
                    callback.onResponse(new Gson().fromJson(response.body().string(), UeLocationRsp.class));
                } catch (JsonParseException e) {
                    callback.onFailure(UeLocationCallback.CODE_UNKNOWN, e);
                }
            }
        });
    }
}
