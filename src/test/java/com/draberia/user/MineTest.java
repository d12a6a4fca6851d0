/*
 * Tests the Mine tab of MainActivity. While signed out, every tile must start the SMS login screen
 * and the seller login button must show. After Screens.signIn, a freshly built MainActivity must
 * show the user's name and hide that button, and each tile must open its own screen. A second test
 * opens the red-bag screen and polls its two ViewPager pages until rows appear.
 */
package com.draberia.user;

import static com.draberia.user.LoginTest.open;
import static com.draberia.user.LoginTest.openMine;
import static com.draberia.user.LoginTest.started;
import static com.draberia.user.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.MsgLoginActivity;
import com.draberia.MyCollectionActivity;
import com.draberia.RedBagActivity;
import com.draberia.Screens;
import com.draberia.SettingActivity;
import com.draberia.address.ChooseAddressActivity;
import com.draberia.apk.R;
import com.draberia.coupon.MyCouponActivity;
import com.draberia.order.MyOrderActivity;
import com.draberia.order.RefundAndAftermarketActivity;
import com.draberia.receipt.InvoiceManagerActivity;
import com.draberia.saler.SalerLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * TILES and SCREENS are parallel arrays of 12 entries each: clicking TILES[i] while signed in
     * must start SCREENS[i]. A tile added to one array needs its screen at the same index in the
     * other.
     */
    private static final int[] TILES = {R.id.iv_avator, R.id.ctl3, R.id.constraintLayout2, R.id.constraintLayout, R.id.constraintLayout3,
            R.id.constraintLayout4, R.id.tv_fav, R.id.tv_coupon, R.id.tv_red_packet, R.id.tv_address, R.id.tv_ticket_manage, R.id.btn_setting};
    /**
     * Four tiles in a row all open MyOrderActivity.
     */
    private static final Class<?>[] SCREENS = {MyInfoActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
            MyOrderActivity.class, RefundAndAftermarketActivity.class, MyCollectionActivity.class, MyCouponActivity.class, RedBagActivity.class,
            ChooseAddressActivity.class, InvoiceManagerActivity.class, SettingActivity.class};

    @Test
    public void signedOutTilesAskToLogInAndSignedInTilesOpenTheirScreens() {
        ShopServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_saler_login).getVisibility());
        for (int tile : TILES) {
            // started() takes each click's intent off the queue, so every check sees only the
            // intent from its own click.
            main.findViewById(tile).performClick();
            assertEquals(MsgLoginActivity.class, started(main));
        }
        main.findViewById(R.id.btn_saler_login).performClick();
        assertEquals(SalerLoginActivity.class, started(main));

        // The MainActivity is built again after signing in, so the Mine tab starts from the
        // signed-in state.
        Screens.signIn("13800000000", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        assertEquals("小张", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_saler_login).getVisibility());
        // Once signed in, the name no longer responds to clicks.
        assertFalse(main.findViewById(R.id.tv_user_name).isClickable());
        for (int i = 0; i < TILES.length; i++) {
            main.findViewById(TILES[i]).performClick();
            assertEquals(SCREENS[i], started(main));
        }
    }

    @Test
    public void redBagsHaveValidAndExpiredTabs() throws Exception {
        Screens.signIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        main.findViewById(R.id.tv_red_packet).performClick();
        RedBagActivity bags = open(main);
        // The list loads after the screen opens, so the test polls until the first valid row shows
        // 5.0.
        until(() -> "5.0".equals(price(bags, 0)));
        String titles = Screens.text(bags);
        assertTrue(titles.contains("有效红包") && titles.contains("失效红包"));

        ((TabLayout) bags.findViewById(R.id.tab_layout)).getTabAt(1).select();
        until(() -> "3.0".equals(price(bags, 1)));
        // The expired list must hold exactly one row.
        assertEquals(1, ((RecyclerView) page(bags, 1).getView().findViewById(R.id.rv)).getChildCount());
    }

    private static Fragment page(RedBagActivity bags, int page) {
        // FragmentPagerAdapter tags its pages with this pattern, built from the pager's id and, by
        // default, the page position.
        return bags.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + page);
    }

    /** The amount shown in the first row of the page, or null. */
    private static String price(RedBagActivity bags, int page) {
        // Each step returns null while the page, its view or a priced row does not exist yet, so
        // until can poll this without exceptions.
        View list = page(bags, page) == null ? null : page(bags, page).getView();
        return list == null || list.findViewById(R.id.tv_price) == null ? null : ((TextView) list.findViewById(R.id.tv_price)).getText().toString();
    }
}
