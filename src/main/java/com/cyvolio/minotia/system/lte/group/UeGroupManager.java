/*
 * Singleton that posts group or user rename requests asynchronously over HTTP and relays the
 * outcome to an optional Callback, passing back the operation type so one listener can tell the
 * two renames apart.
 */
package com.cyvolio.minotia.system.lte.group;

import android.text.TextUtils;

import com.cyvolio.httpclient.util.Callbacks;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.RequestParam;

public class UeGroupManager {

    /**
     * Every method receives only the oprType given to modifyName; no response body, status code or
     * exception is forwarded.
     */
    public interface Callback {

        public void onResponse(int oprType);

        public void onFailure(int oprType);

        public void onError(int oprType);
    }

    //单例实例
    private static UeGroupManager instance;

    public static UeGroupManager getInstance() {
        if (instance == null) {
            synchronized (UeGroupManager.class) {
                if (instance == null) {
                    instance = new UeGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 修改名称
     *
     * @param oprType 操作类型：4、修改群组名称  5、修改用户名称
     * @param name    群组名称、用户名
     * @param groupNum 群组号码
     * @param userMdn  域名或用户号码
     */
    public void modifyName(String url, int oprType, String name, String groupNum, String userMdn, final Callback callback) {
        // A null or empty url returns at once: nothing is posted and the callback is never
        // invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestParam param = new RequestParam();
        // Type 4 sends the group name, group number and domain, and type 5 sends the user name and
        // number; any other type posts an empty parameter set.
        if (oprType == 4){
            param.put("pcGroupName", name);
            param.put("pcGMDN", groupNum);
            param.put("pcDomainName", userMdn);
        }else if(oprType == 5){
            param.put("pcUserName", name);
            param.put("pcMDN", userMdn);
        }

        // Results arrive whenever HttpClientUtil invokes these methods; a null callback simply
        // drops them.
        HttpClientUtil.getInstance().asyncHttpPost(url, param, new Callbacks() {

            @Override
            public void onResponse(Object response) {
                if (callback != null) {
                    callback.onResponse(oprType);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                if (callback != null) {
                    callback.onFailure(oprType);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(oprType);
                }
            }

        });
    }
}
