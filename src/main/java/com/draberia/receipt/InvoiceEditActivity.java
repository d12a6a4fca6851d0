/*
 * Opens InvoiceEditFragment for an existing invoice. It copies the intent's "model" parcelable
 * into the fragment's arguments so the form is prefilled, hides the fragment's title bar and
 * titles the activity's own bar.
 */
package com.draberia.receipt;

import android.os.Bundle;
import android.view.View;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class InvoiceEditActivity extends BaseFragmentActivity<InvoiceEditFragment> {

    @Override
    public Class<InvoiceEditFragment> getFragmentClass() {
        return InvoiceEditFragment.class;
    }

    @Override
    public void onFragmentReady(InvoiceEditFragment fragment) {
        fragment.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("编辑发票信息");
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle bundle = new Bundle();
        // The key must stay "model", because both the sender's extra and the fragment's argument
        // read use it.
        bundle.putParcelable("model", getIntent().getParcelableExtra("model"));
        return bundle;
    }
}
