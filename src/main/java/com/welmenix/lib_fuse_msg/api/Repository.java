/*
 * Single shared entry point for the module's network calls. It implements ApiService itself and
 * forwards every request to the ApiService it was built with, returning that call's Observable
 * unchanged.
 */
package com.welmenix.lib_fuse_msg.api;

import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.mvvm.base.BaseModel;
import com.welmenix.mvvm.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class Repository extends BaseModel implements ApiService{
    /**
     * 网络api
     */
    private final ApiService apiService;
    /**
     * 保证对象只被实例化一次
     * volatile 关键字一旦修饰变量之后，将能够保证 instance 所赋的值对其它线程是立即可见的
    */
    private static volatile Repository INSTANCE = null;

    private Repository(ApiService dataSource) {
        this.apiService = dataSource;
    }

    /**
     * Only the first call's dataSource is kept. Later calls return the existing instance and
     * ignore their argument until destroyInstance clears it.
     */
    public static Repository getInstance(ApiService dataSource) {
        // The unlocked first check skips synchronization once an instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            //这里进行双重检查来保证不被多次实例化
            synchronized (Repository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Repository(dataSource);
                }
            }

        }
        return INSTANCE;
    }

    /**
     * After this, the next getInstance call builds a fresh Repository from whatever ApiService it
     * is given.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * 通话列表
     *
     * @param pageNo 页码
     * @param pageSize   每页大小
     */
    @Override
    public Observable<BaseResponse<List<ContactList>>> selectContact(String pageNo, String pageSize) {
        return apiService.selectContact(pageNo,pageSize);
    }

    /**
     * 搜索通讯录列表
     *
     * @param phone 电话号码
     */
    @Override
    public Observable<BaseResponse<List<ContactList>>> searchContact(String phone) {
        return apiService.searchContact(phone);
    }
    /**
     * 新建联系人
     *
     * @param id 登录号码
     * @param note 别名
     * @param phone 号码
     */
    @Override
    public Observable<BaseResponse<Object>> saveContact(String id, String note, String phone) {
        return apiService.saveContact(id,note,phone);
    }

    /**
     * 获取群组列表
     */
    @Override
    public Observable<BaseResponse<List<GroupList>>> getGroupJson(Map<String, String> params) {
        return apiService.getGroupJson(params);
    }

}
