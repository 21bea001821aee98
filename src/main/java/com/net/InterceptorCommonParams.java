/*
 * An OkHttp interceptor that copies each request, adds every entry of the common header map, and
 * passes the copy down the chain.
 */
package com.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe 公共参数：给每个请求加上公共请求头（InterceptorJsonParams.createHeaderParams）
 */
public class InterceptorCommonParams implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The map is fetched anew for each request. addHeader appends, so a header already on the
        // request with the same name is kept and the new value is added beside it.
        for (Map.Entry<String, String> entry : InterceptorJsonParams.createHeaderParams().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
