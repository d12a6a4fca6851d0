/* Stand-in for lib.recyclerview.divider.decoration.GridDividerDecoration (not served): draws the
 * horizontal divider between the rows and the vertical divider between the columns of a grid laid
 * out by a GridLayoutManager, and leaves their room beside each cell. */
package lib.recyclerview.divider.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private Drawable horizontalDivider;
    private Drawable verticalDivider;

    /** orientation: the grid's, GridLayoutManager.VERTICAL (1) or HORIZONTAL (0). */
    public GridDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setHorizontalDivider(Drawable divider) {
        this.horizontalDivider = divider;
    }

    public void setVerticalDivider(Drawable divider) {
        this.verticalDivider = divider;
    }

    private static int size(Drawable divider, boolean height) {
        if (divider == null) {
            return 0;
        }
        return height ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    /** Whether the cell at this position has a neighbour below it (below: true) or to its right. */
    private boolean hasNext(RecyclerView parent, int position, boolean below) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int count = parent.getAdapter().getItemCount();
        boolean acrossSpans = below == (orientation == GridLayoutManager.HORIZONTAL);
        if (acrossSpans) {
            return position % spanCount < spanCount - 1 && position < count - 1;
        }
        return position / spanCount < (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(0, 0, hasNext(parent, position, false) ? size(verticalDivider, false) : 0,
                hasNext(parent, position, true) ? size(horizontalDivider, true) : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (horizontalDivider != null && hasNext(parent, position, true)) {
                horizontalDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + size(horizontalDivider, true));
                horizontalDivider.draw(canvas);
            }
            if (verticalDivider != null && hasNext(parent, position, false)) {
                verticalDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + size(verticalDivider, false), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }
}
