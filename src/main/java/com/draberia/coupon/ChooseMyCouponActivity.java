/*
 * Lets the user pick a coupon for an order whose amount arrives in the "price" intent extra. A
 * hosted CouponListFragment lists the coupons. On a row tap the price is checked against that
 * coupon's you_price, and a usable coupon closes this screen and is posted as a CouponEvent on the
 * default EventBus.
 */
package com.draberia.coupon;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draberia.base.BaseFragmentActivity;
import com.draberia.event.CouponEvent;
import com.draberia.model.CouponModel;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ChooseMyCouponActivity extends BaseFragmentActivity<CouponListFragment> {
    private double price;

    @Override
    public Class<CouponListFragment> getFragmentClass() {
        return CouponListFragment.class;
    }

    @Override
    public void onFragmentReady(CouponListFragment fragment) {
        fragment.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects when price is below you_price: price 50 with you_price 100 shows the
                // toast, while price 100 passes. With no extra, price is 0.
                if(price < fragment.getAdapter().getItem(position).getYou_price()){
                    Toast.makeText(ChooseMyCouponActivity.this, "此优惠券不可用", Toast.LENGTH_SHORT).show();
                }else{
                    finish();
                    EventBus.getDefault().post(new CouponEvent(fragment.getAdapter().getItem(position)));
                }
            }
        });
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("优惠券");
        titleBar.setRightText("使用说明");
        price = getIntent().getDoubleExtra("price", 0);
    }
}
