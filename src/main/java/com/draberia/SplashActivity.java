/*
 * Decides at startup whether to show the user guide. On the first launch the base class shows
 * UserGuideFragment with the title bar hidden; otherwise MainActivity opens and this screen
 * finishes.
 */
package com.draberia;

import android.view.View;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.view.TitleBar;

public class SplashActivity extends BaseFragmentActivity<UserGuideFragment> {
    @Override
    public Class<UserGuideFragment> getFragmentClass() {
        return UserGuideFragment.class;
    }

    @Override
    public void onFragmentReady(UserGuideFragment userGuideFragment) {

    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initFragment() {
        if (!DrabeRiaApp.getInstance().isFirstLaunch()) {
            openActivity(MainActivity.class);
            finish();
        } else {
            super.initFragment();
        }
        // Written on both paths, so the guide is shown only once.
        DrabeRiaApp.getInstance().getPreferences().edit().putBoolean("first", false).apply();
    }
}
