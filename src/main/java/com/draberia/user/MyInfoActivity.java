package com.draberia.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.ab;
import c.v;

import com.bumptech.glide.Glide;
import com.draberia.MsgLoginActivity;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.LogoutEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.UserInfoModel;
import com.draberia.util.ImageLoader;
import com.draberia.view.EasyRadioGroup;

import f.a.a.e_2;
import io.a.d.d_2;
import io.a.i_2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView sexView;
    private com.d.a.b_2 rxPermissions;
    private DatePickerDialog birthdayPicker;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private void refreshUserInfo() {
        UserInfoModel user = DrabeRiaApp.getInstance().getCurrentUser();
        setTextById(R.id.tv_user_name, user.getUser_name());
        setTextById(R.id.tv_nickname, user.getNickname());
        setTextById(R.id.tv_sex, user.getSexName());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(user.getBrithday() * 1000L);
        setTextById(R.id.tv_birthday, dateFormat.format(calendar.getTime()));
        ImageLoader.loadWithPlaceholder(avatarView, user.getUser_avatar(), R.drawable.ic_def);
    }

    public void updateSex(int index) {
        final int sex = index + 1;
        String sexName = sex == 1 ? "男" : "女";
        if (sexName.equals(getTextById(R.id.tv_sex))) {
            return;
        }
        setTextById(R.id.tv_sex, sexName);
        Map<String, String> info = new HashMap<>();
        info.put("user_id", DrabeRiaApp.getInstance().getUserId());
        info.put("user_sex", String.valueOf(sex));
        createApiService().updateUserInfo(info)
                .a(applyNetworkTransformer())
                .a(new BaseObserver<BasicModel>(this) {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        Toast.makeText(MyInfoActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        DrabeRiaApp.getInstance().getCurrentUser().setUser_sex(String.valueOf(sex)).update();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            Glide.with(this).load(path).into(avatarView);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            final List<String> paths = data.getStringArrayListExtra("result");
            if (paths.size() > 0) {
                io.a.f_2.a(paths).b(new io.a.d.e_2<List<String>, File>() {
                    @Override
                    public File a(List<String> list) throws Exception {
                        return (File) e_2.a(MyInfoActivity.this)
                                .a(list)
                                .a()
                                .get(0);
                    }
                }).a(new io.a.d.e_2<File, i_2<BasicModel>>() {
                    @Override
                    public i_2<BasicModel> a(File f) throws Exception {
                        Map<String, ab> params = new HashMap<>();
                        v mediaType = v.a("multipart/form-data");

                        params.put("user_id", ab.a(mediaType, DrabeRiaApp.getInstance().getUserId()));
                        // 键中带上文件名，作为上传文件的 filename
                        ab body = ab.a(mediaType, f);
                        params.put("user_avatar\"; filename=\"" + f.getName(), body);
                        return createApiService().uploadAvatar(params);
                    }
                }).a(applyNetworkTransformer())
                        .a(new BaseObserver<BasicModel>(this) {
                            @Override
                            protected void onSuccess(BasicModel model) {
                                Toast.makeText(MyInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                DrabeRiaApp.getInstance().getCurrentUser().setUser_avatar(String.valueOf(model.getData())).update();
                                ImageLoader.loadWithPlaceholder(avatarView, paths.get(0), R.drawable.ic_def);
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_nick_name:
                startActivity(new Intent(this, SettingNickNameActivity.class));
                break;
            case R.id.btn_choose_sex:
                Bundle bundle1 = new Bundle();
                int index1 = getTextById(R.id.tv_sex).equals("男") ? 1 : 2;
                bundle1.putInt("index", index1);
                replaceContentFragment(SexChooserFragment.class, bundle1);
                break;
            case R.id.btn_choose_avator:
                if (android.support.v4.content.c_2.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    com.yuyh.library.imgsel.d.b_2 config = new com.yuyh.library.imgsel.d.b_2.a_2()
                            .d(true)
                            .b(false)
                            .c(false)
                            .f(Color.GRAY)
                            .e(Color.BLUE)
                            .b(Color.parseColor("#3F51B5"))
                            .a("图片")
                            .c(Color.WHITE)
                            .d(Color.parseColor("#3F51B5"))
                            .a(1, 1, 200, 200)
                            .a(true)
                            .a(1)
                            .a();
                    com.yuyh.library.imgsel.a_2.a().a(this, config, 2);
                } else {
                    rxPermissions.b(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .b(new d_2<Boolean>() {
                                @Override
                                public void a(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        replaceContentFragment(PhotoChooserFragment.class);
                                    } else {
                                        new android.support.v7.app.c_2.a_2(MyInfoActivity.this)
                                                .b("设置头像需要访问设备上的相册和本地存储的权限,请在设置中打开该权限")
                                                .b()
                                                .show();
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_choose_date:
                if (birthdayPicker == null) {
                    final Calendar calendar = Calendar.getInstance();
                    birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(year, month, dayOfMonth);
                            if (calendar.getTimeInMillis() > birthdayPicker.getDatePicker().getMaxDate()) {
                                // 当前选择的时间比现在的时间还大时不合理
                                return;
                            }
                            final String birthdayText = dateFormat.format(calendar.getTime());
                            TextView birthdayView = (TextView) findViewById(R.id.tv_birthday);
                            birthdayView.setText(birthdayText);
                            Map<String, String> dateInfo = new HashMap<>();
                            final long timestamp = calendar.getTimeInMillis() / 1000;
                            dateInfo.put("brithday", "" + timestamp);
                            dateInfo.put("user_id", DrabeRiaApp.getInstance().getUserId());
                            createApiService().updateUserInfo(dateInfo)
                                    .a(applyNetworkTransformer())
                                    .a(new BaseObserver<BasicModel>() {
                                        @Override
                                        protected void onSuccess(BasicModel model) {
                                            Toast.makeText(MyInfoActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                            DrabeRiaApp.getInstance()
                                                    .getCurrentUser()
                                                    .setBrithday(timestamp)
                                                    .update();
                                        }
                                    });
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

                    birthdayPicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                birthdayPicker.show();
                break;
            case R.id.btn_logout:
                new android.support.v7.app.c_2.a_2(this)
                        .b("确定退出登录？")
                        .b("取消", null)
                        .a("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DrabeRiaApp.getInstance().setCurrentUser((UserInfoModel)null);
                                openActivity(MsgLoginActivity.class);
                                finish();
                                EventBus.getDefault().c(new LogoutEvent());
                            }
                        })
                        .b()
                        .show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        findViewById(R.id.btn_choose_avator).setOnClickListener(this);
        findViewById(R.id.btn_edit_nick_name).setOnClickListener(this);
        findViewById(R.id.btn_choose_sex).setOnClickListener(this);
        findViewById(R.id.btn_choose_date).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.iv_avator);
        sexView = (TextView) findViewById(R.id.tv_sex);
        rxPermissions = new com.d.a.b_2(this);
        com.yuyh.library.imgsel.c.c_2 imgLoader = new com.yuyh.library.imgsel.c.c_2() {
            @Override
            public void a(Context context, String path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        };
        com.yuyh.library.imgsel.a_2.a().a(imgLoader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    public static class PhotoChooserFragment extends BaseFragment {
        MyInfoActivity activity;
        EasyRadioGroup photoGroup;

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_choose_photo;
        }

        @Override
        public void a(View view, Bundle savedInstanceState) {
            super.a(view, savedInstanceState);
            activity = (MyInfoActivity) f();
            photoGroup = (EasyRadioGroup) view.findViewById(R.id.eg_choose_photo);
            photoGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
                @Override
                public void onTabSelected(View view, int position) {
                    activity.getSupportFragmentManager().a().a(PhotoChooserFragment.this).d();
                    onPhotoChosen(position);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    f().onBackPressed();
                }
            });
        }

        protected void onPhotoChosen(int photoTypePosition) {
            if (photoTypePosition == 0) { // 从图片列表选择，请求码为 2
                com.yuyh.library.imgsel.d.b_2 config = new com.yuyh.library.imgsel.d.b_2.a_2()
                        .b(false)
                        .c(false)
                        .f(Color.GRAY)
                        .e(Color.BLUE)
                        .b(Color.parseColor("#3F51B5"))
                        .a("图片")
                        .c(Color.WHITE)
                        .d(Color.parseColor("#3F51B5"))
                        .a(1, 1, 200, 200)
                        .a(true)
                        .d(false)
                        .a(1)
                        .a();
                com.yuyh.library.imgsel.a_2.a().a(f(), config, 2);
            } else { // 单张图片，请求码为 1
                com.yuyh.library.imgsel.d.a_2 cropConfig = new com.yuyh.library.imgsel.d.a_2.a_3()
                        .a(true)
                        .a(1, 1, 400, 400)
                        .a();
                com.yuyh.library.imgsel.a_2.a().a(f(), cropConfig, 1);
            }
        }
    }

    public static final class SexChooserFragment extends MyInfoActivity.PhotoChooserFragment {

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_choose_sex;
        }

        @Override
        protected void onPhotoChosen(int sexType) {
            ((MyInfoActivity) f()).updateSex(sexType);
        }

        @Override
        public void a(View view, Bundle savedInstanceState) {
            super.a(view, savedInstanceState);
            Bundle bundle = b();
            if (bundle != null) {
                int sexType = bundle.getInt("index", 0);
                photoGroup.setPosition(sexType - 1);
            }
        }
    }
}
