/*
 * Base activity built on RxLifecycle's RxAppCompatActivity, adding fragment swapping, view helpers
 * by id, activity launching and an Rx transformer for network calls. It registers with the default
 * EventBus once a content view is set and unregisters in onDestroy, so a subclass's @Subscribe
 * methods get events only between those points. A posted FinishActivityEvent closes each
 * registered instance except a MainActivity.
 */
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

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
    /**
     * Checks only that the active network reports itself available, not that a server can be
     * reached. Returns false when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Replaces whatever is in containerViewId without a back-stack entry, so Back does not return
     * to the previous fragment. Fragment.instantiate builds the fragment by class name, which
     * needs a public no-argument constructor. The commit is asynchronous, so the returned fragment
     * is not attached yet.
     */
    public <T> Fragment replaceFragment(int containerViewId, Class<T> className) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName());
        fragmentTransaction.replace(containerViewId, fragment).commit();
        return fragment;
    }

    /**
     * Same as the overload above, but args become the fragment's arguments. BaseFragmentActivity
     * passes null here by default.
     */
    public <T> Fragment replaceFragment(int containerViewId, Class<T> className, Bundle args) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName(), args);
        fragmentTransaction.replace(containerViewId, fragment).commit();
        return fragment;
    }

    /**
     * This adds on top of R.id.fragment_container rather than replacing. It pushes a back-stack
     * entry named after the class, so Back pops it and shows the fragment beneath again.
     */
    public <T> Fragment replaceContentFragment(Class<T> className) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName());
        fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(className.getName()).commit();
        return fragment;
    }

    public <T> Fragment replaceContentFragment(Class<T> className, Bundle args) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 动画
        Fragment fragment = Fragment.instantiate(this, className.getName(), args);
        fragmentTransaction.add(R.id.fragment_container, fragment).addToBackStack(className.getName()).commit();
        return fragment;
    }

    /**
     * Throws if the id is not in the layout or the view is not a TextView. The text is trimmed, so
     * a field holding only spaces reads as empty.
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
     * Subscription runs on the io scheduler, and results come back on the main thread. The
     * lifecycle transformer ends the stream at the matching lifecycle event. The connectivity
     * check only shows a toast, so the request is still made when offline.
     */
    public <T> ObservableTransformer<T, T> applyNetworkTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
                com.trello.rxlifecycle2.LifecycleTransformer<T> lifecycle = bindToLifecycle();
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                if (!isNetworkAvailable(BaseActivity.this)) {
                                    Toast.makeText(BaseActivity.this, "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).compose(lifecycle).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }


    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registration is tied to setting the content view. An activity that never calls
     * setContentView gets no events; the guard keeps a second call from registering again, which
     * EventBus rejects for an already-registered subscriber.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (!EventBus.getDefault().isRegistered(this)) {
            registerEventBus();
        }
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
     * A MainActivity returns early, so posting FinishActivityEvent closes the other registered
     * activities and leaves it running.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent finishEvent) {
        if (this instanceof MainActivity) {
            return;
        }
        finish();
    }
}
