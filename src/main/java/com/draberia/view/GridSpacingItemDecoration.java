/*
 * Computes per-item spacing for a RecyclerView laid out by a GridLayoutManager and leaves offsets
 * untouched for any other layout manager. Items that fill every span get only vertical
 * half-spacing. Other items get half the horizontal spacing on each inner side and none at the
 * outer left or right edge. Their vertical spacing depends on whether they open a section of rows,
 * sit in the list's last row or sit just above a full-span item. Across calls, atRowStart marks
 * that upcoming items open a section and offsetCache keeps each position's computed rect. Both
 * reset when the item count changes, so results depend on items being offset in layout order.
 */
package com.draberia.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Recycler view item decoration for layout space in a grid
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap between neighbouring columns; each side of a gap gets half, so an odd value loses a
     * pixel to integer division (5 gives 2 + 2).
     */
    int horizontalSpacing;
    int verticalSpacing;
    private boolean firstRowPending = false;
    /**
     * Rects already computed, keyed by layout position; a hit is copied straight into outRect, so
     * a rect stays fixed until the item count changes.
     */
    private SparseArray<Rect> offsetCache = new SparseArray<>();
    /**
     * True while upcoming items open a section of rows (the list start or just after a full-span
     * item); cleared once the last column of that first row is offset.
     */
    private boolean atRowStart = true;
    private int cachedItemCount;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Offsets follow the item count, so a change of it drops the cached ones and starts again
        // at the first row.
        if (state.getItemCount() != cachedItemCount) {
            cachedItemCount = state.getItemCount();
            offsetCache.clear();
            atRowStart = true;
        }

        // only support grid layout!
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);

        // A full-span item is its own row: half spacing above, and half below unless it is the
        // final item. It marks the next items as opening a new section, and its rect is not
        // cached.
        if(spanSize == gridLayoutManager.getSpanCount()) {
            if(!firstRowPending) {
                if(position == gridLayoutManager.getItemCount() - 1) {
                    outRect.top = verticalSpacing / 2;
                } else {
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                }
            }
            atRowStart = true;
            return;
        }

        if(offsetCache.get(position) != null) {
            outRect.set(offsetCache.get(position));
            return;
        }

        // Items per row when every item shares this span size: 3 spans with size 1 give 3, and 4
        // spans with size 2 give 2.
        int spanCount = gridLayoutManager.getSpanCount() / spanSize;
        int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridLayoutManager.getSpanCount());
        // True when the items left from here fit in the spans remaining in this row: with 10 items
        // and 3 spans, position 9 at spanIndex 0 has 1 left, at most 3, so it is last; position 6
        // has 4 left, so it is not.
        boolean isLastRow = gridLayoutManager.getItemCount() - position <= (gridLayoutManager.getSpanCount() - spanIndex) / spanSize;

        boolean isNextItemSpanCountItem = false;
        if(!isLastRow) {
            // First position of the next row, position + spanCount - spanIndex; with 3 per row,
            // position 4 at spanIndex 1 gives 6.
            int nextItemPosition = position + spanCount - (spanIndex + 1) + 1;
            if(nextItemPosition < gridLayoutManager.getItemCount()) {
                int nextItemSpanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(nextItemPosition);
                if(nextItemSpanSize == gridLayoutManager.getSpanCount()) {
                    isNextItemSpanCountItem = true;
                }
            }
        }

        // For rows after a section's first row, the right-edge item ((spanIndex + 1) % spanCount
        // == 0) gets no right offset and spanIndex 0 gets no left. The bottom is a full spacing
        // above a full-span item, none in the last row and half elsewhere.
        if(!atRowStart) {
            if(isNextItemSpanCountItem) { // next row is a full-span item
                if(spanIndex != 0) {
                    // not at left edge
                    if((spanIndex + 1) % spanCount != 0) {
                        outRect.right = horizontalSpacing / 2;
                    }
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing;
                    outRect.left = horizontalSpacing / 2;
                } else {
                    // at left edge, ignore left spacing
                    outRect.right = horizontalSpacing / 2;
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing;
                }
            } else if(isLastRow) {
                if(spanIndex == 0) {
                    outRect.top = verticalSpacing / 2;
                    outRect.right = horizontalSpacing / 2;
                } else {
                    if((spanIndex + 1) % spanCount == 0) {
                        // at right edge
                        outRect.left = horizontalSpacing / 2;
                    } else {
                        outRect.left = horizontalSpacing / 2;
                        outRect.right = horizontalSpacing / 2;
                    }
                    outRect.top = verticalSpacing / 2;
                }
            } else { // not at edge
                if(spanIndex != 0) {
                    if((spanIndex + 1) % spanCount != 0) {
                        outRect.right = horizontalSpacing / 2;
                    }
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                    outRect.left = horizontalSpacing / 2;
                } else {
                    outRect.right = horizontalSpacing / 2;
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                }
            }
        } else {
            // first item in row
            // when the first item in the row, is also first row of the list. Ignore top spacing
            boolean isFirstRow = position == spanIndex;

            if (spanIndex != 0) {
                // Reaching the last column ends the section's first row, so later rows take the
                // branch above.
                if (spanIndex < spanCount && (spanIndex + 1) % spanCount == 0) {
                    // the end item in the row
                    outRect.left = horizontalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                    atRowStart = false;
                } else {
                    outRect.left = horizontalSpacing / 2;
                    outRect.right = horizontalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                }
            } else {
                // is at the beginning of the line
                outRect.right = horizontalSpacing / 2;
                outRect.bottom = verticalSpacing / 2;
            }

            if(!isFirstRow) {
                outRect.top = verticalSpacing;
            }
        }

        // Stores a copy, not outRect itself, so later changes to the caller's rect leave the cache
        // intact.
        offsetCache.put(position, new Rect(outRect));
    }
}
