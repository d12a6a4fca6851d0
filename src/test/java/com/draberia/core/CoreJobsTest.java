/*
 * End-to-end checks of core screens under Robolectric against the stub server: splash routing,
 * tabs, the welcome red bag, the remote tip read from tip.json, the lucky wheel, WeChat sharing,
 * settings, web pages, refused replies, an unreachable server and EventBus finishing. Public
 * helpers are shared with other tests. Private ones sign buyer 1 in, set the red-bag flag, open
 * product 1 and reach the server's data by reflection. Most steps are followed by Screens.settle,
 * so background requests and main-thread work finish before anything is asserted.
 */
package com.draberia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.AboutActivity;
import com.draberia.DrabeRiaApp;
import com.draberia.MainActivity;
import com.draberia.MsgLoginActivity;
import com.draberia.Screens;
import com.draberia.SettingActivity;
import com.draberia.ShareFragment;
import com.draberia.SplashActivity;
import com.draberia.activity.GameActivity;
import com.draberia.apk.R;
import com.draberia.base.WebViewFragment;
import com.draberia.event.FinishActivityEvent;
import com.draberia.loading.LoadingDialog;
import com.draberia.network.ApiClient;
import com.draberia.product.GoodDetailActivity;
import com.draberia.shoppingcart.ShoppingCarFragment;
import com.draberia.user.RegisterActivity;
import com.draberia.user.SettingPwdActivity;
import com.draberia.view.WheelGameView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * This consumes the next started intent and fails if it targets another class. The activity is
     * built from that intent so its extras carry over.
     */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        Screens.settle();
        return activity;
    }

    private static void buyer() {
        Screens.signIn("13800000000", "123456");
    }

    /** Buyer 1's welcome red bag offered or not (the app's flag for that account). */
    private static void offerRedBag(boolean offered) {
        // The preference key is the user id as text. true makes the next main screen offer the red
        // bag; false keeps the start free of that dialog, as the tip and wheel tests need.
        DrabeRiaApp.getInstance().getPreferences().edit().putBoolean("1", offered).apply();
    }

    private static GoodDetailActivity productPage() {
        // The "gid" extra picks product 1 of the server's seeded data.
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("gid", "1")).setup().get();
        Screens.settle();
        return detail;
    }

    /** The fragment on top in the activity's content container. */
    public static Fragment shown(FragmentActivity activity) {
        // Whatever fragment now fills fragment_container; tests use it to see which page a
        // navigation left in place.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    public static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(i).performClick();
        Screens.settle();
    }

    /** A finger pulls the list down: the spinner starts; its animation's end (needs drawn frames) calls the listener. */
    public static void pullDown(SwipeRefreshLayout srl) {
        // All events share one timestamp. The finger goes down at y 10 and then moves in 20-pixel
        // steps from 30 to 610, which is 30 moves and a 600-pixel drag, before it lifts.
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 610; y += 20) srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 610, 0));
        assertTrue(srl.isRefreshing());
        try {
            // Without drawn frames the spinner's end animation never calls back. So the private
            // mListener field is read and called directly, and a missing field fails the test as
            // an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Screens.settle();
    }

    /** Runs the steps with the shop server unreachable (the app's API client made anew for each address). */
    public static void whileServerDown(Runnable steps) throws Exception {
        // The live address is saved first; the finally block restores it even when the steps fail.
        String live = System.getProperty("draberia.api");
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        try {
            // Port 1 on the loopback address gives every request a connection error, so each call
            // takes its error path.
            System.setProperty("draberia.api", "http://127.0.0.1:1/public/index/");
            // Clearing the static instance makes ApiClient get built again with the new address.
            // It is cleared again in finally so the next use picks up the live address.
            instance.set(null, null);
            steps.run();
        } finally {
            System.setProperty("draberia.api", live);
            instance.set(null, null);
        }
    }

    private static JsonObject data(ShopServer server) throws Exception {
        // db is ShopServer's private JSON object holding all seeded data, so a test can add keys
        // such as "prizes".
        Field db = ShopServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        ShopServer.start();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(first.findViewById(R.id.vp_guide));
        assertFalse(first.isFinishing());

        // The first launch has already been recorded, so this splash has no guide, finishes at
        // once and has started MainActivity.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(later.findViewById(R.id.vp_guide));
        assertTrue(later.isFinishing());
        assertTrue(Screens.text(open(later, MainActivity.class)).contains("贵州茅台酒 53度 500ml"));
    }

    @Test
    public void tabsSwitchAndProductCartButtonJumpsToCart() {
        buyer();
        MainActivity main = main();
        // Tab 1 shows the brand list without the home page's promotion section, and going back to
        // tab 0 brings it back.
        tab(main, 1);
        assertTrue(Screens.text(main).contains("全部品牌"));
        assertFalse(Screens.text(main).contains("限时促销"));
        tab(main, 0);
        assertTrue(Screens.text(main).contains("限时促销"));

        GoodDetailActivity.start(main, "1");
        GoodDetailActivity detail = open(main, GoodDetailActivity.class);
        // The detail page's cart button closes that page and leaves main on the cart fragment,
        // with the home tab no longer showing.
        detail.findViewById(R.id.btn_cart).performClick();
        Screens.settle();
        assertTrue(detail.isFinishing());
        assertTrue(shown(main) instanceof ShoppingCarFragment);
        assertTrue(Screens.text(main).contains("结算"));
        assertFalse(Screens.text(main).contains("限时促销"));
    }

    @Test
    public void welcomeRedBagTakenBySignedInBuyer() {
        ShopServer server = ShopServer.start();
        // Buyer 1's red-bag rows are counted first, so exactly one more is expected after taking
        // the offer.
        int before = server.rows("red", "1").size();
        buyer();
        main();
        // Main's start shows the offer. tv_price shows the money with a 元 suffix, so 8 gives "8元".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("8元", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.btn_take_redbag).performClick();
        Screens.settle();
        assertEquals("领取成功，红包已放入您的账户", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, server.rows("red", "1").size());

        // After a successful take, a new main screen opens no new dialog, so the latest dialog is
        // still the old one.
        main();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void redBagOfferIsKeptPerAccount() {
        ShopServer.start();
        // With nobody signed in the offer still shows. Taking it starts the message-login screen
        // through the application and leaves the dialog open.
        MainActivity main = main();
        AlertDialog guestOffer = ShadowAlertDialog.getLatestAlertDialog();
        guestOffer.findViewById(R.id.btn_take_redbag).performClick();
        assertEquals(MsgLoginActivity.class.getName(), shadowOf(DrabeRiaApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guestOffer.isShowing());
        guestOffer.findViewById(R.id.btn_close).performClick();
        assertFalse(guestOffer.isShowing());
        main();
        // Once a guest has closed the offer, the next main screen shows no new one.
        assertEquals(guestOffer, ShadowAlertDialog.getLatestAlertDialog());

        buyer();
        main();
        // After signing buyer 1 in, a fresh offer appears, because the flag is kept per account.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != guestOffer && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Waits until the app schedules the tip from tip.json (the only work due over 2 s ahead); returns its time. */
    private static long awaitTip() throws InterruptedException {
        // For up to 5 s of real time it sleeps and idles, so the tip request's result can reach
        // the main thread. It stops once a task is queued more than 2 s ahead, for example one
        // 2500 ms away.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && shadowMainLooper().getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis() + 2000) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
        return shadowMainLooper().getLastScheduledTaskTime().toMillis();
    }

    @Test
    public void remoteTipDialogShowsAfterItsDelay() throws Exception {
        buyer();
        JsonObject tip = ShopServer.start().tip();
        tip.addProperty("isEnd", true);
        tip.addProperty("action", "none");
        tip.addProperty("tipDuration", 2500);
        // Switching the red-bag offer off makes the tip the only dialog that can appear.
        offerRedBag(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        long tipAt = awaitTip();
        // Idling to 1 ms before the due time shows nothing, and the final 1 ms shows the dialog,
        // which proves the delay is exact.
        shadowMainLooper().idleFor(Duration.ofMillis(tipAt - SystemClock.uptimeMillis() - 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowMainLooper().idleFor(Duration.ofMillis(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("本应用已停止服务", shadowOf(dialog).getMessage().toString());
    }

    /** "exit" ends the process 3 s after the tip: only its scheduling is checked, the test JVM must live on. */
    @Test
    public void remoteTipToastThenExitScheduled() throws Exception {
        JsonObject tip = ShopServer.start().tip();
        tip.addProperty("isEnd", true);
        // With tipType "toast" the message appears as a toast, and its due time is the one
        // awaitTip found.
        tip.addProperty("tipType", "toast");
        tip.addProperty("tipDuration", 2500);
        Robolectric.buildActivity(MainActivity.class).setup();
        long tipAt = awaitTip();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowMainLooper().idleFor(Duration.ofMillis(tipAt - SystemClock.uptimeMillis()));
        assertEquals("本应用已停止服务", ShadowToast.getTextOfLatestToast());
        // The exit is queued 3000 ms after the tip and is never run, because the test never idles
        // that far.
        assertEquals(tipAt + 3000, shadowMainLooper().getLastScheduledTaskTime().toMillis());
    }

    /** A tip.json that cannot be read shows nothing; a tip with no type or action is a dialog; a tip due after its activity has gone is not shown. */
    @Test
    public void remoteTipUnreadableOrWithoutTypeOrLate() throws Exception {
        buyer();
        offerRedBag(false);
        JsonObject tip = ShopServer.start().tip();
        String live = System.getProperty("draberia.tip");
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected instead of thrown; the empty list below shows
        // the unreadable tip was handled inside its stream.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // The tip address points at a pay-server page that answers with text, so parsing the
            // tip fails.
            System.setProperty("draberia.tip", System.getProperty("draberia.pay") + "alipay/index.php"); // a text, not JSON
            main();
        } finally {
            System.setProperty("draberia.tip", live);
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), errors);

        tip.addProperty("isEnd", true);
        // Without tipType and action the tip falls back to a dialog, as the final assertion shows.
        tip.remove("tipType");
        tip.remove("action");
        tip.addProperty("tipDuration", 2500);
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        long tipAt = awaitTip();
        // The activity is destroyed before the tip is due, so at the due time no dialog may
        // appear; a new main screen then shows it again.
        gone.pause().stop().destroy();
        shadowMainLooper().idleFor(Duration.ofMillis(tipAt - SystemClock.uptimeMillis()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(MainActivity.class).setup();
        tipAt = awaitTip();
        shadowMainLooper().idleFor(Duration.ofMillis(tipAt - SystemClock.uptimeMillis()));
        assertEquals("本应用已停止服务", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void luckyWheelStopsOnTheServersPrize() throws Exception {
        buyer();
        JsonArray prizes = new JsonArray();
        prizes.add("88元优惠券");
        // The server's prize list is replaced by a single prize, so any draw must land on it.
        data(ShopServer.start()).add("prizes", prizes);
        offerRedBag(false);
        MainActivity main = main();
        main.findViewById(R.id.btn_msg).performClick();
        GameActivity game = open(main, GameActivity.class);
        game.findViewById(R.id.btn_start).performClick();
        Screens.settle();
        // Four seconds of looper time cover the whole spin; the result dialog then shows the prize
        // in t2.
        shadowMainLooper().idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("88元优惠券", ((TextView) dialog.findViewById(R.id.t2)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Each spin stops at a random angle within the prize's sector: enough spins to meet its edges. */
    @Test
    public void wheelStopsOnTheGivenPrizeEverySpin() {
        ShopServer.start();
        WheelGameView wheel = Robolectric.buildActivity(GameActivity.class).setup().get().findViewById(R.id.gv);
        List<String> won = new ArrayList<>();
        wheel.setOnFinishCallBack(won::add);
        String[] prizes = {"30元优惠券", "40元优惠券", "谢谢惠顾", "50元优惠券", "88元优惠券", "100元优惠券", "10元优惠券", "20元优惠券"};
        ValueAnimator.setDurationScale(0); // animations off, as a device may have them: each spin ends on its first frame
        try {
            // 200 spins cycle through the 8 prizes 25 times each. Every spin must report exactly
            // one prize, the one it was given.
            for (int spin = 0; spin < 200; spin++) {
                won.clear();
                wheel.spinToPrize(prizes[spin % 8]);
                shadowMainLooper().idleFor(Duration.ofMillis(50));
                assertEquals(Collections.singletonList(prizes[spin % 8]), won);
            }
        } finally {
            // The scale is restored in finally, so later tests keep normal animation timing even
            // if a spin fails.
            ValueAnimator.setDurationScale(1);
        }
    }

    @Test
    public void productImageIsSentToWeChatSdk() {
        buyer();
        GoodDetailActivity detail = productPage();
        // On the product page the title bar's right image opens the share fragment. textView9
        // sends the share and closes that fragment.
        detail.findViewById(R.id.iv_right).performClick();
        Screens.settle();
        assertTrue(shown(detail) instanceof ShareFragment);
        detail.findViewById(R.id.textView9).performClick();
        Screens.settle();
        assertFalse(shown(detail) instanceof ShareFragment);
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // With no WeChat app present, the SDK logs "sendReq failed" under a MicroMsg.SDK tag,
            // which shows the request reached the SDK.
            refused |= item.tag.startsWith("MicroMsg.SDK") && item.msg.startsWith("sendReq failed");
        }
        assertTrue("the SDK got the request and found no WeChat app", refused);
    }

    @Test
    public void settingsOpenAboutAndPassword() {
        buyer();
        MainActivity main = main();
        tab(main, 4);
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        setting.findViewById(R.id.tv_about).performClick();
        AboutActivity about = open(setting, AboutActivity.class);
        assertTrue(Screens.text(about).contains("关于我们"));
        WebViewFragment page = (WebViewFragment) shown(about);
        // The about page loads a fixed address in its WebViewFragment.
        assertEquals("http://company.example/home.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        // Settings is tapped again after about opened; open then takes the next started intent,
        // which is the password screen.
        setting.findViewById(R.id.tv_change_pwd).performClick();
        assertTrue(Screens.text(open(setting, SettingPwdActivity.class)).contains("修改密码"));
    }

    @Test
    public void webPageTitleFromArgumentsElseFromPage() {
        ShopServer.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.btn_license).performClick();
        Screens.settle();
        WebViewFragment page = (WebViewFragment) shown(register);
        // The license page opens without a title argument, so the title the page itself reports
        // becomes the title bar's text.
        assertEquals("http://app.example/login.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        shadowOf(page.getWebView()).getWebChromeClient().onReceivedTitle(page.getWebView(), "用户协议");
        assertEquals("用户协议", page.getTitleBar().getTitle().toString());

        Bundle args = new Bundle();
        args.putString("url", "http://app.example/help.html");
        args.putString("title", "帮助");
        register.replaceContentFragment(WebViewFragment.class, args);
        Screens.settle();
        page = (WebViewFragment) shown(register);
        shadowOf(page.getWebView()).getWebChromeClient().onReceivedTitle(page.getWebView(), "Help");
        // With a "title" argument given, that text stays and the page's own title is ignored.
        assertEquals("帮助", page.getTitleBar().getTitle().toString());
    }

    @Test
    public void refusedReplyShowsItsMessageAndStopsThere() {
        buyer();
        main();
        // The first take succeeds. Setting the flag back to true then makes the next main screen
        // offer the red bag again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_take_redbag).performClick();
        Screens.settle();
        offerRedBag(true);

        main();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.findViewById(R.id.btn_take_redbag).performClick();
        Screens.settle();
        // The server refuses the second take. Its message becomes the toast, the dialog stays open
        // and the flag stays true.
        assertEquals("您已领取过红包", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertTrue(DrabeRiaApp.getInstance().getPreferences().getBoolean("1", false));
    }

    @Test
    public void loadingDialogClosesOnReplyAndOnError() throws Exception {
        buyer();
        GoodDetailActivity detail = productPage();
        // The same steps run once against the live server and once with it unreachable. Both times
        // the loading dialog must show during the request and close after the reply or the error.
        Runnable addToCart = () -> {
            detail.findViewById(R.id.btn_add_car).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            Screens.settle();
            assertFalse(loading.isShowing());
        };
        addToCart.run();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        whileServerDown(addToCart);
    }

    @Test
    public void listSpinnerStopsOnSuccessAndOnError() throws Exception {
        ShopServer.start();
        MainActivity main = main();
        tab(main, 2);
        // The list on tab 2 has loaded, so its spinner is not turning.
        SwipeRefreshLayout srl = shown(main).getView().findViewById(R.id.srl);
        assertFalse(srl.isRefreshing());
        assertTrue(Screens.text(main).contains("古井贡酒 年份原浆 50度 500ml"));
        // A pull with no reachable server must still stop the spinner once the request fails.
        whileServerDown(() -> {
            pullDown(srl);
            assertFalse(srl.isRefreshing());
        });
    }

    @Test
    public void aSecondContentViewKeepsTheScreenOnTheEventBus() {
        // A second setContentView must leave the screen subscribed, so the posted
        // FinishActivityEvent still finishes it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.setContentView(R.layout.activity_setting);
        EventBus.getDefault().post(new FinishActivityEvent());
        assertTrue(setting.isFinishing());
    }
}
