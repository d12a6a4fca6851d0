/*
 * Signs a user in with a user name and password, and links to the other account screens. onCreate
 * sends the title bar's right action to registration and wires three buttons to onClick, which
 * branches on the view id. A login request goes out only when both fields have text. On success
 * the returned user is put into the app's box store and made the current user. MainActivity is
 * then opened and a UserInfoEvent is posted, so other listeners can pick up the new user.
 */
package com.draberia.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberia.MainActivity;
import com.draberia.MsgLoginActivity;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.event.UserInfoEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.UserInfoModel;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String name = getTextById(R.id.et_user_name);
                String pwd = getTextById(R.id.et_user_pwd);
                // The name is checked before the password, so when both fields are empty only the
                // user name prompt is shown.
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(pwd)) {
                        createApiService().loginWithPassword(name, pwd)
                                .compose(applyNetworkTransformer())
                                .subscribe(new BaseObserver<BasicModel<UserInfoModel>>(this) {
                                    @Override
                                    protected void onSuccess(BasicModel<UserInfoModel> model) {
                                        // The same returned data object is first stored, then set
                                        // as the current user, and then carried in the event. This
                                        // activity does not call finish here.
                                        DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).put(model.getData());
                                        DrabeRiaApp.getInstance().setCurrentUser(model.getData());
                                        openActivity(MainActivity.class);
                                        EventBus.getDefault().post(new UserInfoEvent(model.getData()));
                                    }
                                });
                    } else {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_msg_login:
                startActivity(new Intent(this, MsgLoginActivity.class));
                break;
            case R.id.btn_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The title bar's right action gets its own listener because it is not routed through this
        // activity's onClick.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountLoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_msg_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }
}
