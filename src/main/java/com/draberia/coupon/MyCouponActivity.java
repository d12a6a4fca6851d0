/*
 * Shows the user's coupons in three swipeable tabs, each a CouponListFragment built with its own
 * "type" argument. A tab strip is bound to the pager, and moreCoupon opens MoreCouponActivity.
 */
package com.draberia.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.com.customtablayout.CustomTabLayout;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;

public class MyCouponActivity extends BaseActivity {

    private ViewPager viewPager;

    /**
     * Takes a View so it can serve as a click handler; it only starts MoreCouponActivity.
     */
    public void moreCoupon(View view) {
        startActivity(new Intent(this, MoreCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myticket);
        viewPager = (ViewPager) findViewById(R.id.vp);
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);
        // With three pages, a limit of 3 keeps every page's view alive, so switching tabs does not
        // rerun each list's initial load.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        bundle.putString("type", "1");
                        break;
                    case 1:
                        bundle.putString("type", "3");
                        break;
                    case 2:
                        bundle.putString("type", "0");
                        break;
                    default:
                        return null;
                }
                // instantiate attaches the bundle as the fragment's arguments, which
                // CouponListFragment reads in preference to the intent.
                return Fragment.instantiate(MyCouponActivity.this, CouponListFragment.class.getName(), bundle);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 or 1 gets the last title, which matches page 2.
                if (position == 0) {
                    return "未使用";
                } else if (position == 1) {
                    return "已使用";
                } else {
                    return "已过期";
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        getResources().getDimensionPixelOffset(R.dimen.dp_32);
    }
}
