/*
 * Tests the profile screen, MyInfoActivity, against a ShopServer. openFromMine reaches it through
 * the Mine tab and keeps the MainActivity; signedIn builds it directly. Both helpers start the
 * server and sign in first. Each edit, whether avatar, nickname, sex or birthday, is checked three
 * times: in the view, in the server's row for user 1 (user()) and in the locally stored user
 * (stored()). Logout is checked for clearing both the current user and the store, and for
 * resetting the Mine tab.
 */
package com.draberia.user;

import static com.draberia.user.LoginTest.open;
import static com.draberia.user.LoginTest.openMine;
import static com.draberia.user.LoginTest.started;
import static com.draberia.user.LoginTest.stored;
import static com.draberia.user.LoginTest.toast;
import static com.draberia.user.LoginTest.type;
import static com.draberia.user.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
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
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.BufferedInputStream;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * main is set only by openFromMine, so only tests that start there can use it.
     */
    private MainActivity main;
    private ShopServer server;

    @Test
    public void profileShowsTheSignedInUser() throws Exception {
        MyInfoActivity info = openFromMine();
        assertEquals("张三", text(info, R.id.tv_user_name));
        assertEquals("小张", text(info, R.id.tv_nickname));
        assertEquals("男", text(info, R.id.tv_sex));
        // day() formats in the JVM's default zone, so the expected text follows the zone the test
        // runs in.
        assertEquals(day(631152000), text(info, R.id.tv_birthday));
        // The avatar loads later, so the test polls the centre pixel until the loaded image's
        // colour appears.
        until(() -> centre(info.findViewById(R.id.iv_avator)) == 0xFF4A90E2);
    }

    @Test
    public void pickedOrTakenAvatarIsCompressedUploadedAndShown() throws Exception {
        // The picker later chooses this 600x400 red PNG from the DCIM folder.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/red.png");
        picture.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyInfoActivity info = signedIn().get();
        info.findViewById(R.id.btn_choose_avator).performClick();
        // a new user: the system asks for the storage permission, the user allows it
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        // The permission is granted in the shadow application before the permission result is
        // delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result of the permission request is fed back as if the user allowed it.
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        Screens.settle();
        ((ViewGroup) info.findViewById(R.id.eg_choose_photo)).getChildAt(0).performClick();
        ISListActivity picker = open(info);
        ((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        // The picker's result intent is handed back as the result of the next activity the profile
        // started for a result.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        toast("上传成功");
        String url = user().get("user_avatar").getAsString();
        try (InputStream in = new BufferedInputStream(new URL(url).openStream())) {
            in.mark(2);
            // The upload must be a JPEG: its first two bytes must be 0xFF 0xD8, the JPEG
            // start-of-image marker, even though the source was a PNG.
            assertTrue(in.read() == 0xFF && in.read() == 0xD8);
            // mark(2) lets the stream rewind so the whole image can be decoded. A width of 200
            // means the 600-pixel-wide source was scaled down.
            in.reset();
            assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals(url, stored().getUser_avatar());
        // A threshold is used instead of an exact colour, so JPEG compression error is tolerated.
        until(() -> Color.red(centre(info.findViewById(R.id.iv_avator))) > 240);

        // the chooser's 拍照: the camera's photo is uploaded the same way
        info.replaceContentFragment(MyInfoActivity.PhotoChooserFragment.class);
        Screens.settle();
        ((ViewGroup) info.findViewById(R.id.eg_choose_photo)).getChildAt(1).performClick();
        // The camera's answer carries the file path in the "result" extra; the same red file is
        // reused.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", picture.getPath()));
        // Success is a new URL on the server, different from the first upload's URL.
        until(() -> !url.equals(user().get("user_avatar").getAsString()));
        assertEquals(user().get("user_avatar").getAsString(), stored().getUser_avatar());
    }

    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        // The controller is kept so the profile can be paused and resumed after the nickname
        // screen closes.
        ActivityController<MyInfoActivity> controller = signedIn();
        controller.get().findViewById(R.id.btn_edit_nick_name).performClick();
        SettingNickNameActivity nick = open(controller.get());
        type(nick, R.id.et_nickname, "阿张");
        nick.findViewById(R.id.tv_right).performClick();
        until(nick::isFinishing);
        // The pause and resume stand for returning from the nickname screen; the new nickname must
        // show once the profile resumes.
        controller.pause().resume();
        assertEquals("阿张", text(controller.get(), R.id.tv_nickname));
        assertEquals("阿张", user().get("nickname").getAsString());
        assertEquals("阿张", stored().getNickname());
    }

    @Test
    public void sexIsChosenAndSaved() throws Exception {
        MyInfoActivity info = signedIn().get();
        info.findViewById(R.id.btn_choose_sex).performClick();
        Screens.settle();
        // The sex chooser uses the same container id as the photo chooser.
        ViewGroup choices = info.findViewById(R.id.eg_choose_photo);
        // The current sex, 男, is the first choice and must start selected.
        assertTrue(choices.getChildAt(0).isSelected());
        choices.getChildAt(1).performClick();
        toast("修改成功");
        // After a choice the chooser fragment is removed, leaving the container empty.
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.fragment_container)).getChildCount());
        assertEquals("女", text(info, R.id.tv_sex));
        // The server stores 女 as "2".
        assertEquals("2", user().get("user_sex").getAsString());
        assertEquals("2", stored().getUser_sex());
    }

    @Test
    public void birthdayIsPickedAndSaved() throws Exception {
        MyInfoActivity info = signedIn().get();
        info.findViewById(R.id.btn_choose_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, which gives 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("修改成功");
        assertEquals("1995-05-20", text(info, R.id.tv_birthday));
        // The server field brithday holds epoch seconds, turned into a date by day().
        assertEquals("1995-05-20", day(user().get("brithday").getAsLong()));
        assertEquals(user().get("brithday").getAsLong(), stored().getBrithday());
    }

    @Test
    public void logoutForgetsTheUserAndResetsMine() throws Exception {
        MyInfoActivity info = openFromMine();
        info.findViewById(R.id.btn_logout).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(info.isFinishing());
        assertEquals(MsgLoginActivity.class, started(info));
        assertNull(DrabeRiaApp.getInstance().getCurrentUser());
        assertTrue(DrabeRiaApp.getInstance().getBoxStore().boxFor(com.draberia.model.UserInfoModel.class).getAll().isEmpty());
        // The main activity built by openFromMine must have reset its Mine tab: the seller login
        // button shows again and the coupon tile asks for login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_saler_login).getVisibility());
        assertNotEquals("小张", text(main, R.id.tv_user_name));
        main.findViewById(R.id.tv_coupon).performClick();
        assertEquals(MsgLoginActivity.class, started(main));
    }

    private MyInfoActivity openFromMine() throws Exception {
        server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        main.findViewById(R.id.iv_avator).performClick();
        return open(main);
    }

    private ActivityController<MyInfoActivity> signedIn() {
        server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        return Robolectric.buildActivity(MyInfoActivity.class).setup();
    }

    /** Buyer 1 as the server keeps it. */
    private JsonObject user() {
        // This returns the first row the server gives for table users and id "1".
        return server.rows("users", "1").get(0);
    }

    private static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour at the middle of the picture the view shows. */
    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The pixel at half the width and half the height: for a 600x400 bitmap that is (300,
        // 200).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
