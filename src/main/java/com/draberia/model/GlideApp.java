package com.draberia.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.h;
import android.support.v4.app.i;
import android.view.View;

import com.a.a.e_2;
import com.a.a.f_2;

import java.io.File;

/**
 * Static entry points to {@link com.a.a.e_2} whose request managers are
 * returned as {@link GlideRequests}.
 */
public final class GlideApp {
    /**
     * All members are static, and the private constructor stops instances from being made.
     */
    private GlideApp() { }

    /**
     * @see com.a.a.e_2#a(Context)
     */
    public static File getPhotoCacheDir(Context context) {
        return e_2.a(context);
    }

    /**
     * @see com.a.a.e_2#a(Context, String)
     */
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return e_2.a(context, cacheName);
    }

    /**
     * Initializes {@link com.a.a.e_2} with the given builder.
     */
    @SuppressLint("VisibleForTests")
    public static void init(Context context, f_2 builder) {
        e_2.a(context, builder);
    }

    /**
     * Initializes {@link com.a.a.e_2} with the given instance.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(e_2 glide) {
        e_2.a(glide);
    }

    /**
     * Tears down the {@link com.a.a.e_2} singleton.
     */
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        e_2.a();
    }

    /**
     * Get the singleton.
     *
     * @return the singleton
     */
    public static e_2 get(Context context) {
        return e_2.b(context);
    }

    /**
     * Takes the framework android.app.Fragment, not the h or i overloads below.
     */
    @Deprecated
    public static GlideRequests with(Fragment fragment) {
        // Each with() overload casts the returned object to GlideRequests. If that object is any
        // other type, the call throws ClassCastException.
        return (GlideRequests) e_2.a(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) e_2.a(view);
    }

    public static GlideRequests with(h fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    public static GlideRequests with(i fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) e_2.a(activity);
    }

    public static GlideRequests with(Context context) {
        // The Context overload calls e_2.c, unlike the e_2.a call used by the other with()
        // overloads.
        return (GlideRequests) e_2.c(context);
    }
}
