/*
 * Shows AddInvoiceFragment inside the base fragment activity and gives the activity's title bar
 * the add-invoice title, since the fragment hides its own.
 */
package com.draberia.receipt;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class AddInvoiceActivity extends BaseFragmentActivity<AddInvoiceFragment> {

    @Override
    public Class<AddInvoiceFragment> getFragmentClass() {
        return AddInvoiceFragment.class;
    }

    @Override
    public void onFragmentReady(AddInvoiceFragment fragment) {
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("添加发票信息");
    }
}
