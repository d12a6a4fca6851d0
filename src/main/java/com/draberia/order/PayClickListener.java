/*
 * Opens PayActivity for one order, passing the order's pay_sn as the order_sn extra and its order
 * amount as the price extra, which PayFragment reads back.
 */
package com.draberia.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draberia.model.OrderModel;

final class PayClickListener implements View.OnClickListener {
    final OrderModel order;

    @Override
    public final void onClick(View it) {
        Context context = it.getContext();
        Intent intent = new Intent(context, PayActivity.class);

        intent.putExtra("order_sn", this.order.getPay_sn());
        intent.putExtra("price", this.order.getOrder_amount());
        it.getContext().startActivity(intent);
    }

    PayClickListener(OrderModel order) {
        this.order = order;
    }
}
