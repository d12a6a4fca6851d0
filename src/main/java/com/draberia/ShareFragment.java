/*
 * Shares an image to WeChat. The fragment takes an image URL from its arguments. Each of two
 * buttons loads that image with Glide and, once a bitmap arrives, sends it through the WeChat open
 * SDK: one to the Moments timeline and one to a chat session. After sending, or when the
 * background is tapped, the host activity's back action closes the share screen.
 */
package com.draberia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.model.GlideApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareFragment extends BaseFragment {
    String shareUrl = "";

    private static String buildTransaction(final String type) {
        // Builds a transaction tag from the type and the current time in milliseconds. For
        // example, "img" at 12345 ms gives "img12345", and a null type yields the bare time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        shareUrl = getArguments().getString("url");
        // One API object is created per view and shared by both button handlers.
        final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");

        findView(R.id.textView15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is asynchronous. The request is sent only when the loaded resource is a
                // BitmapDrawable; otherwise nothing is shared and the screen stays open.
                GlideApp.with(getActivity()).load(shareUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                            WXImageObject imgObj = new WXImageObject(bmp);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            // The timeline scene posts to Moments; the otherwise identical handler
                            // below uses the chat-session scene.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                            // The screen closes right after sendReq returns, without waiting for
                            // any result.
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        });
        findView(R.id.textView9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GlideApp.with(getActivity()).load(shareUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                            WXImageObject imgObj = new WXImageObject(bmp);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        });
        // Tapping the root view outside the two share buttons, which have their own listeners,
        // dismisses the screen.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }
}
