/*
 * Hosts the five bottom tabs and, on start, a red bag popup for each account that has not yet
 * dismissed it. The tab listener creates each tab's fragment on its first selection and caches it
 * in fragments by position. After that it only hides the previous fragment and shows the chosen
 * one, so each tab keeps its state. The popup is guarded by a boolean preference keyed by the user
 * id or guest key: it fetches red bags, shows the first one with non-zero money, and clears the
 * flag when the user closes it or a claim succeeds. An EmptyEventM from the event bus switches to
 * the shopping cart tab.
 */
package com.draberia;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.event.EmptyEventM;
import com.draberia.model.BasicModel;
import com.draberia.model.RedBagModel;
import com.draberia.shoppingcart.ShoppingCarFragment;
import com.draberia.util.TipChecker;
import com.draberia.view.EasyRadioGroup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    EasyRadioGroup tabGroup;

    /**
     * Fragment for each tab position, filled lazily by the tab listener; an entry means that
     * fragment was already added to the container.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabGroup = findViewById(R.id.bnv);
        tabGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            // Fragment now shown; it is null until the first selection, which is why that
            // selection adds without hiding anything.
            Fragment current;
            FragmentTransaction transaction;

            @Override
            public void onTabSelected(View view, int position) {
                transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = fragments.get(position);

                // Selecting the tab already shown leaves everything as it is.
                if (null != fragment) {
                    if (fragment == current)
                        return;
                }

                // A cached fragment was added earlier and only needs showing; otherwise the switch
                // instantiates the tab's fragment by class name.
                boolean added = null != fragment;
                switch (position) {
                    case 0:
                        if (!added) fragment = Fragment.instantiate(MainActivity.this,
                                HomeFragment.class.getName());
                        break;
                    case 1:
                        if (!added) fragment = Fragment.instantiate(MainActivity.this,
                                CategoryFragment.class.getName());
                        break;
                    case 2:
                        if (!added) fragment = Fragment.instantiate(MainActivity.this,
                                DiscoverFragment.class.getName());
                        break;
                    case 3:
                        if (!added) fragment = Fragment.instantiate(MainActivity.this,
                                ShoppingCarFragment.class.getName());
                        break;
                    case 4:
                        if (!added) fragment = Fragment.instantiate(MainActivity.this,
                                MineFragment.class.getName());
                        break;
                }

                // First selection: there is nothing to hide yet.
                if (null == current) {
                    transaction = transaction.add(R.id.fragment_container, fragment);
                } else {
                    // Hide and show, not replace, so fragments stay added and keep their views and
                    // state when the user switches back.
                    if (added)
                        transaction = transaction.hide(current).show(fragment);
                    else
                        transaction = transaction.hide(current).add(R.id.fragment_container, fragment);
                }

                transaction.commit();
                fragments.put(position, fragment);
                current = fragment;
            }
        });
        tabGroup.select(0);


        // The flag defaults to true, so each user id, or the guest key, sees the popup until the
        // flag is set false below. Another account has its own key and gets its own popup.
        if (DrabeRiaApp.getInstance().getPreferences().getBoolean(DrabeRiaApp.getInstance().getUserIdOrGuest(), true)) {
            createApiService().getRedBags()
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel<List<RedBagModel>>>() {
                        @Override
                        protected void onSuccess(BasicModel<List<RedBagModel>> data) {
                            if (null == data.getData() || data.getData().isEmpty())
                                return;
                            // Only the first red bag in the list is offered.
                            final RedBagModel redBag = data.getData().get(0);
                            // Zero money means there is nothing to claim, so no dialog is shown.
                            if (0 == redBag.getMoney())
                                return;
                            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_redbag, null);

                            final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.DialogStyle)
                                    .setView(view)
                                    .create();
                            TextView priceView = view.findViewById(R.id.tv_price);
                            // E.g. money 5 shows "5元".
                            priceView.setText(redBag.getMoney() + "元");

                            view.findViewById(R.id.btn_take_redbag).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // When hasUserIdOrLogin is false, no claim request is sent and
                                    // the dialog stays open.
                                    if (DrabeRiaApp.getInstance().hasUserIdOrLogin())
                                        MainActivity.this.createApiService().sendRedEnvelope(DrabeRiaApp.getInstance().getUserIdOrLogin(), String.valueOf(redBag.getMoney()))
                                                .compose(MainActivity.this.applyNetworkTransformer())
                                                .subscribe(new BaseObserver<BasicModel>() {
                                                    @Override
                                                    protected void onSuccess(BasicModel result) {
                                                        // The dialog closes and the flag clears only on a
                                                        // successful claim, so the popup comes back on a
                                                        // later start until that happens.
                                                        Toast.makeText(MainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                        DrabeRiaApp.getInstance().getPreferences().edit()
                                                                .putBoolean(DrabeRiaApp.getInstance().getUserIdOrGuest(), false).apply();
                                                    }
                                                });
                                }
                            });
                            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closing also clears the flag, so the popup does not return
                                    // for this key even though nothing was claimed.
                                    DrabeRiaApp.getInstance().getPreferences().edit()
                                            .putBoolean(DrabeRiaApp.getInstance().getUserIdOrGuest(), false).apply();
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    });
        }

        TipChecker.showTip(this);
    }

    @Subscribe
    public void onEvent(EmptyEventM event) {
        // Position 3 is the ShoppingCarFragment tab in the listener above.
        tabGroup.select(3);
    }
}
