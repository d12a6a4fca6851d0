/*
 * Hosts GameFragment in the base fragment activity and hides the title bar, since the game screen
 * has its own back button; onFragmentReady does nothing.
 */
package com.draberia.activity;

import android.view.View;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class GameActivity extends BaseFragmentActivity<GameFragment> {

    @Override
    public void onFragmentReady(GameFragment fragment) {

    }

    @Override
    public Class<GameFragment> getFragmentClass() {
        return GameFragment.class;
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

}
