/*
 * Thin wrappers over the GlideApp API that load a URL into an ImageView. Every call uses the
 * application instance as its context, so requests are not tied to any one screen's lifecycle.
 */
package com.draberia.util;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.draberia.DrabeRiaApp;
import com.draberia.model.GlideApp;

public class ImageLoader {
    
    public static void loadImage(final ImageView imageView, String url){

        // Uses the view's measured width as both target dimensions. Before the view has been laid
        // out, that width is 0.
        GlideApp.with(DrabeRiaApp.getInstance())
                .load(url)
                .override(imageView.getMeasuredWidth())
                .into(imageView);
    }
    
    /**
     * 带占位图加载图片
     *
     * @param imageView
     * @param url
     * @param placeholderRes
     */
    public static void loadWithPlaceholder(ImageView imageView, String url, @DrawableRes int placeholderRes) {
        // Shows placeholderRes while loading and center-crops the result to fit the view.
        GlideApp.with(DrabeRiaApp.getInstance())
                .load(url)
                .placeholder(placeholderRes)
                .centerCrop()
                .into(imageView);
    }
    
    /**
     * 限制图片尺寸
     *
     * @param imageView
     * @param url
     * @param size
     */
    public static void loadResized(ImageView imageView, String url, int size) {
        // Requests a square target of size by size pixels.
        GlideApp.with(DrabeRiaApp.getInstance())
                .load(url)
                .override(size)
                .into(imageView);
    }
}
