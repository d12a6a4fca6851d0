/*
 * Lists search results for products, in a one-column list or a two-column grid. The activity keeps
 * the query in searchRequest; sort tabs, category and brand extras and a sticky MessageEvent write
 * to it and then call the fragment's reload. reload turns searchRequest's own fields into a query
 * map by reflection and shows what searchGoods returns. The list/grid button swaps the layout
 * manager, decoration and row layout on the same adapter. Tapping a row opens GoodDetailActivity
 * with that good's id.
 */
package com.draberia.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.MessageEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.SearchRequestModel;
import com.draberia.model.SearchResultModel;
import com.draberia.util.DividerItemDecoration;
import com.draberia.util.ImageLoader;
import com.draberia.view.EasyRadioGroup;
import com.draberia.view.GridSpacingItemDecoration;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductListActivity extends BaseActivity implements View.OnClickListener {
    ProductListFragment fragment;
    private EasyRadioGroup filterGroup;
    /**
     * The single query state, read by the fragment through its activity reference each time it
     * reloads.
     */
    SearchRequestModel searchRequest = new SearchRequestModel();
    private String gcType;
    private String brandId;

    /**
     * Caches the row's views at creation so binding does not look them up again.
     */
    public static class GoodViewHolder extends BaseViewHolder {
        private TextView subtitleView;
        private TextView titleView;
        private TextView priceView;
        private ImageView imageView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            subtitleView = itemView.findViewById(R.id.textView14);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            imageView = itemView.findViewById(R.id.iv_goods);
        }
    }

    /**
     * Must be hosted by ProductListActivity, since onViewCreated casts its activity and reload
     * reads that activity's searchRequest.
     */
    public static class ProductListFragment extends BaseListFragment<SearchResultModel, GoodViewHolder> {
        RecyclerView.ItemDecoration itemDecoration;
        boolean isListMode = true;
        ProductListActivity activity;

        // Turns the request's fields into query params; "全部" and null values become empty
        private HashMap<String, String> toFieldMap(Object obj) {
            // getDeclaredFields covers only the fields declared on the object's own class; each
            // field name becomes a parameter name.
            Field[] fields = obj.getClass().getDeclaredFields();
            HashMap<String, String> map = new HashMap<>();
            for (Field field: fields) {
                field.setAccessible(true);
                String key = field.getName();
                try {
                    // A null field becomes "null" through String.valueOf, and only that whole
                    // value is emptied.
                    String value = String.valueOf(field.get(obj));
                    // Example: a field set to the "全部" label is sent as "", and a null field,
                    // which String.valueOf turns into "null", is also sent as "".
                    if (value.equals("全部")) {
                        value = "";
                    }
                    map.put(key, value.equals("null") ? "" : value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return map;
        }

        /**
         * Turns the refresh spinner on first, and both success and error turn it off again.
         */
        private void reload() {
            getRefreshLayout().setRefreshing(true);
            createApiService()
                    .searchGoods(toFieldMap(activity.searchRequest))
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<SearchResultModel>>>() {
                        @Override
                        protected void onSuccess(BasicModel<List<SearchResultModel>> response) {
                            showResults(response.getData());
                            stopRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            stopRefresh();
                        }
                    });
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Top padding with clipToPadding off gives space above the first row while rows can
            // still scroll through that area.
            getRecyclerView().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.mid), 0, 0);
            getRecyclerView().setClipToPadding(false);
            activity = (ProductListActivity) getActivity();
            getDataAdapter().setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    // Uses the same "gid" extra that GoodDetailActivity reads.
                    intent.putExtra("gid", getDataAdapter().getItem(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        protected void convert(GoodViewHolder holder, SearchResultModel item) {

        }

        public void showResults(List<SearchResultModel> results) {
            ((BaseRecyclerAdapter)getRecyclerView().getAdapter()).setNewData(results);
        }

        @Override
        public void onRefresh() {
            reload();
        }

        @Override
        protected int getItemLayoutId() {
            // Read both by the adapter on each row inflation and here, so the current mode picks
            // the row layout.
            return isListMode ? R.layout.list_item_product : R.layout.list_item_product_grid;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            // Grid mode uses two columns.
            return isListMode ? super.createLayoutManager() : new GridLayoutManager(getActivity(), 2);
        }

        @Override
        protected BaseRecyclerAdapter<GoodViewHolder, SearchResultModel> createDataAdapter() {
            return new BaseRecyclerAdapter() {
                @Override
                protected int getLayoutResId(int viewType) {
                    return getItemLayoutId();
                }

                // Rows are inflated into GoodViewHolder so convert can cast to it and bind image,
                // title and price.
                protected GoodViewHolder createGoodViewHolder(View view, int viewType) {
                    return new GoodViewHolder(view);
                }

                @Override
                protected void convert(RecyclerView.ViewHolder holder, Object item, int position) {
                    bindItem((GoodViewHolder) holder, (SearchResultModel) item, position);
                }

                protected void bindItem(GoodViewHolder holder, SearchResultModel item, int position) {
                    ImageLoader.loadWithPlaceholder(holder.imageView, item.getGoods_image(), R.drawable.ic_def);
                    holder.titleView.setText(item.getGoods_name());
                    holder.priceView.setText(item.getGoods_price());
                }

                @Override
                protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
                    return createGoodViewHolder(view, viewType);
                }
            };
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            int spaceSize = getResources().getDimensionPixelSize(R.dimen.mid);
            // Kept in a field so setListMode can remove it before adding the decoration for the
            // other mode.
            itemDecoration = isListMode
                ? new DividerItemDecoration(1, spaceSize, Color.RED)
                : new GridSpacingItemDecoration(spaceSize, spaceSize);
            return itemDecoration;
        }

        /**
         * Order matters: remove the old decoration, install the new layout manager and decoration,
         * then set the adapter again so the rows are rebuilt with the layout for the new mode.
         */
        public void setListMode(boolean listMode) {
            this.isListMode = listMode;
            if (itemDecoration != null) {
                getRecyclerView().removeItemDecoration(itemDecoration);
            }
            getRecyclerView().setLayoutManager(createLayoutManager());
            getRecyclerView().addItemDecoration(createItemDecoration());
            getRecyclerView().setAdapter(getDataAdapter());
        }
    }

    @Override
    protected void registerEventBus() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_list_type:
                view.setSelected(!view.isSelected());
                // Unselected means list mode, matching isListMode starting true; each tap flips
                // both.
                fragment.setListMode(!view.isSelected());
                break;
            case R.id.tv_search:
                startActivity(new Intent(ProductListActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        gcType = getIntent().getStringExtra("gc_type");
        brandId = getIntent().getStringExtra("arg_brand_id");
        filterGroup = (EasyRadioGroup) findViewById(R.id.eg_filter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_list_type).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        // Tabs 0-2 toggle their sort key and clear the others; tab 3 opens the filter
        filterGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onTabSelected(View view, int index) {
                // Tab 3 opens ProductFilterFragment and does not reload.
                if (index == 3) {
                    replaceContentFragment(ProductFilterFragment.class);
                } else {
                    if (index == 0) {
                        searchRequest.setZong(searchRequest.getZong() == null ? "0" : null);
                        searchRequest.setGoods_salenum(null);
                        searchRequest.setGoods_price(null);
                    } else if (index == 1) {
                        searchRequest.setZong(null);
                        searchRequest.setGoods_salenum(searchRequest.getGoods_salenum() == null ? "2" : null);
                        searchRequest.setGoods_price(null);
                    } else if (index == 2) {
                        searchRequest.setZong(null);
                        searchRequest.setGoods_salenum(null);
                        searchRequest.setGoods_price(searchRequest.getGoods_price() == null ? "1" : null);
                    }
                    fragment.onRefresh();
                }
            }
        });
        // Looked up before EventBus registration, because a sticky MessageEvent can be delivered
        // during register and its handler calls fragment.reload.
        fragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_product);
        EventBus.getDefault().register(this);

        if (!TextUtils.isEmpty(gcType)) {
            searchRequest.setGc_type(gcType);
            // A category start also presets the "0" sort key, so the first tap on tab 0 clears it
            // instead of setting it.
            searchRequest.setZong("0");
            // Reloads once the fragment reports done, so the first search carries the category.
            fragment.setCallback(new BaseFragment.DoneCallback() {
                @Override
                public void onDone() {
                    fragment.reload();
                }
            });
        }

        if (!TextUtils.isEmpty(brandId)) {
            // The brand start reloads the same way; when both extras are present, both fields are
            // set on searchRequest.
            searchRequest.setBrand(brandId);
            fragment.setCallback(new BaseFragment.DoneCallback() {
                @Override
                public void onDone() {
                    fragment.reload();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky event keeps a later instance of this screen from receiving the old
        // search text on registration.
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
    }

    /**
     * Sticky, so a search posted before this screen registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(MessageEvent event) {
        // A null message keeps the current name filter and the search box text, but the list still
        // reloads.
        if (event.message != null) {
            searchRequest.setGoods_name(event.message);
            setTextById(R.id.tv_search, event.message);
        }
        fragment.reload();
    }
}
