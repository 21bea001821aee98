/*
 * Sends the face-verification calls: a form POST that fetches an access token, and a JSON POST
 * that checks a photo against a name and ID number. Both go through post, which enqueues an OkHttp
 * call, runs a Parser on the reply text on the network thread, and posts the result or error to
 * the main thread. The single instance holds the client and the token as shared state. init must
 * therefore run before any request, and initAccessTokenWithAkSk must have succeeded before
 * policeVerify, whose URL carries the stored token.
 */
package com.net.nameVerifyUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.net.nameVerifyUtil.exception.FaceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 百度 AI 开放平台：获取 access_token，公安身份核实（人脸图片与姓名、身份证号比对）。
 * 结果在主线程回调。
 */
public class APIService {
    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String POLICE_VERIFY_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/verify";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * one.
     */
    private static APIService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    /**
     * Set only inside the token parser on the OkHttp callback thread, and read when policeVerify
     * builds its URL.
     */
    private String accessToken;

    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    public void init(Context context) {
        // Builds the client once, with 20-second connect and read timeouts; later calls keep the
        // first client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        RequestBody body = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", ak)
                .add("client_secret", sk)
                .build();
        post(TOKEN_URL, body, new Parser<AccessToken>() {
            @Override
            public AccessToken parse(String json) throws FaceException {
                AccessToken token = new AccessTokenParser().parse(json);
                // The token is stored before it is returned, so by the time onResult runs on the
                // main thread, policeVerify can already use it.
                accessToken = token.getAccessToken();
                return token;
            }
        }, listener);
    }

    public void policeVerify(String name, String idNumber, String imagePath, OnResultListener<LivenessVsIdcardResult> listener) {
        JSONObject params = new JSONObject();
        try {
            // The whole image file is read into memory and Base64-encoded into the JSON body. A
            // missing or unreadable file ends here with error 10000 and no request is sent. Unlike
            // every other path, this onError runs on the calling thread and is not posted to the
            // main thread.
            params.put("image", Base64.getEncoder().encodeToString(Files.readAllBytes(new File(imagePath).toPath())));
            params.put("image_type", "BASE64");
            params.put("id_card_number", idNumber);
            params.put("name", name);
        } catch (IOException | JSONException e) {
            listener.onError(new FaceException(10000, "image read error", e));
            return;
        }
        post(POLICE_VERIFY_URL + "?access_token=" + accessToken, RequestBody.create(JSON, params.toString()),
                new Parser<LivenessVsIdcardResult>() {
                    @Override
                    public LivenessVsIdcardResult parse(String json) throws FaceException {
                        try {
                            JSONObject result = new JSONObject(json);
                            // optInt gives 0 when error_code is absent, so a reply without it
                            // counts as success and goes on to read result.score.
                            if (result.optInt("error_code") != 0) {
                                throw new FaceException(result.optInt("error_code"), result.optString("error_msg"), null);
                            }
                            // A successful reply must hold result.score; if it is missing,
                            // JSONException is thrown and reported as 11000.
                            return new LivenessVsIdcardResult(result.getJSONObject("result").getDouble("score"));
                        } catch (JSONException e) {
                            throw new FaceException(11000, "Json parse error", e);
                        }
                    }
                }, listener);
    }

    /**
     * Shared by both requests. A network failure becomes FaceException 10000. A response, whatever
     * its HTTP status, is handed to the parser, which decides between success and failure. Every
     * listener call is posted to the main thread.
     */
    private <T> void post(String url, RequestBody body, final Parser<T> parser, final OnResultListener<T> listener) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final FaceException error = new FaceException(10000, "network error: " + e.getMessage(), e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and only the text goes to
                // the parser.
                String text = response.body().string();
                try {
                    final T result = parser.parse(text);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final FaceException error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }
}
