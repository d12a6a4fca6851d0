/*
 * Robolectric tests that walk the SMS, password, registration and forgotten-password screens
 * against a ShopServer started at the top of each test. Each test clicks views and types into
 * fields, then checks toasts, the next activity and the user the app keeps. Navigation moves one
 * screen at a time: a click records an intent, and open builds the activity that intent names.
 * until, toast, started, stored, type, open and openMine are static so MineTest and MyInfoTest can
 * import them. Several of these helpers read Robolectric's started-activity queue, which each read
 * empties by one.
 */
package com.draberia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.DrabeRiaApp;
import com.draberia.MainActivity;
import com.draberia.MsgLoginActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.base.WebViewFragment;
import com.draberia.model.UserInfoModel;

import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void smsLoginSignsInAndMineShowsTheUser() throws Exception {
        // The server is kept so the test can later read the code it issued for a number with
        // lastCode.
        ShopServer server = ShopServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        // While signed out, clicking the name on the Mine tab is expected to start the SMS login
        // screen, which open(main) then builds.
        main.findViewById(R.id.tv_user_name).performClick();
        MsgLoginActivity login = open(main);
        TextView send = login.findViewById(R.id.btn_send_code);
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // With no phone typed, the send is refused before any code is issued for the number.
        assertNull(server.lastCode("13800000000"));

        type(login, R.id.et_phone, "13800000000");
        send.performClick();
        toast("验证码发送成功");
        // After a successful send the button shows a countdown with digits in its label and
        // ignores clicks until it ends.
        assertTrue(send.getText().toString().matches("获取校准码 \\d+"));
        assertFalse(send.isClickable());
        // the user reads the code in the SMS app and comes back: the countdown goes on
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        // Pausing and resuming must not stop the countdown: the label has to change after the
        // resume, or until times out.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        String shown = send.getText().toString();
        until(() -> !shown.equals(send.getText().toString()));

        // This picks a code that surely differs from the issued one. If the server issued 000000
        // the test types 111111; otherwise it types 000000.
        type(login, R.id.et_msg_code, "000000".equals(server.lastCode("13800000000")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        toast("验证码错误");
        // A rejected code must start no screen; this also empties the started-activity queue
        // before the real attempt.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_msg_code, server.lastCode("13800000000"));
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes after the click returns, so the test polls isLoggedIn instead of
        // asserting at once.
        until(DrabeRiaApp.getInstance()::isLoggedIn);
        // The phone 13800000000 belongs to user 1 in the server's data.
        assertEquals("1", stored().getUser_id());
        assertEquals(MainActivity.class, started(login));
        // The MainActivity built at the start is still in use and shows the nickname after login
        // without being rebuilt.
        assertEquals("小张", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenSignsIn() throws Exception {
        ShopServer.start();
        MsgLoginActivity sms = Robolectric.buildActivity(MsgLoginActivity.class).setup().get();
        sms.findViewById(R.id.btn_account_login).performClick();
        AccountLoginActivity login = open(sms);
        type(login, R.id.et_user_name, "13900000000");
        type(login, R.id.et_user_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        toast("手机号或密码错误");
        assertFalse(DrabeRiaApp.getInstance().isLoggedIn());

        type(login, R.id.et_user_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        until(DrabeRiaApp.getInstance()::isLoggedIn);
        // The phone 13900000000 is user 2.
        assertEquals("2", stored().getUser_id());
        assertEquals(MainActivity.class, started(login));
    }

    @Test
    public void registerNeedsTheAgreementAndShowsTheLicence() throws Exception {
        ShopServer server = ShopServer.start();
        MsgLoginActivity sms = Robolectric.buildActivity(MsgLoginActivity.class).setup().get();
        sms.findViewById(R.id.tv_right).performClick();
        RegisterActivity register = open(sms);
        register.findViewById(R.id.btn_license).performClick();
        // Settling lets the fragment transaction commit, so findFragmentById can find the licence
        // page.
        Screens.settle();
        WebViewFragment licence = (WebViewFragment) register.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("http://app.example/login.html", shadowOf(licence.getWebView()).getLastLoadedUrl());
        // Back closes the licence page before the form is filled.
        register.onBackPressed();

        type(register, R.id.tv_phone, "13700000000");
        // The agreement box must start ticked, because this first click unticks it and the send is
        // then refused; the second click ticks it again.
        register.findViewById(R.id.btn_agree_license).performClick();
        register.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.btn_agree_license).performClick();
        register.findViewById(R.id.btn_send_code).performClick();
        toast("验证码发送成功");
        type(register, R.id.et_msg_code, server.lastCode("13700000000"));
        register.findViewById(R.id.btn_register).performClick();
        toast("注册成功");
        assertTrue(register.isFinishing());
        // Exactly one user row may carry the new phone, so registering must add the user once.
        assertEquals(1, server.rows("users", null).stream().filter(u -> u.get("user_phone").getAsString().equals("13700000000")).count());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        ShopServer server = ShopServer.start();
        AccountLoginActivity first = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        first.findViewById(R.id.btn_forget_pwd).performClick();
        ForgetPwdActivity forget = open(first);
        type(forget, R.id.et_phone, "13900000000");
        forget.findViewById(R.id.btn_send_code).performClick();
        toast("验证码发送成功");
        type(forget, R.id.et_msg_code, server.lastCode("13900000000"));
        type(forget, R.id.et_pwd, "999999");
        forget.findViewById(R.id.btn_submit).performClick();
        toast("密码修改成功");

        // After the password change, the forgotten-password screen itself must start the account
        // login screen.
        AccountLoginActivity login = open(forget);
        type(login, R.id.et_user_name, "13900000000");
        type(login, R.id.et_user_pwd, "999999");
        login.findViewById(R.id.btn_login).performClick();
        until(DrabeRiaApp.getInstance()::isLoggedIn);
        assertEquals("2", DrabeRiaApp.getInstance().getCurrentUser().getUser_id());
    }

    /** Lets the app work (the machine may be slow) until the condition holds; fails after 30 s. */
    static void until(BooleanSupplier condition) {
        // The deadline is taken before the first settle, so the 30 seconds include it.
        long end = System.currentTimeMillis() + 30000;
        Screens.settle();
        // The condition is checked again after each settle, with no sleep in between; the assert
        // fails the test once the deadline has passed.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Screens.settle();
        }
    }

    static void toast(String text) {
        // Only the latest toast counts, so a toast that another toast replaces before the check
        // will time out.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity (or its fragments) started last. */
    static Class<?> started(Activity from) {
        try {
            // getNextStartedActivity removes the intent it returns from the queue. A second call
            // sees the next intent, and when nothing was started the null intent makes the call
            // throw.
            return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The class was named in a real intent, so a missing class means the app is broken,
            // not the test.
            throw new IllegalStateException(e);
        }
    }

    static UserInfoModel stored() {
        // The first stored user is read; an empty store makes get(0) throw.
        return DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).getAll().get(0);
    }

    /**
     * The text is set directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Launches the activity that the given one started last, as the app would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        // This takes the intent off the queue, so a later started() call does not see it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // The recorded intent is passed on so its extras reach the new activity. The cast is
        // unchecked, so a wrong expected type fails at the caller's assignment.
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Settling after setup lets work started during creation run before the test continues.
        Screens.settle();
        return activity;
    }

    static void openMine(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(4).performClick();
        Screens.settle();
    }
}
