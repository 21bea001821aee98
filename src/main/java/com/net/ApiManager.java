/*
 * Lazily creates one shared holder of HTTP clients and Retrofit instances and hands out service
 * proxies from it. The two OkHttp clients differ only in their first interceptor: form-style
 * common parameters or JSON body conversion. Four Retrofit instances wrap these clients with Gson
 * conversion. Callers get the singleton through getApiManger, and getAPIService then picks a
 * Retrofit instance from the service interface's simple name.
 */
package com.net;

import android.content.Context;

import com.elderia.WirelessZJ;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *
 * @describe 单例模式
 */
public class ApiManager {
    private static ApiManager apiManager;

    private Context mContext = WirelessZJ.getInstance();
    /**
     * Retrofit requires a base URL ending in a slash, or its builder throws.
     */
    public static final String mBaseUrl = "https://www.service.example:55901/";//服务端正式地址
    public static final String mBaseWebUrl = "http://www.service.example:55902/zjh/";  //web页面地址

    public static final String mfiledUrl = "/cert"; //证书url
    /**
     * Seconds; applied to connect, read and write separately.
     */
    public static final int TIME_OUT = 20;
    public static final  String LOGIN_BASE_URL = "https://www.service.example:55901/auth";
    public Retrofit mRetrofit;
    public Retrofit mRetrofitOne;
    private Retrofit mRetrofitFace;
    private Retrofit mRetrofitJson;
    private OkHttpClient client;
    public  OkHttpClient jsonClient;

    private ApiManager() {
        //缓存路径,缓存大小 20Mb
        Cache cache = new Cache(new File(mContext.getCacheDir(), "timeStory_cache"), 1024 * 1024 * 20);
        // Interceptors run in the order added, so the logging interceptor sees the request after
        // the common parameters are applied.
        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new InterceptorCommonParams())
                .addInterceptor(new LoggingInterceptor())
                .build();

        jsonClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new InterceptorJsonParams())
                .addInterceptor(new LoggingInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mRetrofitOne = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Shares the form-style client but resolves relative paths against a separate host.
        mRetrofitFace = new Retrofit.Builder()
                .baseUrl("https://aip.baidubce.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mRetrofitJson = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(jsonClient)
                .build();
    }

    public static ApiManager getApiManger() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (apiManager == null) {
            synchronized (ApiManager.class) {
                if (apiManager == null) {
                    apiManager = new ApiManager();
                }
            }
        }
        return apiManager;
    }

    public <T> T getAPIService(Class<T> tClass) {
        // Matching uses the simple name only, so any interface called MainDataService, in any
        // package, gets mRetrofit; each call builds a new proxy.
        if(tClass.getSimpleName().equals("MainDataService")){
            return mRetrofit.create(tClass);
        } else if(tClass.getSimpleName().equals("FaceSearchService")){
            return mRetrofitFace.create(tClass);
        } else if(tClass.getSimpleName().equals("HeadersJsonService")){
            return mRetrofitJson.create(tClass);
        } else {
            // Unmatched interfaces fall to mRetrofitOne, which is built the same way as mRetrofit.
            return mRetrofitOne.create(tClass);
        }
    }
}
