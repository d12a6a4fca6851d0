/*
 * Shows a right-hand drawer of fixed price ranges, with a last row that holds start and end
 * inputs, and writes the chosen bounds as strings into the search request shared with
 * ProductListActivity. On view creation it rebuilds a start-end string from the request to find
 * the row to highlight, and falls back to the custom row when nothing matches. The adapter built
 * in createDataAdapter sends plain rows to its item click listener and the last row to an OK
 * button. Both paths set the start and end price, update the activity's tv_filter_price label and
 * go back. Closing the drawer also goes back.
 */
package com.draberia.product;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.model.SearchRequestModel;

import java.util.Arrays;

public class PriceFilterFragment extends BaseListFragment<String, BaseViewHolder> {
    DrawerLayout drawerLayout;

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
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The list is fixed and onRefresh is empty, so pull-to-refresh is turned off.
        getRefreshLayout().setEnabled(false);

        // Only a "start-end" string can match a row. For example, start "300" and end "599" give
        // "300-599", which is index 3, and 2000 to MAX_VALUE gives "2000元以上". Other ranges select the custom input row.
        if (!TextUtils.isEmpty(searchRequest.getStart_price())) {
            String price = (searchRequest.getStart_price() + "-" + searchRequest.getEnd_price()).replace("2000-1.7976931348623157E308", "2000元以上");
            // This default applies before the search: the custom input row, index 7 of the 8
            // labels. It stays selected for any range the user typed.
            selectedRange = priceRanges.length - 1;
            for (int i = 0; i < priceRanges.length; i++) {
                if(price.equals(priceRanges[i])){
                    selectedRange=i;
                    break;
                }
            }
        }
        // Rebinds the rows so convert reads the selectedRange just set.
        getDataAdapter().notifyDataSetChanged();
    }

    /**
     * The OK button calls this, so a custom range leaves the screen the same way as a back press.
     */
    View.OnClickListener backClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    @Override
    protected BaseRecyclerAdapter<BaseViewHolder, String> createDataAdapter() {
        final BaseRecyclerAdapter<BaseViewHolder, String> adapter = new BaseRecyclerAdapter<BaseViewHolder, String>(Arrays.asList(priceRanges)) {

            // The last row holds the custom price range inputs.
            @Override
            public int getItemViewType(int position) {
                // With 8 labels, position 7 gets type 0, the input layout, and positions 0 to 6
                // get type 1.
                if (position == getItemCount() - 1) {
                    return 0;
                }
                return 1;
            }

            @Override
            protected int getLayoutResId(int viewType) {
                if (0 == viewType)
                    return R.layout.list_item_filter_price_range;
                return PriceFilterFragment.this.getItemLayoutId();
            }

            @Override
            protected BaseViewHolder createViewHolder(View view, int viewType) {
                return new BaseViewHolder(view);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item, int pos) {
                // The custom row's item is empty and its layout holds inputs, so only the other
                // rows get text. Every row, the custom one included, gets its selected state.
                if (pos != getItemCount() - 1)
                    ((TextView) helper.itemView).setText(item);
                helper.itemView.setSelected(pos == selectedRange);
            }

            @Override
            protected void bindClickListener(final BaseViewHolder holder, final int position) {
                // The custom row only wires btn_ok. Other rows keep the base binding from
                // super.bindClickListener.
                if (0 == getItemViewType(position))
                    holder.itemView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Both inputs are trimmed. An empty input stops with a toast and
                            // leaves the request unchanged. The values are stored as typed and not
                            // parsed, so any non-empty text is accepted.
                            CharSequence start = ((TextView) holder.itemView.findViewById(R.id.et_start_price)).getText().toString().trim();
                            CharSequence end = ((TextView) holder.itemView.findViewById(R.id.et_end_price)).getText().toString().trim();
                            if (TextUtils.isEmpty(start)) {
                                Toast.makeText(getActivity(), "请输入起始价格", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(end)) {
                                Toast.makeText(getActivity(), "请输入终止价格", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            searchRequest.setStart_price(start.toString());
                            searchRequest.setEnd_price(end.toString());

                            ((TextView) getActivity().findViewById(R.id.tv_filter_price)).setText(start + "-" + end);
                            backClickListener.onClick(v);
                        }
                    });
                else
                    super.bindClickListener(holder, position);
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Row 0 clears both bounds to empty strings. The open-ended row stores start 2000
                // and Double.MAX_VALUE as text for the end. onViewCreated and
                // ProductFilterFragment map that text back to the row label.
                if(position!=0){
                    if(adapter.getItem(position).equals("2000元以上")){
                        ((ProductListActivity)getActivity()).searchRequest.setStart_price("2000");
                        ((ProductListActivity)getActivity()).searchRequest.setEnd_price("1.7976931348623157E308");
                    }
                    else{
                        // For example, "600-999" splits into start "600" and end "999".
                        String[] prices= adapter.getItem(position).split("-");
                        ((ProductListActivity)getActivity()).searchRequest.setStart_price(prices[0]);
                        ((ProductListActivity)getActivity()).searchRequest.setEnd_price(prices[1]);
                    }
                    ((TextView)getActivity().findViewById(R.id.tv_filter_price)).setText(adapter.getItem(position));
                }
                else {
                    ((ProductListActivity)getActivity()).searchRequest.setStart_price("");
                    ((ProductListActivity)getActivity()).searchRequest.setEnd_price("");
                    ((TextView)getActivity().findViewById(R.id.tv_filter_price)).setText("");
                }
                getBaseActivity().onBackPressed();
            }
        });
        return adapter;
    }

    /**
     * Row labels in adapter order. Index 0 clears the filter, index 6 is open-ended, and the empty
     * last entry is the custom input row.
     */
    private String[] priceRanges = new String[]{"全部", "1-99", "100-299", "300-599", "600-999", "1000-1999", "2000元以上", ""};
    /**
     * The adapter position that convert highlights. It stays 0 when the request has no start
     * price.
     */
    private int selectedRange = 0;

    /**
     * Left empty because the rows are bound by the convert of the adapter built in
     * createDataAdapter.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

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

    SearchRequestModel searchRequest;
}
