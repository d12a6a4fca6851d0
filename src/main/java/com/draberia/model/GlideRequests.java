/*
 * Starts Glide loads for one lifecycle owner and hands each back as a GlideRequest rather than a
 * plain RequestBuilder. Whole requests are built only in as, so the inherited as-, download- and
 * load-methods that route through as produce GlideRequest objects for the casts here. Default
 * options set on the manager are stored as GlideOptions. load_N methods give the same builders
 * typed as Object.
 */
package com.draberia.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.net.URL;

/**
 * Narrows the return types of RequestManager so that requests started here come back as GlideRequest, with the
 * option methods of that class in reach. The casts in this class throw ClassCastException if the
 * inherited method returns anything else.
 */
public class GlideRequests extends RequestManager {
    /**
     * lifecycle lets the manager pause, resume and clear its requests along with the owner.
     * treeNode links it to managers of nested owners.
     */
    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Stores a GlideOptions in every case. A plain RequestOptions is first copied into a new
     * GlideOptions through apply.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    /**
     * Each call creates a new builder, so requests started from one manager never share options.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * The cast holds because the inherited method creates its builder through as above.
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Resolves to the File that Glide caches for model, rather than a decoded image.
     */
    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Results come as Drawable by default; call asBitmap first to get a Bitmap.
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * Same builder as load(Bitmap), typed as Object; the other load_N methods follow this form.
     */
    public Object load_2(Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    public Object load_3(Drawable drawable) {
        return load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    public Object load_8(String string) {
        return load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    public Object load_4(Uri uri) {
        return load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    public Object load_5(File file) {
        return load(file);
    }

    @Override
    public GlideRequest<Drawable> load(
            Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    public Object load_6(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Deprecated
    public Object load_9(URL url) {
        return load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public Object load_10(byte[] model) {
        return load(model);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public Object load_7(Object model) {
        return load(model);
    }
}
