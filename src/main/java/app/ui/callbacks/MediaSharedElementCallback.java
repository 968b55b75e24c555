/*
 * Shared element callback for the media details screen. When a transition maps its shared
 * elements, it replaces the framework's map with one entry: the current media's id string mapped
 * to the image view or player view of the item at the activity's position. That view is found
 * through the RecyclerView's holder for the position and the adapter's item there. If any step
 * yields nothing, the map passed in is left as it is, so the framework's own mapping stands.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

import app.media.adapter.BindingViewHolder;
import app.media.adapter.MediaDetailsAdapter;
import app.ui.binding.ImageViewerBinding;
import app.ui.binding.VideoPlayerBinding;

/** Maps the shared element name to the image or player view of the current item. */
public final class MediaSharedElementCallback extends androidx.core.app.SharedElementCallback {
    public final MediaDetailsActivity activity;

    public MediaSharedElementCallback(MediaDetailsActivity mediaDetailsActivity) {
        this.activity = mediaDetailsActivity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(names, "names");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedElements, "sharedElements");
        MediaDetailsAdapter mediaDetailsAdapter = MediaDetailsActivity.getAdapter(activity);
        RecyclerView recyclerView = MediaDetailsActivity.getBinding(activity).recyclerView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        // The current index comes from the activity's position holder and is unboxed via Number; a
        // null value throws here.
        int position = ((Number) activity.position.getValue()).intValue();
        Objects.requireNonNull(mediaDetailsAdapter);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Null when no holder is laid out for that position, for example when it is off screen;
        // then nothing is remapped.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        Map map = null;
        BindingViewHolder bindingViewHolder = (BindingViewHolder) (!(viewHolder instanceof BindingViewHolder) ? null : viewHolder);
        if (bindingViewHolder != null) {
            // getOrNull gives null for an index outside the items, such as -1 or items.size(),
            // instead of throwing.
            AdapterItem adapterItem = kotlin.collections.CollectionsKt.getOrNull(mediaDetailsAdapter.items, position);
            MediaDetailsAdapter.MediaItem mediaItem = (MediaDetailsAdapter.MediaItem) (!(adapterItem instanceof MediaDetailsAdapter.MediaItem) ? null : adapterItem);
            if (mediaItem != null) {
                // This id string becomes the map key; a media without one leaves the framework's
                // map unchanged.
                String idStr = mediaItem.getMedia().getId_str();
                if (idStr != null) {
                    ViewDataBinding viewDataBinding = bindingViewHolder.binding;
                    kotlin.Pair pair;
                    if (viewDataBinding instanceof ImageViewerBinding) {
                        SubsamplingScaleImageView imageView = ((ImageViewerBinding) viewDataBinding).imageView;
                        pair = new kotlin.Pair<>(idStr, imageView);
                        map = kotlin.collections.MapsKt.mapOf(pair);
                    } else if (viewDataBinding instanceof VideoPlayerBinding) {
                        PlayerView playerView = ((VideoPlayerBinding) viewDataBinding).playerView;
                        pair = new kotlin.Pair<>(idStr, playerView);
                        map = kotlin.collections.MapsKt.mapOf(pair);
                    }
                }
            }
        }
        if (map != null) {
            // Clearing before putAll drops any element the framework matched by default, so only
            // the current item's view is shared.
            sharedElements.clear();
            sharedElements.putAll(map);
        }
    }
}
