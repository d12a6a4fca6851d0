/*
 * Generic RecyclerView adapter over a list, specialised by subclasses through a layout id per view
 * type, a holder factory and a convert step that fills a holder. onCreateViewHolder inflates the
 * layout from getLayoutResId and hands the view to createViewHolder. onBindViewHolder attaches the
 * item click listener and then calls convert with the item at that position. setNewData swaps the
 * whole list and redraws every row.
 */
package com.draberia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<Holder extends RecyclerView.ViewHolder, Data> extends RecyclerView
        .Adapter<Holder> {

    private List<Data> data;
    private ItemClickListener itemClickListener;
    private View emptyView;

    public BaseRecyclerAdapter(List<Data> data) {
        this.data = data;
    }

    public BaseRecyclerAdapter() {
        data = new ArrayList<>();
    }

    protected abstract int getLayoutResId(int viewType);

    public ItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * The listener is read when the row is clicked, so one set after binding still fires; the
     * position passed is the one captured when the row was bound.
     */
    protected void bindClickListener(final Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    protected abstract void convert(Holder holder, Data data, int position);

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewData(List<Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract Holder createViewHolder(View view,int viewType);

    /**
     * Returns null for any out-of-range position instead of throwing, e.g. position 3 on a
     * two-item list.
     */
    public Data getItem(int position) {
        if (position >= 0 && position < data.size())
            return data.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemCount reports zero rows instead of throwing.
        int size = data == null ? 0 : data.size();
        if (emptyView != null && size == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        return size;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        bindClickListener(holder, position);
        // Positions past the end of the list bind with a null item, which lets a subclass report
        // more rows than the list holds.
        convert(holder, position < data.size() ? data.get(position) : null, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.setClickable(true);
        int layoutResId = getLayoutResId(viewType);
        // A layout id of 0 skips inflation; createViewHolder then receives a null view and has to
        // build its own.
        View view = layoutResId != 0 ? LayoutInflater.from(parent.getContext()).inflate(
                layoutResId, parent, false) : null;
        return createViewHolder(view,viewType);
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
