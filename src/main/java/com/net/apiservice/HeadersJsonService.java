/*
 * Declares Retrofit calls for user accounts: password, code and one-click login, registration,
 * verification codes, password change and reset, renaming, photo upload and profile lookup, plus
 * two calls on relative paths. Methods with full URLs ignore the Retrofit base URL, while
 * getSuKangCode and getToken resolve against whatever base the building Retrofit instance was
 * given. Nothing is sent until the returned Call is executed or enqueued. A Call runs only once,
 * so a repeat request needs a new call or a clone.
 */
package com.net.apiservice;

import com.bean.BaseResponse;
import com.elderia.model.UserSession;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HeadersJsonService {

    /**
     * 手机号密码登录
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/commonLogin")
    Call<BaseResponse<UserSession>> commonLogin(@Field("mobile")String mobile, @Field("password")String password);


    /**
     * 获取苏康码
     */
    @GET("/jsjis/jisapi/interface.do")
    @Headers({"domain:suKangCode"})
    Call<BaseResponse<String>> getSuKangCode(
            @Query("appmark") String appmark,
            @Query("time") String time,
            @Query("sign") String sign,
            @Query("servicename") String servicename,
            @Query("params") String params);
    /**
     * 注册
     * @param mobile
     * @param code
     * @param password
     * @param userName
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/insertUser")
    Call<BaseResponse<UserSession>> insertUser (@Field("code") String code, @Field("mobile") String mobile, @Field("password") String password,@Field("username") String userName);

    /**
     * 手机号验证码登录
     * @param mobile
     * @param code
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/verificationCode")
    Call<BaseResponse<Object>> verificationCode (@Field("mobile") String mobile, @Field("code") String code);
    /**
     * 发送验证码
     * @param mobile
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/sendVerificationCode")
    Call<BaseResponse<Object>> sendVerificationCode(@Field("mobile") String mobile);

    /**
     * 通过旧密码修改密码
     * @param oldPassword
     * @param newPassword
     * @param userId
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/updatePwOld")
    Call<BaseResponse<Object>> updatePwOld (@Field("newPassword") String newPassword, @Field("oldPassword") String oldPassword, @Field("userId") long userId);
    /**
     * 忘记密码
     * @param mobile
     * @param newPassword
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/forgetPassword")
    Call<BaseResponse<UserSession>> forgetPassword(@Field("mobile") String mobile, @Field("newPassword") String newPassword);

    /**
     * 修改用户名称
     * @param userName
     * @param userId
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/updateUserName")
    Call<BaseResponse<Object>> updateUserName(@Field("username") String userName, @Field("userId") long userId);
    /**
     * 上传相片
     * @param file
     * @param userId
     */
    @Multipart
    @POST("https://www.portal.example:55901/auth/user/uploadImg")
    Call<BaseResponse<Object>> uploadImg(@Part MultipartBody.Part file, @Query("userId") long userId);

    /**
     * 用户信息
     * @param userId
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/queryUserInfo")
    Call<BaseResponse<UserSession>> queryUserInfo(@Field("userId") long userId);

    /**
     * 一键登录
     * @param appId
     * @param token
     */
    @FormUrlEncoded
    @POST("https://www.portal.example:55901/auth/user/oneClickLogin")
    Call<BaseResponse<UserSession>> oneClickLogin(@Field("appId") String appId, @Field("token") String token);

    /**
     *  一键登录获取手机号码
     * @param userId
     * @param phoneNumber
     * @param appId
     */
    @FormUrlEncoded
    @POST("/cert/dock/get")
    Call<BaseResponse> getToken(@Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("appId") String appId);
}
