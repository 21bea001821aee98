// Stand-in for okgo 3's GetRequest: runs the GET on a background thread through OkHttp and hands
// the result to the callback on the main thread (onSuccess, or onError with the HTTP code/message).
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a thread of its own, whereas okgo queues the call on OkHttp's
        // dispatcher.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response<T> result;
                boolean ok = false;
                try (okhttp3.Response raw = OkGo.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (raw.isSuccessful()) {
                        result = new Response<>(callback.convertResponse(raw), raw.code(), raw.message());
                        ok = true;
                    } else {
                        result = new Response<>(null, raw.code(), raw.message());
                    }
                } catch (Throwable e) {
                    result = new Response<>(null, -1, String.valueOf(e.getMessage()));
                }
                final Response<T> response = result;
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        }, "okgo-download").start();
    }
}
