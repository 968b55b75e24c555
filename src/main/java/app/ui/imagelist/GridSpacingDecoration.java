/*
 * Grid item decoration that puts half a divider of space on each inner edge of every cell and none
 * on the grid's outer edges, so neighbouring cells end up one divider apart. Row and column come
 * from the layout manager's SpanSizeLookup, which is read once at construction along with the span
 * count.
 */
package app.ui.imagelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.R;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridSpacingDecoration(Context context,
                                 GridLayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        // The cast binds before the division: a 9.6px dimension becomes 9, then 4 per side, giving
        // 8px between cells.
        spacing = (int) context.getResources()
                .getDimension(R.dimen.image_list_divider_default) / 2;
        // Captured once, so a later setSpanCount or setSpanSizeLookup on the layout manager is not
        // seen here.
        spanCount = layoutManager.getSpanCount();
        spanSizeLookup = layoutManager.getSpanSizeLookup();
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int bottom;
        int right;
        int top;
        int left;
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // When state.getItemCount() is 1, the item gets no offsets.
        if (state.getItemCount() == 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // getSpanGroupIndex gives the row, and getSpanIndex gives the first span the item occupies
        // within that row.
        int row = spanSizeLookup.getSpanGroupIndex(position, spanCount);
        int column = spanSizeLookup.getSpanIndex(position, spanCount);
        boolean isTopRow = row == 0;
        // The bottom row is the last item's row: with 13 items and 3 spans, row 4 (partly filled).
        boolean isBottomRow = spanSizeLookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount) == row;
        boolean isLeftColumn = column == 0;
        // With 3 spans, column 2 is the right edge because (2 + 1) % 3 is 0.
        boolean isRightColumn = ((column + 1) % spanCount) == 0;

        if (isLeftColumn) {
            left = 0;
        } else {
            left = this.spacing;
        }

        if (isTopRow) {
            top = 0;
        } else {
            top = this.spacing;
        }

        if (isRightColumn) {
            right = 0;
        } else {
            right = this.spacing;
        }

        if (isBottomRow) {
            bottom = 0;
        } else {
            bottom = this.spacing;
        }

        outRect.set(left, top, right, bottom);
    }
}
