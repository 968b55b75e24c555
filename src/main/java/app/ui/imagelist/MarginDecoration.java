/*
 * Decoration that pads every item equally: the margin_small size on the left and right, half of it
 * on the top and bottom.
 */
package app.ui.imagelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.R;

public final class MarginDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalMargin;
    public final int verticalMargin;

    public MarginDecoration(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        // Integer half: a 9px margin gives 4px top and bottom. Because neighbours each add their
        // own padding, adjacent items end up 18px apart horizontally and 8px vertically.
        verticalMargin = this.horizontalMargin / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        outRect.set(0, 0, 0, 0);
        outRect.bottom = outRect.top = verticalMargin;
        outRect.right = outRect.left = horizontalMargin;
    }
}
