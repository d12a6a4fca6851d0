/*
 * Robolectric tests of the my-coupons screen for a signed-in buyer. Each test opens
 * MyCouponActivity, mostly through the intent AddressJobsTest.fromMine builds for the tv_coupon
 * entry. Each tab's list is read by finding the view pager's page fragment by tag and joining each
 * row's amount and threshold. The tests cover how coupons split across the tabs, a refused load
 * that must stop the refresh spinner, and claiming an offer on MoreCouponActivity so that it then
 * appears under the first tab.
 */
package com.draberia.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.draberia.DrabeRiaApp;
import com.draberia.Screens;
import com.draberia.address.AddressJobsTest;
import com.draberia.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    private static MyCouponActivity myCoupons() {
        // setup() alone runs the activity only up to resume, so Screens.settle() is needed
        // afterwards to let the coupon request finish before any tab is read.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, AddressJobsTest.fromMine(R.id.tv_coupon)).setup().get();
        Screens.settle();
        return coupons;
    }

    /** Taps the tab and gives the rows of the page it shows: amount and threshold. */
    private static String tab(MyCouponActivity coupons, int position) {
        ((TabLayout) coupons.findViewById(R.id.tab_layout)).getTabAt(position).select();
        Screens.settle();
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // pages, so the page exists only once the tab has been selected and settled above.
        return AddressJobsTest.rows(coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView().findViewById(R.id.rv), R.id.tv_price, R.id.textView4);
    }

    @Test
    public void myCouponsAreSortedIntoTheThreeTabs() {
        Screens.signIn("13800000000", "123456");
        MyCouponActivity coupons = myCoupons();
        // The label of tab 0 is prefixed to its rows, so a single assertion checks both the title
        // and that the only unused coupon is 10.0 off from 99.0.
        assertEquals("未使用 10.0 满99.0可用 ;", ((TabLayout) coupons.findViewById(R.id.tab_layout)).getTabAt(0).getText() + " " + tab(coupons, 0));
        assertEquals("20.0 满199.0可用 ;", tab(coupons, 1));
        assertEquals("50.0 满499.0可用 ;", tab(coupons, 2));
    }

    @Test
    public void aRefusedListStopsItsSpinner() {
        Screens.signIn("13800000000", "123456");
        // The user id is changed after sign-in, so the list request carries an id the stub
        // rejects.
        DrabeRiaApp.getInstance().getCurrentUser().setUser_id("0"); // an account the server does not know
        // This activity is built without an intent and is not settled here, because tab() settles
        // after selecting.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // No rows means an empty string; the refusal surfaces as the toast below and must also end
        // the swipe refresh.
        assertEquals("", tab(coupons, 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout srl = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0").getView().findViewById(R.id.srl);
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void aClaimedCouponShowsUnderUnused() {
        Screens.signIn("13800000000", "123456");
        MyCouponActivity coupons = myCoupons();
        coupons.findViewById(R.id.btn_more_coupon).performClick();
        MoreCouponActivity more = Robolectric.buildActivity(MoreCouponActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        Screens.settle();
        RecyclerView offers = more.findViewById(R.id.rv);
        // Four offers are listed in this order, and only the fourth, at index 3, has a 0.0
        // threshold.
        assertEquals("10.0 满99.0可用 ;20.0 满199.0可用 ;50.0 满499.0可用 ;5.0 满0.0可用 ;", AddressJobsTest.rows(offers, R.id.tv_price, R.id.textView4));
        offers.getChildAt(3).performClick();
        Screens.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Tapping the same offer a second time gets the duplicate-claim message instead of a
        // second coupon.
        offers.getChildAt(3).performClick();
        Screens.settle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());

        // A newly built activity reloads from the server, so the claimed 5.0 coupon is listed
        // after the existing 10.0 one in the first tab.
        assertEquals("10.0 满99.0可用 ;5.0 满0.0可用 ;", tab(myCoupons(), 0));
    }
}
