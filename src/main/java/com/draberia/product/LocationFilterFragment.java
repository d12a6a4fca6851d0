/*
 * Shows a right-hand drawer of fixed place names and writes the chosen one into the search request
 * that ProductListActivity holds. On view creation it takes that request, opens the drawer, fills
 * the adapter and finds the row that matches the current place, which convert then highlights. A
 * row click updates the request and the activity's tv_filter_location label, then leaves through
 * the activity's back handling. Closing the drawer also leaves.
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

public class LocationFilterFragment extends BaseListFragment<String, BaseViewHolder> {
    DrawerLayout drawerLayout;
    /**
     * The adapter position to highlight. It stays 0, the first row, when the current place is null
     * or matches no row.
     */
    private int selectedIndex;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is a plain field read, so it is the same object the activity and the other filter
        // fragments use, and changes made here show up there.
        searchRequest=((ProductListActivity)getActivity()).searchRequest;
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
                // A closed drawer is treated like a back press, so closing it by swipe also leaves
                // this screen.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        getAdapter().addData("全部");
        getAdapter().addData("内蒙古");
        getAdapter().addData("福建");
        getAdapter().addData("山西");
        getAdapter().addData("四川");
        getAdapter().addData("贵州");
        getAdapter().addData("陕西");
        getAdapter().addData("河北");
        getAdapter().addData("河南");
        getAdapter().addData("安徽");

        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 clears the place to an empty string and blanks the label. Any other
                // row stores its own text; for example, position 2 stores the third entry.
                if(position==0){
                    ((ProductListActivity)getActivity()).searchRequest.setPlace("");
                    ((TextView)getActivity().findViewById(R.id.tv_filter_location)).setText("");
                }
                else {
                    ((ProductListActivity)getActivity()).searchRequest.setPlace(getAdapter().getItem(position));
                    ((TextView)getActivity().findViewById(R.id.tv_filter_location)).setText(searchRequest.getPlace());
                }
                getActivity().onBackPressed();
            }
        });

        if (this.searchRequest.getPlace() != null) {
            // The match is on the exact string. A place equal to the second entry gives index 1.
            // An empty place, as stored by the first row, gives -1, so selectedIndex keeps 0.
            int index = getAdapter().getData().indexOf(searchRequest.getPlace());
            if (index != -1) {
                selectedIndex = index;
            }
        }
        // Rebinds the rows so convert applies the selectedIndex just computed.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedIndex);
        ((TextView) helper.itemView).setText(item);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the price filter layouts. The item layout root must be a TextView for the cast in
        // convert.
        return R.layout.fragment_price_filter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_filter_price;
    }

    @Override
    public void onRefresh() {

    }

    SearchRequestModel searchRequest;
}
