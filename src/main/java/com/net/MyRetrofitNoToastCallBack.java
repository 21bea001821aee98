/*
 * Adapts a Retrofit callback so that success needs both HTTP 200 and a business code of 200 in the
 * body. Every other outcome goes to onFail, which only logs. Subclasses implement onSuccessful and
 * may override onFail.
 */
package com.net;

import com.bean.BaseResponse;
import com.google.gson.JsonSyntaxException;
import com.miriria.tools.utils.LogUtils;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MyRetrofitCall回调方法
 * @describe 不弹Toast，仅打印日志
 */
public abstract class MyRetrofitNoToastCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //先判断HTTP响应码，再判断业务响应码
        if (response.code() == 200) {
            // T must be a BaseResponse type or this cast throws.
            BaseResponse baseResponse = (BaseResponse) response.body();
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
    }

    /**
     * Exactly one of throwable and response is non-null: responses come from onResponse,
     * throwables from onFailure.
     */
    protected void onFail(Call<T> call, Throwable throwable, Response<T> response) {
        if (response != null && response.body() != null) {
            BaseResponse baseResponse = (BaseResponse) response.body();
            LogUtils.e("onFail", baseResponse.getMsg());
        } else if (response != null) {
            LogUtils.e("onFail", "");
        } else {
            // Transport failures are sorted by exception type into parse, timeout or other errors.
            if (throwable instanceof JsonSyntaxException) {
                LogUtils.e("onFail", "解析错误");
            } else if (throwable instanceof SocketTimeoutException) {
                LogUtils.e("onFail", "链接超时");
            } else {
                LogUtils.e("onFail", "其他错误");
            }
        }
    }
}
