/*
 * Process-wide holder for one Retrofit ApiService, built on the first getInstance call. The
 * constructor wires an OkHttp client with a cookie jar stored in SharedPreferences, a logging
 * interceptor and 20-second timeouts. It then has Retrofit generate ApiService with Gson
 * conversion and RxJava2 Observable returns.
 */
package com.draberia.network;

import okhttp3.OkHttpClient;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.draberia.DrabeRiaApp;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built client to other
     * threads.
     */
    private static volatile ApiClient instance = null;

    /**
     * Can be overridden through the draberia.api system property. Retrofit requires the URL to end
     * in a slash, and ApiService paths resolve relative to it.
     */
    private final String baseUrl = System.getProperty("draberia.api", "https://www.shop.example/public/index/");

    //设置超时时间20秒
    private final int timeoutSeconds = 20;

    private ApiService apiService;

    private String token = null;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        // 使用第三方库PersistentCookieJar自动存取cookie
        PersistentCookieJar persistentCookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(DrabeRiaApp.getInstance()));
        // Cookies are stored through the application context, so they survive restarts. Connect
        // and read timeouts apply separately, each 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(persistentCookieJar)
                .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        // Created once per ApiClient, so every getApiService call returns the same instance.
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

}
