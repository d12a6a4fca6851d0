/*
 * Resets a forgotten password using a phone verification code. sendMsgCode asks the server to send
 * a code to the entered phone. It then locks the tapped view and counts down on its label until
 * the view can be tapped again. edit checks the phone, the code and the new password in that
 * order, stops at the first empty one, and submits all three. When the reset succeeds, the
 * server's message is shown and the account login screen is opened.
 */
package com.draberia.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draberia.apk.R;
import com.draberia.base.BaseObserver;
import com.draberia.base.SimpleActivity;
import com.draberia.model.BasicModel;
import com.draberia.util.AppUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ForgetPwdActivity extends SimpleActivity {

    public void edit(View view) {
        // The phone is read straight from the TextView and trimmed, so input made only of spaces
        // counts as empty.
        String phone = ((TextView)findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code and the password go through getTextById instead of the explicit trim used for
        // the phone.
        String code = getTextById(R.id.et_msg_code);
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入校准码", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = getTextById(R.id.et_pwd);

        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The service call takes the phone, then the new password, then the code, which is not the
        // order in which the fields are checked.
        createApiService().resetPassword(phone, pwd, code)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>() {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        Toast.makeText(ForgetPwdActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        openActivity(AccountLoginActivity.class);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }

    public void sendMsgCode(View view) {
        // The tapped view is kept in a final local so the nested observers can lock it and write
        // the countdown into its label. That write casts it to a TextView.
        final View sendMsgView = view;
        String phone = ((TextView) findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        createApiService().resendCode(phone)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>(this) {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        Toast.makeText(ForgetPwdActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The view is made unclickable only after the server accepts the request,
                        // so a failed send leaves it usable for another try.
                        sendMsgView.setClickable(false);
                        // Binding to the DESTROY event stops the countdown ticks once the activity
                        // is destroyed.
                        AppUtils.countdown(60).compose(ForgetPwdActivity.this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<Integer>() {
                            @Override
                            protected void onSuccess(Integer seconds) {
                                // Clickability returns at zero or below. A tick of 42 shows the
                                // prefix followed by 42, while a tick of 0 leaves only the prefix
                                // and a trailing space.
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
