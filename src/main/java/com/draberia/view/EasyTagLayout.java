/*
 * Lays tags out like wrapped text. Items from a list-style adapter are added left to right into
 * horizontal rows from addRow, and a tag that would make its row wider than this view starts a new
 * row. Each tag's click is reported to onItemClickListener with its row and position.
 */
package com.draberia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class EasyTagLayout extends DividerLinearLayout {

    public EasyTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the tag to row and returns the row's unconstrained width. If that width exceeds this
     * view's width and the row holds other tags, the tag is removed again and -1 is returned.
     */
    private int addTag(final LinearLayout row, final int position) {
        // A zero-size UNSPECIFIED spec lets the row report its natural width with the new tag
        // included.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        row.setOrientation(LinearLayout.HORIZONTAL);
        measure(widthSpec, widthSpec);
        int width = getWidth();
        final View child = adapter.getView(position, null, row);
        row.addView(child);
        row.measure(widthSpec, widthSpec);
        int rowWidth = row.getMeasuredWidth();
        // A tag is rejected only when other tags share the row, so a tag wider than the view still
        // gets a row of its own.
        if (rowWidth > width && row.getChildCount() > 1) {
            row.removeView(child);
            return -1;
        }
        childViews.add(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(row, child, position);
                }
            }
        });
        return rowWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        System.out.println(getMeasuredWidth());
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter);
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (currentRow == null) {
                        currentRow = addRow();
                    }
                    int w = addTag(currentRow, i);
                    // For a view 300 wide with row widths of 120, 250 and then 340, the third tag
                    // is removed and re-added on a fresh row.
                    if (w < 0) {
                        currentRow = addRow();
                        addTag(currentRow, i);
                    }
                }
            }
        });
    }

}
