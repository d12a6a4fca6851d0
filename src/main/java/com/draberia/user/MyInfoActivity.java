/*
 * Shows the current user's profile and edits its avatar, nickname, sex and birthday; it also
 * handles logout. onResume reloads every field from the app's current user, so edits made here or
 * in SettingNickNameActivity appear when the screen comes back. Each edit sends a partial map to
 * editUser or uploadFiles. On success it writes the same value into the current user and calls
 * update on it. PhotoChooserFragment starts the image selector with request code 1 or 2, and
 * onActivityResult turns the result into compression and upload. SexChooserFragment reuses that
 * fragment and redirects the choice to updateSex.
 */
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

import okhttp3.RequestBody;
import okhttp3.MediaType;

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

import top.zibin.luban.Luban;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableSource;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView sexView;
    /**
     * Created in onCreate; used to ask for storage access when the avatar button is tapped without
     * that access.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    /**
     * Built on the first birthday tap and reused afterwards, so its maximum date and captured
     * calendar stay those of that first tap.
     */
    private DatePickerDialog birthdayPicker;

    /**
     * Shared by refreshUserInfo and the date picker callback, so the stored and the newly picked
     * birthday display in the same year-month-day pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Copies the name, nickname, sex, birthday and avatar of the app's current user into the
     * views, with ic_def as the avatar placeholder.
     */
    private void refreshUserInfo() {
        UserInfoModel user = DrabeRiaApp.getInstance().getCurrentUser();
        setTextById(R.id.tv_user_name, user.getUser_name());
        setTextById(R.id.tv_nickname, user.getNickname());
        setTextById(R.id.tv_sex, user.getSexName());
        Calendar calendar = Calendar.getInstance();
        // The stored birthday is in seconds, so it is scaled to milliseconds. Multiplying by a
        // long literal keeps the product in long arithmetic.
        calendar.setTimeInMillis(user.getBrithday() * 1000L);
        setTextById(R.id.tv_birthday, dateFormat.format(calendar.getTime()));
        ImageLoader.loadWithPlaceholder(avatarView, user.getUser_avatar(), R.drawable.ic_def);
    }

    /**
     * Called by SexChooserFragment with the zero-based position of the chosen tab.
     */
    public void updateSex(int index) {
        // Tab positions start at 0 while the sent code starts at 1. Index 0 gives sex 1 (男) and
        // index 1 gives sex 2 (女).
        final int sex = index + 1;
        String sexName = sex == 1 ? "男" : "女";
        // Picking the sex that is already shown sends nothing.
        if (sexName.equals(getTextById(R.id.tv_sex))) {
            return;
        }
        // The label is set right away rather than after the server answers.
        setTextById(R.id.tv_sex, sexName);
        Map<String, String> info = new HashMap<>();
        info.put("user_id", DrabeRiaApp.getInstance().getUserIdOrLogin());
        info.put("user_sex", String.valueOf(sex));
        createApiService().editUser(info)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>(this) {
                    @Override
                    protected void onSuccess(BasicModel model) {
                        Toast.makeText(MyInfoActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        // The cached current user changes only after the server accepts the edit.
                        DrabeRiaApp.getInstance().getCurrentUser().setUser_sex(String.valueOf(sex)).update();
                    }
                });
    }

    /**
     * Handles both selector results. A camera result is reshaped into the list form and passed
     * back through this same method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the camera path of PhotoChooserFragment and carries a single
        // path under result.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            // 拍照只得到一张图片：与相册选择（请求码 2）一样压缩、上传后显示
            onActivityResult(2, resultCode, new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(path))));
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Request code 2 comes from both list selections: the direct one in onClick and
            // position 0 of PhotoChooserFragment.
            final List<String> paths = data.getStringArrayListExtra("result");
            // When the list holds no paths, nothing is uploaded.
            if (paths.size() > 0) {
                // Luban compresses the chosen paths inside map and keeps the first resulting file.
                // With single selection the list holds one path. flatMap then swaps the file for
                // the upload request.
                io.reactivex.Observable.just(paths).map(new io.reactivex.functions.Function<List<String>, File>() {
                    @Override
                    public File apply(List<String> list) throws Exception {
                        return Luban.with(MyInfoActivity.this)
                                .load(list)
                                .get()
                                .get(0);
                    }
                }).flatMap(new io.reactivex.functions.Function<File, ObservableSource<BasicModel>>() {
                    @Override
                    public ObservableSource<BasicModel> apply(File file) throws Exception {
                        Map<String, RequestBody> params = new HashMap<>();
                        // Every part, including the plain user id text, is sent with the
                        // multipart/form-data media type.
                        MediaType mediaType = MediaType.parse("multipart/form-data");

                        params.put("user_id", RequestBody.create(mediaType, DrabeRiaApp.getInstance().getUserIdOrLogin()));
                        // 键中带上文件名，作为上传文件的 filename
                        params.put("user_avatar\"; filename=\"" + file.getName(), RequestBody.create(mediaType, file));
                        return createApiService().uploadFiles(params);
                    }
                }).compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<BasicModel>(this) {
                            @Override
                            protected void onSuccess(BasicModel model) {
                                Toast.makeText(MyInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                // The server's data is stored as the new avatar value. The view,
                                // however, is loaded from the first picked local path, not from
                                // the compressed file or the server value.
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
                Bundle bundle = new Bundle();
                // The fragment gets 1 when the label reads 男 and 2 otherwise, including when the
                // label is empty. SexChooserFragment subtracts one to pick the tab.
                int sex = getTextById(R.id.tv_sex).equals("男") ? 1 : 2;
                bundle.putInt("index", sex);
                replaceContentFragment(SexChooserFragment.class, bundle);
                break;
            case R.id.btn_choose_avator:
                // With storage access already granted, the selector opens at once with its camera
                // option on and request code 2. Otherwise access is requested first.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    com.yuyh.library.imgsel.config.ISListConfig config = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
                            .needCamera(true)
                            .multiSelect(false)
                            .rememberSelected(false)
                            .btnBgColor(Color.GRAY)
                            .btnTextColor(Color.BLUE)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .title("图片")
                            .titleColor(Color.WHITE)
                            .titleBgColor(Color.parseColor("#3F51B5"))
                            .cropSize(1, 1, 200, 200)
                            .needCrop(true)
                            .maxNum(1)
                            .build();
                    // Request code 2 routes the result to the list branch of onActivityResult.
                    com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, config, 2);
                } else {
                    rxPermissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // After a fresh grant the user gets the in-screen chooser,
                                        // which offers picking from the list or taking a photo,
                                        // instead of the selector directly.
                                        replaceContentFragment(PhotoChooserFragment.class);
                                    } else {
                                        // On denial, a message dialog explains that album and
                                        // storage access are needed and says to enable it in
                                        // settings. Nothing else happens.
                                        new android.support.v7.app.AlertDialog.Builder(MyInfoActivity.this)
                                                .setMessage("设置头像需要访问设备上的相册和本地存储的权限,请在设置中打开该权限")
                                                .create()
                                                .show();
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_choose_date:
                if (birthdayPicker == null) {
                    // This calendar starts at the moment of the first tap. It is shared by the
                    // picker's initial date, its maximum date and every later selection.
                    final Calendar calendar = Calendar.getInstance();
                    birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Only the year, month and day change, so the time of day stays that
                            // of the first tap. Picking that same day therefore equals the maximum
                            // date rather than exceeding it, and the pick is accepted.
                            calendar.set(year, month, dayOfMonth);
                            if (calendar.getTimeInMillis() > birthdayPicker.getDatePicker().getMaxDate()) {
                                // 当前选择的时间比现在的时间还大时不合理
                                return;
                            }
                            final String birthdayText = dateFormat.format(calendar.getTime());
                            TextView birthdayView = (TextView) findViewById(R.id.tv_birthday);
                            birthdayView.setText(birthdayText);
                            Map<String, String> dateInfo = new HashMap<>();
                            // The server takes seconds. For example, 86,400,500 ms becomes 86,400,
                            // and the part below a second is dropped.
                            final long timestamp = calendar.getTimeInMillis() / 1000;
                            // The key is spelled brithday, the same spelling as the getter and
                            // setter on UserInfoModel.
                            dateInfo.put("brithday", "" + timestamp);
                            dateInfo.put("user_id", DrabeRiaApp.getInstance().getUserIdOrLogin());
                            createApiService().editUser(dateInfo)
                                    .compose(applyNetworkTransformer())
                                    .subscribe(new BaseObserver<BasicModel>() {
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

                    // The maximum date is taken once from the calendar at creation, so later
                    // selections that move the calendar do not change it.
                    birthdayPicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                // Later taps reopen this same dialog instance.
                birthdayPicker.show();
                break;
            case R.id.btn_logout:
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage("确定退出登录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The current user is cleared before the login screen opens. This
                                // screen then finishes, and a LogoutEvent is posted for other
                                // listeners.
                                DrabeRiaApp.getInstance().setCurrentUser(null);
                                openActivity(MsgLoginActivity.class);
                                finish();
                                EventBus.getDefault().post(new LogoutEvent());
                            }
                        })
                        .create()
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
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        com.yuyh.library.imgsel.common.ImageLoader imgLoader = new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        };
        // The image selector gets a Glide-based loader here, before any selector screen can be
        // started from this activity.
        com.yuyh.library.imgsel.ISNav.getInstance().init(imgLoader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on other screens, such as a new nickname
        // set in SettingNickNameActivity.
        refreshUserInfo();
    }

    /**
     * A fragment shown in the activity's content area. Its tab picker chooses list selection at
     * position 0 and the camera at any other position. A subclass can swap the layout and the
     * onPhotoChosen hook.
     */
    public static class PhotoChooserFragment extends BaseFragment {
        /**
         * Assigned in onViewCreated, so it is null until the view exists.
         */
        MyInfoActivity activity;
        EasyRadioGroup photoGroup;

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_choose_photo;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            activity = (MyInfoActivity) getActivity();
            photoGroup = (EasyRadioGroup) view.findViewById(R.id.eg_choose_photo);
            photoGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
                @Override
                public void onTabSelected(View view, int position) {
                    // The fragment removes itself before acting on the choice, so the picker
                    // closes whichever option is taken.
                    activity.getSupportFragmentManager().beginTransaction().remove(PhotoChooserFragment.this).commit();
                    onPhotoChosen(position);
                }
            });
            // Tapping the root view hands control to the activity's back handling.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        protected void onPhotoChosen(int photoTypePosition) {
            if (photoTypePosition == 0) { // 从图片列表选择，请求码为 2
                com.yuyh.library.imgsel.config.ISListConfig config = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLUE)
                        .statusBarColor(Color.parseColor("#3F51B5"))
                        .title("图片")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#3F51B5"))
                        .cropSize(1, 1, 200, 200)
                        .needCrop(true)
                        .needCamera(false)
                        .maxNum(1)
                        .build();
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(getActivity(), config, 2);
            } else { // 单张图片，请求码为 1
                // The camera path uses a crop size of 400 where the list path uses 200.
                com.yuyh.library.imgsel.config.ISCameraConfig cropConfig = new com.yuyh.library.imgsel.config.ISCameraConfig.Builder()
                        .needCrop(true)
                        .cropSize(1, 1, 400, 400)
                        .build();
                com.yuyh.library.imgsel.ISNav.getInstance().toCameraActivity(getActivity(), cropConfig, 1);
            }
        }
    }

    /**
     * Reuses the chooser's tab handling with the sex layout. Positions 0 and 1 go to updateSex
     * instead of opening the image selector.
     */
    public static final class SexChooserFragment extends MyInfoActivity.PhotoChooserFragment {

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_choose_sex;
        }

        @Override
        protected void onPhotoChosen(int index) {
            ((MyInfoActivity) getActivity()).updateSex(index);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The argument holds 1 or 2 from onClick, so tab 0 or 1 is preselected. A missing
                // key gives 0, which becomes position -1.
                int sex = bundle.getInt("index", 0);
                photoGroup.setPosition(sex - 1);
            }
        }
    }
}
