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

import io.a.i_2;
import io.a.j_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.draberia.network.ApiClient;
import com.draberia.network.ApiService;

/**
 * fragment基类
 */
public class BaseFragment extends com.trello.a.b.a.b_2 {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must either override getLayoutId or override onCreateView. -1 marks the
        // layout as unset, and this fails as soon as the view is created.
        if (getLayoutId() == -1) {
            throw new IllegalArgumentException("你没重写getLayoutId()方法吧");
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return -1;
    }

    protected <T extends View> T findView(int id) {
        return o().findViewById(id);
    }

    public void setTextById(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    public String getTextById(int id) {
        return ((TextView) findView(id)).getText().toString().trim();
    }

    /**
     * Returns null when f() is null. Otherwise it casts, which throws if the value is not a
     * BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (f() == null) {
            return null;
        }
        return (BaseActivity) f();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // underneath.
        view.setClickable(true);

        // The guard keeps repeated onViewCreated calls for the same instance from registering
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().a(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected ApiService createApiService() {
        return ApiClient.getInstance().getApiService();
    }

    public <T> j_2<T, T> applyNetworkTransformer() {
        return new j_2<T, T>() {
            @Override
            public i_2<T> a(io.a.f_2<T> upstream) {
                com.trello.a.b_2 lifecycle = aw();
                return upstream
                        .b(io.a.i.a_2.b())
                        .a(new io.a.d.d_2<io.a.b.b_2>() {
                            @Override
                            public void a(io.a.b.b_2 disposable) throws Exception {
                                if (!isNetworkAvailable(f())) {
                                    Toast.makeText(f(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).a(lifecycle).a(io.a.a.b.a_2.a());
            }
        };
    }

    /**
     * Same as applyNetworkTransformer but without the lifecycle step.
     */
    public <T> j_2<T, T> applyBasicTransformer() {
        return new j_2<T, T>() {
            @Override
            public i_2<T> a(io.a.f_2<T> upstream) {
                return upstream
                        .b(io.a.i.a_2.b())
                        .a(new io.a.d.d_2<io.a.b.b_2>() {
                            @Override
                            public void a(io.a.b.b_2 disposable) throws Exception {
                                if (!isNetworkAvailable(f())) {
                                    Toast.makeText(f(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).a(io.a.a.b.a_2.a());
            }
        };
    }

    DoneCallback callback;

    public void setCallback(DoneCallback callback) {
        this.callback = callback;
    }

    @Subscribe
    public void onEvent(Void voi) {

    }

    public void openActivity(Class clazz) {
        startActivity(new Intent(f(), clazz));
    }

    public interface DoneCallback {
        void onDone();
    }

    @Override
    public void q() {
        super.q();

        // The callback is cleared after its first call, so onDone fires at most once per
        // setCallback.
        if (callback != null) {
            callback.onDone();
            callback = null;
        }

    }

    @Override
    public void u() {
        super.u();
        EventBus.getDefault().b(this);
    }
}
