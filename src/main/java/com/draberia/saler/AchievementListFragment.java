/*
 * Lists the logged-in saler's orders as achievement rows. onViewCreated shows the refresh spinner
 * and calls onRefresh, which requests the orders for the stored saler id and hands the result to
 * the adapter. Each row is then bound in convert with a formatted date, goods name and price. The
 * remaining overrides give the base list fragment its layouts, views and linear layout manager.
 */
package com.draberia.saler;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.saler.AchievementDetailModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AchievementListFragment extends BaseListFragment<AchievementDetailModel, BaseViewHolder> {
    /**
     * One formatter and one Calendar are shared by every row bound in convert, so binding
     * allocates neither per row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private java.util.Calendar calendar = java.util.Calendar.getInstance();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is shown by hand because the first load is started directly, not by a pull
        // gesture.
        getRefreshLayout().setRefreshing(true);
        onRefresh();

    }



    @Override
    protected void convert(BaseViewHolder helper, AchievementDetailModel item) {
        // add_time is in seconds; the L suffix makes the product long, so 1500000000 becomes
        // 1500000000000 ms without int overflow.
        calendar.setTimeInMillis(item.getAdd_time() * 1000L);
        helper.setText(R.id.tv_date, dateFormat.format(calendar.getTime()));
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, getString(R.string.price, item.getGoods_amount()));
    }

    @Override
    public void onRefresh() {
        createApiService()
                .getSalerOrders(DrabeRiaApp.getInstance().getSalerUser().getSaler_id(),"1")
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<AchievementDetailModel>>>(this,false) {
                    @Override
                    protected void onSuccess(BasicModel<List<AchievementDetailModel>> model) {
                        // setNewData replaces the whole list rather than appending to it.
                        getAdapter().setNewData(model.getData());
                    }
                });


    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_achievement;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getRecyclerLayoutId() {
        return R.layout.fragment_achievement_detail;
    }

    @Override
    protected SwipeRefreshLayout findRefreshLayout(View root) {
        return (SwipeRefreshLayout) root.findViewById(R.id.srl);
    }

    @Override
    protected RecyclerView findRecyclerView(View root) {
        return (RecyclerView) root.findViewById(R.id.rv);
    }
}
