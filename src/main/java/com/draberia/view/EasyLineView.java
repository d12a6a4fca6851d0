/*
 * Stacks one row per adapter item, and reports row taps to onItemClickListener with the position.
 * Each row is a LinearLayout from addRow holding a single item view that fills it. It accepts
 * either a list-style Adapter, whose getView builds and rebinds items, or a RecyclerView.Adapter,
 * whose holders are created and bound once per row. childViews keeps the item views in row order,
 * and onDataChanged and onRowChanged read it to reuse or replace rows.
 */
package com.draberia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class EasyLineView extends DividerLinearLayout {

    public EasyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyLineView(Context context) {
        super(context);
    }


    @Override
    protected void onRowChanged(int rowIndex) {
        super.onRowChanged(rowIndex);
        // Rebinds row rowIndex, passing the existing child for reuse and the row as parent. A
        // different returned view takes the old child's place in the row.
        View newView = getAdapter().getView(rowIndex, getChildView(rowIndex), (ViewGroup) getChildAt(rowIndex));
        // The old child is still in childViews here, so the new view takes over its layout params
        // before the entry is replaced.
        if (newView != getChildView(rowIndex)) {
            ((ViewGroup) getChildAt(rowIndex)).removeView(getChildView(rowIndex));
            ((ViewGroup) getChildAt(rowIndex)).addView(newView, getChildView(rowIndex).getLayoutParams());
            childViews.set(rowIndex, newView);
        }
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // A recycler-style adapter's rows are all built again.
        if (adapter == null) {
            setAdapterCompat(adapterCompat2);
            return;
        }
        // Rebinds every row in adapter order; new items get new rows and rows past the end go.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i < childViews.size()) onRowChanged(i); else addChildFromAdapter(i);
        }
        // Counts down from the last row so each removeViewAt index is still valid; five rows and
        // three items remove row 4 and then row 3.
        for (int i = childViews.size() - 1; i >= adapter.getCount(); i--) {
            removeViewAt(i);
            childViews.remove(i);
        }
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter);
        // Clears old item views and rows before building one row per item; an adapter with zero
        // items leaves the view empty.
        childViews.clear();
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            addChildFromAdapter(i);
        }
    }

    @Override
    public void setAdapterCompat(RecyclerView.Adapter adapterCompat) {
        super.setAdapterCompat(adapterCompat);
        childViews.clear();
        // Stored before the loop because addChildFromAdapterCompat reads adapterCompat2 rather
        // than its parameter.
        this.adapterCompat2 = adapterCompat;
        removeAllViews();
        for (int i = 0; i < adapterCompat.getItemCount(); i++) {
            addChildFromAdapterCompat(i);
        }
    }

    RecyclerView.Adapter adapterCompat2;

    private void addChildFromAdapterCompat(final int position) {
        final LinearLayout row;
        row = addRow();
        int type = adapterCompat2.getItemViewType(position);
        // Each row gets its own holder for the item's view type; holders are not reused across
        // rows.
        RecyclerView.ViewHolder viewHolder = adapterCompat2.onCreateViewHolder(row, type);
        final View child = viewHolder.itemView;
        adapterCompat2.bindViewHolder(viewHolder, position);
        childViews.add(child);
        row.addView(child);
        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The position is captured when the row is built; a data change builds the rows again.
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(row, child, position);
                }
            }
        });
    }

    private void addChildFromAdapter(final int position) {
        final LinearLayout row;
        row = addRow();
        final View child = adapter.getView(position, null, row);
        childViews.add(child);
        row.addView(child);
        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Looks the child up at click time, so after onRowChanged swaps a view the
                    // click reports the replacement.
                    onItemClickListener.onItemClick(row, getChildView(position), position);
                }
            }
        });
    }

}
