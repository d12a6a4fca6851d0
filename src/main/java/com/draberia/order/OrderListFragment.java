/*
 * Loads the signed-in user's orders for one status into a list and reloads them when orders
 * change. onViewCreated shows the refresh spinner and calls onRefresh. onRefresh asks the API for
 * the orders matching getOrderStatus and hands the reply's list to the adapter, and convert lets
 * each view holder bind its own order. Subclasses supply the status, the row layout and the view
 * holder, and the two event handlers rerun onRefresh after a cancel or a finished payment.
 */
package com.draberia.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.OrderCancelledEvent;
import com.draberia.event.PayFinishedEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.OrderModel;
import com.draberia.util.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class OrderListFragment<VH extends BaseOrderViewHolder> extends BaseListFragment<OrderModel, VH> {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is set before the first load so the initial fetch shows the same progress as
        // a pull to refresh.
        getRefreshLayout().setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void convert(VH holder, OrderModel item) {
        holder.bind(item);
    }

    @Override
    public void onRefresh() {
        createApiService()
                .getOrders(DrabeRiaApp.getInstance().getUserIdOrLogin(), getOrderStatus())
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<OrderModel>>>(this, false) {
                    @Override
                    protected void onSuccess(BasicModel<List<OrderModel>> model) {
                        // A null or empty list shows the empty view, and any other list hides it.
                        setEmptyViewVisible(model.getData() == null || model.getData().isEmpty());
                        if(getDataAdapter()!=null){
                            // Uses getDataAdapter when it exists and falls back to getAdapter
                            // otherwise.
                            getDataAdapter().setNewData(model.getData());
                        }else{
                            getAdapter().setNewData(model.getData());
                        }

                    }
                });
    }

    public abstract String getOrderStatus();

    @Override
    protected int getItemLayoutId() {
        // Returns no layout here; both subclasses in this package override it with their own row
        // layout.
        return 0;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.mid));
    }

    @Subscribe
    public void onEvent(OrderCancelledEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onEvent(PayFinishedEvent event) {
        onRefresh();
    }
}
