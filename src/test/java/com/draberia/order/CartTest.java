/*
 * Robolectric tests of the Cart tab against a fresh ShopServer. A test signs buyer 1 in, fills the
 * cart through CheckoutTest's helpers, opens MainActivity on tab 3, and then works on the view of
 * the ShoppingCarFragment. Taps on rows, on plus and minus and on the bottom buttons are each
 * followed by a settle, and results are read both from the cart's text views and from the stub's
 * cart table. The static helpers are package-visible so other order tests can open and drive the
 * cart the same way.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.shoppingcart.ShoppingCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** The Cart tab of MainActivity, and its totals. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own server with fresh
     * tables.
     */
    private final ShopServer server = ShopServer.start();
    private MainActivity main;
    private View cart;

    /** Buyer 1 signed in with these goods (gid, quantity) in the cart, on the Cart tab. */
    static MainActivity openCart(String... gidNums) {
        CheckoutTest.signIn();
        CheckoutTest.addToCart(gidNums);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(main, 3);
        return main;
    }

    static void showTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(tab).performClick();
        Screens.settle();
    }

    static View cartView(MainActivity main) {
        // The cart fragment is found by type among all added fragments; if none is found the test
        // fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCarFragment) return f.getView();
        }
        throw new AssertionError("no cart");
    }

    /** Taps a row (id 0) or a view in it. */
    static void tap(View cart, int row, int id) {
        View item = ((RecyclerView) cart.findViewById(R.id.rv)).getChildAt(row);
        (id == 0 ? item : item.findViewById(id)).performClick();
        Screens.settle();
    }

    private void open(String... gidNums) {
        main = openCart(gidNums);
        cart = cartView(main);
    }

    private void click(int id) {
        cart.findViewById(id).performClick();
        Screens.settle();
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private int num(int row) {
        // This reads the server's stored quantity, which shows whether a tap on plus or minus
        // reached the server and not just the screen.
        return server.rows("cart", "1").get(row).get("goods_num").getAsInt();
    }

    @Test
    public void cartTabShowsTheRowsAndTheTotalOfTheSelectedOnes() {
        open("3", "2", "7", "1");
        assertTrue(Screens.text(main).contains("汾酒 青花20 53度 500ml\n¥\n399.0\n-\n2\n+\n宋河粮液 42度 500ml\n¥\n59.0\n-\n1\n+"));
        // Nothing is selected at first, so the total is 0.0; selecting row 0 gives 2 × 399.0 =
        // 798.0, and adding row 1 gives 798.0 + 59.0 = 857.0.
        assertEquals("0.0", text(R.id.tv_total_price));
        tap(cart, 0, 0);
        assertEquals("798.0", text(R.id.tv_total_price));
        tap(cart, 1, 0);
        assertEquals("857.0", text(R.id.tv_total_price));
    }

    @Test
    public void plusAndMinusChangeTheQuantityOnTheServerAndInTheTotal() {
        open("7", "1");
        tap(cart, 0, 0);
        // Plus on the selected row raises its quantity to 2, and the total becomes 2 × 59.0 =
        // 118.0.
        tap(cart, 0, R.id.tv_plus);
        assertTrue(Screens.text(main).contains("59.0\n-\n2\n+"));
        assertEquals("118.0", text(R.id.tv_total_price));
        assertEquals(2, num(0));
        tap(cart, 0, R.id.tv_minus);
        // Two taps on minus, starting from 2, still end at quantity 1, so the quantity does not go
        // below 1.
        tap(cart, 0, R.id.tv_minus);
        assertEquals("59.0", text(R.id.tv_total_price));
        assertEquals(1, num(0));
    }

    @Test
    public void onlyTheSelectedRowsGoToTheCheckout() {
        open("3", "1", "7", "2");
        click(R.id.btn_go_pay);
        // With no row selected, checkout starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(cart, 0, 0);
        tap(cart, 1, 0);
        // Tapping row 0 a second time deselects it, so only good 7 with quantity 2 reaches the
        // order form at 118.0.
        tap(cart, 0, 0);
        click(R.id.btn_go_pay);
        SubmitOrderActivity submit = CheckoutTest.next(main, SubmitOrderActivity.class);
        assertTrue(Screens.text(submit).contains("宋河粮液 42度 500ml\n59.0\n2"));
        assertEquals("118.0", CheckoutTest.text(submit, R.id.tv_total_price));
    }

    @Test
    public void editModeDeletesTheSelectedRows() {
        open("3", "1", "7", "1", "9", "1");
        assertEquals("编辑", text(R.id.tv_right));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_right).getVisibility());
        click(R.id.tv_right);
        assertEquals("完成", text(R.id.tv_right));
        assertEquals("删除", text(R.id.btn_go_pay));
        // In edit mode the bottom button reads 删除 and the total group is hidden.
        assertEquals(View.GONE, cart.findViewById(R.id.group).getVisibility());
        tap(cart, 0, 0);
        // Rows 0 and 2, goods 3 and 9, are deleted, which leaves good 7 as the only cart row on
        // the server and on screen.
        tap(cart, 2, 0);
        click(R.id.btn_go_pay);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", server.rows("cart", "1").get(0).get("gid").getAsString());
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("编辑", text(R.id.tv_right));
        assertEquals("结算", text(R.id.btn_go_pay));
    }

    @Test
    public void aReloadKeepsTheSelectionWithFreshQuantitiesAndEditModeLeavesItAlone() {
        open("3", "1", "7", "1");
        click(R.id.tv_select_all);
        // Select-all in buy mode totals both rows: 399.0 + 59.0 = 458.0.
        assertEquals("458.0", text(R.id.tv_total_price));
        // edit mode's select-all marks rows to delete, not to buy
        click(R.id.tv_right);
        click(R.id.tv_select_all);
        click(R.id.tv_right);
        // Leaving edit mode brings back the buy selection as it was, so the 458.0 total is
        // unchanged.
        assertEquals("458.0", text(R.id.tv_total_price));
        // elsewhere one row's quantity changes and the other leaves the cart; the tab is shown again
        CheckoutTest.addToCart("7", "3");
        CheckoutTest.api().removeFromCart("3", "1").blockingFirst();
        showTab(main, 0);
        showTab(main, 3);
        // After the reload good 3 is gone and good 7 now has quantity 3, so the still-selected row
        // totals 3 × 59.0 = 177.0.
        assertEquals("177.0", text(R.id.tv_total_price));
        click(R.id.tv_select_all);
        // A second select-all clears the selection, and this empty total reads "0", not the "0.0"
        // shown on first load.
        assertEquals("0", text(R.id.tv_total_price));
    }
}
