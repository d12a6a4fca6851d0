package com.draberia.user;

import static com.draberia.user.LoginTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    private static final int[] TILES = {R.id.iv_avator, R.id.ctl3, R.id.constraintLayout2, R.id.constraintLayout, R.id.constraintLayout3,
            R.id.constraintLayout4, R.id.tv_fav, R.id.tv_coupon, R.id.tv_red_packet, R.id.tv_address, R.id.tv_ticket_manage, R.id.btn_setting};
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
            assertEquals(MsgLoginActivity.class.getName(), clickFor(main, tile).getComponent().getClassName());
        }
        assertEquals(SalerLoginActivity.class.getName(), clickFor(main, R.id.btn_saler_login).getComponent().getClassName());

        Screens.signIn("13800000000", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        assertEquals("小张", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_saler_login).getVisibility());
        assertFalse(main.findViewById(R.id.tv_user_name).isClickable());
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(SCREENS[i].getName(), clickFor(main, TILES[i]).getComponent().getClassName());
        }
        assertEquals(2, clickFor(main, R.id.constraintLayout).getIntExtra("position", 0));
    }

    private static Intent clickFor(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
