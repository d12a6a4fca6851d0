/*
 * Static helpers for Android UI tasks: a countdown stream in seconds, opening this app's page in
 * the market app, starting the dialer, and showing or hiding the soft keyboard. Each method stands
 * alone and keeps no state. The two Intent helpers need a Context that can start activities.
 */
package com.draberia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 用户工具类
 */
public class AppUtils {
    /**
     * 倒计时
     *
     * @param timeSecond
     * @return
     */
    public static io.reactivex.Observable<Integer> countdown(final int timeSecond) {
        // Negative input is clamped to 0, which produces a single emission of 0.
        final int start = timeSecond < 0 ? 0 : timeSecond;
        // interval emits 0, 1, 2 and so on every second, starting at once. map turns tick n into
        // start minus n, and take(start + 1) stops after 0; for example, 3 emits 3, 2, 1, 0 and
        // then completes. observeOn delivers each value on the main thread.
        return io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return start - aLong.intValue();
                    }
                })
                .take(start + 1);
    }


    /**
     * 打开应用市场
     *
     * @param context
     */
    public static void openAppMarket(Context context) {
        try {
            // Builds a market details URI from this app's package name. FLAG_ACTIVITY_NEW_TASK
            // lets a Context that is not an Activity start it.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * 打电话
     *
     * @param context
     */
    public static void dialNumber(@NonNull Context context, String phone) {
        // ACTION_DIAL only fills the dialer with the number and needs no call permission. Unlike
        // openAppMarket, a missing handler is not caught here, so the exception reaches the
        // caller.
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + phone));
        context.startActivity(call);
    }
    
    /**
     * 显示或隐藏键盘
     */
    public static void toggleKeyboard(boolean isOpen, View view) {
        // Looks up the service through the view's context, and the null check skips both actions
        // if it is unavailable. Hiding uses the view's window token, so the view should be
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isOpen) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            else imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
