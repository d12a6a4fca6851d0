/*
 * Shows an order's detail screen from an OrderModel passed as a Parcelable under key "model". The
 * static args object gives callers that key. onCreate adds OrderDetailCompleteFragment to
 * fragment_container only for some order states.
 */
package com.draberia.order;

import android.os.Bundle;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.model.OrderModel;

public final class OrderDetailActivity extends BaseActivity {
    /**
     * Built once with a null marker; callers use args.getArgKey() when filling the intent.
     */
    public static final OrderDetailArgs args = new OrderDetailArgs(null);
    private static final String argKey = "model";
    public OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The extra is required: if it is absent, orderModel is null and the state check below
        // throws.
        orderModel = (OrderModel) getIntent().getParcelableExtra(OrderDetailActivity.args.getArgKey());
        // Only completed (40) and after-sale (50 and above) orders get the detail fragment
        if (orderModel.getOrder_state() != 40) {
            if (orderModel.getOrder_state() < 50) {
                // Other states, for example 30, leave only the activity's layout, with no fragment
                // added.
                return;
            }
        }
        replaceFragment(R.id.fragment_container, OrderDetailCompleteFragment.class);
    }


    public static final class OrderDetailArgs {
        private OrderDetailArgs() {
        }

        public final String getArgKey() {
            return OrderDetailActivity.getArgKey();
        }


        public OrderDetailArgs(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String getArgKey() {
        return argKey;
    }


}
