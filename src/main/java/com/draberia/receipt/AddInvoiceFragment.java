/*
 * Reuses the invoice edit form to create a new invoice instead of updating one. The inherited view
 * setup builds the form and delivery tabs, then this class hides the fragment's own title bar.
 * Submitting checks the fields in order and calls the add endpoint. On success the host activity
 * finishes and an InvoiceChangedEvent is posted for any subscriber.
 */
package com.draberia.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseObserver;
import com.draberia.event.InvoiceChangedEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.GoodDetailModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddInvoiceFragment extends InvoiceEditFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity already titles the screen through onTitleBarReady, so the form's
        // own bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Unlike the parent, this reads the contact fields only when invoiceManage is "1" and
     * otherwise sends them as empty strings. It also requires exactly 11 characters of phone, so
     * "1380013800" (10 characters) is rejected.
     */
    @Override
    protected void submitInvoice() {
        String name = getTextById(R.id.et_invoice_name);
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请填写发票名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = getTextById(R.id.et_code);
        // invoiceType starts as "0" and changes only through the inherited type picker, so the tax
        // code is required only after unit ("1") is picked.
        if (invoiceType.equals("1") && TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请填写税人识别码", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = "", phone = "", address = "";
        if (invoiceManage.equals("1")) {
            userName = getTextById(R.id.et_user_name);
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            phone = getTextById(R.id.et_phone);
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "请填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (phone.length() != 11) {
                Toast.makeText(getActivity(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            address = getTextById(R.id.et_address);
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(getActivity(), "请填写地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The arguments are positional and must keep the order the service's addInvoice declares;
        // swapping any two strings would send them to the wrong field.
        createApiService().addInvoice(DrabeRiaApp.getInstance().getUserIdOrLogin(),
                invoiceType, name, userName, phone, invoiceManage, address, code)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<GoodDetailModel>>>(getActivity()) {
                    @Override
                    protected void onSuccess(BasicModel<List<GoodDetailModel>> data) {
                        getActivity().finish();
                        EventBus.getDefault().post(new InvoiceChangedEvent());
                    }
                });

    }
}
