/*
 * RxJava Observer that, on each onNext or onError, dismisses an optional loading dialog and stops
 * a BaseListFragment host's refresh spinner. In onNext it then passes the value to onSuccess. A
 * BasicModel value reaches onSuccess only when its code equals the string "200". Any other code
 * shows its message through showToast, which subclasses may override.
 */
package com.draberia.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.loading.LoadingDialog;
import com.draberia.model.BasicModel;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
    LoadingDialog loadingDialog;
    private Object host;

    public BaseObserver() {

    }

    /**
     * host is kept so the list refresh can be stopped later. With showLoading set, the dialog is
     * built from the fragment's context or the activity and shown at once.
     */
    public BaseObserver(Object host, boolean showLoading) {
        this.host = host;

        if (showLoading) {
            if (host instanceof Fragment) {
                loadingDialog = new LoadingDialog(((Fragment) host).getContext());
            } else if (host instanceof Activity) {
                loadingDialog = new LoadingDialog((Activity) host);
            }
            loadingDialog.show();
        }

    }

    /**
     * This constructor sets no host, so no list refresh is ever stopped by this observer.
     */
    public BaseObserver(Context context) {
        this.loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    /**
     * onComplete does not touch the refresh spinner; only onNext and onError stop it.
     */
    @Override
    public void onComplete() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (host != null && host instanceof BaseListFragment) {
            ((BaseListFragment) host).stopRefresh();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String code, String message) {
        Toast.makeText(DrabeRiaApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
        if (host != null && host instanceof BaseListFragment) {
            ((BaseListFragment) host).stopRefresh();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (t != null && t instanceof BasicModel) {
            BasicModel basicModel = (BasicModel) t;
            if (!basicModel.getCode().equals("200")) {
                showToast(basicModel.getCode(), basicModel.getMessage());
                return;
            }
        }
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);
}
