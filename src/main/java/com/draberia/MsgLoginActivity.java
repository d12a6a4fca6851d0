/*
 * Signs a user in with a phone number and a code sent by SMS. sendMsgCode asks the server to send
 * the code, then disables the send button and runs a sixty-second countdown on its label. login
 * posts the phone and code and, on a "200" reply, stores the user, makes it current, opens
 * MainActivity and posts a UserInfoEvent. The title bar's right action opens RegisterActivity, and
 * the account-login button opens AccountLoginActivity.
 */
package com.draberia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.event.UserInfoEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.UserInfoModel;
import com.draberia.user.AccountLoginActivity;
import com.draberia.user.RegisterActivity;
import com.draberia.util.AppUtils;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class MsgLoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_login);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MsgLoginActivity.this, RegisterActivity.class));
            }
        });

        findViewById(R.id.btn_account_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the account-login button is routed here; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_account_login:
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
        }
    }

    public void sendMsgCode(final View sendButton) {
        // The phone is trimmed, so a field holding only spaces counts as empty and no request is
        // sent.
        String phone = ((TextView) findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        createApiService().sendSmsCode(phone)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>(this) {
                    @Override
                    protected void onSuccess(BasicModel result) {
                        Toast.makeText(MsgLoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The button is disabled only once the server confirms sending, so a
                        // failed request leaves it usable.
                        sendButton.setClickable(false);
                        // The countdown is bound to the activity's destruction, so it stops with the
                        // activity instead of touching a destroyed view, and goes on while the user
                        // reads the code in another app.
                        com.trello.rxlifecycle2.LifecycleTransformer<Integer> lifecycle = MsgLoginActivity.this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY);
                        AppUtils.countdown(60)
                                .compose(lifecycle)
                                .subscribe(new BaseObserver<Integer>() {
                                    @Override
                                    protected void onSuccess(Integer secondsLeft) {
                                        // At zero or below the button works again. The label shows
                                        // the seconds left; e.g. 42 shows the text followed by 42,
                                        // and 0 shows only the text with a trailing space.
                                        if (secondsLeft <= 0)
                                            sendButton.setClickable(true);
                                        ((TextView) sendButton).setText("获取校准码 " + (secondsLeft == 0 ? "" : secondsLeft));
                                    }
                                });
                    }
                });
    }

    public void login(View v) {
        String phone = ((TextView) findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are checked before any request. The phone check runs first, so an empty
        // phone is reported even when the code is also empty.
        String msgCode = ((TextView) findViewById(R.id.et_msg_code)).getText().toString().trim();
        if (TextUtils.isEmpty(msgCode)) {
            Toast.makeText(this, "请输入手机校准码", Toast.LENGTH_SHORT).show();
            return;
        }
        createApiService().login(phone, msgCode).compose(applyNetworkTransformer()).subscribe(new BaseObserver<BasicModel<UserInfoModel>>() {
            @Override
            protected void onSuccess(BasicModel<UserInfoModel> result) {
                // A null result is ignored with no message.
                if (null != result) {
                    // Success is the string code "200" in the body; any other code shows the
                    // server message and stays on this screen.
                    if ("200".equals(result.getCode())) {
                        // The user is written to the ObjectBox store and set as current before
                        // MainActivity opens and the event goes out, so whatever reads the current
                        // user after that sees the new one.
                        DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).put(result.getData());
                        DrabeRiaApp.getInstance().setCurrentUser(result.getData());
                        MsgLoginActivity.this.openActivity(MainActivity.class);
                        EventBus.getDefault().post(new UserInfoEvent(result.getData()));
                    } else
                        Toast.makeText(MsgLoginActivity.this,
                                result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
