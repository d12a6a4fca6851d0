/*
 * Pays buyer 1's unpaid order from PayActivity through Alipay's PayTask and through the WeChat
 * open SDK. openPay must run first in each test. It signs in, records the order's sn, and opens
 * MyOrderActivity so the unpaid tab can be counted. It then opens the pay screen with the extras
 * the checkout passes. After each payment the tests check the server's order_state, the toast,
 * whether the pay screen finished, and the unpaid count on the orders screen.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.apk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** Paying the unpaid order with Alipay (billing stand-in) and WeChat (the real SDK). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Built once per test; state() and openPay read its orders rows.
     */
    private final ShopServer server = ShopServer.start();
    private String sn;
    private MyOrderActivity orders;
    private PayActivity pay;

    /** Buyer 1's orders screen, and the pay screen for the unpaid order as the checkout opens it. */
    private void openPay() {
        CheckoutTest.signIn();
        sn = server.rows("orders", "1").get(0).get("order_sn").getAsString();
        orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Screens.settle();
        // The unpaid tab must hold this one order before paying, so a final count of 0 shows the
        // list was refreshed.
        assertEquals(1, unpaidRows());
        pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("price", "409.00").putExtra("order_sn", sn)).setup().get();
        Screens.settle();
        assertEquals("¥409.00", CheckoutTest.text(pay, R.id.tv_pay_money));
    }

    private int unpaidRows() {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitingForPayFragment) return ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter().getItemCount();
        }
        throw new AssertionError("no unpaid tab");
    }

    private int state() {
        return server.rows("orders", "1").get(0).get("order_state").getAsInt();
    }

    @Test
    public void alipayConfirmsOnlyAPaidAnswerThenClosesPayAndRefreshesTheLists() {
        openPay();
        pay.findViewById(R.id.btn_alipay).performClick();
        // Without the paid answer, the server order stays at 10 and the pay screen stays open.
        for (int i = 0; i < 4; i++) Screens.settle();
        assertEquals(10, state());
        assertFalse(pay.isFinishing());

        // Makes PayTask report a paid result; the finally block turns it back off so later tests
        // see the default answer.
        PayTask.answerPaidForTests(true);
        try {
            pay.findViewById(R.id.btn_alipay).performClick();
            // Finishing and the list refresh land after more than one settle, so the test waits
            // for both.
            CheckoutTest.await(() -> pay.isFinishing() && unpaidRows() == 0);
        } finally {
            PayTask.answerPaidForTests(false);
        }
        // A confirmed payment moves the order from 10 to 20.
        assertEquals(20, state());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(0, unpaidRows());
    }

    @Test
    public void alipayOrderRequestFailureShowsItsCause() {
        openPay();
        String live = System.getProperty("draberia.pay");
        try {
            // Points the pay request at port 1 on the local host so it cannot connect. The old
            // value is put back afterwards.
            System.setProperty("draberia.pay", "http://127.0.0.1:1/");
            pay.findViewById(R.id.btn_alipay).performClick();
            Screens.settle();
        } finally {
            System.setProperty("draberia.pay", live);
        }
        // The toast carries the failed request's message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void wechatSendsThePayReqAndItsResultClosesPayOnlyOnSuccess() {
        // the device has WeChat, which names its pay entry in its meta-data
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // installPackage makes the package manager report the app, so the SDK finds it and takes
        // the pay entry class from its meta-data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        openPay();
        pay.findViewById(R.id.btn_wx_pay).performClick();
        // The pay request goes out only after the order request returns, so the test settles until
        // an activity start appears.
        CheckoutTest.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent req = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm/com.tencent.mm.PayEntry", req.getComponent().flattenToString());
        assertEquals("wx0000000000000001", req.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("1900000001", req.getStringExtra("_wxapi_payreq_partnerid"));
        assertTrue(req.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        // -2 is the SDK's user-cancel code: the entry activity closes itself, but PayActivity
        // stays open.
        WXPayEntryActivity failed = payResult(-2);
        assertTrue(failed.isFinishing());
        assertFalse(pay.isFinishing());
        // WeChat's server tells the shop's server, then WeChat answers the app
        CheckoutTest.api().submitTransfer("409.00", "1", sn).blockingFirst();
        payResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(0, unpaidRows());
    }

    /** Delivers a pay result to WXPayEntryActivity through the SDK's channel, as WeChat does. */
    private WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // toBundle writes the response fields that the entry activity reads back through the SDK.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = "com.draberia.apk";
        args.targetClassName = WXPayEntryActivity.class.getName();
        // send starts the target activity from pay, so its intent is taken from pay's shadow just
        // after.
        MMessageActV2.send(pay, args);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        Screens.settle();
        return entry;
    }
}
