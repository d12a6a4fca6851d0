/*
 * Shows and submits the invoice form, both for editing here and as the base of AddInvoiceFragment.
 * The form state lives in two strings. invoiceType is taken from the model or from a TextEvent
 * posted by the nested type picker. invoiceManage follows the delivery tab position. Switching
 * tabs animates between two ConstraintSets that slide the ll3 block on or off screen. When the
 * arguments hold a "model" the form is prefilled from it; submitting validates the fields, calls
 * the edit endpoint, then posts InvoiceChangedEvent and goes back.
 */
package com.draberia.receipt;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.InvoiceChangedEvent;
import com.draberia.event.TextEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.InvoiceModel;
import com.draberia.util.AppUtils;
import com.draberia.view.EasyRadioGroup;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvoiceEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Public so host activities can hide it, as InvoiceEditActivity does in onFragmentReady.
     */
    public TitleBar titleBar;
    EasyRadioGroup deliveryGroup;
    protected InvoiceModel invoice;
    /**
     * Defaults for a blank form: personal type and tab 0.
     */
    protected String invoiceType = "0", invoiceManage = "0";
    private ConstraintSet withGoodsConstraints, separateConstraints;
    private ConstraintLayout receiptLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.titleBar);
        deliveryGroup = view.findViewById(R.id.eg_type);
        receiptLayout = view.findViewById(R.id.ctl_receipt_edit);

        // ll3 sits off-screen past the parent's end for tab 0 and fills the parent otherwise
        withGoodsConstraints = new ConstraintSet();
        separateConstraints = new ConstraintSet();
        // Cloning captures the inflated constraints first, so each set differs from the layout
        // only in how ll3 is placed.
        withGoodsConstraints.clone(receiptLayout);
        separateConstraints.clone(receiptLayout);
        // A fixed full-screen width keeps ll3 full size while it sits outside the parent, so the
        // transition slides it in rather than growing it.
        withGoodsConstraints.constrainWidth(R.id.ll3, getResources().getDisplayMetrics().widthPixels);
        withGoodsConstraints.connect(R.id.ll3, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
        separateConstraints.constrainWidth(R.id.ll3, ConstraintSet.MATCH_CONSTRAINT);
        // With MATCH_CONSTRAINT width, ll3 needs both its start and end tied to the parent to span
        // it.
        separateConstraints.connect(R.id.ll3, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        separateConstraints.connect(R.id.ll3, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        deliveryGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onTabSelected(View tab, int position) {
                // Tab 0 gives "0" and tab 1 gives "1", the value submitInvoice tests for the
                // separate-delivery contact checks.
                invoiceManage = String.valueOf(position);
                // The transition must begin before applyTo so the constraint change is animated
                // rather than applied instantly.
                TransitionManager.beginDelayedTransition(receiptLayout);
                (position == 0 ? withGoodsConstraints : separateConstraints).applyTo(receiptLayout);
            }
        });
        // Tab 0 matches the initial invoiceManage of "0".
        deliveryGroup.select(0);
        view.findViewById(R.id.btn_choose_receipt_type).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        // Without a "model" argument the defaults stay and the text fields start empty.
        if (getArguments() != null) {
            invoice = getArguments().getParcelable("model");
            if (invoice != null) {
                setTextById(R.id.et_invoice_name, invoice.getInvoice_name());
                invoiceType = invoice.getInvoice_type();
                invoiceManage = invoice.getInvoice_manage();
                // Any value other than "0" selects tab 1; for example, "2" shows the separate tab.
                deliveryGroup.select(invoiceManage.equals("0") ? 0 : 1);
                // Comparing with the literal first avoids a null dereference; a null type is
                // treated as a unit invoice.
                boolean isPersonal = "0".equals(invoiceType);
                findView(R.id.ll_duty).setVisibility(isPersonal ? View.GONE : View.VISIBLE);
                setTextById(R.id.tv_invoice_type, isPersonal ? "个人普通发票" : "单位普通发票");
                // The tax code is prefilled only for unit invoices, meaning the type is not "0";
                // the contact fields of the separate delivery always.
                if (!isPersonal) {
                    findView(R.id.ll_duty).setVisibility(isPersonal ? View.GONE : View.VISIBLE);
                    setTextById(R.id.et_code, invoice.getDuty());
                }
                setTextById(R.id.et_phone, invoice.getPhone());
                setTextById(R.id.et_user_name, invoice.getUsername());
                setTextById(R.id.et_address, invoice.getAddress());
            }
        }
    }

    /**
     * The contact and code fields are read whatever the tab. The contact fields are required only
     * when invoiceManage is "1", the tax code only for a unit invoice (invoiceType "1"). They are
     * sent even when left blank.
     */
    protected void submitInvoice() {
        String name = getTextById(R.id.et_invoice_name);
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请填写发票名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = getTextById(R.id.et_user_name);
        String phone = getTextById(R.id.et_phone);
        String address = getTextById(R.id.et_address);
        String code = getTextById(R.id.et_code);
        // Check order decides which message shows first: name, then tax code, then the three
        // contact fields. No phone length is checked here.
        if (invoiceType.equals("1") && TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请填税人识别码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (invoiceManage.equals("1")) {
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "请填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(getActivity(), "请填写地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The update is keyed by the invoice's id; without a model none is sent and the server
        // answers.
        createApiService().editInvoice(invoice == null ? null : invoice.getInvoice_id(), DrabeRiaApp.getInstance().getUserIdOrLogin(),
                invoiceType, name, userName, phone, invoiceManage, address, code).compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel>(getActivity()) {
                    @Override
                    protected void onSuccess(BasicModel data) {
                        // The event is posted before going back, while this fragment's activity is
                        // still available.
                        EventBus.getDefault().post(new InvoiceChangedEvent());
                        getActivity().onBackPressed();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_receipt;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_receipt_type:
                // Hides the keyboard before the picker replaces this content.
                AppUtils.toggleKeyboard(false, v);
                Bundle bundle = new Bundle();
                // The current type is passed so the picker can preselect unit when it is "1".
                bundle.putString("type", invoiceType);
                getBaseActivity().replaceContentFragment(ReceiptTypeDialog.class, bundle);
                break;
            case R.id.btn_ok:
                submitInvoice();
                break;
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // event.text is the picked tab position as a string, "0" for personal and "1" for unit.
        // Any tax code already typed stays in the field.
        invoiceType = event.text;
        boolean isPersonal = "0".equals(invoiceType);
        findView(R.id.ll_duty).setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        setTextById(R.id.tv_invoice_type, isPersonal ? "个人普通发票" : "单位普通发票");
    }

    /**
     * Full-screen type picker. Picking a tab posts its position as a TextEvent and goes back.
     * Tapping the root view goes back without posting, which leaves invoiceType unchanged.
     */
    public static final class ReceiptTypeDialog extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_recepit_type_choose, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            EasyRadioGroup typeGroup = view.findViewById(R.id.eg_choose_receipt_type);
            // With no arguments the type is null and nothing is preselected.
            String type = getArguments() != null
                    ? getArguments().getString("type") : null;
            typeGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
                @Override
                public void onTabSelected(View tab, int position) {
                    EventBus.getDefault().post(new TextEvent(String.valueOf(position)));
                    getActivity().onBackPressed();
                }
            });
            // Only "1" moves the selection; any other value leaves the group at its own default.
            if ("1".equals(type)) {
                typeGroup.setPosition(1);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
