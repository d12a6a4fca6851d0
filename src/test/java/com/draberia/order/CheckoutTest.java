/*
 * Drives the checkout screen end to end against a ShopServer. Each test signs buyer 1 in, fills
 * the cart through the ApiService, and opens SubmitOrderActivity with that cart the way the cart
 * screen does. The static helpers build and settle activities, follow the intent a click started,
 * and tap list rows; other tests reuse them. Choices made on the address, coupon, red bag and
 * invoice screens flow back into the shown totals. The submitted order is then read from the
 * server's orders rows to check what was sent.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.address.ChooseAddressActivity;
import com.draberia.apk.R;
import com.draberia.coupon.ChooseMyCouponActivity;
import com.draberia.model.CarModel;
import com.draberia.network.ApiClient;
import com.draberia.network.ApiService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** The checkout (SubmitOrderActivity) and its choices, and the order it sends. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * JUnit makes a new instance for each test method, so this field starts a server once per
     * test; lastOrder and the row checks read from it.
     */
    private final ShopServer server = ShopServer.start();

    @Before
    public void signInFirst() {
        // Every test talks to the server as buyer 1, so signing in must come before any cart or
        // address call.
        signIn();
    }

    static ApiService api() {
        return ApiClient.getInstance().getApiService();
    }

    static void signIn() {
        Screens.signIn("13800000000", "123456");
    }

    /** Puts goods (gid, quantity pairs) into buyer 1's cart on the server. */
    static void addToCart(String... gidNums) {
        // Arguments come in gid, quantity pairs, so an odd count makes gidNums[i + 1] run past the
        // end. Each call blocks until the server answers, so the cart is complete before checkout
        // reads it.
        for (int i = 0; i < gidNums.length; i += 2) api().addToCart("1", "", gidNums[i], "", "", gidNums[i + 1], "").blockingFirst();
    }

    /** Opens the checkout with buyer 1's cart, as the cart's 结算 does. */
    static SubmitOrderActivity checkout(String... gidNums) {
        addToCart(gidNums);
        // Reading the cart back from the server gives CarModel rows as the server holds them, and
        // the checkout receives those under the "data" extra.
        ArrayList<CarModel> cars = new ArrayList<>(api().getCart("1").blockingFirst().getData());
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent().putParcelableArrayListExtra("data", cars)).setup().get();
        // settle lets the screen's network calls for address and totals land before the test reads
        // the views.
        Screens.settle();
        return submit;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once. With nothing started it returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    static void await(BooleanSupplier done) {
        // Settles at most 30 times and stops as soon as done holds. It never fails by itself, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) Screens.settle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tapRow(Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(row).performClick();
        Screens.settle();
    }

    private JsonObject lastOrder() {
        List<JsonObject> orders = server.rows("orders", "1");
        // The newest order is taken to be the last row the server lists for buyer 1.
        return orders.get(orders.size() - 1);
    }

    private static void addAddress(String isDefault) {
        Map<String, String> address = new HashMap<>();
        String[] pairs = {"user_id", "1", "user_name", "李雷", "user_phone", "13811111111", "total_address", "上海市徐汇区1号", "is_default", isDefault};
        // Pairs are key, value; is_default "1" makes this the default address, while "0" adds it
        // beside the existing one.
        for (int i = 0; i < pairs.length; i += 2) address.put(pairs[i], pairs[i + 1]);
        api().addAddress(address).blockingFirst();
    }

    @Test
    public void checkoutShowsGoodsTotalsFreightAndTheDefaultAddress() {
        addAddress("1");
        // The expected figures work out as 2 × 399.0 for gid 3 plus 59.0 for gid 7 = 857.0.
        // Freight of 30.0 matches 10.0 for each of the three units, and 857.0 + 30.0 = 887.0.
        SubmitOrderActivity submit = checkout("3", "2", "7", "1");
        assertTrue(Screens.text(submit).contains("李雷\n13811111111\n上海市徐汇区1号\n汾酒 青花20 53度 500ml\n399.0\n2"));
        // With an address shown, the add-address button is hidden.
        assertEquals(View.GONE, submit.findViewById(R.id.btn_new_address).getVisibility());
        assertEquals("857.0", text(submit, R.id.tv_total_price));
        assertEquals("30.0", text(submit, R.id.tv_express_fee));
        assertEquals("887.0", text(submit, R.id.tv_real_cost));
    }

    @Test
    public void withNoAddressTheDialogLeadsToAddingOne() {
        // Removes buyer 1's first address on the server, so the checkout finds none and shows the
        // dialog.
        api().deleteAddress(server.rows("addresses", "1").get(0).get("address_id").getAsString()).blockingFirst();
        SubmitOrderActivity submit = checkout("7", "1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        Intent intent = shadowOf(submit).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The address list opens in choose mode, so picking a row returns that address to the
        // checkout.
        assertTrue(intent.getBooleanExtra("choose_mode", false));
    }

    @Test
    public void anotherAddressCanBeChosen() {
        addAddress("0");
        SubmitOrderActivity submit = checkout("7", "1");
        // The added address is not the default, so the checkout shows the existing one until row 1
        // of the chooser is tapped.
        click(submit, R.id.ctl1);
        ChooseAddressActivity choose = next(submit, ChooseAddressActivity.class);
        tapRow(choose, 1);
        assertTrue(choose.isFinishing());
        assertEquals("李雷", text(submit, R.id.tv_receiver));
        assertEquals("上海市徐汇区1号", text(submit, R.id.tv_address));
    }

    @Test
    public void aCouponUnderItsThresholdIsRefused() {
        SubmitOrderActivity submit = checkout("7", "1");
        click(submit, R.id.btn_choose_discount);
        ChooseMyCouponActivity coupons = next(submit, ChooseMyCouponActivity.class);
        tapRow(coupons, 0);
        // The chooser stays open with a toast, and the cost stays at 59.0 goods + 10.0 freight =
        // 69.0 with no coupon.
        assertEquals("此优惠券不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.isFinishing());
        assertEquals("", text(submit, R.id.tv_coupon));
        assertEquals("69.0", text(submit, R.id.tv_real_cost));
    }

    @Test
    public void aRedBagIsTakenOffTheCost() {
        SubmitOrderActivity submit = checkout("7", "1");
        click(submit, R.id.btn_choose_redbag);
        ChooseRedBagActivity bags = next(submit, ChooseRedBagActivity.class);
        tapRow(bags, 0);
        assertTrue(bags.isFinishing());
        // 69.0 − 5.0 red bag = 64.0.
        assertEquals("5.0", text(submit, R.id.tv_redbag));
        assertEquals("64.0", text(submit, R.id.tv_real_cost));
    }

    @Test
    public void anInvoiceOrNoneIsChosen() {
        SubmitOrderActivity submit = checkout("7", "1");
        click(submit, R.id.btn_choose_receipt);
        ViewGroup personal = submit.findViewById(R.id.rv_personal);
        ((ViewGroup) personal.getChildAt(0)).getChildAt(0).performClick();
        Screens.settle();
        assertEquals("张三", text(submit, R.id.tv_invoice));
        assertFalse(Screens.text(submit).contains("不需要发票"));
        click(submit, R.id.btn_choose_receipt);
        click(submit, R.id.btn_no_need_invoice);
        assertEquals("", text(submit, R.id.tv_invoice));
    }

    @Test
    public void submittingSendsTheOrderTellsTheCartAndOpensPay() {
        // Opens the cart with two goods and ticks only the first. The order therefore holds gid 3
        // alone, and gid 7 stays in the cart, as the count of 1 below checks.
        MainActivity main = CartTest.openCart("3", "1", "7", "1");
        View cart = CartTest.cartView(main);
        CartTest.tap(cart, 0, 0);
        cart.findViewById(R.id.btn_go_pay).performClick();
        SubmitOrderActivity submit = next(main, SubmitOrderActivity.class);
        ((TextView) submit.findViewById(R.id.et_rewords)).setText("请尽快发货");
        click(submit, R.id.btn_submit_order);
        JsonObject order = lastOrder();
        assertEquals(1, order.getAsJsonArray("goods").size());
        assertEquals("3", order.getAsJsonArray("goods").get(0).getAsJsonObject().get("gid").getAsString());
        assertEquals("请尽快发货", order.get("user_words").getAsString());
        assertEquals("北京市北京市朝阳区建国路88号", order.get("address_id").getAsString());
        // 399.00 for one gid 3 plus 10.00 freight gives 409.00. The server stores two decimals,
        // while the pay screen shows 409.0.
        assertEquals("409.00", order.get("order_amount").getAsString());
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.rv)).getAdapter().getItemCount());
        PayActivity pay = next(submit, PayActivity.class);
        assertEquals("¥409.0", text(pay, R.id.tv_pay_money));
        assertEquals(order.get("order_sn").getAsString(), pay.getIntent().getStringExtra("order_sn"));
    }

    @Test
    public void theOrderAndThePayScreenGetTheCostAfterCouponAndRedBag() {
        // Two units of gid 7 give 118.0 goods + 20.0 freight − 10.0 coupon − 5.0 red bag = 123.0.
        // The coupon refused at 59.0 is accepted at 118.0.
        SubmitOrderActivity submit = checkout("7", "2");
        click(submit, R.id.btn_choose_discount);
        tapRow(next(submit, ChooseMyCouponActivity.class), 0);
        click(submit, R.id.btn_choose_redbag);
        tapRow(next(submit, ChooseRedBagActivity.class), 0);
        click(submit, R.id.btn_choose_receipt);
        click(submit, R.id.btn_no_need_invoice);
        assertEquals("10.0", text(submit, R.id.tv_coupon));
        assertEquals("123.0", text(submit, R.id.tv_real_cost));
        click(submit, R.id.btn_submit_order);
        JsonObject order = lastOrder();
        assertEquals(server.rows("user_coupons", "1").get(0).get("id"), order.get("coupon_id"));
        assertEquals(server.rows("red", "1").get(0).get("id"), order.get("red_id"));
        // Choosing no invoice sends invoice_id "0".
        assertEquals("0", order.get("invoice_id").getAsString());
        assertEquals("123.00", order.get("order_amount").getAsString());
        assertEquals("123.0", next(submit, PayActivity.class).getIntent().getStringExtra("price"));
    }
}
