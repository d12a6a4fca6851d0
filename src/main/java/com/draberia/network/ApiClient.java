package com.draberia.network;

import c.x;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.draberia.DrabeRiaApp;

import e.a.a.h;
import e.n;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static ApiClient instance = null;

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
        x client = new x.a_2()
                .a(persistentCookieJar)
                .a(new com.c.a.a.a_2())
                .a(timeoutSeconds, TimeUnit.SECONDS)
                .b(timeoutSeconds, TimeUnit.SECONDS)
                .a();

        n retrofit = new n.a_2()
                .a(baseUrl)
                .a(e.b.a.a_2.a())
                .a(h.a())
                .a(client)
                .a();

        apiService = retrofit.a(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

}
