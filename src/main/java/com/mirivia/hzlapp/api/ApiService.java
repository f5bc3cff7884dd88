/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable of a BaseResponse wrapping the payload type. Most are form-encoded POSTs whose
 * parameters come either as named fields or as a whole map. One is a multipart image upload and
 * one is a plain GET. Injection has Retrofit build an implementation, which Repository wraps.
 */
package com.mirivia.hzlapp.api;

import com.welmenix.common.bean.EChatIpBean;
import com.welmenix.common.bean.UserBean;
import com.welmenix.mvvm.http.BaseResponse;
import com.mirivia.hzlapp.bean.FaceBean;
import com.mirivia.hzlapp.bean.IconList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * Sends uid and typeId as form fields; the Java parameter type_id is posted under the name
     * typeId.
     */
    @FormUrlEncoded
    @POST("userIcons/mpList")
    Observable<BaseResponse<List<IconList>>>getIconList(@Field("uid") String uid,
                                                        @Field("typeId") String type_id);

    @FormUrlEncoded
    @POST("command/update")
    Observable<BaseResponse<Object>> bindEChat(@FieldMap Map<String,String> parms);

    @FormUrlEncoded
    @POST ("governance/saveauther")
    Observable<BaseResponse<Object>> saveauther(@FieldMap Map<String,String> parms);

    @FormUrlEncoded
    @POST ("governance/updatePassWd")
    Observable<BaseResponse<Object>> updatePwd(@FieldMap Map<String,String> parms);

    @FormUrlEncoded
    @POST ("governance/authentication")
    Observable<BaseResponse<UserBean.UserInfoBean>> getUserInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST ("governance/passLiveFace")
    Observable<BaseResponse<Object>> authentication(@FieldMap Map<String,String> parms);

    /**
     * Multipart request carrying a single part, with a String payload in the response.
     */
    @Multipart
    @POST("sys/common/uploadImage")
    Observable<BaseResponse<String>> uploadImage(@Part MultipartBody.Part photo );

    @FormUrlEncoded
    @POST("governance/updateUserInfo")
    Observable<BaseResponse<Object>> updateUserInfo(@FieldMap Map<String,String> parms);

    @FormUrlEncoded
    @POST("governance/sync")
    Observable<BaseResponse<FaceBean>> sync(@FieldMap Map<String,String> parms);

    @GET("commandIp/getNew")
    Observable<BaseResponse<EChatIpBean>> getEChatIp();
}
