/*
 * Runs password verification: it shows progress on the view, then hands the password and a
 * callback to MatchPwModelIml. When the reply comes back it either reports success to the view or
 * shows a failure toast, and both paths end the progress indicator.
 */
package com.rennovan.activity.match.mvp;

import com.bean.BaseResponse;
import com.miriria.tools.utils.LogUtils;
import com.net.MyRetrofitNoToastCallBack;
import com.rennovan.activity.match.MatchInputPasswordContract;
import com.rennovan.base.BasePresenter;
import com.rennovan.entry.MatchPwResultBean;
import com.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MatchPwPresenter extends BasePresenter<MatchInputPasswordContract.IView> implements MatchInputPasswordContract.IPresenter {

    private final MatchPwModelIml mModel;

    public MatchPwPresenter() {
        mModel=new MatchPwModelIml();
    }

    @Override
    public void doVerifyPw(String pw){
        // Progress is shown before the request starts, so each callback below has to call
        // finishProgress.
        getView().showProgress();
        mModel.doVerifyPw(new MyRetrofitNoToastCallBack<BaseResponse<List<MatchPwResultBean>>>() {
            @Override
            public void onSuccessful(Call call, Response response) {

                // The body is only logged, and success is reported without inspecting the returned
                // list.
                LogUtils.e(response.body().toString());
                getView().OnRequestSucc();
                getView().finishProgress();

            }

            @Override
            protected void onFail(Call<BaseResponse<List<MatchPwResultBean>>> call, Throwable e, Response<BaseResponse<List<MatchPwResultBean>>> response) {
                super.onFail(call, e, response);
                ToastUtil.showShort("验证失败，请重试");
                getView().finishProgress();
            }
        },pw);
    }
}
