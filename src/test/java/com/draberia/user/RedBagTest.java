package com.draberia.user;

import static com.draberia.user.LoginTest.open;
import static com.draberia.user.LoginTest.openMine;
import static com.draberia.user.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.RedBagActivity;
import com.draberia.Screens;
import com.draberia.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedBagTest {
    @Test
    public void validAndExpiredTabsListTheirRedBags() throws Exception {
        Screens.signIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        main.findViewById(R.id.tv_red_packet).performClick();
        RedBagActivity bags = open(main);
        until(() -> "5.0".equals(price(bags, 0)));
        String titles = Screens.text(bags);
        assertTrue(titles.contains("有效红包") && titles.contains("失效红包"));

        ((TabLayout) bags.findViewById(R.id.tab_layout)).getTabAt(1).select();
        until(() -> "3.0".equals(price(bags, 1)));
        assertEquals(1, ((ViewPager) bags.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(1, ((RecyclerView) bags.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1").getView()
                .findViewById(R.id.rv)).getChildCount());
    }

    /** The amount shown in the first row of the page, or null. */
    private static String price(RedBagActivity bags, int page) {
        Fragment list = bags.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + page);
        TextView price = list == null || list.getView() == null ? null : (TextView) list.getView().findViewById(R.id.tv_price);
        return price == null ? null : price.getText().toString();
    }
}
