/*
 * Walks the buyer's order screens as a user reaches them: MainActivity's Mine tab, one of its
 * order tiles, then MyOrderActivity opened on that tile's tab. Each tab is a fragment whose view
 * is found by exact class. Its content is compared as the text() dump of visible TextViews, one
 * per line. The action tests start a ShopServer and act through a card's button and its confirm
 * dialog. They then check the server's order row, the toast and the emptied tab.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.view.EasyRadioGroup;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** The buyer's order tabs, opened from the Mine tiles (a tall screen lays out every card). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyOrderTest {

    @Test
    public void allOrdersTileListsTheServersOrdersByTab() {
        Screens.signIn("13800000000", "123456");
        MyOrderActivity orders = fromMine(R.id.ctl3, 0);
        // The dump starts with the back and title texts, then the tab labels in pager order.
        assertTrue(Screens.text(orders).startsWith("返回\n我的订单\n全部\n待付款\n待发货\n待确认\n"));
        String all = text(tab(orders, AllOrderFragment.class));
        for (String good : new String[]{"汾酒 青花20 53度 500ml", "张裕解百纳干红葡萄酒 750ml", "八马安溪铁观音 250g", "五粮液 52度 500ml"}) {
            assertTrue(good, all.contains(good));
        }
        String unpaid = text(tab(orders, WaitingForPayFragment.class));
        // The countdown line changes with the clock, so the unpaid card is matched by pattern
        // rather than compared whole.
        assertTrue(unpaid, unpaid.matches("待付款\n2[34]:\\d\\d:\\d\\d\n汾酒 青花20 53度 500ml\n399.00\nx1\n共1件商品  实付金额：\n409.00\n取消订单\n去付款\n"));
        assertEquals("待发货\n张裕解百纳干红葡萄酒 750ml\n168.00\nx2\n共2件商品  实付金额：\n356.00\n", text(tab(orders, WaitingForDeliveryFragment.class)));
        assertTrue(text(tab(orders, WaitingForConfirmFragment.class)).contains("椰树椰汁 245ml×24罐\n96.00\nx1\n共2件商品  实付金额：\n334.00\n确认收货"));
    }

    @Test
    public void cancellingAnUnpaidOrderEmptiesItsTabAndReloadsAll() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        // constraintLayout2 is expected to open the pager at tab 1.
        MyOrderActivity orders = fromMine(R.id.constraintLayout2, 1);
        View unpaid = tab(orders, WaitingForPayFragment.class);
        unpaid.findViewById(R.id.btn_cancel_order).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消该订单？", shadowOf(dialog).getMessage());
        // Joining both buttons through shown() turns a hidden button into an empty string rather
        // than its text.
        assertEquals("取消 确定", shown(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)) + " " + shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The cancelled order's state goes to 0, the state the 全部 tab labels 已取消.
        assertEquals(0, server.rows("orders", "1").get(0).get("order_state").getAsInt());
        assertEquals("暂无数据\n", text(unpaid));
        // The 全部 tab is reloaded and now lists the cancelled order first.
        assertTrue(text(tab(orders, AllOrderFragment.class)).startsWith("已取消\n汾酒 青花20 53度 500ml\n"));
    }

    @Test
    public void payingAnUnpaidOrderOpensThePayScreenWithItsNumberAndAmount() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        JsonObject order = server.rows("orders", "1").get(0);
        MyOrderActivity orders = fromMine(R.id.constraintLayout2, 1);
        tab(orders, WaitingForPayFragment.class).findViewById(R.id.btn_go_pay).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        // The pay screen receives the order's pay_sn under the "order_sn" extra, and the amount as
        // the server's two-decimal string.
        assertEquals(order.get("pay_sn").getAsString(), pay.getStringExtra("order_sn"));
        assertEquals("409.00", pay.getStringExtra("price"));
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        Screens.settle();
        assertEquals("支付金额\n¥409.00\n支付宝支付\n微信支付\n", Screens.text(screen));
    }

    @Test
    public void confirmingReceiptOfAShippedOrder() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        // constraintLayout3 is expected to open the pager at tab 3.
        MyOrderActivity orders = fromMine(R.id.constraintLayout3, 3);
        View shipped = tab(orders, WaitingForConfirmFragment.class);
        shipped.findViewById(R.id.btn_wait_confirm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认收货？", shadowOf(dialog).getMessage());
        assertEquals("取消 确认", shown(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)) + " " + shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // The third order for buyer 1 (index 2) moves to state 40 and gets a trade_time.
        assertEquals(40, server.rows("orders", "1").get(2).get("order_state").getAsInt());
        assertFalse(server.rows("orders", "1").get(2).get("trade_time").isJsonNull());
        assertEquals("暂无数据\n", text(shipped));
    }

    /** The main screen's Mine tab, a click on one of its order tiles, and the order screen it opens on the given tab. */
    static MyOrderActivity fromMine(int tile, int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ((EasyRadioGroup) main.findViewById(R.id.bnv)).getChildList().get(4).performClick();
        Screens.settle();
        main.findViewById(tile).performClick();
        // The tile's click starts MyOrderActivity; its intent is built into a real activity so the
        // pager position can be checked.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle();
        assertEquals(position, ((ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
        return orders;
    }

    static View tab(MyOrderActivity orders, Class<?> type) {
        // Matches the exact class, so a subclass does not count. Returns null when no such
        // fragment is attached, and callers then fail on the null view.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f.getClass() == type) return f.getView();
        return null;
    }

    /** A dialog button's text as the user sees it: none when the button is hidden. */
    private static String shown(TextView button) {
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    /** Every shown text under the view, one per line. */
    static String text(View v) {
        // A hidden view returns nothing and so drops its whole subtree, since children are only
        // reached through this call.
        if (v.getVisibility() != View.VISIBLE) return "";
        String out = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        // The loop condition rechecks instanceof on every pass, so a plain view ends after its own
        // text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out += text(((ViewGroup) v).getChildAt(i));
        return out;
    }
}
