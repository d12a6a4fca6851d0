package com.draberia;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.model.UserInfoModel;
import com.draberia.network.ApiClient;

import stubserver.ShopServer;

/** Test helper: lets the app's background requests (stub server) and main-thread work finish. */
public class Screens {
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            if (!shadowMainLooper().isIdle() || requestRunning()) {
                shadowMainLooper().idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether one of RxJava's io threads (where the app's requests run) is at work rather than parked. */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("RxCachedThreadScheduler") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Starts (and re-seeds) the stub server and signs the buyer in as the login screens do: stored and made current. */
    public static UserInfoModel signIn(String phone, String password) {
        ShopServer.start();
        UserInfoModel user = ApiClient.getInstance().getApiService().loginWithPassword(phone, password).blockingFirst().getData();
        DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).put(user);
        DrabeRiaApp.getInstance().setCurrentUser(user);
        return user;
    }

    /** Every shown text on the activity's screen, one per line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
