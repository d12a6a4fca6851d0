/*
 * Shows the saler's customers. The activity only inflates its layout, and MyCustomerFragment does
 * the work. It is a public static nested class, as fragments must be for the framework to create
 * them by name. When its view exists it pads the list, shows the spinner and calls onRefresh,
 * which fetches the customers for the stored saler id and replaces the adapter data. convert then
 * writes each customer's name and phone into a row.
 */
package com.draberia.saler;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.saler.SalerCustomModel;
import com.draberia.util.DividerItemDecoration;

import java.util.List;

public class MyCustomerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
    }
    public static final class MyCustomerFragment extends BaseListFragment<SalerCustomModel, BaseViewHolder>{
        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_my_cus;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            // getDimension returns a float; the cast drops any fraction, so 12.5px becomes a 12px
            // divider.
            return new DividerItemDecoration((int) getResources().getDimension(R.dimen.normal));
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Top padding of the same normal dimension spaces the first row away from the list's
            // top edge.
            getRecyclerView().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.normal), 0, 0);
            getRefreshLayout().setRefreshing(true);
            onRefresh();


        }

        @Override
        protected void convert(BaseViewHolder helper, SalerCustomModel item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            helper.setText(R.id.tv_phone, item.getUser_phone());
        }

        @Override
        public void onRefresh() {
            createApiService()
                    .getSalerCustomers(DrabeRiaApp.getInstance().getSalerUser().getSaler_id())
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<SalerCustomModel>>>(this,false) {
                        @Override
                        protected void onSuccess(BasicModel<List<SalerCustomModel>> model) {
                            // The whole list is replaced on each refresh, so a reload shows only
                            // what the server returned last.
                            getAdapter().setNewData(model.getData());
                        }
                    });
        }
    }
}
