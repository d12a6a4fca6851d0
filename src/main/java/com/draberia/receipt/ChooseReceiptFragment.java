/*
 * Lists the user's saved invoices in two collapsible sections, personal and unit, and lets the
 * user pick one, edit one or choose none. Every onResume fetches the list again, splits it by
 * invoice_type into two backing lists and rebinds both adapters, so changes made in
 * InvoiceEditActivity show on return. Picking a row or the no-invoice button goes back and posts
 * an InvoiceSelectedEvent carrying the id and name, or two nulls for none. Both section headers
 * start selected, and tapping a header toggles its list's visibility.
 */
package com.draberia.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.InvoiceSelectedEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.InvoiceModel;
import com.draberia.view.EasyLineView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseReceiptFragment extends BaseFragment {

    /**
     * Both adapters use the same row layout and the same click behaviour; they differ only in
     * which backing list they are given.
     */
    private BaseRecyclerAdapter<BaseViewHolder, InvoiceModel> personalAdapter, unitAdapter;

    private EasyLineView personalList, unitList;

    /**
     * These lists are reused across loads and cleared at the start of each response, so repeated
     * resumes never duplicate rows.
     */
    private List<InvoiceModel> personalInvoices = new ArrayList<>(), unitInvoices = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        personalList = view.findViewById(R.id.rv_personal);
        personalAdapter = new BaseRecyclerAdapter<BaseViewHolder, InvoiceModel>() {

            @Override
            protected int getLayoutResId(int viewType) {
                return R.layout.list_item_choose_invoice;
            }

            @Override
            protected BaseViewHolder createViewHolder(View view, int viewType) {
                return new BaseViewHolder(view);
            }

            @Override
            protected void convert(BaseViewHolder holder, InvoiceModel invoice, int position) {
                // Listeners are set again on every bind, so a recycled row always acts on the
                // invoice it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selection closes this screen and reports the invoice's id and name
                        // through the event bus rather than through an activity result.
                        getActivity().onBackPressed();
                        EventBus.getDefault().post(new InvoiceSelectedEvent(invoice.getInvoice_id(), invoice.getInvoice_name()));
                    }
                });
                holder.itemView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), InvoiceEditActivity.class);
                        // The invoice travels as the parcelable extra "model", which
                        // InvoiceEditActivity copies into the edit fragment's arguments for
                        // prefilling.
                        intent.putExtra("model", invoice);
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.tv, invoice.getInvoice_name());
            }
        };
        unitList = view.findViewById(R.id.rv_unit);
        unitAdapter = new BaseRecyclerAdapter<BaseViewHolder, InvoiceModel>() {

            @Override
            protected int getLayoutResId(int viewType) {
                return R.layout.list_item_choose_invoice;
            }

            @Override
            protected BaseViewHolder createViewHolder(View view, int viewType) {
                return new BaseViewHolder(view);
            }

            @Override
            protected void convert(BaseViewHolder holder, InvoiceModel invoice, int position) {
                holder.setText(R.id.tv, invoice.getInvoice_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                        EventBus.getDefault().post(new InvoiceSelectedEvent(invoice.getInvoice_id(), invoice.getInvoice_name()));
                    }
                });
                holder.itemView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), InvoiceEditActivity.class);
                        intent.putExtra("model", invoice);
                        startActivity(intent);
                    }
                });
            }
        };
        // Starts selected to match the list being shown, so the first tap deselects the header and
        // hides the list.
        findView(R.id.tv1).setSelected(true);
        findView(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's new selected state decides visibility: selected shows the list,
                // deselected hides it with GONE.
                v.setSelected(!v.isSelected());
                personalList.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
            }
        });
        findView(R.id.tv2).setSelected(true);
        findView(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                unitList.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
            }
        });
        findView(R.id.btn_no_need_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                // Null id and name together mean the user wants no invoice.
                EventBus.getDefault().post(new InvoiceSelectedEvent(null, null));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_receipt;
    }


    /**
     * The second argument "3" is passed through unchanged; rows are sorted into the two sections
     * only by invoice_type.
     */
    public void loadInvoices() {
        createApiService().getInvoices(DrabeRiaApp.getInstance().getUserIdOrLogin(), "3")
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<InvoiceModel>>>() {
                    @Override
                    protected void onSuccess(BasicModel<List<InvoiceModel>> data) {
                        personalInvoices.clear();
                        unitInvoices.clear();
                        // invoice type "0" is personal, anything else is a unit
                        for (InvoiceModel model : data.getData()) {
                            (model.getInvoice_type().equals("0") ? personalInvoices : unitInvoices).add(model);
                        }
                        // The same list objects are handed to the adapters and attached again on
                        // every response, which refreshes the rows after each reload.
                        personalAdapter.setNewData(personalInvoices);
                        personalList.setAdapterCompat(personalAdapter);
                        unitAdapter.setNewData(unitInvoices);
                        unitList.setAdapterCompat(unitAdapter);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also covers coming back from the editor.
        loadInvoices();
    }
}
