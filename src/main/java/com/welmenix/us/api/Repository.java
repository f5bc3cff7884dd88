/*
 * Process-wide singleton that implements ApiService by forwarding each call unchanged to the
 * service it was built with. getInstance uses double-checked locking, so the argument is used only
 * while no instance exists. destroyInstance clears the reference, and the next getInstance then
 * builds a new one from its own argument.
 */
package com.welmenix.us.api;

import com.welmenix.common.bean.UserBean;
import com.welmenix.mvvm.base.BaseModel;
import com.welmenix.mvvm.http.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public class Repository extends BaseModel implements ApiService {

    /**
     * volatile makes a fully constructed instance visible to threads that pass the unlocked first
     * check.
     */
    private static volatile Repository INSTANCE = null;

    private final ApiService dataSource;

    private Repository(ApiService dataSource) {
        //保存远程仓库实例
        this.dataSource = dataSource;
    }

    /**
     * 确保repository的全局唯一实例
     */
    public static Repository getInstance(ApiService dataSource) {
        // The unlocked check skips synchronisation once the instance exists.
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                // Re-checked under the lock so two racing callers cannot both construct an
                // instance.
                if (INSTANCE == null) {
                    INSTANCE = new Repository(dataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 销毁实例
     */
    public static void destroyInstance() {
        // Only drops the static reference; callers already holding the old instance keep using it.
        INSTANCE = null;
    }

    @Override
    public Observable<BaseResponse<UserBean>> login(Map<String, String> map) {
        return dataSource.login(map);
    }

    @Override
    public Observable<BaseResponse<String>> sendSms(String phone, String captchaType) {
        return dataSource.sendSms(phone, captchaType);
    }

    @Override
    public Observable<BaseResponse<UserBean>> register(Map<String, String> map) {
        return dataSource.register(map);
    }

    @Override
    public Observable<BaseResponse<Object>> forgetPwd(Map<String, String> map) {
        return dataSource.forgetPwd(map);
    }
}
