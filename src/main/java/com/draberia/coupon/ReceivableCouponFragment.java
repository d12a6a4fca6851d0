/*
 * Lists coupons open for claiming and claims one on tap. It reuses CouponListFragment's refresh
 * layout, date formatting and initial load, but with its own request and row layout. A tap sends
 * the row's coupon fields to saveCoupon for the current user and toasts the server's message.
 */
package com.draberia.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.CouponModel;

import java.util.List;

public class ReceivableCouponFragment extends CouponListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent starts the first load here. Since onRefresh is overridden, that load fetches
        // getReceivableCoupons, not the user's coupons.
        super.onViewCreated(view, savedInstanceState);
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponModel model = getAdapter().getItem(position);
                // A null item sends nothing.
                if(model != null){
                    // Numeric you_jia and you_price go out as strings through + "", alongside the
                    // coupon's id, times and image.
                    createApiService()
                            .saveCoupon(DrabeRiaApp.getInstance().getUserIdOrLogin(), model.getId(), model.getEnd_time(), model.getStart_time()
                                    , model.getYou_image(), model.getYou_jia()+"", model.getYou_price()+"")
                            .compose(applyNetworkTransformer())
                            .subscribe(new BaseObserver<BasicModel>() {
                                @Override
                                protected void onSuccess(BasicModel basicModel) {
                                    // Only success is handled here; failures go to BaseObserver's
                                    // own handling.
                                    Toast.makeText(getActivity(), basicModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        createApiService().getReceivableCoupons()
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<CouponModel>>>(this, false) {
                    @Override
                    protected void onSuccess(BasicModel<List<CouponModel>> basicModel) {
                        stopRefresh();
                        getAdapter().setNewData(basicModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopRefresh();
                    }
                });
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_take_coupon;
    }
}
