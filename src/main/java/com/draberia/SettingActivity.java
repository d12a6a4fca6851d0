/*
 * Settings screen that shows activity_setting and opens the about page or the password-change
 * screen through BaseActivity's openActivity. Its test in CoreJobsTest reaches both handlers by
 * tapping the screen's entries.
 */
package com.draberia;

import android.os.Bundle;
import android.view.View;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.user.SettingPwdActivity;

/**
 * 设置：关于我们、修改密码
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    /**
     * The single View parameter is the signature an XML onClick handler needs; the view itself is
     * not used.
     */
    public void openAbout(View view) {
        openActivity(AboutActivity.class);
    }

    public void openChangePwd(View view) {
        openActivity(SettingPwdActivity.class);
    }
}
