/*
 * Base fragment with helpers like BaseActivity's: layout inflation from getLayoutId, view lookups,
 * Rx transformers for network calls and a one-shot callback. It registers with the default
 * EventBus in onViewCreated and unregisters in onDestroy. A DoneCallback set through setCallback
 * runs at the next onResume and is then cleared. BaseFragmentActivity uses this to learn when its
 * fragment is ready.
 */
package com.draberia.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.draberia.network.ApiClient;
import com.draberia.network.ApiService;

/**
 * fragment基类
 */
public class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass must override getLayoutId, or onCreateView itself. The default of -1 throws
        // here.
        if (getLayoutId() == -1) {
            throw new IllegalArgumentException("你没重写getLayoutId()方法吧");
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return -1;
    }

    /**
     * getView is null before onCreateView returns and after the view is destroyed. Calls outside
     * that window throw a NullPointerException.
     */
    protected <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }

    public void setTextById(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    public String getTextById(int id) {
        return ((TextView) findView(id)).getText().toString().trim();
    }

    /**
     * Returns null when getActivity() is null. Otherwise it casts, which throws if the value is not a
     * BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() == null) {
            return null;
        }
        return (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so they do not fall through to fragments beneath.
        // This matters when replaceContentFragment adds fragments on top of each other.
        view.setClickable(true);

        // onViewCreated runs again each time the view is rebuilt while the fragment instance lives
        // on, as with back-stack navigation. The guard stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected ApiService createApiService() {
        return ApiClient.getInstance().getApiService();
    }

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
                                if (!isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).compose(lifecycle).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Like applyNetworkTransformer but without the lifecycle binding, so the stream is not ended
     * when the fragment stops or is destroyed.
     */
    public <T> ObservableTransformer<T, T> applyBasicTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                if (!isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    DoneCallback callback;

    public void setCallback(DoneCallback callback) {
        this.callback = callback;
    }

    @Subscribe
    public void onEvent(Void event) {

    }

    public void openActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public interface DoneCallback {
        void onDone();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the field makes the callback run once, at the first resume after it was set.
        if (callback != null) {
            callback.onDone();
            callback = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
