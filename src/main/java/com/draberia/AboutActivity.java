/*
 * Shows a web page in the base activity's WebViewFragment, passing the page address to the
 * fragment under the "url" argument key. It hides the fragment's own title bar and sets the
 * activity's title bar text instead.
 */
package com.draberia;

import android.os.Bundle;
import android.view.View;

import com.draberia.base.BaseFragmentActivity;
import com.draberia.base.WebViewFragment;
import com.draberia.view.TitleBar;

public class AboutActivity extends BaseFragmentActivity<WebViewFragment> {

    @Override
    public Class<WebViewFragment> getFragmentClass() {
        return WebViewFragment.class;
    }

    @Override
    public void onFragmentReady(WebViewFragment fragment) {
        // Hidden so the screen shows only the activity's title bar.
        fragment.getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public void onTitleBarReady(TitleBar titleBar) {
        titleBar.setTitle("关于我们");
    }

    @Override
    public Bundle getFragmentArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://company.example/home.html");
        return bundle;
    }
}
