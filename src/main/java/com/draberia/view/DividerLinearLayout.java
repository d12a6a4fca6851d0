/*
 * Lays out items as a grid of horizontal rows stacked in a vertical LinearLayout, drawing the
 * horizontal divider between rows and the vertical divider between cells of each row. The abstract
 * class holds state shared with its subclasses: the adapter (either an android.widget.Adapter or a
 * RecyclerView adapter), the row being filled, the item views and the click listener. Dividers
 * come from the EasyAbsListView XML attributes or from the setters. addRow builds and appends each
 * row. A full data change reported by the attached adapter becomes a call to onDataChanged, which
 * does nothing here.
 */
package com.draberia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.draberia.apk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平/垂直分割线的LinearLayout容器
 * 用于绘制类似ListView的水平垂直分割线间隔
 */
public abstract class DividerLinearLayout extends LinearLayout {

    protected Adapter adapter;

    /**
     * Row returned by the latest addRow call; null until the first one.
     */
    protected LinearLayout currentRow;

    /**
     * Drawn between cells inside a row; read only in addRow, so changing it affects only rows
     * added afterwards.
     */
    protected Drawable verticalDivider;

    /**
     * Drawn between rows by this vertical layout itself.
     */
    protected Drawable horizontalDivider;

    protected List<View> childViews = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;

    protected RecyclerView.Adapter adapterCompat;

    /**
     * Kept so setAdapter can unregister it from the old adapter before registering on the new one.
     */
    private DataSetObserver dataSetObserver;

    private RecyclerView.AdapterDataObserver adapterDataObserver;

    public DividerLinearLayout(Context context) {
        super(context);
        // With no attributes both dividers stay null, so no divider drawable is set until a setter
        // is called.
        readAttributes(null);
    }

    public DividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
        if(attrs != null) {
            // obtainAttributes reads the raw attribute set without theme or style; recycle returns
            // the array for reuse, so it has to come after both reads.
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EasyAbsListView);
            verticalDivider = typedArray.getDrawable(R.styleable.EasyAbsListView_verticalDivider);
            horizontalDivider = typedArray.getDrawable(R.styleable.EasyAbsListView_horizontalDivider);
            typedArray.recycle();
        }

        // Vertical orientation and middle-only dividers are forced regardless of XML, so rows
        // stack and the horizontal divider shows only between rows, never before the first or
        // after the last.
        setOrientation(VERTICAL);
        if(horizontalDivider != null) {
            setDividerDrawable(horizontalDivider);
        }
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public View getChildView(int index) {
        return childViews.get(index);
    }

    protected LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        if(verticalDivider != null) {
            row.setDividerDrawable(verticalDivider);
        }
        row.setShowDividers(SHOW_DIVIDER_MIDDLE);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Full width so cells spread across the container; height wraps the tallest cell.
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Records it as the row to fill, then appends it below all existing rows.
        currentRow = row;
        addView(row);
        return row;
    }

    /**
     * Called by both adapter observers on a full data change; empty here.
     */
    protected void onDataChanged() {
    }

    protected void onRowChanged(int rowIndex) {
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
        // Applied at once because the dividers between rows belong to this layout.
        setDividerDrawable(horizontalDivider);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setVerticalDivider(Drawable verticalDivider) {
        // Only stored: existing rows keep their divider, while rows created later by addRow pick
        // this one up.
        this.verticalDivider = verticalDivider;
    }

    public void setAdapter(Adapter adapter) {
        // The observer leaves the previous adapter, so only the adapter set last rebinds the rows.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onDataChanged();
            }
        });
    }

    public void setAdapterCompat(RecyclerView.Adapter adapterCompat) {
        if (this.adapterCompat != null) this.adapterCompat.unregisterAdapterDataObserver(adapterDataObserver);
        this.adapterCompat = adapterCompat;
        // Only onChanged is overridden, so only notifyDataSetChanged reaches onDataChanged;
        // item-range notifications such as notifyItemInserted fall to the observer's empty
        // defaults.
        adapterCompat.registerAdapterDataObserver(adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onDataChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int index);
    }
}
