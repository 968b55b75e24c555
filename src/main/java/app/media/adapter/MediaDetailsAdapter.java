/*
 * Drives a horizontally paged list of one media set's images and videos, using view type 0 for
 * images and 1 for videos. onCreateViewHolder inflates the matching data-binding layout, and
 * onBindViewHolder wires click listeners. For videos, onBindViewHolder also builds an ExoPlayer
 * progressive MediaSource from the highest-bitrate MP4 variant and stores it on the VideoItem
 * before handing that item to the binding. Attaching to a RecyclerView whose layout manager is
 * linear adds a page indicator decoration and, when no fling listener exists yet, a
 * PagerSnapHelper; detaching removes the decoration. All lookups read the items list directly and
 * turn out-of-range positions into null rather than throwing.
 */
package app.media.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.binding.ImageViewerBinding;
import app.ui.binding.VideoPlayerBinding;
import app.ui.imagelist.PageIndicatorDecoration;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.Media;
import me.solririx.tweetfabmedias.datasource.model.api.Variant;
import me.solririx.tweetfabmedias.datasource.model.api.VideoInfo;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class MediaDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Set in onAttachedToRecyclerView and removed in onDetachedFromRecyclerView; stays null when
     * the layout manager is not a LinearLayoutManager.
     */
    public PageIndicatorDecoration pageIndicator;
    /**
     * Assigned only when onAttachedToRecyclerView finds no existing fling listener; otherwise it
     * stays null.
     */
    public SnapHelper snapHelper;
    public PlayerView playerView;
    public final Context context;
    /**
     * One player is shared by every video page; VideoClickListener reads and changes its
     * play-when-ready flag and its position.
     */
    public final ExoPlayer player;
    /**
     * VideoClickListener calls this for taps on a video that has not ended, and checks it for null
     * first.
     */
    public final Function1<Unit, Unit> onPlayRequested;
    public final Function1<MediaItem, Unit> onItemSelected;
    /**
     * Read on every count, view type and bind; nothing in this class announces changes to this
     * list, so whoever replaces or edits it must call the notify methods.
     */
    public List<AdapterItem> items;
    public int playingPosition;

    @Override
    public int getItemViewType(int position) {
        // getOrNull turns an out-of-range position into null; for example, position 5 in a 3-item
        // list returns -1, which onCreateViewHolder would reject.
        AdapterItem item = CollectionsKt.getOrNull(items, position);
        return item != null ? item.getViewType() : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BindingViewHolder instances.
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        AdapterItem item = CollectionsKt.getOrNull(items, position);
        // With no item at this position, nothing is bound and executePendingBindings is skipped.
        if (item != null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                ViewDataBinding binding = holder.binding;
                // Both checks must pass; if the holder's binding and the item disagree, nothing is
                // set, but the pending bindings still run at the end.
                if (binding instanceof ImageViewerBinding && item instanceof ImageItem) {
                    ((ImageViewerBinding) binding).imageView.setOnClickListener(new ImageClickListener(this));
                    ((ImageViewerBinding) binding).setViewModel((ImageItem) item);
                }
            } else if (viewType == 1) {
                ViewDataBinding binding = holder.binding;
                // Video pages get a fresh click listener on every bind, and the listener captures
                // this exact item.
                if (binding instanceof VideoPlayerBinding && item instanceof VideoItem) {
                    ((VideoPlayerBinding) binding).container.setOnClickListener(new VideoClickListener(this, item));
                    VideoItem videoItem = (VideoItem) item;
                    VideoInfo videoInfo = videoItem.media.getVideo_info();
                    // mediaSource stays null when the video info is null, the variant list is
                    // null, or no variant is MP4.
                    MediaSource mediaSource = null;
                    if (videoInfo != null) {
                        List<Variant> variants = videoInfo.getVariants();
                        if (variants != null) {
                            // First MP4 variant, highest bitrate first
                            Variant variant = null;
                            // sortedWith returns a new list and leaves the media's own variants
                            // untouched. For example, variants of 832000 MP4, null m3u8 and
                            // 2176000 MP4 sort as 2176000, 832000, null, so the 2176000 variant is
                            // chosen.
                            for (Variant candidate : CollectionsKt.sortedWith(variants, new BitrateComparator())) {
                                if (Objects.equals(candidate.getContent_type(), "video/mp4")) {
                                    variant = candidate;
                                    break;
                                }
                            }
                            if (variant != null) {
                                Uri uri = Uri.parse(variant.getUrl());
                                String packageName = context.getPackageName();
                                // Stays "?" when the package lookup throws NameNotFoundException,
                                // which is caught and ignored.
                                String versionName = "?";
                                try {
                                    versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                                } catch (PackageManager.NameNotFoundException ignored) {}
                                // Same format as ExoPlayer's user agent
                                String userAgent = packageName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                                        + ") ExoPlayerLib/2.11.3";
                                // Passing null as the last argument attaches no transfer listener
                                // to the data sources.
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.context, userAgent, null);
                                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                // DRM is not supported here, so the provider lambda returns this
                                // same manager for every media item.
                                DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                        .setDrmSessionManagerProvider(drmItem -> drmSessionManager)
                                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                                        .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
                            }
                        }
                    }
                    // Assigned even when null, so rebinding a recycled item clears any source from
                    // an earlier bind; it must be set before setViewModel so the binding sees it.
                    videoItem.playerSource = mediaSource;
                    ((VideoPlayerBinding) binding).setViewModel(videoItem);
                }
            } else {
                // An unknown view type returns early, without running the pending bindings.
                return;
            }
            // Applies the new view model right away, so a recycled view is measured and drawn with
            // this item's data rather than the previous item's.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        int layoutId;
        // Only 0 (image) and 1 (video) are accepted; any other value, including the -1 that
        // getItemViewType gives for a missing item, throws.
        if (viewType != 0) {
            if (viewType != 1) {
                throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
            }
            inflater = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.list_item_media_details_video;
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.list_item_media_details_image;
        }
        // attachToParent is false because RecyclerView adds item views to itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BindingViewHolder<>(binding, parent);
    }

    @SuppressWarnings("unchecked")
    public MediaDetailsAdapter(Context context, ExoPlayer player, Function1<? super Unit, Unit> onPlayRequested,
                               Function1<? super MediaItem, Unit> onItemSelected) {
        super();
        this.context = context;
        this.player = player;
        // The unchecked casts work because the adapter only passes Unit to the first function and
        // MediaItem instances to the second, and both wildcard types accept those.
        this.onPlayRequested = (Function1<Unit, Unit>) onPlayRequested;
        this.onItemSelected = (Function1<MediaItem, Unit>) onItemSelected;
        // Starts empty, so getItemCount returns 0 until a caller supplies items.
        items = new ArrayList<>();
        // NO_POSITION (-1) lies before every valid position.
        playingPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also get the page indicator and
        // snapping.
        if (layoutManager instanceof LinearLayoutManager) {
            Context context = recyclerView.getContext();
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            recyclerView.addItemDecoration(pageIndicator = new PageIndicatorDecoration(context, manager));
            // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener
            // is already set, so an existing listener is kept and no snap helper is created.
            if (recyclerView.getOnFlingListener() == null) {
                (snapHelper = new PagerSnapHelper()).attachToRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only removes the decoration if onAttachedToRecyclerView actually added one.
        if (pageIndicator != null) {
            recyclerView.removeItemDecoration(pageIndicator);
        }
    }

    /**
     * Returns null instead of throwing for any position outside the list.
     */
    public final AdapterItem getItem(int position) {
        return CollectionsKt.getOrNull(items, position);
    }

    /**
     * Base class for both page kinds; it passes the view type to AdapterItem and returns it from
     * getViewType, which onCreateViewHolder and onBindViewHolder dispatch on.
     */
    public abstract static class MediaItem extends AdapterItem {
        public final int viewType;
        public final Media media;
        public final boolean useController;

        public MediaItem(int viewType, Media media, boolean useController) {
            super(viewType);
            this.viewType = viewType;
            this.media = media;
            this.useController = useController;
        }

        public Media getMedia() {
            return media;
        }

        public boolean getUseController() {
            return useController;
        }

        @Override
        public int getViewType() {
            return viewType;
        }
    }

    /**
     * Image page with view type 0 and no player controller; the diff callbacks match by media id
     * alone, while equals compares the whole media.
     */
    public static final class ImageItem extends MediaItem {
        /**
         * Holds the same value as MediaItem.media; getMedia reads this field.
         */
        public final Media media;
        public final String mediaUrl;

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof ImageItem)) {
                return false;
            }
            // Objects.equals treats two null ids as equal, so two items whose ids are both null
            // count as the same item.
            return Objects.equals(((ImageItem) newItem).media.getId(), media.getId());
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof ImageItem)) {
                return false;
            }
            return Objects.equals(((ImageItem) newItem).media.getId(), media.getId());
        }

        @Override
        public boolean equals(Object o) {
            // Only media takes part in equality, because mediaUrl is derived from it.
            if (this != o) {
                if (o instanceof ImageItem) {
                    ImageItem other = (ImageItem) o;
                    if (Objects.equals(media, other.media)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes media alone, which matches what equals compares.
            return media != null ? media.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("ImageData(media=").append(media).append(")").toString();
        }

        public ImageItem(Media media) {
            super(0, media, false);
            this.media = media;
            // Dereferences media, so a null media throws at construction time.
            mediaUrl = media.getMedia_url_https();
        }

        @Override
        public Media getMedia() {
            return media;
        }
    }

    /**
     * Video page with view type 1; it carries the context, controller flag and repeat mode, and
     * receives its playerSource from onBindViewHolder.
     */
    public static final class VideoItem extends MediaItem {
        /**
         * Mutable and written on each bind; it is left out of equals, hashCode and toString.
         */
        public MediaSource playerSource;
        public final Context context;
        public final Media media;
        public final boolean useController;
        public final int repeatMode;

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof VideoItem)) {
                return false;
            }
            // Contents count as unchanged whenever the media id matches, even if the controller
            // flag or repeat mode differ.
            return Objects.equals(((VideoItem) newItem).media.getId(), media.getId());
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof VideoItem)) {
                return false;
            }
            return Objects.equals(((VideoItem) newItem).media.getId(), media.getId());
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof VideoItem) {
                    VideoItem other = (VideoItem) o;
                    // Equality covers context, media, useController and repeatMode, but not
                    // playerSource.
                    if (Objects.equals(context, other.context) && Objects.equals(media, other.media)
                            && useController == other.useController && repeatMode == other.repeatMode) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the 31-multiplier pattern; for example, null context, null media, useController
            // true and repeatMode 2 give ((0*31+0)*31+1)*31+2 = 33.
            int contextHash = (context != null ? context.hashCode() : 0) * 31;
            int mediaHash = (contextHash + (media != null ? media.hashCode() : 0)) * 31;
            return (mediaHash + (useController ? 1 : 0)) * 31 + repeatMode;
        }

        @Override
        public String toString() {
            return new StringBuilder("VideoData(context=").append(context).append(", media=").append(media)
                    .append(", useController=").append(useController).append(", repeatMode=")
                    .append(repeatMode).append(")").toString();
        }

        public VideoItem(Context context, Media media, boolean useController, int repeatMode) {
            // MediaItem.useController is always false here; the real flag lives in this class's
            // field and is returned by the getUseController override.
            super(1, media, false);
            this.context = context;
            this.media = media;
            this.useController = useController;
            this.repeatMode = repeatMode;
            // The result is not kept; the call dereferences media, so a null media fails at
            // construction time.
            media.getMedia_url_https();
        }

        @Override
        public Media getMedia() {
            return media;
        }

        /**
         * Overrides the base getter so that callers see the constructor's flag rather than the
         * false stored in MediaItem.
         */
        @Override
        public boolean getUseController() {
            return useController;
        }
    }
}
