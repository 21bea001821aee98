/*
 * Sends a password to the server for verification through a Retrofit service taken from
 * ApiManager. The call is queued asynchronously, so the caller's Callback receives the response or
 * the failure.
 */
package com.rennovan.activity.match.mvp;

import com.bean.BaseResponse;
import com.net.ApiManager;
import com.net.apiservice.MatchPwService;
import com.rennovan.activity.match.MatchInputPasswordContract;
import com.rennovan.base.BasePresenter;
import com.rennovan.entry.MatchPwResultBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchPwModelIml extends BasePresenter<MatchInputPasswordContract.IView> implements MatchInputPasswordContract.IModel {
    @Override
    public void doVerifyPw(Callback callback, String pw){

        MatchPwService service = ApiManager.getApiManger().getAPIService(MatchPwService.class);

        Call<BaseResponse<List<MatchPwResultBean>>> call = service.verifyPw(pw);
        // enqueue returns at once, and the outcome arrives later on the supplied callback.
        call.enqueue(callback);

    }
}
