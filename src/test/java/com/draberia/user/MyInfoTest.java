package com.draberia.user;

import static com.draberia.user.LoginTest.open;
import static com.draberia.user.LoginTest.openMine;
import static com.draberia.user.LoginTest.type;
import static com.draberia.user.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draberia.DrabeRiaApp;
import com.draberia.MainActivity;
import com.draberia.MsgLoginActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.model.UserInfoModel;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Instant;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoTest {
    private MainActivity main;

    @Test
    public void profileShowsTheSignedInUser() throws Exception {
        MyInfoActivity info = openFromMine();
        assertEquals("张三", text(info, R.id.tv_user_name));
        assertEquals("小张", text(info, R.id.tv_nickname));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals(Instant.ofEpochSecond(631152000).atZone(ZoneId.systemDefault()).toLocalDate().toString(), text(info, R.id.tv_birthday));
        until(() -> centre(info.findViewById(R.id.iv_avator)) == 0xFF4A90E2);
    }

    @Test
    public void pickedAvatarIsCompressedUploadedAndShown() throws Exception {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/red.png");
        picture.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        new Canvas(red).drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_choose_avator).performClick();
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        Screens.settle();
        ((ViewGroup) info.findViewById(R.id.eg_choose_photo)).getChildAt(0).performClick();
        ISListActivity picker = open(info);
        ListView list = findList(picker.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.rows("users", "1").get(0).get("user_avatar").getAsString();
        byte[] uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = readAll(in);
        }
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
        assertEquals(200, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        assertEquals(url, DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().get(0).getUser_avatar());
        until(() -> Color.red(centre(info.findViewById(R.id.iv_avator))) > 240);
    }

    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        controller.get().findViewById(R.id.btn_edit_nick_name).performClick();
        SettingNickNameActivity nick = open(controller.get());
        type(nick, R.id.et_nickname, "阿张");
        nick.findViewById(R.id.tv_right).performClick();
        until(nick::isFinishing);
        controller.pause().resume();
        assertEquals("阿张", text(controller.get(), R.id.tv_nickname));
        assertEquals("阿张", server.rows("users", "1").get(0).get("nickname").getAsString());
        assertEquals("阿张", DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().get(0).getNickname());
    }

    @Test
    public void sexIsChosenAndSaved() throws Exception {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_choose_sex).performClick();
        Screens.settle();
        ViewGroup choices = info.findViewById(R.id.eg_choose_photo);
        assertTrue(choices.getChildAt(0).isSelected());
        choices.getChildAt(1).performClick();
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.fragment_container)).getChildCount());
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("2", server.rows("users", "1").get(0).get("user_sex").getAsString());
        assertEquals("女", DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().get(0).getSexName());
    }

    @Test
    public void birthdayIsPickedAndSaved() throws Exception {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.btn_choose_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1995-05-20", text(info, R.id.tv_birthday));
        long seconds = server.rows("users", "1").get(0).get("brithday").getAsLong();
        assertEquals("1995-05-20", Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        assertEquals(seconds, DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().get(0).getBrithday());
    }

    @Test
    public void logoutForgetsTheUserAndResetsMine() throws Exception {
        MyInfoActivity info = openFromMine();
        info.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(info.isFinishing());
        assertEquals(MsgLoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertNull(DrabeRiaApp.getInstance().getCurrentUser());
        assertTrue(DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_saler_login).getVisibility());
        assertTrue(!"小张".equals(text(main, R.id.tv_user_name)));
    }

    private MyInfoActivity openFromMine() throws Exception {
        Screens.signIn("13800000000", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        main.findViewById(R.id.iv_avator).performClick();
        return open(main);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The colour at the middle of the view as drawn. */
    private static int centre(ImageView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 96, 96);
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(48, 48);
    }
}
