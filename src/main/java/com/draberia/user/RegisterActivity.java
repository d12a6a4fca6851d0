/*
 * Registers a new account with a phone number and a verification code. The license toggle starts
 * selected and must stay selected before a code can be requested or a registration sent; the
 * license text opens in a WebViewFragment. sendMsgCode asks the server to verify the phone, keeps
 * the returned data in token and locks the tapped view for a 60-step countdown. register(View)
 * validates the fields and submits them, then goes back on a 200 response code. The
 * Observable-returning register performs a registration request over a raw HttpURLConnection and
 * sends token as a cookie.
 */
package com.draberia.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.draberia.apk.R;
import com.draberia.base.BaseObserver;
import com.draberia.base.SimpleActivity;
import com.draberia.base.WebViewFragment;
import com.draberia.model.BasicModel;
import com.draberia.util.AppUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RegisterActivity extends SimpleActivity {

    /**
     * Set from the data of a successful verifyPhone reply and sent as the Cookie header by the
     * Observable form of register. It is null until a code has been requested.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The selected state doubles as the agreement flag that both register(View) and
        // sendMsgCode read.
        findViewById(R.id.btn_agree_license).setSelected(true);
        findViewById(R.id.btn_agree_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });
        findViewById(R.id.btn_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/login.html");
                replaceContentFragment(WebViewFragment.class, bundle);
            }
        });
    }

    /**
     * The request runs on the subscribing thread each time the returned Observable is subscribed.
     * It emits one parsed model or an error.
     */
    public Observable<BasicModel> register(final String phone, final String code) {
        return Observable.create(new ObservableOnSubscribe<BasicModel>() {
            @Override
            public void subscribe(ObservableEmitter<BasicModel> emitter) {
                URL url = null;
                HttpURLConnection urlConnection = null;
                try {
                    // Both values are URL-encoded as UTF-8. String.valueOf turns a null argument
                    // into the text null instead of throwing.
                    url = new URL("http://203.0.113.20/app/public/index/user/register?user_phone="
                            + URLEncoder.encode(String.valueOf(phone), "UTF-8")
                            + "&verify=" + URLEncoder.encode(String.valueOf(code), "UTF-8"));

                    urlConnection = (HttpURLConnection)url.openConnection();
                    // Connecting may take up to 20000 ms, that is 20 seconds.
                    urlConnection.setConnectTimeout(20000);
                    // The token saved by sendMsgCode goes out as the Cookie header.
                    urlConnection.addRequestProperty("Cookie", token);
                    urlConnection.connect();
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String responseText;
                    // Lines are joined without separators before parsing.
                    while ((responseText = reader.readLine()) != null) {
                        builder.append(responseText);
                    }
                    urlConnection.disconnect();
                    reader.close();
                    responseText = builder.toString();
                    // Gson maps the joined response body onto BasicModel.
                    BasicModel model = new Gson().fromJson(responseText, BasicModel.class);
                    Log.d("RegisterActivity", model.toString());
                    emitter.onNext(model);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The connection is still null if building the URL or opening it failed.
                    if (urlConnection != null) {
                        urlConnection.disconnect(); // also closes the stream the reader reads
                    }
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Checks the phone, the code and the agreement toggle in that order, and stops with a toast at
     * the first failure.
     */
    public void register(View view) {
        final String phone = ((TextView)findViewById(R.id.tv_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        final String code = ((TextView)findViewById(R.id.et_msg_code)).getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入手机校准码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!findViewById(R.id.btn_agree_license).isSelected()) {
            Toast.makeText(this, "请同意示例科技用户注册协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // This service method takes the code first and the phone second.
        createApiService().register(code, phone)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>() {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        if (model != null) {
                            // Success is judged by the response code string 200. Any other code
                            // shows the server's message and keeps the screen open.
                            if ("200".equals(model.getCode())) {
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                Toast.makeText(RegisterActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public void sendMsgCode(View view) {
        final View sendMsgView = view;
        final String phone = ((TextView)findViewById(R.id.tv_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Requesting a code is also refused while the agreement toggle is unselected.
        if (!findViewById(R.id.btn_agree_license).isSelected()) {
            Toast.makeText(this, "请同意注册协议", Toast.LENGTH_SHORT).show();
            return;
        }

        createApiService().verifyPhone(phone)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>(this) {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // String.valueOf stores the text form of the data, or the text null when
                        // there is no data.
                        token = String.valueOf(model.getData());
                        sendMsgView.setClickable(false);
                        // Binding to DESTROY stops the countdown when the activity is destroyed.
                        LifecycleTransformer<Integer> untilDestroy = bindUntilEvent(ActivityEvent.DESTROY);
                        AppUtils.countdown(60)
                                .compose(untilDestroy)
                                .subscribe(new BaseObserver<Integer>() {
                                    @Override
                                    protected void onSuccess(Integer seconds) {
                                        // At zero or below the view becomes clickable again. At
                                        // exactly 0 the label drops its number, leaving only the
                                        // prefix.
                                        if (seconds <= 0) {
                                            sendMsgView.setClickable(true);
                                        }
                                        ((TextView)sendMsgView).setText("获取校准码 " + (seconds == 0 ? "" : seconds));
                                    }
                                });
                    }
                });
    }
}
