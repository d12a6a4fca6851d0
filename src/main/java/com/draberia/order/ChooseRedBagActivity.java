/*
 * Reuses the red-bag list fragment as a picker. The list is opened with type "1". Tapping an entry
 * posts a RedBagEvent carrying that entry on the default EventBus and then closes the screen, so
 * whoever opened it must be registered on the bus to receive the choice.
 */
package com.draberia.order;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draberia.RedBagActivity;
import com.draberia.base.BaseFragmentActivity;
import com.draberia.event.RedBagEvent;
import com.draberia.model.ReceivedRedBagModel;
import com.draberia.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ChooseRedBagActivity extends BaseFragmentActivity<RedBagActivity.RedBagListFragment> {
    @Override
    public Class<RedBagActivity.RedBagListFragment> getFragmentClass() {
        return RedBagActivity.RedBagListFragment.class;
    }

    @Override
    public void onFragmentReady(final RedBagActivity.RedBagListFragment fragment) {
        fragment.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the fragment's adapter at the tapped position, and the
                // event is posted before finish() closes the activity.
                ReceivedRedBagModel model = fragment.getAdapter().getItem(position);
                EventBus.getDefault().post(new RedBagEvent(model));
                finish();
            }
        });
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        // The title text means red bag.
        titleBar.setTitle("红包");
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        return bundle;
    }
}
