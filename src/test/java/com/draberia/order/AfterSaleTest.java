/*
 * Robolectric tests of the after-sale flow for buyer 1, signed in with 13800000000, against the
 * stub ShopServer. completedOrderDetail() goes from the Mine tab through the all-orders list to
 * the detail of the completed order, using MyOrderTest's helpers. applied() creates an after-sale
 * record directly through the API, so the list and record screens have something to show.
 * assertRecord() rebuilds the record screen's expected text from the stored addtime in two date
 * formats. The tests check the screen text as a whole and the rows the stub stores.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.network.ApiClient;
import com.draberia.view.EasyRadioGroup;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** A completed order's detail, applying for after-sale on a good, the after-sale list and one record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AfterSaleTest {

    @Test
    public void completedOrderDetailShowsTheOrderAndEachGoodsAfterSaleState() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        // Index 3 of buyer 1's orders is the completed one; trade_time is stored in seconds, hence
        // the factor 1000 before formatting.
        JsonObject order = server.rows("orders", "1").get(3);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(order.get("trade_time").getAsLong() * 1000));
        String shown = Screens.text(completedOrderDetail());
        // The text before "\n创建时间" is compared exactly and the end is checked by suffix, so the
        // creation time in between is not asserted.
        assertEquals("返回\n订单详情\n\n收货人张三\n13800000000\n收货地址:北京市北京市朝阳区建国路88号\n五粮液 52度 500ml\n1099.00\nx1\n申请售后\n运费：\n0.00\n"
                + "实付款：\n1099.00\n订单编号：" + order.get("order_sn").getAsString(), shown.split("\n创建时间")[0]);
        assertTrue(shown.endsWith("成交时间：" + time + "\n"));
    }

    @Test
    public void applyingForAfterSaleOnAGood() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        completedOrderDetail().findViewById(R.id.btn_service).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = reasons.getListView();
        // The reason dialog lists three items, and index 1, 质量有问题, is the one clicked.
        assertEquals("质量有问题", items.getAdapter().getItem(1));
        assertEquals(3, items.getCount());
        shadowOf(reasons).clickOnItem(1);
        Screens.settle();
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject sale = server.rows("after_sales", "1").get(0), order = server.rows("orders", "1").get(3);
        assertEquals(order.get("order_sn"), sale.get("order_sn"));
        // Good 2 is applied for at its full price of 1099.00 with the chosen reason, and refunds
        // is stored as 1.
        assertEquals("2 1099.00 质量有问题 1", sale.get("gid").getAsString() + " " + sale.get("money").getAsString() + " "
                + sale.get("sale_message").getAsString() + " " + sale.get("refunds").getAsString());
        // After the application the order's order_state reads 50.
        assertEquals(50, order.get("order_state").getAsInt());
    }

    @Test
    public void afterSaleListFromMineOpensOneRecord() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        String sn = applied(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ((EasyRadioGroup) main.findViewById(R.id.bnv)).getChildList().get(4).performClick();
        Screens.settle();
        main.findViewById(R.id.constraintLayout4).performClick();
        // The list activity is built from the intent the tap started, so it gets the same extras
        // the app passes.
        RefundAndAftermarketActivity list = Robolectric.buildActivity(RefundAndAftermarketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle();
        assertEquals("返回\n退款/售后\n五粮液 52度 500ml\n申请中\n详情\n", Screens.text(list));
        ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(0).performClick();
        assertRecord(server, sn, Robolectric.buildActivity(RefundDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get());
    }

    @Test
    public void orderDetailOpensItsGoodsAfterSaleRecord() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        String sn = applied(server);
        OrderDetailActivity detail = completedOrderDetail();
        assertTrue(Screens.text(detail).contains("五粮液 52度 500ml\n1099.00\nx1\n申请中\n"));
        detail.findViewById(R.id.btn_service).performClick();
        assertRecord(server, sn, Robolectric.buildActivity(RefundDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get());
    }

    /** The buyer has asked for after-sale on the good of the completed order ("发错了"); gives the order number. */
    private static String applied(ShopServer server) {
        String sn = server.rows("orders", "1").get(3).get("order_sn").getAsString();
        // blockingFirst waits for the request, so the record exists before any screen loads it;
        // the arguments follow applyAfterSale's parameter order.
        ApiClient.getInstance().getApiService().applyAfterSale("1", "2", "1099.00", sn, "发错了", "五粮液 52度 500ml", "", "1").blockingFirst();
        return sn;
    }

    private static void assertRecord(ShopServer server, String sn, RefundDetailActivity record) {
        Date added = new Date(server.rows("after_sales", "1").get(0).get("addtime").getAsLong() * 1000);
        // The header shows addtime as "yyyy年MM月dd日 HH.mm" and the detail line as "yyyy-MM-dd
        // HH:mm", both derived from the same stored seconds.
        assertEquals("返回\n退款详情\n申请中\n" + new SimpleDateFormat("yyyy年MM月dd日 HH.mm", Locale.CHINA).format(added) + "\n退款金额：\n1099.00\n"
                + "五粮液 52度 500ml\n退款原因：发错了\n退款金额：1099.00\n申请时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(added)
                + "\n退款编号：" + sn + "\n", Screens.text(record));
    }

    /** 全部订单 from Mine, then a tap on the card of the completed order (the oldest, so the last). */
    private static OrderDetailActivity completedOrderDetail() {
        MyOrderActivity orders = MyOrderTest.fromMine(R.id.ctl3, 0);
        RecyclerView cards = MyOrderTest.tab(orders, AllOrderFragment.class).findViewById(R.id.rv);
        // getChildAt covers only the cards that are laid out, so the last child is the last order
        // only if every card is attached.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        Screens.settle();
        return detail;
    }
}
