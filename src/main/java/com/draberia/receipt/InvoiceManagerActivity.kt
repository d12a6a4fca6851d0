/*
 * Hosts the user's invoice list, with an add button that opens AddInvoiceActivity. The nested
 * ReceiptFragment loads invoices from the API on creation and on every refresh, and binds each one
 * into an InvoiceViewHolder. From each row the user can edit the invoice in InvoiceEditFragment or
 * delete it after a confirmation dialog. A successful delete and each InvoiceChangedEvent both
 * trigger onRefresh, which replaces the adapter's whole data set and stops the refresh spinner on
 * both success and error.
 */
package com.draberia.receipt

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.draberia.DrabeRiaApp
import com.draberia.apk.R
import com.draberia.base.BaseActivity
import com.draberia.base.BaseListFragment
import com.draberia.base.BaseObserver
import com.draberia.event.InvoiceChangedEvent
import com.draberia.model.BasicModel
import com.draberia.model.InvoiceModel
import com.draberia.util.DividerItemDecoration
import org.greenrobot.eventbus.Subscribe

class InvoiceManagerActivity : BaseActivity() {

    /**
     * List fragment whose rows are InvoiceModel items bound into InvoiceViewHolder; convert and
     * createViewHolder connect the generic base list to these concrete types.
     */
    class ReceiptFragment : BaseListFragment<Any, BaseViewHolder>() {
        private var cache: HashMap<Any, Any>? = null

        override fun getItemLayoutId(): Int = R.layout.list_item_receipt

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Shows the spinner before the first load, so the stopRefresh calls in onRefresh's
            // callbacks have something to hide.
            refreshLayout.setRefreshing(true)
            onRefresh()
        }

        protected fun bindInvoice(helper: InvoiceViewHolder, item: InvoiceModel) {

            // The invoice is passed to InvoiceEditFragment under the key model. The bundle is
            // built once per binding and reused by every edit click on that row.
            val bundle = Bundle()
            bundle.putParcelable("model", item)

            helper.editButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    (activity as BaseActivity).replaceContentFragment(InvoiceEditFragment::class.java, bundle)
                }
            })

            helper.deleteButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Skips the dialog when the fragment is not attached to a context.
                    if (context != null) {
                        AlertDialog.Builder(helper.itemView.getContext()).setMessage("确定删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Deletes by invoice_id; the list changes only after the server
                                // call succeeds and the reload runs.
                                deleteInvoice(item.invoice_id)
                            }
                        }).show()
                    }
                }
            })

            helper.titleView.setText(item.invoice_name)

            // Only the exact string 0 maps to the first label; any other value, including an empty
            // string, shows the second.
            helper.manageView.setText(if (item.invoice_manage.equals("0")) "随货寄送" else "单独寄送")

            helper.typeView.setText(if (item.invoice_type.equals("0")) "个人发票" else "单位发票")
        }

        /**
         * Calls stopRefresh on both success and error, so the spinner does not stay on after a
         * failed request.
         */
        override fun onRefresh() {
            createApiService().getInvoices(DrabeRiaApp.getInstance().getUserIdOrLogin(), "3")
                .compose(applyNetworkTransformer())
                .subscribe(object : BaseObserver<BasicModel<List<InvoiceModel>>>(this, false) {
                    override fun onSuccess(listBasicModel: BasicModel<List<InvoiceModel>>) {
                        // Replaces the adapter's data with the full response instead of appending
                        // to it.
                        adapter.setNewData(listBasicModel.getData())
                        stopRefresh()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        stopRefresh()
                    }
                })
        }

        fun clearCache() {
            if (cache != null) {
                cache!!.clear()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearCache()
        }

        fun createInvoiceViewHolder(view: View): InvoiceViewHolder {
            return InvoiceViewHolder(view)
        }

        fun deleteInvoice(invoiceId: String) {
            createApiService().deleteInvoice(invoiceId)
                .compose(applyNetworkTransformer())
                .subscribe(object : BaseObserver<BasicModel<Any>>(activity) {
                    override fun onSuccess(t: BasicModel<Any>) {
                        Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()

                        // Reloads the list from the server so the deleted row disappears.
                        onRefresh()
                    }
                })
        }

        override fun convert(holder: BaseViewHolder, obj: Any) {
            // The casts assume every item is an InvoiceModel and every holder came from
            // createViewHolder below; any other type throws a ClassCastException.
            bindInvoice(holder as InvoiceViewHolder, obj as InvoiceModel)
        }

        override fun createViewHolder(v: View): BaseViewHolder {
            return createInvoiceViewHolder(v)
        }

        override fun createItemDecoration(): RecyclerView.ItemDecoration? {
            // Spaces rows using the mid dimension resource, converted to pixels.
            return DividerItemDecoration(resources.getDimensionPixelOffset(R.dimen.mid))
        }

        /**
         * Each InvoiceChangedEvent (an invoice added or edited) reloads the whole list.
         */
        @Subscribe
        fun onEvent(event: InvoiceChangedEvent) {
            onRefresh()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)

        findViewById<View>(R.id.btn_add_receipt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@InvoiceManagerActivity, AddInvoiceActivity::class.java))
            }
        })
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text and
     * listeners.
     */
    class InvoiceViewHolder(view: View) : BaseViewHolder(view) {
        val titleView: TextView
        val typeView: TextView
        val manageView: TextView
        val deleteButton: View
        val editButton: View

        init {
            titleView = itemView.findViewById(R.id.tv_invoice_title)
            typeView = itemView.findViewById(R.id.tv_invoice_type)
            manageView = itemView.findViewById(R.id.tv_invoice_manage)
            deleteButton = itemView.findViewById(R.id.btn_delte)
            editButton = itemView.findViewById(R.id.btn_edit)
        }
    }

}
