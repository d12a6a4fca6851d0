/*
 * Order list for status 20 that draws each order with the list_item_waiting_for_delivery row and a
 * holder that adds nothing to BaseOrderViewHolder.
 */
package com.draberia.order;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;

public class WaitingForDeliveryFragment extends OrderListFragment {

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new WaitingDeliveryViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_waiting_for_delivery;
    }

    @Override
    public String getOrderStatus() {
        // OrderListFragment.onRefresh passes this value unchanged to getOrders.
        return "20";
    }


    public static class WaitingDeliveryViewHolder extends BaseOrderViewHolder {
        public WaitingDeliveryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
