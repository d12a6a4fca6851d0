/*
 * Hosts the four order tabs in a ViewPager linked to CustomTabLayout. The adapter maps page
 * positions 0 to 3 to the all, pending-pay, pending-delivery and pending-confirm fragments. Tab
 * titles are read from an array in the same order. An optional int extra named "position" selects
 * the starting tab.
 */
package com.draberia.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cc.com.customtablayout.CustomTabLayout;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;

public class MyOrderActivity extends BaseActivity {
    ViewPager viewPager;

    CustomTabLayout tabLayout;

    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        viewPager = (ViewPager) findViewById(R.id.vp_order);

        tabLayout = (CustomTabLayout) findViewById(R.id.tab);

        // A limit of 4 with four pages keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The titles mean all, pending payment, pending delivery and pending confirmation.
            // They must stay in the same order as the cases in getItem, and getCount uses this
            // array's length.
            String[] titles = new String[]{
                    "全部",
                    "待付款",
                    "待发货",
                    "待确认"
            };

            @Override
            public Fragment getItem(int position) {
                Class fragmentClass = null;
                switch (position) {
                    case 0:
                        fragmentClass = AllOrderFragment.class;
                        break;
                    case 1:
                        fragmentClass = WaitingForPayFragment.class;
                        break;
                    case 2:
                        fragmentClass = WaitingForDeliveryFragment.class;
                        break;
                    case 3:
                        fragmentClass = WaitingForConfirmFragment.class;
                        break;
                    default:
                        return null;
                }
                // Fragments are created without arguments, so each one must set up what it needs
                // on its own.
                return Fragment.instantiate(MyOrderActivity.this, fragmentClass.getName());
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        if (getIntent().hasExtra("position")) {
            // Posting defers the page change until the pager is attached and laid out; for
            // example, an extra of 2 opens the pending-delivery tab.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
                }
            });
        }
    }

}
