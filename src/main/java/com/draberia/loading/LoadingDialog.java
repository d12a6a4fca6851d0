/*
 * Cancelable full-screen loading dialog styled by LoadingDialogStyle, inflated from dialog_loading
 * and tinted with the black_50 color.
 */
package com.draberia.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberia.apk.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    protected View contentView;
    protected TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        initView(context);
    }


    /**
     * 设置背景颜色
     */
    public void setBackColor(int color) {
        // The cast throws if the layout's background is not a GradientDrawable; the null check
        // covers only a missing background.
        GradientDrawable bg = (GradientDrawable) contentView.getBackground();
        if (bg != null)
            bg.setColor(color);
    }

    public void initView(Context context) {
        setCancelable(true);
        // If initView runs again, the view already inflated is reused and set back on the dialog.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        }
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // findViewById works here only after setContentView; loadingText is null if the layout
        // lacks tv_loading_text.
        loadingText = (TextView) findViewById(R.id.tv_loading_text);
        setBackColor(context.getResources().getColor(R.color.black_50));
    }


}
