/*
 * Shows received red packets in two swipeable tabs. The pager's adapter builds one
 * RedBagListFragment per page, passing a type argument of "1" for the first page and "0" for the
 * second, and the tab layout takes its titles from the same adapter. Each list fragment fetches
 * the packets of its type for the current user id and renders the tv_price value and the start and
 * end times of each packet.
 */
package com.draberia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.com.customtablayout.CustomTabLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.ReceivedRedBagModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RedBagActivity extends BaseActivity {
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Page 0 gets type "1" and every other page gets "0"; with a count of 2 that gives
                // exactly one page of each.
                if (position == 0) {
                    args.putString("type", "1");
                } else {
                    args.putString("type", "0");
                }
                return Fragment.instantiate(RedBagActivity.this,
                        RedBagListFragment.class.getName(), args);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "有效红包";
                } else {
                    return "失效红包";
                }
            }
        });
        // Called after the adapter is set, so the tab layout can read the page count and titles
        // from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static final class RedBagListFragment
            extends BaseListFragment<ReceivedRedBagModel, BaseViewHolder> {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale
                .CHINA);
        String redBagType = "";
        int iconRes;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            redBagType = getArguments().getString("type");
            // The icon is chosen once per fragment from the type: type "1" uses the enabled
            // drawable, and any other value uses the disabled one.
            iconRes = redBagType.equals("1") ? R.drawable.ic_redbag_enable : R.drawable
                    .ic_redbag_disable;
            // Shows the spinner and loads immediately, so the list fills without a pull gesture.
            getRefreshLayout().setRefreshing(true);
            onRefresh();
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_red_packet;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ReceivedRedBagModel model) {
            ImageView ivLeft = (ImageView) viewHolder.itemView.findViewById(R.id.iv1);
            ivLeft.setImageResource(iconRes);
            viewHolder.setText(R.id.tv_price, "" + model.getYou_jia());

            Calendar calendar = Calendar.getInstance();
            // Times arrive in seconds. The long literal keeps the multiplication in long
            // arithmetic, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms instead of
            // overflowing int.
            calendar.setTimeInMillis(model.getAddtime() * 1000L);
            String startDate = dateFormat.format(calendar.getTime());
            calendar.setTimeInMillis(model.getEnd_time() * 1000L);
            String endDate = dateFormat.format(calendar.getTime());
            // One Calendar is reused for both values, and the two formatted times are joined by a
            // single space.
            viewHolder.setText(R.id.tv_date, startDate + " " + endDate);
        }

        @Override
        public void onRefresh() {
            // When logged out, getUserIdOrLogin opens the login screen and this request is sent with an
            // empty user id.
            createApiService().getReceivedRedBags(DrabeRiaApp.getInstance().getUserIdOrLogin(), redBagType)
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<ReceivedRedBagModel>>>(this, false) {
                        @Override
                        protected void onSuccess(BasicModel<List<ReceivedRedBagModel>> model) {
                            // The response replaces the whole list rather than appending to it.
                            getAdapter().setNewData(model.getData());
                        }
                    });
        }
    }
}
