package com.draberia.order;

import android.view.View;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class PayActivity extends BaseFragmentActivity<PayFragment> {
    @Override
    public Class<PayFragment> getFragmentClass() {
        return PayFragment.class;
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        // The title bar is hidden and onFragmentReady does nothing, so PayFragment runs unchanged.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentReady(PayFragment fragment) {

    }
}
