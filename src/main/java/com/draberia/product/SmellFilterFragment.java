/*
 * Shows a right-hand drawer with a fixed list of smell types and writes the chosen one into the
 * shared search request from ProductListActivity as its type name. It opens the drawer, fills the
 * rows and highlights the row that matches the current type name. On a click it updates the
 * request and the activity's tv_filter_smell label, then goes back. Closing the drawer goes back
 * too.
 */
package com.draberia.product;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.model.SearchRequestModel;

public class SmellFilterFragment extends BaseListFragment<String, BaseViewHolder> {
    DrawerLayout drawerLayout;
    /**
     * Stays 0, the first row, when the type name is null or matches no row.
     */
    private int selectedIndex;
    private SearchRequestModel searchRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.searchRequest = ((ProductListActivity) getActivity()).searchRequest;
        drawerLayout = (DrawerLayout) view.findViewById(R.id.dl);
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // A closed drawer is handled like a back press, so closing it leaves this screen.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        getAdapter().addData("全部");
        getAdapter().addData("无");
        getAdapter().addData("酱香型");
        getAdapter().addData("浓香型");
        getAdapter().addData("清香型");
        getAdapter().addData("其它");

        if (this.searchRequest.getType_name() != null) {
            // The match is on the exact string. A type name equal to the third entry gives index
            // 2. An empty string, as stored by the first row, gives -1.
            int index = getAdapter().getData().indexOf(searchRequest.getType_name());
            if (index != -1) {
                selectedIndex = index;
            }
        }

        // Rebinds so convert uses the index just found. The click listener can be attached after
        // this call.
        getAdapter().notifyDataSetChanged();

        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 stores an empty type name instead of its own label. On the next opening
                // that value matches no row, so the default index 0 highlights the first row
                // again.
                if(position!=0){
                    searchRequest.setType_name(getAdapter().getItem(position));
                    ((TextView)getActivity().findViewById(R.id.tv_filter_smell)).setText(getAdapter().getItem(position));
                }
                else {
                    searchRequest.setType_name("");
                    ((TextView)getActivity().findViewById(R.id.tv_filter_smell)).setText("");
                }
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each bound row compares its own adapter position with selectedIndex, so after a full
        // rebind only that one row shows as selected.
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedIndex);
        ((TextView) helper.itemView).setText(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_price_filter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_filter_price;
    }

    @Override
    public void onRefresh() {

    }


}
