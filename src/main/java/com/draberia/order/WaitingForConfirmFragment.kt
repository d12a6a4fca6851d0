/*
 * A list tab for orders with status "30", where each row gets a confirm-receipt button. A tap
 * opens a dialog, and on "确认" the holder calls confirmOrder with the user id and the order's
 * order_sn. On success, the server's message is toasted and the owning list fragment is refreshed.
 * The fragment reference passed into each holder is what makes that refresh possible.
 */
package com.draberia.order

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.draberia.DrabeRiaApp
import com.draberia.apk.R
import com.draberia.base.BaseActivity
import com.draberia.base.BaseListFragment
import com.draberia.base.BaseObserver
import com.draberia.model.BasicModel
import com.draberia.model.OrderModel
import com.draberia.network.ApiClient

class WaitingForConfirmFragment : OrderListFragment<BaseOrderViewHolder>() {

    /**
     * Supplies the order status code for this tab's list.
     */
    override fun getOrderStatus(): String? {
        return "30"
    }

    override fun getItemLayoutId(): Int {
        return R.layout.list_item_order_waiting_for_confirm
    }

    /**
     * Passes the fragment so that a confirmed order can trigger a list refresh.
     */
    override fun createViewHolder(view: View): BaseOrderViewHolder? {
        return WaitingConfirmViewHolder(view, this)
    }



    class WaitingConfirmViewHolder(view: View) : BaseOrderViewHolder(view) {
        /**
         * Stays null when the holder is built with the single-argument constructor. The ?. call
         * then skips the refresh.
         */
        var fragment: BaseListFragment<*, *>? = null
            private set

        constructor(view: View, fragment: BaseListFragment<*, *>) : this(view) {
            this.fragment = fragment
        }

        override fun bind(model: OrderModel) {
            super.bind(model)
            // The listener is replaced on every bind so that it captures the current row's model.
            // The network transformer comes from casting itemView.context to BaseActivity, so the
            // list must be hosted in one.
            itemView.findViewById<View>(R.id.btn_wait_confirm).setOnClickListener {
                AlertDialog.Builder(itemView.context)
                    .setMessage("确认收货？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认") { _, _ ->
                        ApiClient.getInstance().apiService.confirmOrder(DrabeRiaApp.getInstance().userIdOrLogin, model.order_sn)
                            .compose((itemView.context as BaseActivity).applyNetworkTransformer())
                            .subscribe(object : BaseObserver<BasicModel<Any>>() {
                                override fun onSuccess(t: BasicModel<Any>) {
                                    Toast.makeText(itemView.context, t.message, Toast.LENGTH_SHORT).show()
                                    // Reloads the list after a successful confirmation.
                                    fragment?.onRefresh()
                                }
                            })
                    }
                    .create().show()
            }
        }
    }
}
