/*
 * Edits the current user's nickname. Tapping the right-hand title view sends the entered nickname
 * and the user id to editUser. On success the same value is written into the app's current user,
 * update is called on it, and the screen finishes, so MyInfoActivity shows the new nickname when
 * it resumes.
 */
package com.draberia.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;

import java.util.HashMap;
import java.util.Map;

public class SettingNickNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nickname);

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickname = getTextById(R.id.et_nickname);
                // An empty nickname stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(SettingNickNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("nickname", nickname);
                params.put("user_id", DrabeRiaApp.getInstance().getUserIdOrLogin());
                createApiService().editUser(params)
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<BasicModel>(SettingNickNameActivity.this) {
                            @Override
                            protected void onSuccess(BasicModel model) {
                                // The local copy changes only after the server accepts the edit,
                                // so a failed request leaves both the cached user and this screen
                                // as they were.
                                DrabeRiaApp.getInstance().getCurrentUser().setNickname(nickname).update();
                                finish();
                            }
                        });
            }
        });
    }
}
