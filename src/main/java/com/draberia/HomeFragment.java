/*
 * Shows the home feed in a pull-to-refresh list. onViewCreated sets up the list, the divider
 * decoration and the listeners. loadHomeData then requests the home data and installs a new
 * HomeAdapter built from it. The first load and every swipe refresh both go through loadHomeData,
 * whose observer stops the refresh spinner on a response or an error. Taps on the search field and
 * the message button open other activities.
 */
package com.draberia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draberia.activity.GameActivity;
import com.draberia.adapter.HomeAdapter;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.HomeDataModel;
import com.draberia.product.SearchActivity;
import com.draberia.util.DividerItemDecoration;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    HomeAdapter homeAdapter;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView rvHome;

    private void loadHomeData() {
        createApiService().getHomeData().compose(applyNetworkTransformer()).subscribe(new BaseObserver<BasicModel<HomeDataModel>>() {
            @Override
            protected void onSuccess(BasicModel<HomeDataModel> homeDataModelBasicModel) {
                // Each successful response swaps in a new adapter rather than updating the old
                // one, and keeps it in homeAdapter.
                rvHome.setAdapter(homeAdapter = new HomeAdapter(homeDataModelBasicModel.getData()));
            }

            @Override
            public void onNext(BasicModel<HomeDataModel> homeDataModelBasicModel) {
                // The spinner is stopped before the base class handles the response, so it stops
                // on every delivered response.
                refreshLayout.setRefreshing(false);
                super.onNext(homeDataModelBasicModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_main without attaching it to the container, as onCreateView requires.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHome  = (RecyclerView) findView(R.id.rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.layout_divider));
        SparseArray<Integer> positionFilter = new SparseArray<>();
        // Positions 0 through 4 are each entered in the filter with the value 1, and the filter is
        // then handed to the divider decoration.
        positionFilter.put(0, 1);
        positionFilter.put(1, 1);
        positionFilter.put(2, 1);
        positionFilter.put(3, 1);
        positionFilter.put(4, 1);

        dividerItemDecoration.setPositionFilter(positionFilter);
        rvHome.addItemDecoration(dividerItemDecoration);
        rvHome.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        refreshLayout = (SwipeRefreshLayout) findView(R.id.srl);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });

        view.findViewById(R.id.tv_search).setOnClickListener(this);
        // The first load runs after refreshLayout is assigned, because the observer's callbacks
        // call setRefreshing on it.
        this.loadHomeData();
        view.findViewById(R.id.btn_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(GameActivity.class);
            }
        });

    }



    @Override
    public void onClick(View v) {
        // Only tv_search is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
