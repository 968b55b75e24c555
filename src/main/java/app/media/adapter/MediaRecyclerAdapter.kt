/*
 * Shows media items in a grid whose view type comes from each AdapterItem's viewType. Only type 0,
 * a MediaData item, is supported, bound to an image frame layout. The public items list is the
 * data source, and itemCount is its size. Attaching to a RecyclerView copies the grid's span count
 * and installs spanSizeLookup, so the adapter must be attached before layout for the span math to
 * hold.
 */
package app.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFrameBinding
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem

/**
 * MediaRecyclerAdapter
 */
class MediaRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * spanCount
     */
    private var spanCount = 2

    /**
     * items
     */
    @JvmField val items: MutableList<AdapterItem> = mutableListOf()

    // A media item at the start of the last row spans the whole row
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Only the final item, and only when it starts a new row, takes the full width. With
        // spanCount 2 and 5 items, position 4 gets span 2, but position 2 gets 1.
        override fun getSpanSize(position: Int): Int {
            return if (this@MediaRecyclerAdapter.getItemViewType(position) == 0) {
                if (position % spanCount == 0) {
                    if (position >= this@MediaRecyclerAdapter.itemCount - 1) {
                        return spanCount
                    }
                }
                // Every other media cell takes one column.
                1
            } else {
                // Items that are not media, including positions out of range, take one column.
                1
            }
        }
    }

    /**
     * getItemViewType
     *
     * @param position Int
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {
        // Positions outside the list give -1, which onCreateViewHolder rejects.
        return items.getOrNull(position)?.viewType ?: -1
    }

    /**
     * onAttachedToRecyclerView
     *
     * @param recyclerView RecyclerView
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Requires a GridLayoutManager; any other layout manager makes this cast throw.
        val manager = recyclerView.layoutManager as GridLayoutManager
        // Read before installing the lookup so that getSpanSize divides by the real column count
        // and not the default of 2.
        spanCount = manager.spanCount
        manager.spanSizeLookup = spanSizeLookup
    }

    /**
     * onBindViewHolder
     *
     * @param holder ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.run {
            // A position past the end of the list binds nothing.
            items.getOrNull(position)?.let { item ->
                when (getItemViewType(position)) {
                    0 -> {
                        (binding as? ImageFrameBinding)?.let { viewBinding ->
                            (item as? MediaData)?.let { viewBinding.apply { setItem(it) } }
                        }
                        // Applies the binding now rather than on the next frame, so the cell shows
                        // this item before it is measured.
                        holder.binding.executePendingBindings()
                    }
                }
            }
        }
    }

    /**
     * onCreateViewHolder
     *
     * @param parent ViewGroup
     * @param viewType Int
     * @return ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = when (viewType) {
            // View type 0 is the only type that is built; any other type throws.
            0 -> DataBindingUtil.inflate<ImageFrameBinding>(
                LayoutInflater.from(parent.context), R.layout.list_item_card_media_default, parent, false
            )
            else -> throw IllegalArgumentException("unsupported view type:=$viewType.")
        }
        return BindingViewHolder(binding, parent)
    }

    /**
     * getItemCount
     *
     * @return Int
     */
    override fun getItemCount(): Int = items.size

    /**
     * MediaData
     *
     * @property imageSize String
     * @property media Media
     */
    data class MediaData(
        var imageSize: String,
        val media: Media
    ) : AdapterItem(viewType = 0) {

        /**
         * Adds the size as a suffix, so "<url>" with imageSize "small" becomes "<url>:small". The
         * value is null when the media has no HTTPS URL.
         */
        val mediaUrl: String? = media.media_url_https?.let { url -> "$url:$imageSize" }

        @StringRes
        val typeLabelRes = when (media.type) {
            Media.TYPE_VIDEO -> R.string.label_media_type_video
            Media.TYPE_ANIMATED_GIF -> R.string.label_media_type_animation_gif
            else -> R.string.label_media_type_empty
        }

        /**
         * Matches the labelled types: video and animated GIF.
         */
        val playable = when (media.type) {
            Media.TYPE_VIDEO -> true
            Media.TYPE_ANIMATED_GIF -> true
            else -> false
        }

        override fun areItemsTheSame(newItem: AdapterItem): Boolean {
            return if (newItem !is MediaData) {
                false
            } else {
                newItem.media.id == media.id
            }
        }

        override fun areContentsTheSame(newItem: AdapterItem): Boolean {
            return if (newItem !is MediaData) {
                false
            } else {
                // Uses the same test as areItemsTheSame. Only the media id counts, so a change to
                // imageSize alone still counts as the same contents.
                newItem.media.id == media.id
            }
        }
    }
}
