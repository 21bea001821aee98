/*
 * Posts a JSON body built from DynamicParams and hands the reply text, unparsed, to the listener
 * on the main thread. A single shared instance owns one OkHttp client with 20-second timeouts.
 * searchPost enqueues the call so the caller's thread is not blocked. Both the failure path and
 * the response path post back through the main-looper handler.
 */
package com.net.nameVerifyUtil;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.ui.camera.basecollect.exception.FaceError;
import com.rennovan.activity.searchbyface.OnResultListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 人脸搜索请求：以 JSON 提交参数，把返回的文本在主线程交给回调。
 */
public class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by the synchronized getInstance, so all callers share one client and its
     * connection pool.
     */
    private static HttpUtil instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * @param accessToken 已放在 url 和 params 中，这里不再单独使用
     */
    public void searchPost(String url, String accessToken, DynamicParams params, final OnResultListener<String> listener) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, params.toJson())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure becomes error code -1 carrying the exception's
                        // message.
                        listener.onError(new FaceError(-1, "network error: " + e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, where blocking is allowed, and
                // only the finished string crosses to the main thread. Replies of any HTTP status
                // arrive through onResult.
                final String text = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(text);
                    }
                });
            }
        });
    }
}
