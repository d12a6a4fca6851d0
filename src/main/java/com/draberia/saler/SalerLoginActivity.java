/*
 * Logs a saler in. onCreate skips straight to SalerHomeActivity when a saler is already stored;
 * otherwise it shows the form. login reads user name, password and saler code, stops at the first
 * empty field with a toast, then sends the login request. On success the returned saler is stored
 * in the app object before the home screen opens, because the home screen reads it at once.
 */
package com.draberia.saler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.saler.SalerUserModel;

public class SalerLoginActivity extends BaseActivity {
    /**
     * Being public, void and taking one View, this method has the shape of an XML onClick handler.
     */
    public void login(View view) {
        String name =  getTextById(R.id.et_user_name);
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = getTextById(R.id.et_user_pwd);
        if (TextUtils.isEmpty(pwd)){
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = getTextById(R.id.et_saler_code);
        if (TextUtils.isEmpty(code)){
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request takes name, code and password in that order, not the order in which the
        // fields are read.
        createApiService().salerLogin(name,code,pwd)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<SalerUserModel>>() {
                    @Override
                    protected void onSuccess(BasicModel<SalerUserModel> model) {
                        Toast.makeText(SalerLoginActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        DrabeRiaApp.getInstance().setSalerUser(model.getData());
                        startActivity(new Intent(SalerLoginActivity.this,SalerHomeActivity.class));
                        finish();
                    }
                });



    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DrabeRiaApp.getInstance().getSalerUser()!=null){
            startActivity(new Intent(this,SalerHomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_saler_login);
    }
}
