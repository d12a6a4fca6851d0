/*
 * Base for list screens. onCreateView inflates or builds the refresh layout and RecyclerView, then
 * attaches a layout manager, an optional item decoration and an adapter. Pull-to-refresh goes to
 * the abstract onRefresh. Subclasses load data there and stop the spinner with stopRefresh;
 * BaseObserver does this itself in onNext and onError when its host is a BaseListFragment. The
 * view and adapter fields are set only in onCreateView, so their getters return null before it
 * runs.
 */
package com.draberia.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;

/**
 * List fragment built from a SwipeRefreshLayout and a RecyclerView. It uses createDataAdapter's
 * adapter, or, when that returns null, a BaseQuickAdapter driven by getItemLayoutId and convert.
 */
public abstract class BaseListFragment<Data, VH extends BaseViewHolder> extends BaseFragment {
    protected abstract int getItemLayoutId();

    protected abstract void convert(VH baseViewHolder, Data data);

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    private BaseQuickAdapter<Data, VH> adapter;

    public BaseQuickAdapter<Data, VH> getAdapter() {
        return adapter;
    }

    private BaseRecyclerAdapter<VH, Data> dataAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    protected SwipeRefreshLayout findRefreshLayout(View view) {
        return view.findViewById(R.id.srl);
    }

    protected RecyclerView findRecyclerView(View view) {
        return view.findViewById(R.id.rv);
    }

    /**
     * An override that returns -1 skips inflation, and onCreateView then builds the
     * SwipeRefreshLayout and RecyclerView in code.
     */
    protected int getRecyclerLayoutId() {
        return getLayoutId();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Returning null falls back to BaseQuickAdapter's own view-holder creation.
     */
    public VH createViewHolder(View itemView) {
        return null;
    }

    protected BaseRecyclerAdapter<VH, Data> createDataAdapter() {
        return null;
    }

    public BaseRecyclerAdapter<VH, Data> getDataAdapter() {
        return dataAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // getRecyclerLayoutId defaults to getLayoutId. So the default layout is fragment_list, and
        // its views are found by R.id.srl and R.id.rv.
        if (getRecyclerLayoutId() != -1) {
            view = inflater.inflate(getRecyclerLayoutId(), container, false);
            refreshLayout = findRefreshLayout(view);
            // An inflated layout must contain both views, or creation fails with
            // IllegalStateException. Override findRefreshLayout or findRecyclerView when the ids
            // differ.
            if (refreshLayout == null) {
                throw new IllegalStateException("Please override onGetRefreshLayout() method and init SwipeRefreshLayout");
            }

            recyclerView = findRecyclerView(view);

            if (recyclerView == null) {
                throw new IllegalStateException("Please override onGetRecyclerView() method and init RecyclerView");
            }

            recyclerView.setLayoutManager(createLayoutManager());
        } else {
            // The layout built in code has no iv_empty or tv_no_data views, so setEmptyViewVisible
            // changes nothing there.
            refreshLayout = new SwipeRefreshLayout(getActivity());
            // MATCH_PARENT makes both views fill the fragment's container.
            refreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(this.createLayoutManager());
            refreshLayout.addView(recyclerView);
            view = refreshLayout;
        }

        // Called on every onCreateView. An override that returns a new instance therefore gets a
        // fresh adapter each time the view is rebuilt.
        this.dataAdapter = createDataAdapter();

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // When a data adapter is supplied, getAdapter stays null, and convert, getItemLayoutId
        // and onItemClicked are never used.
        if (dataAdapter != null) {
            recyclerView.setAdapter(dataAdapter);
        } else {
            adapter = new BaseQuickAdapter<Data, VH>(getItemLayoutId()) {
                @Override
                protected void convert(VH helper, Data item) {
                    BaseListFragment.this.convert(helper, item);
                }

                @Override
                protected VH createBaseViewHolder(View view) {
                    VH viewHolder = BaseListFragment.this.createViewHolder(view);
                    return viewHolder != null ? viewHolder : super.createBaseViewHolder(view);
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onItemClicked(adapter, view, position);
                }
            });
            recyclerView.setAdapter(adapter);
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        return view;
    }

    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    public void stopRefresh() {
        // Throws NullPointerException if called before onCreateView has set refreshLayout.
        refreshLayout.setRefreshing(false);
    }

    public abstract void onRefresh();

    public void setEmptyViewVisible(boolean visible) {
        // findView searches the fragment's own view, so this must run after the view exists.
        // Either view may be missing from the layout and is then skipped.
        View ivEmpty = findView(R.id.iv_empty);
        View tvNoData = findView(R.id.tv_no_data);

        if (ivEmpty != null) {
            ivEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (tvNoData != null) {
            tvNoData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
