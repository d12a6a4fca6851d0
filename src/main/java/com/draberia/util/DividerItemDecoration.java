/*
 * Reserves a gap after RecyclerView items and, when built from a Drawable, paints that drawable
 * above each child. getItemOffsets reserves the gaps, optionally only for positions present in
 * positionFilter. onDraw paints only in drawable mode: the color constructor sets useColor, and
 * onDraw returns early when it is set. An orientation of 1 puts the gap below an item; any other
 * value puts it to the item's right.
 */
package com.draberia.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends BaseItemDecoration {
    // 1：竖直方向，分割线在条目下方
    int orientation = 1;
    Drawable divider;
    int dividerSize;
    /**
     * When true, onDraw paints nothing, so a colored divider shows only as empty space of the
     * reserved size.
     */
    boolean useColor = true;
    
    public DividerItemDecoration(int dividerSize) {
        this(1, dividerSize);
    }
    
    public DividerItemDecoration(int orientation, int dividerSize) {
        // A color of 0 is fully transparent in ARGB.
        this(orientation, dividerSize,0);
    }
    
    public DividerItemDecoration(int orientation, int dividerSize, int color) {
        super();
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // The drawable's intrinsic height becomes dividerSize, which applyOffsets reads as the gap
        // in both orientations.
        gradientDrawable.setSize(1, dividerSize);
        this.divider = gradientDrawable;
        useColor = true;
    }
    
    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
        useColor = false;
        // The drawable must be non-null here, and its intrinsic height becomes the painted band's
        // height in onDraw.
        this.dividerSize = this.divider.getIntrinsicHeight();
    }
    
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // With a filter set, only positions that have a non-null entry get offsets; all other
        // positions keep outRect as it was passed in.
        if (positionFilter == null) applyOffsets(outRect, itemPosition, parent);
        else if (positionFilter.get(itemPosition) != null)
            applyOffsets(outRect, itemPosition, parent);
    }
    
    private void applyOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The item whose position equals the layout manager's getItemCount() value gets no gap.
        if (itemPosition != parent.getLayoutManager().getItemCount()) {
            if (orientation == 1) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicHeight(), 0);
            }
        }
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (useColor) return;
        if (divider == null) return;
        
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child is checked against the filter by its adapter position, the same key that
            // getItemOffsets uses.
            if (positionFilter == null || positionFilter.get(parent.getChildAdapterPosition(parent.getChildAt(i))) != null) {
                final View child = parent.getChildAt(i);
                // Children for which parent.getChildAdapterPosition(child) is 0 are skipped.
                if (parent.getChildAdapterPosition(child) != 0) {
                    // Fills the dividerSize band just above the child's top and spans the parent's
                    // width inside its horizontal padding. For example, a child with top 100 and a
                    // dividerSize of 2 gets vertical bounds from 98 to 100.
                    int top = child.getTop() - dividerSize;
                    int left = parent.getPaddingLeft();
                    int bottom = child.getTop();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
