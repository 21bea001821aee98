/*
 * Rewrites outgoing requests before they are sent: a domain header can redirect the request to
 * another host, and POST or PUT form bodies are re-encoded as a flat JSON object. GET and DELETE
 * pass through with at most the host change. Last, every request gets the headers from
 * createHeaderParams added just before chain.proceed.
 */
package com.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @describe json风格上传参数
 */
public class InterceptorJsonParams implements Interceptor {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");    //json形式

    public static Map<String, String> createHeaderParams() {
        // Returns a fresh, empty map, so as shown no headers are added.
        Map<String, String> httpParams = new HashMap<>();
        return httpParams;
    }

    public InterceptorJsonParams() {
    }

    private Request getHasHeaderParamBuider(Request request) {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : createHeaderParams().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrlparams = request.url();
        Request.Builder builder = request.newBuilder();
        HttpUrl tempUrl = null;
        List<String> headerValues = request.headers("domain");
        if (headerValues != null && headerValues.size() > 0) {
            builder.removeHeader("domain");
            String headerValue = headerValues.get(0);
            // Only the value suKangCode has a target; any other value leaves tempUrl null and the
            // URL unchanged.
            switch (headerValue) {
                case "suKangCode":
                    tempUrl = HttpUrl.parse("http://www.jszwfw.gov.cn/");
                    break;
            }
            if (tempUrl != null) {
                // Keeps the path and query and swaps only scheme, host and port. The parsed http
                // target carries the default port 80, so a request to :55901/a/b goes out over
                // http on port 80 with /a/b.
                HttpUrl newBaseUrl = httpUrlparams.newBuilder()
                        .scheme(tempUrl.scheme())
                        .host(tempUrl.host())
                        .port(tempUrl.port())
                        .build();
                request = builder.url(newBaseUrl).build();
            }
        }
        if (request.method().equals("GET")) {
        } else if (request.method().equals("POST")) {
            //json body
            try {
                // A null body also lands in the catch, which leaves the request unchanged.
                FormBody body = (FormBody) request.body();
                Map<String, String> requstMap = new HashMap<>();
                int bodySize = body.size();
                for (int item = 0; item < bodySize; item++) {
                    // Keys stay URL-encoded while values are decoded; a repeated name keeps only
                    // its last value, and an empty form becomes {}.
                    requstMap.put(body.encodedName(item), body.value(item));
                }
                String requstJsonString = new Gson().toJson(requstMap);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, requstJsonString);
                request = request.newBuilder().post(requestBody).build();
            } catch (Exception e) {
                //非表单参数请求，保持原样
            }

        } else if (request.method().equals("PUT")) {
            // Unlike the POST branch there is no catch here, so a non-form PUT body makes
            // intercept throw ClassCastException.
            FormBody body = (FormBody) request.body();
            Map<String, String> requstMap = new HashMap<>();
            int bodySize = body.size();
            for (int item = 0; item < bodySize; item++) {
                // Here values are taken in their URL-encoded form, unlike the POST branch.
                requstMap.put(body.encodedName(item), body.encodedValue(item));
            }
            String requstJsonString = new Gson().toJson(requstMap);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, requstJsonString);
            request = request.newBuilder().put(requestBody).build();
        } else if (request.method().equals("DELETE")) {
        }

        return chain.proceed(getHasHeaderParamBuider(request));
    }
}
