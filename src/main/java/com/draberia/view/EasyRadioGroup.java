/*
 * Turns a LinearLayout's children into a single-choice group. After inflation each item is
 * registered, tagged with its index and made clickable, and the first one starts selected. By
 * default the items are the direct children; with the recursive attribute the tree is searched and
 * only views tagged "root" become items, without looking inside them. Clicks and select notify an
 * OnTabSelectListener with the item index, while setPosition and the initial selection do not.
 */
package com.draberia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draberia.apk.R;

import java.util.ArrayList;
import java.util.List;

public class EasyRadioGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Reads the three XML attributes; the Context-only constructor skips this and keeps the field
     * defaults.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EasyRadioGroup);
        allowDeselect = typedArray.getBoolean(R.styleable.EasyRadioGroup_allowDeselect, false);
        itemBackgroundRes = typedArray.getResourceId(R.styleable.EasyRadioGroup_itemBackgroundRes, -1);
        recursive = typedArray.getBoolean(R.styleable.EasyRadioGroup_recursive, false);
        typedArray.recycle();
    }

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EasyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public EasyRadioGroup(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initChildren(View v) {
        if (recursive) {
            if (v instanceof ViewGroup) {
                if (!"root".equals(v.getTag())) {
                    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                        initChildren(((ViewGroup) v).getChildAt(i));
                    }
                } else {
                    setupChild(v);
                }
            } else {
                if ("root".equals(v.getTag())) {
                    setupChild(v);
                }
            }
        } else {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setupChild(viewGroup.getChildAt(i));
            }
        }
        // Applies the initial selection, the index-0 item, once for the whole group (not per nested
        // level, as allowDeselect toggles it), without notifying the listener.
        if (selectedView != null && v == this) {
            selectView(selectedView, false);
        }
    }

    private void selectView(View v, boolean isUserSelect) {
        // Only a repeat tap on the current item toggles it, and only with allowDeselect. For
        // example, tapping item 2 twice selects it and then clears it, and the listener hears 2
        // both times.
        if (v == selectedView && allowDeselect) {
            selectedView.setSelected(!selectedView.isSelected());
        } else {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            v.setSelected(true);
        }
        // Kept even when the item was just toggled off, so the next tap on it toggles it back on.
        selectedView = v;
        if (onTabSelectListener != null && isUserSelect) {
            onTabSelectListener.onTabSelected(v, ((Integer) v.getTag(tagKey)));
        }
    }

    private View selectedView;
    private boolean allowDeselect;
    private int itemBackgroundRes;
    private boolean recursive;
    /**
     * A keyed tag, so the index does not overwrite the plain tag that initChildren checks for
     * "root".
     */
    private final int tagKey = R.id.key_easy_radiogroup;
    /**
     * Next index to hand out; it equals the number of items registered so far.
     */
    private int tagIndex;
    private List<View> childList = new ArrayList<>();

    private void setupChild(View child) {
        childList.add(child);
        // -1 is the attribute's default, so items keep their own background and get
        // itemBackgroundRes only when they have none.
        if (child.getBackground() == null && itemBackgroundRes != -1) {
            child.setBackgroundDrawable(getResources().getDrawable(itemBackgroundRes));
        }
        if (child.getId() == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            child.setId(generateViewId());
        }
        child.setClickable(true);
        child.setOnClickListener(this);
        child.setTag(tagKey, tagIndex);
        // Only the first registered item becomes the initial selection.
        if (tagIndex == 0) {
            selectedView = child;
        }
        tagIndex++;
    }


    public void setPosition(int pos) {
        // Positions past the end clamp to the last item, so 7 in a three-item group selects index
        // 2; negative positions are not clamped.
        if (pos >= childList.size()) {
            pos = childList.size() - 1;
        }
        selectView(childList.get(pos), false);
    }

    public void select(int pos) {
        if (pos >= childList.size()) {
            pos = childList.size() - 1;
        }
        selectView(childList.get(pos), true);
    }

    public List<View> getChildList() {
        return childList;
    }

    @Override
    public void onClick(View v) {
        selectView(v, true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildren(this);
    }

    private OnTabSelectListener onTabSelectListener;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(View v, int position);
    }
}
