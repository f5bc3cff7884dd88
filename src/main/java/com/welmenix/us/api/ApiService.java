/*
 * Retrofit declaration of four form-encoded POST endpoints under the governance path: login, SMS
 * sending, registration and password reset. Login, registration and reset take their form body
 * from a string map, while SMS sending posts two named fields. Each endpoint returns an RxJava
 * Observable of BaseResponse whose payload type differs per call.
 */
package com.welmenix.us.api;

import com.welmenix.common.bean.UserBean;
import com.welmenix.mvvm.http.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 用户登录
     *
     * @param map 登录所需参数
     */
    @FormUrlEncoded
    @POST("governance/login")
    Observable<BaseResponse<UserBean>> login(@FieldMap Map<String, String> map);

    /**
     * @param phone       手机号码
     * @param captchaType 验证码类型
     */
    @FormUrlEncoded
    @POST("governance/sms")
    Observable<BaseResponse<String>> sendSms(@Field("phone") String phone, @Field("captchaType") String captchaType);

    /**
     * @param map 传递注册所需参数
     */
    @FormUrlEncoded
    @POST("governance/register")
    Observable<BaseResponse<UserBean>> register(@FieldMap Map<String, String> map);

    /**
     * @param map 忘记密码 传递所需参数
     */
    @FormUrlEncoded
    @POST("governance/forgetPassWd")
    Observable<BaseResponse<Object>> forgetPwd(@FieldMap Map<String, String> map);
}
