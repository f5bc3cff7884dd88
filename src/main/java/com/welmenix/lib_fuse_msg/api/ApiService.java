package com.welmenix.lib_fuse_msg.api;

import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.mvvm.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc   : 声明网络请求的地方
 * </pre>
 */
public interface ApiService {

    /**
     * 通话列表获取
     *
     */
    @FormUrlEncoded
    @POST("communication/selectContactList")
    Observable<BaseResponse<List<ContactList>>> selectContact(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize);

    /**
     * 搜索通讯录列表
     */
    @FormUrlEncoded
    @POST("communication/selectContact")
    Observable<BaseResponse<List<ContactList>>> searchContact(@Field("phone") String phone);

    /**
     * 新建联系人
     */
    @FormUrlEncoded
    @POST("communication/saveContact")
    Observable<BaseResponse<Object>> saveContact(@Field("id") String id,@Field("note") String note,@Field("phone") String phone);

    /**
     * 获取群组列表
     *
     */
    @FormUrlEncoded
    @POST("communication/getJson")
    Observable<BaseResponse<List<GroupList>>> getGroupJson(@FieldMap Map<String, String> params);

}
