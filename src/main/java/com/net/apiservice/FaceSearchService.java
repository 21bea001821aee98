/*
 * Retrofit declaration for fetching an AccessToken from an OAuth token path on the base URL
 * constant.
 */
package com.net.apiservice;

import com.net.nameVerifyUtil.AccessToken;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FaceSearchService {
    public static final String FACE_BASE_URL = "https://aip.baidubce.com";
    public  static  final  String ACCESS_TOEKN_URL = "/oauth/2.0/token?";

    /**
     * The credentials go in the query string, and the POST has no body.
     */
    @POST(ACCESS_TOEKN_URL)
    Call<AccessToken> getAccessToken(@Query("client_id") String client_id, @Query("client_secret") String client_secret, @Query("grant_type") String grant_type);

}
