/*
 * Shows a list of tweets with their media in a staggered grid, plus a dismissable header and a
 * footer shown when there are no more items. Callers fill the list with setItems, and each row is
 * bound from its AdapterItem's viewType. onAttachedToRecyclerView must run before any single-media
 * row is bound, because it creates the spacing decoration and reads the span count that the height
 * math needs. Each tweet row hosts its own TweetMediaAdapter. notifyMediaChanged finds the visible
 * row for a tweet and passes a media change to that row's inner adapter.
 */
package app.media.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.FrameRecyclerBinding
import app.ui.binding.HowToBinding
import app.ui.binding.MediaEntryBinding
import app.media.adapter.TweetMediaAdapter.MediaActionListener
import app.media.adapter.TweetMediaAdapter.MediaDataBinder
import app.media.adapter.TweetMediaAdapter.TweetMediaItem
import app.ui.imagelist.ImageSpacingDecoration
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.MediaId
import me.solririx.tweetfabmedias.datasource.model.api.Media
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem

/**
 * The listener is handed to every nested TweetMediaAdapter as well as used for this adapter's own
 * card clicks, so it must also handle media actions.
 */
class FavoriteMediaAdapter(
    @JvmField val context: Context,
    private val mediaInTweetDataBinder: MediaDataBinder,
    @JvmField val listener: MediaTweetListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only in onAttachedToRecyclerView; binding a single-media row before attachment throws
     * because this is still uninitialized.
     */
    private lateinit var decoration: ImageSpacingDecoration
    /**
     * Stays 1 until the adapter is attached, then copies the grid's span count.
     */
    var spanCount: Int = 1

    interface MediaTweetListener : MediaActionListener {
        fun onItemClick(item: ShowcaseItem, position: Int, view: View)
        fun onActionClick(item: ShowcaseItem, position: Int, view: View)
        fun onLikeClick(item: ShowcaseItem, position: Int, view: View)
    }

    /**
     * Footer row with no data, so any other NoNextItem counts as both the same item and the same
     * contents.
     */
    object NoNextItem : AdapterItem(VIEW_TYPE_FOOTER_NO_NEXT) {
        override fun areItemsTheSame(newItem: AdapterItem): Boolean =
            newItem is NoNextItem

        override fun areContentsTheSame(newItem: AdapterItem): Boolean =
            newItem is NoNextItem
    }

    /**
     * The viewType given to the constructor overrides the base value, so card rows report
     * VIEW_TYPE_ITEM_CARD even though the superclass is given the default type.
     */
    class ShowcaseItem(
        override val viewType: Int,
        val context: Context,
        val tweet: Tweet,
        val medias: List<Media>
    ) : AdapterItem(VIEW_TYPE_ITEM_DEFAULT) {
        /**
         * Taken from the medias argument, while mediaItems below is built from the tweet's
         * extended entities, so the two can differ.
         */
        val firstMedia: Media? = medias.firstOrNull()

        val imageSize: String
        val mediaViewType: Int
        val author: User
        val mediaItems: List<AdapterItem>
        var favorited: Boolean

        /**
         * Runs before the next init block because Kotlin runs init blocks in declaration order;
         * mediaItems reads imageSize, so swapping the blocks would use it before it is assigned.
         */
        init {
            val defaultSize = context.getString(R.string.list_image_size_values_default)

            val preferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            // Falls back to the default string both when the key is absent and when the stored
            // value is null.
            imageSize = preferences.getString(
                context.getString(R.string.key_list_image_size), defaultSize
            ) ?: defaultSize
        }

        init {
            // Only the two tweet row types are accepted; building a ShowcaseItem with the header
            // or footer type throws.
            mediaViewType = when (viewType) {
                VIEW_TYPE_ITEM_DEFAULT -> 0
                VIEW_TYPE_ITEM_CARD -> 1
                else -> throw IllegalArgumentException("unsupported view type:=$viewType")
            }
            // For a retweet, the original poster is shown rather than the retweeter.
            author = tweet.retweeted_status?.user ?: tweet.user

            // Builds one TweetMediaItem per attached media for the nested adapter, or an empty
            // list when the tweet has no extended entities.
            mediaItems = tweet.extended_entities?.media
                ?.map { TweetMediaItem(mediaViewType, imageSize, tweet, it) }
                ?: emptyList()

            // A missing favorited flag counts as not favorited; the field is var so it can change
            // after construction.
            favorited = tweet.favorited ?: false
        }

        /**
         * Keeps the first media's large-size aspect ratio, or a square when that size is missing.
         * For example, width 300 with a 1200x800 image gives ratio 1.5 and height 200.
         */
        fun getHeightForWidth(width: Int): Int {
            val ratio = firstMedia?.sizes?.large?.let {
                it.w.toFloat() / it.h.toFloat()
            } ?: 1.0f

            return (width.toFloat() / ratio).toInt()
        }

        override fun areItemsTheSame(newItem: AdapterItem): Boolean =
            newItem is ShowcaseItem && newItem.tweet.id == tweet.id

        /**
         * Compares only the tweet id, the same test as areItemsTheSame.
         */
        override fun areContentsTheSame(newItem: AdapterItem): Boolean =
            newItem is ShowcaseItem && newItem.tweet.id == tweet.id

        /**
         * Compares viewType, context, tweet and medias; favorited and the derived fields are not
         * part of equality, and hashCode uses the same four fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ShowcaseItem

            if (viewType != other.viewType) return false
            if (context != other.context) return false
            if (tweet != other.tweet) return false
            if (medias != other.medias) return false

            return true
        }

        override fun hashCode(): Int {
            var result = viewType
            result = 31 * result + context.hashCode()
            result = 31 * result + tweet.hashCode()
            result = 31 * result + medias.hashCode()
            return result
        }

        override fun toString(): String {
            return "TweetData(viewType=$viewType, context=$context, tweet=$tweet, medias=$medias)"
        }
    }

    /**
     * Singleton header, so any ShowcaseHeaderItem matches by type alone.
     */
    object ShowcaseHeaderItem : AdapterItem(VIEW_TYPE_HEADER_DEFAULT) {
        override fun areItemsTheSame(newItem: AdapterItem): Boolean =
            newItem is ShowcaseHeaderItem

        override fun areContentsTheSame(newItem: AdapterItem): Boolean =
            newItem is ShowcaseHeaderItem
    }

    /**
     * Public and mutable; setItems is the path that also notifies the RecyclerView.
     */
    @JvmField val items = mutableListOf<AdapterItem>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The cast throws unless the RecyclerView uses a StaggeredGridLayoutManager.
        val layoutManager =
            recyclerView.layoutManager as StaggeredGridLayoutManager
        decoration = ImageSpacingDecoration(recyclerView.context, layoutManager)
        recyclerView.addItemDecoration(decoration)
        spanCount = layoutManager.spanCount
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Returns -1 for a position outside the list, which onCreateViewHolder rejects with an
     * exception.
     */
    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.viewType
        ?: -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<*>
        // Stops with nothing bound if the position is no longer in the list.
        val item = items.getOrNull(position) ?: return

        val binding = holder.binding
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM_DEFAULT -> {
                if (binding is FrameRecyclerBinding && item is ShowcaseItem) {
                    // Rows with several media wrap their content; only single-media rows get a
                    // computed height.
                    val imageHeight = if (item.medias.size > 1) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // Single media: height follows the column width minus spacing
                        val offset = decoration.calculateSpacing(0, spanCount)
                        val imageWidth = holder.measureView(binding.recyclerView).width

                        ((imageWidth / spanCount) - offset)
                            .let { item.getHeightForWidth(it) }
                    }
                    binding.recyclerView.layoutParams.height = imageHeight
                    // A new nested adapter is built on every bind, so any state it held for a
                    // recycled row is dropped.
                    val adapter = TweetMediaAdapter(
                        context, item.mediaItems, mediaInTweetDataBinder, listener
                    )
                    binding.recyclerView.adapter = adapter
                    binding.setViewModel(item)
                }
            }
            VIEW_TYPE_ITEM_CARD -> {
                if (binding is MediaEntryBinding && item is ShowcaseItem) {
                    binding.recyclerView.apply {
                        val imageHeight = if (item.medias.size > 1) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            // Same height rule as the default row, but this row asks the
                            // decoration for spacing with a first argument of 1 instead of 0.
                            val offset = decoration.calculateSpacing(1, spanCount)
                            val imageWidth = holder.measureView(this).width
                            ((imageWidth / spanCount) - offset)
                                .let { item.getHeightForWidth(it) }
                        }
                        layoutParams.height = imageHeight
                    }

                    // The container and download button share one handler class, told apart only
                    // by the click constant.
                    binding.container.setOnClickListener(
                        ItemClickHandler(
                            ITEM_CLICK_DEFAULT, position, this, item
                        )
                    )
                    // The captured position is fixed at bind time and can go stale if items move
                    // without a rebind.
                    binding.likeButton.setOnLikeListener(
                        FavoriteChangeListener(
                            this, item, position, holder
                        )
                    )
                    binding.downloadButton.setOnClickListener(
                        ItemClickHandler(
                            ITEM_CLICK_ACTION, position, this, item
                        )
                    )

                    val adapter = TweetMediaAdapter(
                        context, item.mediaItems, mediaInTweetDataBinder, listener
                    )
                    binding.recyclerView.adapter = adapter
                    binding.setViewModel(item)
                }
            }
            // Only the close button is wired; the header has no view model to set.
            VIEW_TYPE_HEADER_DEFAULT -> {
                if (binding is HowToBinding && item is ShowcaseHeaderItem) {
                    binding.closeImageView.setOnClickListener(
                        ShowcaseDismissListener(this, item, position)
                    )
                }
            }
            else -> return
        }
        // Reached for all three handled row types even when the binding or item type check failed;
        // any other type returns before this.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Each view type needs its own layout, and the layout's binding class must match the type
        // checks in onBindViewHolder for a row to be filled in.
        val layout = when (viewType) {
            VIEW_TYPE_ITEM_DEFAULT -> R.layout.list_item_media_default
            VIEW_TYPE_ITEM_CARD -> R.layout.list_item_media_card
            VIEW_TYPE_HEADER_DEFAULT -> R.layout.list_item_media_showcase
            VIEW_TYPE_FOOTER_NO_NEXT -> R.layout.list_item_media_has_not_next
            else -> throw IllegalArgumentException("unsupported view type:=$viewType.")
        }

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, layout, parent, false
        )
        return BindingViewHolder(binding, parent)
    }

    /**
     * Only updates a row whose view holder is currently attached; rows off screen are left for
     * their next bind.
     */
    fun notifyMediaChanged(mediaId: MediaId, recyclerView: RecyclerView) {
        synchronized(items) {
            // Matches the first tweet row whose tweet id equals the media's tweet id.
            val index = items.indexOfFirst {
                it is ShowcaseItem && it.tweet.id == mediaId.tweetId
            }

            if (index == -1) return

            val holder = recyclerView.findViewHolderForAdapterPosition(index)
            if (holder is BindingViewHolder<*>) {
                // Header and footer bindings have no nested list, so they yield no adapter.
                val adapter = when (val binding = holder.binding) {
                    is FrameRecyclerBinding -> binding.recyclerView.adapter
                    is MediaEntryBinding -> binding.recyclerView.adapter
                    else -> null
                }

                if (adapter is TweetMediaAdapter) {
                    adapter.notifyMediaChanged(mediaId)
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row; no diffing is done here.
     */
    fun setItems(values: Collection<AdapterItem>) {
        items.clear()
        items.addAll(values)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Click kinds reuse the values 0 and 1 but are a separate set from the row view types
         * below.
         */
        private const val ITEM_CLICK_DEFAULT = 0
        private const val ITEM_CLICK_ACTION = 1

        private const val VIEW_TYPE_ITEM_DEFAULT = 0
        private const val VIEW_TYPE_ITEM_CARD = 1

        private const val VIEW_TYPE_HEADER_DEFAULT = 10

        private const val VIEW_TYPE_FOOTER_NO_NEXT = 20
    }
}
