/*
 * Calls onLoadMore once a RecyclerView nears its end while it is not scrolling up. Only
 * StaggeredGridLayoutManager and LinearLayoutManager are handled; other layout managers are
 * ignored. loadRequested latches after the call, and nothing here resets it, so the subclass or
 * its caller must clear it before another page can load. Setting finished stops all further
 * checks.
 */
package ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * These hold the most recent measurement and are overwritten on each qualifying scroll.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public boolean loadRequested;

    public boolean finished;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (finished) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // StaggeredGridLayoutManager and LinearLayoutManager (the friends list) are handled.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (gridLayoutManager == null) {
                return;
            } else if (dy < 0) {
                return;
            } else {
                visibleItemCount = gridLayoutManager.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                int[] firstVisibleItemPositions =
                        gridLayoutManager.findFirstVisibleItemPositions(null);
                Intrinsics.checkNotNullExpressionValue(firstVisibleItemPositions, "layoutManager.findFirstVisibleItemPositions(null)");
                // position in the first span, or 0 when there are no spans
                firstVisibleItem = firstVisibleItemPositions.length == 0 ? 0 : firstVisibleItemPositions[0];
                // Example: 50 items with 10 visible triggers once the first visible position
                // reaches 40, since 50 − 10 ≤ 40. NO_POSITION (−1), which appears when nothing is
                // visible, also triggers.
                if (!loadRequested &&
                        ((totalItemCount - visibleItemCount) <= firstVisibleItem
                                || firstVisibleItem == RecyclerView.NO_POSITION)) {
                    loadRequested = true;
                    onLoadMore();
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager && dy >= 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            visibleItemCount = linearLayoutManager.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            // The same threshold as the grid branch, using the single first visible position.
            if (!loadRequested && ((totalItemCount - visibleItemCount) <= firstVisibleItem || firstVisibleItem == RecyclerView.NO_POSITION)) {
                loadRequested = true;
                onLoadMore();
            }
        }
    }
}
