/*
 * Holds one ApiService and forwards each call to it unchanged, giving callers a shared BaseModel
 * that also satisfies the ApiService interface. The instance is a lazily created singleton. The
 * service passed in is used only by the call that creates it, and destroyInstance clears the
 * instance so the next getInstance builds a fresh one.
 */
package com.mirivia.hzlapp.api;

import com.welmenix.common.bean.EChatIpBean;
import com.welmenix.common.bean.UserBean;
import com.welmenix.mvvm.base.BaseModel;
import com.welmenix.mvvm.http.BaseResponse;
import com.mirivia.hzlapp.bean.FaceBean;
import com.mirivia.hzlapp.bean.IconList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class Repository extends BaseModel implements ApiService {
    /**
     * volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully constructed Repository.
     */
    private static volatile Repository INSTANCE = null;

    private final ApiService apiSource;

    // Prevent direct instantiation.
    private Repository(ApiService demoApi) {
        apiSource = demoApi;
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from creating two instances. Once INSTANCE exists, demoApi is ignored.
     */
    public static Repository getInstance(ApiService demoApi) {
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Repository(demoApi);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Used to force {@link #getInstance} to create a new instance
     * next time it's called.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }


    /**
     * Each override returns the Observable built by apiSource without adding scheduling or error
     * handling, so callers decide both when they subscribe.
     */
    @Override
    public Observable<BaseResponse<List<IconList>>> getIconList(String uid, String type_id) {
        return apiSource.getIconList(uid, type_id);
    }

    @Override
    public Observable<BaseResponse<Object>> bindEChat(Map<String, String> parms) {
        return apiSource.bindEChat(parms);
    }

    @Override
    public Observable<BaseResponse<Object>> saveauther(Map<String, String> parms) {
        return apiSource.saveauther(parms);
    }

    @Override
    public Observable<BaseResponse<Object>> updatePwd(Map<String, String> parms) {
        return apiSource.updatePwd(parms);
    }


    @Override
    public Observable<BaseResponse<UserBean.UserInfoBean>> getUserInfo(String token) {
        return apiSource.getUserInfo(token);
    }

    @Override
    public Observable<BaseResponse<Object>> authentication(Map<String, String> parms) {
        return apiSource.authentication(parms);
    }

    @Override
    public Observable<BaseResponse<String>> uploadImage(MultipartBody.Part photo) {
        return apiSource.uploadImage(photo);
    }

    @Override
    public Observable<BaseResponse<Object>> updateUserInfo(Map<String, String> parms) {
        return apiSource.updateUserInfo(parms);
    }

    @Override
    public Observable<BaseResponse<FaceBean>> sync(Map<String, String> parms) {
        return apiSource.sync(parms);
    }

    @Override
    public Observable<BaseResponse<EChatIpBean>> getEChatIp() {
        return apiSource.getEChatIp();
    }
}
