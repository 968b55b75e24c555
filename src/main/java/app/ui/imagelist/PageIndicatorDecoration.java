/*
 * Draws a row of short horizontal dashes centred along the bottom of the RecyclerView, one per
 * adapter item, on top of the items. The dash of the first visible item is drawn in the accent
 * colour. As that item scrolls out to the left, the highlight drains from its dash into the next
 * one, eased by an accelerate-decelerate curve.
 */
package app.ui.imagelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.R;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    public final int activeColor;
    public final int inactiveColor;
    public final int dotSizePx;
    public final float strokeWidth;
    public final float dotDiameter;
    public final float dotSpacing;
    public final Interpolator interpolator;
    public final LinearLayoutManager layoutManager;
    public final Paint paint;

    /**
     * Taken from the system display metrics, not the context's. At density 2, dashes are 32px long
     * with 8px gaps and a 4px stroke.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public PageIndicatorDecoration(Context context, LinearLayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        this.layoutManager = layoutManager;
        activeColor = ContextCompat.getColor(context, R.color.colorAccent);
        inactiveColor = ContextCompat.getColor(context, R.color.colorTransmissionBackground);

        dotSizePx = (int) (16 * density);
        strokeWidth = 2 *  density;
        dotDiameter = 16 * density;
        dotSpacing = 4 * density;

        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        // Round caps extend each dash by half the stroke past both ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas canvas,
                  RecyclerView parent,
                  RecyclerView.State state) {
        int itemCount;
        float totalLength;
        float itemsLength;
        float indent;
        float y;
        int activePosition;
        int itemsPadding;
        float startX;
        float start;
        float activeStart;
        float activeEnd;

        RecyclerView.Adapter adapter = parent.getAdapter();
        itemCount = adapter != null ? adapter.getItemCount() : 0;

        if (itemCount <= 1) return;

        itemsLength = dotDiameter * itemCount;
        itemsPadding = (itemCount - 1) > 0 ? (itemCount - 1) : 0;
        totalLength = itemsLength + itemsPadding * dotSpacing;

        // Example at density 2 with 3 items: 96px of dashes plus 16px of gaps makes 112px, so in a
        // 1080px-wide parent the row starts at 484, and y sits 16px above the bottom.
        startX = ((float) parent.getWidth() - totalLength) / 2.0F;
        y = (float) parent.getHeight() - dotSizePx / 2.0F;

        paint.setColor(inactiveColor);
        indent = startX;
        for(int i=0; i < itemCount; i++) {
            start = indent;
            canvas.drawLine(indent, y, start + dotDiameter, y, paint);
            indent += (dotDiameter + dotSpacing);
        }

        activePosition = layoutManager.findFirstVisibleItemPosition();
        // A value of -1 means no item is laid out, so only the inactive dashes stay drawn.
        if (activePosition == -1) return;

        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild != null ? activeChild.getLeft() : 0;
        int width = activeChild != null ? activeChild.getWidth() : 0;

        // eased fraction of the active page that has scrolled out to the left
        float progress = interpolator.getInterpolation((float) (left * -1) / width);

        paint.setColor(activeColor);
        // Example: page 0 scrolled halfway (left -540, width 1080) gives progress 0.5, so the
        // accent covers 500 to 516 of the first dash and 524 to 540 of the second. At progress 0,
        // the whole dash at the active position is accented.
        if (progress == 0.0F) {
            start = (float)activePosition * (dotDiameter + dotSpacing) + startX;
            activeEnd = start + dotDiameter;
        } else {
            activeStart = startX + (float)activePosition * (dotDiameter + dotSpacing);
            activeEnd = activeStart + dotDiameter;
            canvas.drawLine(activeStart + progress * dotDiameter, y, activeEnd, y, paint);

            // On the last page there is no next dash to fill, so only the shrinking part is drawn.
            if (activePosition >= (itemCount - 1)) return;

            start = activeStart + (dotDiameter + dotSpacing);
            activeEnd = start + progress * dotDiameter;
        }

        canvas.drawLine(start, y, activeEnd, y, paint);
    }
}
