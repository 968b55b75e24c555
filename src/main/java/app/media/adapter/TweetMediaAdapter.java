/*
 * Shows a tweet's media in a grid using two layouts: view type 0 is the default layout and view
 * type 1 is the card layout. When attached to a GridLayoutManager, the adapter reads its span
 * count, installs a span lookup that stretches a row-starting last item across the whole row, and
 * adds a spacing decoration. Each bind sizes the views, wires click and long-click listeners to
 * per-position listener objects, sets the view model, and launches a download-state scan on the IO
 * dispatcher in the binder's coroutine scope. An updater carries the scan's result back into the
 * binding. notifyMediaChanged finds an item by media id and asks for it to be rebound, which
 * starts a new scan.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.domain.usecase.MediaStoreUseCase;
import app.ui.binding.DownloadItemAltBinding;
import app.ui.binding.DownloadItemBinding;
import app.ui.imagelist.GridSpacingDecoration;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.DownloadState;
import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.datasource.model.api.Media;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class TweetMediaAdapter extends RecyclerView.Adapter {
    /**
     * Set only when attached with a GridLayoutManager, and removed on detach.
     */
    public GridSpacingDecoration spacingDecoration;
    /**
     * The caller's list is kept as given, so changes the caller makes to it show up here but still
     * need a notify call.
     */
    public final List<AdapterItem> items;
    /**
     * Provides the coroutine scope and media-store use case that each bind hands to
     * ScanDownloadStateCoroutine.
     */
    public final MediaDataBinder dataBinder;
    public final MediaActionListener listener;
    /**
     * Holds 2 until onAttachedToRecyclerView copies the grid's real span count; spanSizeLookup
     * reads it on every call.
     */
    public int gridSpan;
    /**
     * Pixel height applied to image views whenever the list has more than one item.
     */
    public int imageHeight;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = CollectionsKt.getOrNull(items, position);
        return item != null ? item.getViewType() : -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // The span count is read before the lookup is installed, so the lookup divides by the
            // grid's actual span count.
            gridSpan = manager.getSpanCount();
            manager.setSpanSizeLookup(spanSizeLookup);
            Context context = recyclerView.getContext();
            recyclerView.addItemDecoration(spacingDecoration = new GridSpacingDecoration(context, manager));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        AdapterItem item = CollectionsKt.getOrNull(items, position);
        if (item != null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (holder.binding instanceof DownloadItemAltBinding && item instanceof TweetMediaItem) {
                    DownloadItemAltBinding innerBinding = (DownloadItemAltBinding) holder.binding;
                    // The values -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and
                    // WRAP_CONTENT; a lone item fills the parent, while with two or more items the
                    // frame wraps and the image takes imageHeight.
                    innerBinding.frameLayout.getLayoutParams().height =
                            getItemCount() == 1 ? -1 : -2;
                    innerBinding.imageView.getLayoutParams().height =
                            getItemCount() == 1 ? -1 : imageHeight;
                    // The listeners capture the item and the position as they were at bind time.
                    innerBinding.frameLayout.setOnClickListener(
                            new ItemClickListener(this, item, position));
                    innerBinding.frameLayout.setOnLongClickListener(
                            new ItemLongClickListener(this, item, position));
                    TweetMediaItem mediaData = (TweetMediaItem) item;
                    innerBinding.setViewModel(mediaData);
                    DefaultItemUpdater updater = new DefaultItemUpdater(innerBinding);
                    // Every bind launches a new scan, including a bind that follows
                    // notifyMediaChanged.
                    ScanDownloadStateCoroutine task = new ScanDownloadStateCoroutine(dataBinder, mediaData, updater);
                    // The returned Job is not kept, so the scan's lifetime is tied only to
                    // dataBinder.scope.
                    BuildersKt.launch(dataBinder.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, task::scan);
                }
            } else if (viewType == 1) {
                if (holder.binding instanceof DownloadItemBinding && item instanceof TweetMediaItem) {
                    DownloadItemBinding innerBinding = (DownloadItemBinding) holder.binding;
                    innerBinding.frameLayout.getLayoutParams().height =
                            getItemCount() == 1 ? -1 : -2;
                    innerBinding.imageView.getLayoutParams().height =
                            getItemCount() == 1 ? -1 : imageHeight;
                    // The card layout uses its own listener and updater classes, but the sizing
                    // rules are the same as for view type 0.
                    innerBinding.frameLayout.setOnClickListener(
                            new CardItemClickListener(this, item, position));
                    innerBinding.frameLayout.setOnLongClickListener(
                            new CardItemLongClickListener(this, item, position));
                    TweetMediaItem mediaData = (TweetMediaItem) item;
                    innerBinding.setViewModel(mediaData);
                    CardItemUpdater updater = new CardItemUpdater(innerBinding);
                    ScanDownloadStateCoroutine task = new ScanDownloadStateCoroutine(dataBinder, mediaData, updater);
                    BuildersKt.launch(dataBinder.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, task::scan);
                }
            } else {
                // An unknown view type returns early, without running the pending bindings.
                return;
            }
            // Applies the new view model right away, so a recycled cell does not show the previous
            // item's data.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        int layoutId;
        // Only 0 (default layout) and 1 (card layout) are accepted; any other value throws.
        if (viewType != 0) {
            if (viewType != 1) {
                throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
            }
            inflater = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.list_item_media_in_tweet_card;
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.list_item_media_in_tweet_default;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder<>(binding, parent);
    }

    public final void notifyMediaChanged(MediaId mediaId) {
        int position = 0;
        boolean found = false;
        // position counts every item, including those that are not TweetMediaItem, so it stays
        // equal to the adapter position; for example, items with ids 5 and 9 and a mediaId of 9
        // give position 1.
        for (AdapterItem item : items) {
            if (item instanceof TweetMediaItem) {
                Long id = ((TweetMediaItem) item).media.getId();
                // An item whose id is null never matches, and the loop stops at the first match.
                if (id != null && id.longValue() == mediaId.getMediaId()) {
                    found = true;
                    break;
                }
            }
            position++;
        }
        // When no item matches, no notification is sent.
        if (!found) {
            return;
        }
        notifyItemChanged(position);
    }

    @SuppressWarnings("unchecked")
    public TweetMediaAdapter(Context context, List<? extends AdapterItem> items, MediaDataBinder dataBinder,
                             MediaActionListener listener) {
        super();
        // The unchecked cast only widens the element type for storage; the list object itself is
        // not copied.
        this.items = (List<AdapterItem>) items;
        this.dataBinder = dataBinder;
        this.listener = listener;
        gridSpan = 2;
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        imageHeight = (int) context.getResources().getDimension(R.dimen.image_height_media_in_tweet);
        // A last item that starts a row takes the whole row
        spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With gridSpan 2 and 3 items, position 2 gives 2 % 2 == 0 and 2 >= 2, so it spans
                // 2 while positions 0 and 1 span 1; with a single item, position 0 spans the whole
                // row.
                return position % gridSpan == 0 && position >= getItemCount() - 1 ? gridSpan : 1;
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (spacingDecoration != null) {
            recyclerView.removeItemDecoration(spacingDecoration);
        }
    }

    /**
     * Receives taps on a cell together with the item, its bind-time position and the cell view as
     * the anchor.
     */
    public interface MediaActionListener {
        void onMediaClick(TweetMediaItem mediaData, int position, View anchor);

        void onMediaLongClick(TweetMediaItem mediaData, int position, View anchor);
    }

    /**
     * Groups what each scan needs: the scope to launch in and the media-store use case.
     */
    public static final class MediaDataBinder {
        public final CoroutineScope scope;
        public final MediaStoreUseCase mediaStoreUseCase;

        public MediaDataBinder(CoroutineScope scope, MediaStoreUseCase mediaStoreUseCase) {
            this.scope = scope;
            this.mediaStoreUseCase = mediaStoreUseCase;
        }
    }

    /**
     * One grid cell's model: its view type picks the layout, imageKey joins the media URL and
     * image size, labelRes and isAnimated follow the media type, and downloadState starts as
     * Available.
     */
    public static final class TweetMediaItem extends AdapterItem {
        public final int viewType;
        public String imageSize;
        public final Tweet tweet;
        public final Media media;
        public final String imageKey;
        public final int labelRes;
        public final boolean isAnimated;
        /**
         * Mutable and not part of equals, hashCode or the diff checks, so a change to it alone
         * does not count as a content change.
         */
        public DownloadState downloadState;

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TweetMediaItem) {
                    TweetMediaItem other = (TweetMediaItem) o;
                    // Equality compares viewType, imageSize, tweet and media, but not the derived
                    // fields or downloadState.
                    if (viewType == other.viewType && Objects.equals(imageSize, other.imageSize)
                            && Objects.equals(tweet, other.tweet) && Objects.equals(media, other.media)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the 31-multiplier pattern over the same four fields that equals compares.
            int viewTypeHash = viewType * 31;
            int imageSizeHash = (viewTypeHash + (imageSize != null ? imageSize.hashCode() : 0)) * 31;
            int tweetHash = (imageSizeHash + (tweet != null ? tweet.hashCode() : 0)) * 31;
            return tweetHash + (media != null ? media.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("MediaData(viewType=").append(viewType).append(", imageSize=").append(imageSize)
                    .append(", tweet=").append(tweet).append(", media=").append(media).append(")").toString();
        }

        public TweetMediaItem(int viewType, String imageSize, Tweet tweet, Media media) {
            super(viewType);
            this.viewType = viewType;
            this.imageSize = imageSize;
            this.tweet = tweet;
            this.media = media;
            String mediaUrl = media.getMedia_url_https();
            // Computed once at construction; for example, URL a.jpg and size small give
            // "a.jpg:small", and later changes to the non-final imageSize do not update it. A null
            // URL makes the key null.
            imageKey = mediaUrl != null ? mediaUrl + ":" + this.imageSize : null;
            String type = media.getType();
            // The constant is the receiver of equals, so a null type falls through to the empty
            // label.
            if (Media.TYPE_VIDEO.equals(type)) {
                labelRes = R.string.label_media_type_video;
            } else if (Media.TYPE_ANIMATED_GIF.equals(type)) {
                labelRes = R.string.label_media_type_animation_gif;
            } else {
                labelRes = R.string.label_media_type_empty;
            }
            // Only videos and animated GIFs count as animated; every other type, including null,
            // does not.
            isAnimated = Media.TYPE_VIDEO.equals(type) || Media.TYPE_ANIMATED_GIF.equals(type);
            downloadState = DownloadState.Available;
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof TweetMediaItem)) {
                return false;
            }
            // The diff treats any two items with the same media id as having unchanged contents,
            // even when imageSize or downloadState differ.
            return Objects.equals(((TweetMediaItem) newItem).media.getId(), media.getId());
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof TweetMediaItem)) {
                return false;
            }
            return Objects.equals(((TweetMediaItem) newItem).media.getId(), media.getId());
        }

        @Override
        public int getViewType() {
            return viewType;
        }
    }
}
