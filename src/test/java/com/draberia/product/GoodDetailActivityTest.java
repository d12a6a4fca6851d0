/*
 * Exercises the good detail screen opened for a gid: what it shows once the server's detail
 * arrives, and what each button does. Cart and favourite taps are checked against the ShopServer's
 * cart and collect rows for buyer 1. Buy-now is checked on the intent it starts for
 * SubmitOrderActivity, and call on the dial intent. A gid with no detail shows that taps made
 * before the detail loads reach neither the server nor a popup.
 */
package com.draberia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberia.DrabeRiaApp;
import com.draberia.MsgLoginActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.model.CarModel;
import com.draberia.network.ApiClient;
import com.draberia.order.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ShopServer;

/**
 * Each test opens the screen through open, which passes the gid extra and settles so any detail
 * the server returns has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {
    private static GoodDetailActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("gid", gid);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        Screens.settle();
        return detail;
    }

    @Test
    public void pageShowsTheGoodWithItsImagesDetailAndFavouriteMark() {
        Screens.signIn("13800000000", "123456");
        // Adding gid 3 to buyer 1's favourites first makes the favourite mark come up selected on
        // open.
        ApiClient.getInstance().getApiService().addCollection("1", "张三", "", "", "3", "399.00", "").blockingFirst();
        GoodDetailActivity detail = open("3");
        String shown = Screens.text(detail);
        for (String text : new String[]{"汾酒 青花20 53度 500ml", "￥399.00", "月销量150笔", "山西", "运费:￥10"}) {
            assertTrue(shown, shown.contains(text));
        }
        // The banner's first child is its ViewPager, which is expected to hold two pages.
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner_good_detail)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // The detail HTML goes into a WebView through loadDataWithBaseURL and is read back from
        // its shadow.
        String html = shadowOf((WebView) detail.findViewById(R.id.tv_good_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("汾酒 青花20 53度 500ml"));
        assertTrue(detail.findViewById(R.id.btn_add_to_fav).isSelected());
    }

    @Test
    public void addToCartPutsOneMoreEachTap() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        GoodDetailActivity detail = open("2");
        detail.findViewById(R.id.btn_add_car).performClick();
        Screens.settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_add_car).performClick();
        Screens.settle();
        // Two taps raise one cart row to quantity 2 rather than adding a second row.
        assertEquals(2, server.rows("cart", "1").get(0).get("goods_num").getAsInt());
    }

    @Test
    public void favouriteTogglesAndSignedOutOpensLogin() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        GoodDetailActivity detail = open("2");
        View fav = detail.findViewById(R.id.btn_add_to_fav);
        fav.performClick();
        Screens.settle();
        assertTrue(fav.isSelected());
        // One tap adds a collect row for gid 2, and the next tap removes it.
        assertEquals("2", server.rows("collect", "1").get(0).get("gid").getAsString());
        fav.performClick();
        Screens.settle();
        assertFalse(fav.isSelected());
        assertTrue(server.rows("collect", "1").isEmpty());

        // Clears the signed-in user, so the next tap opens the login screen instead of calling the
        // server.
        DrabeRiaApp.getInstance().setCurrentUser(null);
        detail = open("2");
        detail.findViewById(R.id.btn_add_to_fav).performClick();
        Screens.settle();
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(server.rows("collect", null).isEmpty());
    }

    @Test
    public void tapsBeforeTheDetailHasComeDoNothing() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        GoodDetailActivity detail = open("999"); // a good the shop no longer has: no detail comes
        for (int id : new int[]{R.id.btn_add_car, R.id.btn_add_to_fav, R.id.iv_right}) detail.findViewById(id).performClick();
        ((ViewGroup) detail.findViewById(R.id.btn_add_car).getParent()).getChildAt(4).performClick(); // 立即购买
        Screens.settle();
        assertTrue(server.rows("cart", "1").isEmpty() && server.rows("collect", "1").isEmpty());
        // buyNowPopup stays null, so the buy-now tap built no popup.
        assertNull(detail.buyNowPopup);
    }

    @Test
    public void buyNowChecksOutTheChosenQuantity() {
        Screens.signIn("13800000000", "123456");
        GoodDetailActivity detail = open("4");
        ((ViewGroup) detail.findViewById(R.id.btn_add_car).getParent()).getChildAt(4).performClick(); // 立即购买
        View popup = detail.buyNowPopup.getContentView();
        popup.findViewById(R.id.tv_plus).performClick();
        popup.findViewById(R.id.tv_plus).performClick();
        // From a starting count of 1, plus, plus and minus leave 2.
        popup.findViewById(R.id.tv_minus).performClick();
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_num)).getText().toString());
        popup.findViewById(R.id.btn_ok).performClick();
        Screens.settle();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout gets a single CarModel carrying the gid and quantity, under the same "data"
        // extra the cart passes.
        List<CarModel> cars = checkout.getParcelableArrayListExtra("data");
        assertEquals(1, cars.size());
        assertEquals("4", cars.get(0).getGid());
        assertEquals(2, cars.get(0).getGoods_num());
    }

    @Test
    public void callDialsTheShownNumber() {
        ShopServer.start();
        // CALL_PHONE is granted, and this button needs no sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        GoodDetailActivity detail = open("1");
        detail.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shown number as a tel: URI.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
