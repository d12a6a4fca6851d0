/*
 * Shows the activity_setting_pwd layout as a screen and relies on BaseActivity for everything
 * else.
 */
package com.draberia.user;

import android.os.Bundle;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;

public class SettingPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
    }
}
