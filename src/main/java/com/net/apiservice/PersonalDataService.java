/*
 * Declares one Retrofit call that posts a user id and an identity card number as query parameters.
 */
package com.net.apiservice;

import com.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PersonalDataService {

    /**
     * 绑定身份证号
     */
    @POST("/soc/social/bindUserSocial")
    Call<BaseResponse> bindUserSocial(@Query("userId") String userId, @Query("identityCard") String identityCard);
}
