/*
 * Shows a right-hand drawer that summarises the price, smell and place filters held in
 * ProductListActivity's search request, and opens a separate editor fragment for each one. On view
 * creation it wires the drawer, the title bar and four buttons, then fills the three labels from
 * the request. The clear button empties the request and the labels. The title bar's right action
 * goes back and then posts a MessageEvent on EventBus.
 */
package com.draberia.product;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.event.MessageEvent;
import com.draberia.model.SearchRequestModel;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ProductFilterFragment extends BaseFragment implements View.OnClickListener {
    DrawerLayout drawerLayout;
    SearchRequestModel searchRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.dl);
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // onDrawerClosed leaves this screen through the host's back handling.
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer by swipe leaves the screen the same way as the title bar's
                // left action.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                // The event carries null, while SearchActivity posts a keyword as a sticky event.
                EventBus.getDefault().post(new MessageEvent(null));
            }
        });
        view.findViewById(R.id.btn_price).setOnClickListener(this);
        view.findViewById(R.id.btn_smell).setOnClickListener(this);
        view.findViewById(R.id.btn_location).setOnClickListener(this);
        view.findViewById(R.id.btn_clear_filter).setOnClickListener(this);

        this.searchRequest = ((ProductListActivity) getActivity()).searchRequest;

        // Null smell or place values are passed to setText unchanged.
        setSmellText(searchRequest.getType_name());
        setLocationText(searchRequest.getPlace());

        // The price label needs both bounds. Start 2000 with Double.MAX_VALUE as text for the end
        // is shown as the open-ended row label, the same way PriceFilterFragment matches it.
        if (!TextUtils.isEmpty(searchRequest.getStart_price()) && !TextUtils.isEmpty(searchRequest.getEnd_price())) {
            setPriceText((searchRequest.getStart_price() + "-" + searchRequest.getEnd_price()).replace("2000-1.7976931348623157E308", "2000元以上"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_filter;
    }

    public void setPriceText(String priceText) {
        ((TextView) findView(R.id.tv_filter_price)).setText(priceText);
    }

    public void setSmellText(String smellText) {
        ((TextView) findView(R.id.tv_filter_smell)).setText(smellText);
    }

    public void setLocationText(String locationText) {
        ((TextView) findView(R.id.tv_filter_location)).setText(locationText);
    }

    /**
     * Each filter button swaps this fragment for its editor through the activity. Each editor
     * writes into the same request object that it reads from the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_price:
                getBaseActivity().replaceContentFragment(PriceFilterFragment.class);
                break;
            case R.id.btn_smell:
                getBaseActivity().replaceContentFragment(SmellFilterFragment.class);
                break;
            case R.id.btn_location:
                getBaseActivity().replaceContentFragment(LocationFilterFragment.class);
                break;
            case R.id.btn_clear_filter:
                ((ProductListActivity) getActivity()).searchRequest.clear();
                setPriceText("");
                setLocationText("");
                setSmellText("");
                break;

        }
    }
}
