/*
 * Lists the current user's coupons of one type in a refreshable RecyclerView. The type comes from
 * the fragment arguments or else the host activity's intent, and the first load starts as soon as
 * the view exists. onRefresh fetches getUserCoupons, replaces the adapter data and stops the
 * spinner on success or error, while convert fills each row's amount, threshold and date range.
 */
package com.draberia.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.CouponModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponListFragment extends BaseListFragment<CouponModel, BaseViewHolder> {
    /**
     * Sent as the type query; onViewCreated overwrites it, with null if the chosen source lacks
     * "type".
     */
    private String type = "0";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    boolean loaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments win whenever a bundle exists, even one without "type", so the intent is read
        // only when there are no arguments.
        type = getArguments() != null ? getArguments().getString("type") : getActivity().getIntent().getStringExtra("type");
        // Shows the spinner first; both callbacks in onRefresh call stopRefresh to hide it.
        getRefreshLayout().setRefreshing(true);
        onRefresh();
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        helper.setText(R.id.tv_price, item.getYou_jia() + "");
        helper.setText(R.id.textView4, "满" + item.getYou_price() + "可用");

        String start = item.getStart_time();
        String end = item.getEnd_time();
        // 纯数字的时间为秒级时间戳
        start = !TextUtils.isEmpty(start) && TextUtils.isDigitsOnly(start) ? dateFormat.format(new Date(Long.parseLong(start) * 1000)) : start;
        end = !TextUtils.isEmpty(end) && TextUtils.isDigitsOnly(end) ? dateFormat.format(new Date(Long.parseLong(end) * 1000)) : end;
        helper.setText(R.id.tv_date, start + "-" + end);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_ticket;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onRefresh() {
            createApiService().getUserCoupons(DrabeRiaApp.getInstance().getUserIdOrLogin(), type)
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<CouponModel>>>(this, false) {
                        @Override
                        protected void onSuccess(BasicModel<List<CouponModel>> basicModel) {
                            getAdapter().setNewData(basicModel.getData());
                            stopRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            stopRefresh();
                        }
                    });
    }
}
