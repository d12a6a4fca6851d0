package com.draberia.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draberia.MainActivity;
import com.draberia.apk.R;
import com.draberia.event.FinishActivityEvent;
import com.draberia.network.ApiClient;
import com.draberia.network.ApiService;

import io.a.i_2;
import io.a.j_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends com.trello.a.b.a.a_2 {
    /**
     * Returns false when there is no active network, otherwise that network's isAvailable()
     * result.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    public <T> Fragment replaceFragment(int containerViewId, Class<T> className) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a().a(4097);// 动画
        // Creates a new instance on every call, so a fragment already in the container is never
        // reused.
        Fragment fragment = Fragment.instantiate(this, className.getName());
        fragmentTransaction.b(containerViewId, fragment).d();
        return fragment;
    }

    public <T> Fragment replaceFragment(int containerViewId, Class<T> className, Bundle args) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a().a(4097);// 动画
        // A null args bundle is allowed; the fragment then simply has no arguments.
        Fragment fragment = Fragment.instantiate(this, className.getName(), args);
        fragmentTransaction.b(containerViewId, fragment).d();
        return fragment;
    }

    /**
     * Unlike replaceFragment, this always targets R.id.fragment_container and also passes the
     * fragment's class name into the transaction.
     */
    public <T> Fragment replaceContentFragment(Class<T> className) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a().a(4097);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName());
        fragmentTransaction.a(R.id.fragment_container, fragment).a(className.getName()).d();
        return fragment;
    }

    public <T> Fragment replaceContentFragment(Class<T> className, Bundle args) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a().a(4097);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName(), args);
        fragmentTransaction.a(R.id.fragment_container, fragment).a(className.getName()).d();
        return fragment;
    }

    /**
     * Throws if the id is missing from the layout or the view is not a TextView.
     */
    public String getTextById(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    public void setClickListenerById(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setTextById(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void openActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected ApiService createApiService() {
        return ApiClient.getInstance().getApiService();
    }

    /**
     * The subscribe-time check only shows a warning toast when offline. It neither stops nor fails
     * the stream.
     */
    public <T> j_2<T, T> applyNetworkTransformer() {
        return new j_2<T, T>() {
            @Override
            public i_2<T> a(io.a.f_2<T> upstream) {
                com.trello.a.b_2 lifecycle = k();
                return upstream
                        .b(io.a.i.a_2.b())
                        .a(new io.a.d.d_2<io.a.b.b_2>() {
                            @Override
                            public void a(io.a.b.b_2 disposable) throws Exception {
                                if (!isNetworkAvailable(BaseActivity.this)) {
                                    Toast.makeText(BaseActivity.this, "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).a(lifecycle).a(io.a.a.b.a_2.a());
            }
        };
    }


    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().b(this);
    }

    /**
     * Registration is tied to setting the content view. An activity that never calls
     * setContentView gets no events, and a second call registers again, which EventBus rejects for
     * an already-registered subscriber.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe
    public void onEvent(BaseActivity baseActivity) {

    }

    /**
     * A posted FinishActivityEvent closes every registered activity except MainActivity.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent finishEvent) {
        if (this instanceof MainActivity) {
            return;
        }
        finish();
    }
}
