/*
 * Shows the all-orders tab of the order list, where rows of different states appear together. The
 * adapter uses each order's state code as its view type. getLayoutResId picks the row layout for
 * that code, and createViewHolder picks the matching holder, borrowing the pay and confirm holders
 * from the other order fragments. getOrderStatus supplies "0" to OrderListFragment.
 */
package com.draberia.order;

import android.view.View;
import android.widget.TextView;

import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.model.OrderModel;

/**
 * 全部
 */
public class AllOrderFragment extends OrderListFragment {
    /**
     * These codes are compared directly with getOrder_state(). They are constant variables, which
     * is what lets them serve as switch labels.
     */
    private final int stateAll = 0;
    private final int statePendingPay = 10;
    private final int statePendingDelivery = 20;
    private final int stateWaitingConfirm = 30;

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_waiting_for_delivery;
    }

    public AllOrderFragment() {
    }

    @Override
    public String getOrderStatus() {
        return "0";
    }

    @Override
    protected BaseRecyclerAdapter<BaseOrderViewHolder, OrderModel> createDataAdapter() {
        return new BaseRecyclerAdapter<BaseOrderViewHolder, OrderModel>() {
            @Override
            protected int getLayoutResId(int viewType) {
                switch (viewType) {
                    // State code 0 uses the canceled layout with a plain holder.
                    case stateAll:
                        return R.layout.list_item_order_canceled;
                    case statePendingDelivery:
                        return R.layout.list_item_waiting_for_delivery;
                    case statePendingPay:
                        return R.layout.list_item_waiting_for_pay;
                    case stateWaitingConfirm:
                        return R.layout.list_item_order_waiting_for_confirm;
                    // Codes 40, 50 and 51 share the complete layout, but only 50 and 51 get
                    // AfterSaleViewHolder, which also fills the state text.
                    case 40:
                        return R.layout.list_item_order_complete;
                    case 50:
                    case 51:
                        return R.layout.list_item_order_complete;

                }

                return 0;
            }

            @Override
            protected BaseOrderViewHolder createViewHolder(View itemView, int viewType) {
                switch (viewType) {
                    case stateAll:
                        return new BaseOrderViewHolder(itemView);
                    case statePendingDelivery:
                        return new BaseOrderViewHolder(itemView);
                    case statePendingPay:
                        // These holders receive this fragment instance along with the row view.
                        return new WaitingForPayFragment.WaittingPayViewhaolder(itemView, AllOrderFragment.this);
                    case stateWaitingConfirm:
                        return new WaitingForConfirmFragment.WaitingConfirmViewHolder(itemView, AllOrderFragment.this);
                    case 40:
                        return new BaseOrderViewHolder(itemView);
                    case 50:
                    case 51:
                        return new AfterSaleViewHolder(itemView);

                    default:
                        return null;
                }
            }

            @Override
            protected void convert(BaseOrderViewHolder holder, OrderModel orderModel, int position) {
                // Every holder is bound through the same bind call, so differences between states
                // live in the holder classes.
                holder.bind(orderModel);
            }

            // The row type is the order's state, so getLayoutResId and createViewHolder must both
            // cover the same codes.
            @Override
            public int getItemViewType(int position) {
                return getItem(position).getOrder_state();
            }
        };
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to the enclosing fragment.
     */
    public class AfterSaleViewHolder extends BaseOrderViewHolder {
        TextView stateView;

        public AfterSaleViewHolder(View itemView) {
            super(itemView);
            // Expects a tv_state TextView in the complete layout used for codes 50 and 51.
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void bind(OrderModel model) {
            super.bind(model);
            // The label comes from the order's getOrderStateString, set after the base bind has
            // run.
            stateView.setText(model.getOrderStateString());
        }
    }
}
