/*
 * Declares Retrofit calls to list match teams, fetch player details by id and check a match
 * password, all on relative paths.
 */
package com.net.apiservice;

import com.bean.BaseResponse;
import com.rennovan.entry.MatchPwResultBean;
import com.rennovan.entry.PlayerDetailRootResultBean;
import com.rennovan.entry.TeamDetailResultBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * queryPlayer form-encodes the ids array as one ids[] pair per element, so {"4","9"} gives
 * ids[]=4&ids[]=9, while verifyPw sends content in the URL.
 */
public interface MatchPwService {
    /**
     * 查询参赛队伍
     */
    @POST("/cert/match/queryTeam")
    Call<BaseResponse<List<TeamDetailResultBean>>>  queryTeam();

    /**
     * 查询选手详情
     * @param ids
     */
    @FormUrlEncoded
    @POST("/cert/match/queryPlayer")
    Call<BaseResponse<List<PlayerDetailRootResultBean>>> queryPlayer(@Field("ids[]") String[] ids);

    /**
     * 验证赛事密码
     * @param content
     */
    @POST("/cert/match/addCommand")
    Call<BaseResponse<List<MatchPwResultBean>>> verifyPw(@Query("content") String content);
}
