/*
 * Order list for status 10 whose rows show a 24-hour countdown plus pay and cancel buttons. Each
 * bind of a WaittingPayViewhaolder formats the time left with the shared CountdownFormatter and
 * opens the pay screen through PayClickListener. A confirmed cancel calls deleteOrder and posts
 * OrderCancelledEvent, which makes OrderListFragment reload the list. The holder keeps its
 * fragment so the cancel request can use that fragment's applyNetworkTransformer.
 */
package com.draberia.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.base.BaseObserver;
import com.draberia.event.OrderCancelledEvent;
import com.draberia.network.ApiClient;
import com.draberia.model.BasicModel;
import com.draberia.model.OrderModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class WaitingForPayFragment extends OrderListFragment {

    /**
     * One stateless formatter is shared by every row, and the private constructor makes this the
     * only instance.
     */
    public static final CountdownFormatter formatter = new CountdownFormatter();


    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_waiting_for_pay;
    }

    @Override
    public String getOrderStatus() {
        // OrderListFragment.onRefresh passes this value unchanged to getOrders.
        return "10";
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public WaittingPayViewhaolder newViewHolder(View view) {
        return new WaittingPayViewhaolder(view,this);
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (null != viewCache) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class CountdownFormatter {
        private CountdownFormatter() {
        }

        /**
         * Time left of the 24 hours since the order was added, as hours:minutes:seconds.
         */
        public final String formatSurplusTime(OrderModel orderModel) {
            // add_time is compared with the clock in seconds. For example, 3725 seconds left gives
            // hour 1, minutes 3725 % 3600 / 60 = 2 and seconds 5, so the result is 01:02:05. Once
            // more than 86400 seconds have passed, surplusTime and each part are negative.
            long addTime = orderModel.getAdd_time();
            long surplusTime = 86400L - (System.currentTimeMillis() / 1000L - addTime);
            long hour = surplusTime / 60L / 60L;
            long minuteTime = surplusTime % (60L * 60L) / 60L;
            long secondTime = surplusTime % 60L;
            String hh = String.format("%02d", hour);
            String mm = String.format("%02d", minuteTime);
            String ss = String.format("%02d", secondTime);
            return hh + ":" + mm + ":" + ss;
        }
    }


    public static final class WaittingPayViewhaolder extends BaseOrderViewHolder {
        public OrderModel order;
        private TextView surplusTimeView;
        private final OrderListFragment<?> fragment;

        /**
         * The cancel callback uses this accessor to reach the owning fragment from inside its
         * nested anonymous classes.
         */
        public static final OrderListFragment getFragment(WaittingPayViewhaolder viewhaolder) {
            return viewhaolder.fragment;
        }

        public WaittingPayViewhaolder(View view, OrderListFragment<?> fragment) {

            super(view);

            this.fragment = fragment;
            // The row's inner RecyclerView is handed to the base holder in the constructor.
            this.setMRecyclerView((RecyclerView) view.findViewById(R.id.rv));
            this.surplusTimeView = (TextView) view.findViewById(R.id.tv_surplus_time);
        }

        @Override
        public void bind(final OrderModel orderModel) {
            // super.bind runs first, and then this holder adds the countdown and the button
            // actions.
            super.bind(orderModel);
            this.order = orderModel;
            // The countdown is computed once per bind, so it only changes when the row is bound
            // again.
            this.surplusTimeView.setText(WaitingForPayFragment.formatter.formatSurplusTime(orderModel));
            // Listeners are recreated on every bind, so a recycled row acts on the order it now
            // shows rather than the one it held before.
            this.itemView.findViewById(R.id.btn_go_pay).setOnClickListener(new PayClickListener(orderModel));
            this.itemView.findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    new AlertDialog.Builder(view.getContext())
                            .setMessage("确定取消该订单？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The order is deleted only after the dialog's positive
                                    // button; on success, the server message is shown and
                                    // OrderCancelledEvent is posted so the list reloads.
                                    ApiClient.getInstance().getApiService().deleteOrder(orderModel.getOrder_sn())
                                            .compose(WaittingPayViewhaolder.getFragment(WaittingPayViewhaolder.this).applyNetworkTransformer())
                                            .subscribe(new BaseObserver<BasicModel>() {
                                                @Override
                                                protected void onSuccess(BasicModel basicModel) {
                                                    Toast.makeText(view.getContext(), basicModel.getMessage(), Toast.LENGTH_SHORT).show();
                                                    EventBus.getDefault().post(new OrderCancelledEvent());
                                                }
                                            });

                                }
                            }).create().show();
                }
            });
            // The row itself gets a no-op listener, so taps outside the buttons do nothing.
            this.itemView.setOnClickListener(new EmptyClickListener());
        }

    }

}
