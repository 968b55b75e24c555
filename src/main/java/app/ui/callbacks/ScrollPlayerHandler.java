/*
 * Callback that keeps one shared ExoPlayer on whichever video item the media details list settles
 * on. For each scroll delta it asks the adapter's snap helper for a target position and stops
 * there when that equals playingPosition. Otherwise it notifies onItemSelected for a media item,
 * moves the player into that item's PlayerView with the item's source and repeat mode, and records
 * the target as playingPosition. The adapter's player, playerView, playingPosition and snapHelper
 * are shared state read and written here.
 */
package app.ui.callbacks;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

import app.media.adapter.BindingViewHolder;
import app.media.adapter.MediaDetailsAdapter;
import app.ui.binding.VideoPlayerBinding;

/**
 * Receives the list's scroll deltas, finds the item the list snaps to and moves
 * playback to that item when it is a video.
 */
public final class ScrollPlayerHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final MediaDetailsActivity activity;

    public ScrollPlayerHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Takes the scroll delta pair (dx, dy), given to the snap helper as the fling velocity, and moves
     * selection and playback to the item the snap helper picks.
     */
    @Override
    public kotlin.Unit invoke(Object value) {
        kotlin.Pair scrollDelta = (kotlin.Pair) value;
        MediaDetailsAdapter mediaDetailsAdapter = MediaDetailsActivity.getAdapter(activity);
        RecyclerView recyclerView = MediaDetailsActivity.getBinding(activity).recyclerView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        // Example: a pair (1200, 0) reaches findTargetSnapPosition as velocityX 1200 and velocityY
        // 0; Number accepts any boxed numeric type.
        int dx = ((Number) scrollDelta.getFirst()).intValue();
        int dy = ((Number) scrollDelta.getSecond()).intValue();
        Objects.requireNonNull(mediaDetailsAdapter);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        androidx.recyclerview.widget.SnapHelper snapHelper = mediaDetailsAdapter.snapHelper;
        // Without a snap helper the delta is ignored and playingPosition is left untouched.
        if (snapHelper != null) {
            // A SnapHelper returns RecyclerView.NO_POSITION (-1) when no snapping should happen;
            // -1 finds no item through getOrNull, yet still differs from a real playing index and
            // is stored below.
            int targetPosition = snapHelper.findTargetSnapPosition(recyclerView.getLayoutManager(), dx, dy);
            if (mediaDetailsAdapter.playingPosition != targetPosition) {
                AdapterItem adapterItem = kotlin.collections.CollectionsKt.getOrNull(mediaDetailsAdapter.items, targetPosition);
                MediaDetailsAdapter.MediaItem mediaItem = (MediaDetailsAdapter.MediaItem) (!(adapterItem instanceof MediaDetailsAdapter.MediaItem) ? null : adapterItem);
                if (mediaItem != null) {
                    kotlin.jvm.functions.Function1<MediaDetailsAdapter.MediaItem, kotlin.Unit> onItemSelected = mediaDetailsAdapter.onItemSelected;
                    if (onItemSelected != null) {
                        // Fires for image and video items alike, before any player work.
                        onItemSelected.invoke(mediaItem);
                    }
                    MediaDetailsAdapter.VideoItem videoItem = (MediaDetailsAdapter.VideoItem) (!(mediaItem instanceof MediaDetailsAdapter.VideoItem) ? null : mediaItem);
                    if (videoItem != null) {
                        com.google.android.exoplayer2.source.MediaSource playerSource = videoItem.playerSource;
                        // A video without a source is selected but not played; nothing here stops
                        // the current playback, and the old view keeps the player.
                        if (playerSource != null) {
                            // A null holder, when the target row is not laid out, also skips
                            // playback while playingPosition still moves to the target.
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
                            BindingViewHolder bindingViewHolder = (BindingViewHolder) (!(viewHolder instanceof BindingViewHolder) ? null : viewHolder);
                            if (bindingViewHolder != null) {
                                ViewDataBinding viewDataBinding = bindingViewHolder.binding;
                                VideoPlayerBinding videoPlayerBinding = (VideoPlayerBinding) (!(viewDataBinding instanceof VideoPlayerBinding) ? null : viewDataBinding);
                                if (videoPlayerBinding != null) {
                                    // setPlayWhenReady(false) comes before the view handoff and
                                    // source swap, and setPlayWhenReady(true) only after the new
                                    // source and repeat mode are set.
                                    mediaDetailsAdapter.player.setPlayWhenReady(false);
                                    // stop halts the previous source before setMediaSource
                                    // replaces it.
                                    mediaDetailsAdapter.player.stop();
                                    com.google.android.exoplayer2.ExoPlayer player = mediaDetailsAdapter.player;
                                    PlayerView oldPlayerView = mediaDetailsAdapter.playerView;
                                    PlayerView newPlayerView = videoPlayerBinding.playerView;
                                    // Hand the shared player over from the old view to the new one.
                                    if (oldPlayerView != newPlayerView) {
                                        // The new view is attached before the old one is cleared;
                                        // when both are the same view nothing is called, so
                                        // setPlayer(null) never detaches the view that should keep
                                        // the player.
                                        if (newPlayerView != null) {
                                            newPlayerView.setPlayer(player);
                                        }
                                        if (oldPlayerView != null) {
                                            oldPlayerView.setPlayer(null);
                                        }
                                    }
                                    mediaDetailsAdapter.playerView = videoPlayerBinding.playerView;
                                    mediaDetailsAdapter.player.setMediaSource(playerSource);
                                    mediaDetailsAdapter.player.prepare();
                                    // The repeat mode comes from the item, so each video keeps its
                                    // own looping setting across swaps.
                                    mediaDetailsAdapter.player.setRepeatMode(videoItem.repeatMode);
                                    mediaDetailsAdapter.player.setPlayWhenReady(true);
                                }
                            }
                        }
                    }
                }
                // Stored for every changed target, including non-media items, images and videos
                // whose playback was skipped, so the same target is not handled again.
                mediaDetailsAdapter.playingPosition = targetPosition;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
