/*
 * Hosts one fragment of type T in R.id.fragment_container under a TitleBar. onCreate sets the
 * layout, finds the title bar, starts the fragment transaction and then hands the bar to the
 * subclass. onFragmentReady comes later, from the fragment's first onResume, because the commit is
 * asynchronous and the fragment is not yet attached when initFragment returns.
 */
package com.draberia.base;

import android.os.Bundle;

import com.draberia.apk.R;
import com.draberia.view.TitleBar;

public abstract class BaseFragmentActivity<T extends BaseFragment> extends BaseActivity {
    TitleBar titleBar;
    T fragment;

    public abstract void onTitleBarReady(TitleBar titleBar);

    public abstract void onFragmentReady(T fragment);

    public abstract Class<T> getFragmentClass();

    public Bundle getFragmentArgs() {
        return null;
    }

    protected void initFragment() {
        this.fragment = (T) replaceFragment(R.id.fragment_container, getFragmentClass(), getFragmentArgs());
        this.fragment.setCallback(new BaseFragment.DoneCallback() {

            @Override
            public void onDone() {
                onFragmentReady(fragment);
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        initFragment();
        onTitleBarReady(titleBar);
    }
}
