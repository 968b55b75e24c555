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
 * Receives a fling velocity pair, finds the item the list snaps to and moves
 * playback to that item when it is a video.
 */
public final class ScrollPlayerHandler extends g.x.c.l implements g.x.b.l {
    public final MediaDetailsActivity activity;

    public ScrollPlayerHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Takes the fling velocity pair, f as the first argument to e and g_4 as the second, and moves
     * selection and playback to the item the snap helper picks.
     */
    @Override
    public Object y(Object o) {
        g.k motionPoint = (g.k) o;
        MediaDetailsAdapter mediaDetailsAdapter = MediaDetailsActivity.getAdapter(activity);
        RecyclerView recyclerView = MediaDetailsActivity.getBinding(activity).recyclerView;
        g.x.c.j.d(recyclerView, "binding.recyclerView");
        int intValue = ((Number) motionPoint.f).intValue();
        int intValue2 = ((Number) motionPoint.g_4).intValue();
        Objects.requireNonNull(mediaDetailsAdapter);
        g.x.c.j.e(recyclerView, "recyclerView");
        t.x.b.g0 snapHelper = mediaDetailsAdapter.snapHelper;
        if (snapHelper != null) {
            int targetPosition = snapHelper.e(recyclerView.getLayoutManager(), intValue, intValue2);
            // Nothing happens when the target is already the playing position, so repeated flings
            // onto the same item do not restart playback.
            if (mediaDetailsAdapter.playingPosition != targetPosition) {
                AdapterItem adapterItem = g.t.h.s(mediaDetailsAdapter.items, targetPosition);
                MediaDetailsAdapter.MediaItem mediaItem = (MediaDetailsAdapter.MediaItem) (!(adapterItem instanceof MediaDetailsAdapter.MediaItem) ? null : adapterItem);
                if (mediaItem != null) {
                    // Selection is reported for every media item, images included, before any
                    // player change.
                    g.x.b.l<MediaDetailsAdapter.MediaItem, g.r> onItemSelected = mediaDetailsAdapter.onItemSelected;
                    if (onItemSelected != null) {
                        onItemSelected.y(mediaItem);
                    }
                    MediaDetailsAdapter.VideoItem videoItem = (MediaDetailsAdapter.VideoItem) (!(mediaItem instanceof MediaDetailsAdapter.VideoItem) ? null : mediaItem);
                    if (videoItem != null) {
                        u.c.a.b.h1.p playerSource = videoItem.playerSource;
                        if (playerSource != null) {
                            // If the target has no bound holder yet, no handoff happens, but
                            // playingPosition still moves, so a later fling to the same position
                            // will not retry.
                            RecyclerView.ViewHolder viewHolder = recyclerView.G(targetPosition);
                            BindingViewHolder bindingViewHolder = (BindingViewHolder) (!(viewHolder instanceof BindingViewHolder) ? null : viewHolder);
                            if (bindingViewHolder == null) {
                                bindingViewHolder = null;
                            }
                            if (bindingViewHolder != null) {
                                ViewDataBinding viewDataBinding = bindingViewHolder.binding;
                                VideoPlayerBinding videoPlayerBinding = (VideoPlayerBinding) (!(viewDataBinding instanceof VideoPlayerBinding) ? null : viewDataBinding);
                                if (videoPlayerBinding != null) {
                                    // c(false) comes before the view handoff and source swap, and
                                    // c(true) only after the new source and repeat mode are set.
                                    mediaDetailsAdapter.player.c(false);
                                    mediaDetailsAdapter.player.l(true);
                                    u.c.a.b.b0_2 player = mediaDetailsAdapter.player;
                                    PlayerView playerView = mediaDetailsAdapter.playerView;
                                    PlayerView playerView2 = videoPlayerBinding.playerView;
                                    int i = PlayerView.F;
                                    // Hand the shared player over from the old view to the new one.
                                    if (playerView != playerView2) {
                                        // The new view takes the player before the old one lets
                                        // go.
                                        if (playerView2 != null) {
                                            playerView2.setPlayer(player);
                                        }
                                        if (playerView != null) {
                                            playerView.setPlayer(null);
                                        }
                                    }
                                    // Recorded so the next handoff detaches this view.
                                    mediaDetailsAdapter.playerView = videoPlayerBinding.playerView;
                                    mediaDetailsAdapter.player.r(playerSource);
                                    mediaDetailsAdapter.player.s(videoItem.repeatMode);
                                    mediaDetailsAdapter.player.c(true);
                                }
                            }
                        }
                    }
                }
                // Updated even when the target is not a video or nothing was played.
                mediaDetailsAdapter.playingPosition = targetPosition;
            }
        }
        return g.r.a;
    }
}
