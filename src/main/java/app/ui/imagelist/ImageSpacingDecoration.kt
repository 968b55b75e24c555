/*
 * Works out per-item spacing for a staggered grid of favorite media. getItemOffsets chooses edge
 * margins or half dividers from each item's view type, row and column. calculateSpacing adds up
 * the horizontal space those same offsets take across one row. Dimensions and the span count are
 * read once at construction, so a later change to the layout manager's span count is not reflected
 * here.
 */
package app.ui.imagelist

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.media.adapter.FavoriteMediaAdapter
import me.solririx.tweetfabmedias.R

class ImageSpacingDecoration(context: Context, layoutManager: StaggeredGridLayoutManager) :
    RecyclerView.ItemDecoration() {
    private val marginDefault =
        context.resources.getDimension(R.dimen.image_list_margin_default).toInt()
    private val marginCard =
        context.resources.getDimension(R.dimen.image_list_margin_card).toInt()
    private val dividerDefault =
        context.resources.getDimension(R.dimen.image_list_divider_default).toInt()

    private val dividerCard = context.resources.getDimension(R.dimen.image_list_divider_card).toInt()
    private val spanCount = layoutManager.spanCount
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only FavoriteMediaAdapter items get offsets; with any other adapter outRect is left
        // untouched.
        parent.adapter.let {
            when (it) {
                is FavoriteMediaAdapter -> {
                    val position = parent.getChildAdapterPosition(view)
                    val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    val spanIndex = params.spanIndex
                    // The first spanCount adapter positions count as the top row; with 3 spans,
                    // positions 0–2 get the top margin.
                    val isAtFirstRow = position < spanCount
                    val isAtFirstColumn = spanIndex == 0
                    // Columns come from the span index in the layout params, because in a
                    // staggered grid the column cannot be derived from the position alone.
                    val isAtLastColumn = spanCount == spanIndex + 1

                    // Destructured in top, left, right, bottom order, while outRect.set takes
                    // left, top, right, bottom.
                    val (topVal, leftVal, rightVal, bottomVal) = when (
                        it.getItemViewType(position)) {
                        // Card types give outer edges marginCard and inner edges half a divider
                        // each, so two neighbours together make one dividerCard gap.
                        0 ->
                            arrayOf(
                                if (isAtFirstRow) marginCard else 0,
                                if (isAtFirstColumn) marginCard else dividerCard / 2,
                                if (isAtLastColumn) marginCard else dividerCard / 2,
                                dividerCard
                            )
                        1 ->
                            arrayOf(
                                if (isAtFirstRow) marginCard else 0,
                                if (isAtFirstColumn) marginCard else dividerCard / 2,
                                if (isAtLastColumn) marginCard else dividerCard / 2,
                                dividerCard
                            )
                        // Type 10 uses the default dimensions and has no top margin, even in the
                        // first row.
                        10 ->
                            arrayOf(
                                0,
                                if (isAtFirstColumn) marginDefault else dividerDefault / 2,
                                if (isAtLastColumn) marginDefault else dividerDefault / 2,
                                dividerDefault
                            )
                        // Type 20 items sit with no spacing on any side.
                        20 -> arrayOf(0, 0, 0, 0)
                        // other view types keep the offsets they already have
                        else -> return
                    }
                    outRect.set(leftVal, topVal, rightVal, bottomVal)
                }
            }
        }
    }

    /**
     * Returns the total horizontal spacing for a row of spans items: two outer margins plus one
     * divider per adjacent pair. For example, type 10 with 3 spans gives 2*marginDefault +
     * 2*dividerDefault, and unknown types give 0.
     */
    fun calculateSpacing(type: Int, spans: Int): Int {
        val (outerMargin, innerMargin) = when (
            type) {
            0 ->
                arrayOf(marginCard * 2, dividerCard)
            1 ->
                arrayOf(marginCard * 2, dividerCard)
            10 ->
                arrayOf(marginDefault * 2, dividerDefault)
            else ->
                arrayOf(0, 0)
        }
        return outerMargin + ((spans - 1) * innerMargin)
    }
}
