/*
 * Compound title bar that inflates view_title_bar into itself and looks up its left, title and
 * right-text views. It then applies the TitleBar XML attributes: the title always, and the right
 * text and right image only when present, each made visible once set. The left view starts out
 * triggering the host Activity's back handling. Callers may swap that out and attach a listener to
 * the right text, which getTvRight also exposes.
 */
package com.draberia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberia.apk.R;

/**
 * 标题栏：左边返回，中间标题，右边文字(tv_right)或图片(iv_right)
 */
public class TitleBar extends RelativeLayout {

    private TextView titleText;
    private TextView tvRight;
    private View leftView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        leftView = findViewById(R.id.tv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        // Every attribute is read before the recycle call below; reading after recycling is not
        // allowed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // getString gives null when the title attribute is absent, and a TextView shows null text
        // as empty.
        setTitle(typedArray.getString(R.styleable.TitleBar_title));
        if (typedArray.hasValue(R.styleable.TitleBar_rightText)) {
            setRightText(typedArray.getString(R.styleable.TitleBar_rightText));
        }
        if (typedArray.hasValue(R.styleable.TitleBar_rightImage)) {
            ImageView rightImage = (ImageView) findViewById(R.id.iv_right);
            rightImage.setImageResource(typedArray.getResourceId(R.styleable.TitleBar_rightImage, 0));
            rightImage.setVisibility(VISIBLE);
        }
        typedArray.recycle();
        // 默认返回键关闭当前页面
        setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was inflated with a context that is not an Activity, the default
                // back click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * A view holds one click listener, so this replaces the default back behaviour rather than
     * adding to it.
     */
    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
