/*
 * Hosts a ReceivableCouponFragment under a fixed title. The fragment does its own loading and
 * claiming, so onFragmentReady adds nothing.
 */
package com.draberia.coupon;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class MoreCouponActivity extends BaseFragmentActivity<ReceivableCouponFragment> {
    @Override
    public Class<ReceivableCouponFragment> getFragmentClass() {
        return ReceivableCouponFragment.class;
    }

    @Override
    public void onFragmentReady(ReceivableCouponFragment fragment) {

    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("领取优惠券");
    }
}
