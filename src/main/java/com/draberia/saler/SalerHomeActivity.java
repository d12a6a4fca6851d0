/*
 * Home screen for a logged-in saler. onCreate fills the name and avatar from the saler stored in
 * the app object, then asks the server for the saler's info and shows its position when data
 * arrives. Three rows share this activity as their click listener, and onClick maps each to the
 * achievement, QR code or customer screen. The exit button clears the stored saler and returns to
 * login.
 */
package com.draberia.saler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.saler.SalerUserInfoModel;
import com.draberia.model.saler.SalerUserModel;
import com.draberia.util.ImageLoader;

public class SalerHomeActivity extends BaseActivity implements View.OnClickListener {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_home);
        findViewById(R.id.linearLayout2).setOnClickListener(this);
        findViewById(R.id.linearLayout).setOnClickListener(this);
        findViewById(R.id.linearLayout3).setOnClickListener(this);
        // getSalerUser is dereferenced without a check, so this screen expects a saler to be
        // stored already, as SalerLoginActivity does before opening it.
        SalerUserModel salerUserModel = DrabeRiaApp.getInstance().getSalerUser();
        setTextById(R.id.tv_name, salerUserModel.getSale_name());
        ImageLoader.loadWithPlaceholder((ImageView) findViewById(R.id.iv_avator), salerUserModel.getSale_avatar(), R.drawable.ic_def);
        createApiService().getSalerUserInfo(salerUserModel.getSaler_id()).compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<SalerUserInfoModel>>(this,true) {
                    @Override
                    protected void onSuccess(BasicModel<SalerUserInfoModel> model) {
                        SalerUserInfoModel data = model.getData();
                        // A response without data leaves the position text as the layout set it.
                        if (data!=null){
                            setTextById(R.id.tv_position,data.getPosition());
                        }

                    }
                });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrabeRiaApp.getInstance().setSalerUser(null);
                openActivity(SalerLoginActivity.class);
                // finish removes this screen so Back from the login screen cannot return to a
                // logged-out home.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linearLayout:
                intent = new Intent(this, AchievementActivity.class);
                break;
            case R.id.linearLayout2:
                intent = new Intent(this, QrCodeActivity.class);
                break;
            case R.id.linearLayout3:
                intent = new Intent(this, MyCustomerActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
