/*
 * Lists the user's saved delivery addresses, opens each one for editing, and in choose mode hands
 * a tapped address to whoever listens. start sets the choose_mode extra only when isCheck is true,
 * and both the activity title and the fragment's item click test for the extra's presence.
 * ChooseAddressFragment reloads from the server every time it resumes, so returning from
 * EditAddressActivity after an add, edit or delete shows fresh data. A chosen address leaves as an
 * AddressEvent posted on the default EventBus.
 */
package com.draberia.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.AddressEvent;
import com.draberia.model.AddressModel;
import com.draberia.model.BasicModel;
import com.draberia.util.DividerItemDecoration;
import com.draberia.view.TitleBar;

import java.util.List;

public class ChooseAddressActivity extends BaseActivity {

    /**
     * Choose mode is marked by the extra being present, not by its value, which is why false
     * leaves it out entirely.
     */
    public static void start(Context context, boolean isCheck) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        if (isCheck) {
            intent.putExtra("choose_mode", isCheck);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the editor without a model extra, so it creates a new address.
     */
    public void addAddress(View view) {
        startActivity(new Intent(this, EditAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        if (getIntent().hasExtra("choose_mode")) {
            ((TitleBar) findViewById(R.id.titleBar)).setTitle("选择收货地址");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    public static final class ChooseAddressFragment extends BaseListFragment {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindAddress((AddressViewHolder) helper, (AddressModel) item);
        }

        /**
         * The edit button passes the whole AddressModel as the model extra, which the editor reads
         * with getParcelableExtra and which switches it into update mode.
         */
        protected void bindAddress(AddressViewHolder holder, final AddressModel address) {
            holder.nameView.setText(address.getUser_name());
            holder.addressView.setText(address.getAddress());
            holder.phoneView.setText(address.getUser_phone());
            holder.itemView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                    intent.putExtra("model", address);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Outside choose mode a tap on a row does nothing; only the edit button acts.
                    if (getActivity().getIntent().hasExtra("choose_mode")) {
                        getActivity().finish();
                        // The event carries the adapter item at the tapped position, so the
                        // listener receives the selected AddressModel.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AddressEvent((AddressModel) getAdapter().getItem
                                (position)));
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_choose_address;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        public AddressViewHolder createAddressHolder(View view) {
            return new AddressViewHolder(view);
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return createAddressHolder(view);
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            return new DividerItemDecoration(1, 1, getResources().getColor(R.color.divider));
        }

        @Override
        public void onResume() {
            super.onResume();
            // Shows the spinner and reloads on every resume, not only the first, so changes made
            // in the editor appear on return.
            getRefreshLayout().setRefreshing(true);
            onRefresh();
        }

        @Override
        public void onRefresh() {
            // Both success and error stop the refresh indicator, so a failed request does not
            // leave the spinner running.
            createApiService().getAddresses(DrabeRiaApp.getInstance().getUserIdOrLogin())
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<AddressModel>>>() {
                        @Override
                        protected void onSuccess(BasicModel<List<AddressModel>> model) {
                            // The server list replaces the adapter's data wholesale.
                            getAdapter().setNewData(model.getData());
                            stopRefresh();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            stopRefresh();
                        }
                    });
        }

    }

    /**
     * Looks up the three text views once per row so bindAddress does not search the view tree on
     * every bind.
     */
    public static class AddressViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;

        public AddressViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            phoneView = (TextView) view.findViewById(R.id.tv_user_phone);
            addressView = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
