/*
 * Declares the Retrofit calls behind the main screens: home and app lists, SMS checks,
 * social-security and account lookups, update checks, sports sites, weather, saved bus lines,
 * video class start and end, file download, bus data from caller-given URLs and user feedback.
 * Most take relative paths resolved against the Retrofit base URL and pass every argument as a
 * query parameter, even on POST, leaving the body empty. addSocalVerify sends a JSON body and
 * returns the raw response. The @Url methods ignore the base URL and use the address the caller
 * passes.
 */
package com.net.apiservice;

import com.bean.BaseResponse;
import com.rennovan.entry.AppUpdataBean;
import com.rennovan.entry.BusBean;
import com.rennovan.entry.CollectBusBean;
import com.rennovan.entry.MainFragmentData;
import com.rennovan.entry.QurryAccountInfoResultBean;
import com.rennovan.entry.QurryVerifyInfoResultBean;
import com.rennovan.entry.SportsFacilitiesAreaBean;
import com.rennovan.entry.SportsFacilitiesBean;
import com.rennovan.entry.WeatherAreaBean;
import com.rennovan.entry.WeatherBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainDataService {

    /**
     * 首页数据
     * @param userId
     * @return  BaseResponse<MainFragmentData>
     */
    @POST("/cert/cert/queryLarge")
    Call<BaseResponse<MainFragmentData>> getMainData(@Query("userId") String userId);

    /**
     * 获取所有APP的数据
     * @param userId
     * @return  BaseResponse<MainFragmentData.AllAppDataRootBean>
     */
    @POST("/cert/cert/query")
    Call<BaseResponse<MainFragmentData.AllAppDataRootBean>> getAllAppData(@Query("userId") String userId);

    /**
     * 上传我的应用数据
     * @param userId
     * @param applicationList
     * @return  BaseResponse
     */
    @POST("/cert/cert/updateApplication")
    Call<BaseResponse> updataMyAppData(@Query("userId") String userId, @Query("applicationList") Integer[] applicationList);

    /**
     * 获取短信验证码
     * @param mobile
     * @return  BaseResponse
     */
    @POST("/cert/user/sendSms")
    Call<BaseResponse> getSmsCode(@Query("userId") String userId, @Query("mobile") String mobile);

    /**
     * 校验验证码
     * @param mobile
     * @param smsCode
     * @return  BaseResponse
     */
    @POST("/cert/user/querySendSms")
    Call<BaseResponse> verifySmsCode(@Query("userId") String userId, @Query("mobile") String mobile,  @Query("smsCode") String smsCode);

    /**
     * 社保验证信息
     * @param paras
     * @return  ResponseBody
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/cert/user/add")
    Call<ResponseBody> addSocalVerify(@Body RequestBody paras);

    /**
     * 查询验证云证信息
     * @return  BaseResponse<QurryVerifyInfoResultBean>
     */
    @POST("/cert/user/queryUser")
    Call<BaseResponse<QurryVerifyInfoResultBean>> qurryVerifyInfo(@Query("userId") String userId);

    /**
     * 查询用户绑定的信息
     * @return  BaseResponse<QurryAccountInfoResultBean>
     */
    @POST("/cert/cert/queryUser")
    Call<BaseResponse<QurryAccountInfoResultBean>> qurryAccountInfo(@Query("userId") String userId);

    /**
     * 查询是否有更新
     * @param currVersion
     * @return  Call<BaseResponse<AppUpdataBean>>
     */
    @GET("/cert/version/get")
    Call<BaseResponse<AppUpdataBean>> versionGet(@Query("version") String currVersion);
    /**
     * 查询站点区域
     * @return  Call<BaseResponse<List<SportsFacilitiesAreaBean>>>
     */
    @GET("/cert/sport/getArea")
    Call<BaseResponse<List<SportsFacilitiesAreaBean>>> sportGetArea(@Query("type") int type);

    /**
     * 查询站点
     * @return  Call<BaseResponse<List<SportsFacilitiesBean>>>
     */
    @GET("/cert/sport/getAllList")
    Call<BaseResponse<List<SportsFacilitiesBean>>> sportGetAllList(@Query("areaId") int areaId, @Query("type") int type);

    /**
     * 查询天气区域
     */
    @GET("/cert/weather/getArea")
    Call<BaseResponse<List<WeatherAreaBean>>> weatherGetArea();
    /**
     * 查询天气
     */
    @GET("/cert/weather/getObserve")
    Call<BaseResponse<WeatherBean>> weatherGetObserve(@Query("area") String area);

    /**
     * 查询收藏线路
     */
    @POST("/cert/bus/get")
    Call<BaseResponse<CollectBusBean>> busGet(@Query("userId") String userId,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);
    /**
     * 查询单独线路
     */
    @POST("/cert/bus/getOne")
    Call<BaseResponse<CollectBusBean.ListBean>> busGetOne(@Query("busId") String busId,@Query("direction") int direction,@Query("userId") String userId);
    /**
     * 增加线路
     */
    @POST("/cert/bus/add")
    Call<BaseResponse<CollectBusBean.ListBean>> busAdd(@Query("busId") String busId,@Query("direction") int direction,@Query("userId") String userId,
                                          @Query("startTime") String startTime,@Query("endTime") String endTime,@Query("startTimeBack") String startTimeBack,
                                                       @Query("endTimeBack") String endTimeBack,@Query("name") String name,@Query("startStand") String startStand,
                                                             @Query("endStand") String endStand,@Query("area") String area);
    /**
     * 删除线路
     */
    @POST("/cert/bus/delete")
    Call<BaseResponse<CollectBusBean.ListBean>> busDelete(@Query("busId") String busId,@Query("direction") int direction,@Query("userId") String userId);

    /**
     * Sends videoId, phone, userId and type in the query string. The two ints are always present,
     * while a null phone or userId is left out.
     */
    @POST("/cert/video/startVideo")
    Call<BaseResponse> startVideoClass(@Query("videoId") int videoId, @Query("phone") String phone, @Query("userId") String userId, @Query("type") int type);

    /**
     * Takes the same identifying values as startVideoClass, minus type. With no body, the whole
     * request is the query string.
     */
    @POST("/cert/video/endVideo")
    Call<BaseResponse> endVideoClass(@Query("videoId") int videoId, @Query("phone") String phone, @Query("userId") String userId);

    /**
     * 下载文件
     * @return  ResponseBody
     */
    @Streaming
    @GET
    Call<ResponseBody> downLoadImg(@Url String url);


    /**
     * 查询公交路线城市
     * @return  BusBean
     */
    @GET
    Call<BusBean> getAllBusbyArea(@Url String url, @Query("format") String value);

    /**
     * 查询公交路号
     * @return  BusBean
     */
    @GET
    Call<BusBean> getstationbygprsid(@Url String url, @Query("format") String value);

    /**
     * 查询公交班次
     * @return  BusBean
     */
    @GET
    Call<BusBean> getBusGpsbygprsid(@Url String url, @Query("format") String value);

    /**
     * 添加用户意见
      * @param deviceId
     * @param userId
     * @param type
     * @param primaryKey
     * @return  BaseResponse
     */
    @POST("/cert/opinion/addOpinion")
    Call<BaseResponse> addOpinion(@Query("deviceId") String deviceId,@Query("userId") String userId,@Query("type") int type,
                                  @Query("primaryKey") String primaryKey);

    /**
     * 通过 accessToken 获取信息
     * @return  BaseResponse
     */
    @GET("/cert/dock/get")
    Call<BaseResponse> getInfoByToken(@Query("accessToken") String accessToken);

}
