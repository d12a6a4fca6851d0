/*
 * Fetches order data from a payment server as RxJava streams that run their blocking OkHttp call
 * on the io scheduler. The base address comes from the system property draberia.pay, with a
 * default when it is unset. total and orderSn are placed into the query string as given. One
 * method hands back the raw body text, and the other parses the body into WxOrderModel with Gson.
 */
package com.draberia.util;

import com.google.gson.Gson;
import com.draberia.model.WxOrderModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PaymentApi {
    
    /**
     * Emits the raw response body once on HTTP 200. Any other status becomes an error carrying the
     * status message, and a network failure ends the stream with its cause. The stream never completes.
     */
    public static Observable<String> requestAlipayOrder(final String total, final String orderSn) {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // A new client is built for every subscription.
                        OkHttpClient client = new OkHttpClient();
                        // Each %s takes the argument's text as it is; for example, total "0.01"
                        // and orderSn "A1" give total=0.01&order_sn=A1.
                        Request request = new Request.Builder()
                                .url(String.format(System.getProperty("draberia.pay", "https://pay-server.example/") + "alipay/index.php?total=%s&order_sn=%s", total, orderSn))
                                .build();
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                            if (response.code() == 200) {
                                // string() reads the whole body and closes it.
                                e.onNext(response.body().string());
                            } else {
                                response.close();
                                // Closes the response before reporting its status text as the
                                // error.
                                e.onError(new Throwable(response.message()));
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            e.onError(e1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * Parses the body whatever the status code is. A network failure is only logged and leaves
     * response null, which takes the error branch. Like the other method, it emits at most one
     * value and never completes.
     */
    public static Observable<WxOrderModel> requestWxOrder(final String total, final String orderSn) {
        return Observable
                .create(new ObservableOnSubscribe<WxOrderModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<WxOrderModel> e) throws Exception {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder()
                                .url(String.format(System.getProperty("draberia.pay", "https://pay-server.example/") + "wxpay/index.php?total=%s&order_sn=%s", total, orderSn))
                                .build();
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        if (response != null && response.body() != null) {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            // If fromJson throws on malformed JSON, Observable.create routes the
                            // exception to onError.
                            WxOrderModel model = gson.fromJson(json, WxOrderModel.class);
                            e.onNext(model);
                        } else {
                            e.onError(new Throwable("请求失败"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    
    
}
