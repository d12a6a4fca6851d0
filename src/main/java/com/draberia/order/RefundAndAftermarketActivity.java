/*
 * Lists the user's refund and after-sale requests. The activity only sets its layout;
 * ReAndAfFragment does the work. It loads the list with the after-sales API call for the current
 * user, fills each row through AfterSaleViewHolder, and opens RefundDetailActivity with the tapped
 * SaleAfterModel. onRefresh, which onViewCreated calls once, replaces the adapter's data with each
 * response.
 */
package com.draberia.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.SaleAfterModel;
import com.draberia.util.DividerItemDecoration;
import com.draberia.util.ImageLoader;

import java.util.List;

public class RefundAndAftermarketActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_and_aftermarket);

    }


    public static final class ReAndAfFragment extends BaseListFragment {

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                    // The item is passed as a Parcelable under RefundDetailActivity's key, and
                    // that screen reads it back as a SaleAfterModel.
                    intent.putExtra(RefundDetailActivity.args.getArgKey(), (Parcelable) getAdapter().getItem(position));
                    startActivity(intent);
                }
            });
            // Showing the spinner and then calling onRefresh directly loads the data as soon as
            // the view exists, without waiting for a pull gesture.
            getRefreshLayout().setRefreshing(true);
            onRefresh();
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // The cast holds because createViewHolder returns the holder built by
            // newAfterSaleViewHolder, so that method must keep returning an AfterSaleViewHolder.
            bindItem(((AfterSaleViewHolder) holder), (SaleAfterModel) item);
        }

        protected void bindItem(AfterSaleViewHolder holder, SaleAfterModel item) {
            // ic_def is shown in place of the goods picture until the picture loads, or if it
            // cannot be loaded.
            ImageLoader.loadWithPlaceholder(holder.goodsImage, item.getGoods_picture(), R.drawable.ic_def);
            holder.goodsName.setText(item.getGoods_name());
            // getSaleState supplies the state text shown in the t1 view.
            holder.saleState.setText(item.getSaleState());
        }

        @Override
        public void onRefresh() {
            // getUserIdOrLogin supplies the user ID, and the request passes through the shared
            // network transformer before the observer handles the response.
            createApiService().getAfterSales(DrabeRiaApp.getInstance().getUserIdOrLogin())
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<SaleAfterModel>>>(this, false) {
                        @Override
                        protected void onSuccess(BasicModel<List<SaleAfterModel>> response) {
                            // setNewData replaces the whole list on each success, so repeated
                            // refreshes do not add duplicate rows.
                            getAdapter().setNewData(response.getData());
                        }
                    });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_refund_aftermarket;
        }

        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            return newAfterSaleViewHolder(itemView);
        }

        public AfterSaleViewHolder newAfterSaleViewHolder(View itemView) {
            return new AfterSaleViewHolder(itemView);
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            // Rows are spaced by the mid dimension, converted to pixels.
            return new DividerItemDecoration(getResources().getDimensionPixelOffset(R.dimen.mid));
        }
    }

    /**
     * Static, so it holds no fragment reference; it looks its views up once, when the row view is
     * created.
     */
    public static class AfterSaleViewHolder extends BaseViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView saleState;
        View detailButton;

        public AfterSaleViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
            goodsName = (TextView) itemView.findViewById(R.id.tv_good_name);
            saleState = (TextView) itemView.findViewById(R.id.t1);
            detailButton = itemView.findViewById(R.id.btn_detail);
        }
    }

}
