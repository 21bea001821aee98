/*
 * Uses the same success rule as the no-toast callback, HTTP 200 plus a body code of 200, but
 * failures show the user a short toast instead of a log line. Subclasses implement onSuccessful
 * and may override onFail to change the message.
 */
package com.net;

import com.bean.BaseResponse;
import com.google.gson.JsonSyntaxException;
import com.miriria.tools.utils.LogUtils;
import com.util.ToastUtil;
import com.elderia.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MyRetrofitCall回调方法
 * @describe Toast提示
 */
public abstract class MyRetrofitToastCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //先判断HTTP响应码，再判断业务响应码
        if (response.code() == 200) {
            BaseResponse baseResponse = (BaseResponse) response.body();
            // An HTTP 200 reply with another business code still counts as a failure, and the
            // toast text comes from the body.
            if (baseResponse.getCode() == 200) {
                onSuccessful(call, response);
            } else {
                onFail(call, null, response);
            }
        } else {
            onFail(call, null, response);
        }
    }

    public abstract void onSuccessful(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t, null);
        // Logged after onFail, so the toast is shown first; a null message prints as null.
        LogUtils.e("onFailure==>>" + t.getMessage());
    }

    protected void onFail(Call<T> call, Throwable throwable, Response<T> response) {
        if (response != null && response.body() != null) {
            BaseResponse baseResponse = (BaseResponse) response.body();
            ToastUtil.showShort(baseResponse.getMsg());
        } else if (response != null) {
            ToastUtil.showShort(R.string.network_error);
        } else {
            // Parse errors show nothing; timeouts get their own string and everything else gets
            // the generic network error.
            if (throwable instanceof JsonSyntaxException) {
                //解析错误不提示
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtil.showShort(R.string.time_out_error);
            } else {
                ToastUtil.showShort(R.string.network_error);
            }
        }
    }
}
