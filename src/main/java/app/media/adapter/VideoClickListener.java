/*
 * Handles taps on a video page in MediaDetailsAdapter by media type. An animated GIF toggles the
 * shared player's play-when-ready flag. A video that has ended seeks back to the start, and any
 * other video calls onPlayRequested; other types and a null type do nothing.
 */
package app.media.adapter;

import android.view.View;

import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.solririx.tweetfabmedias.datasource.model.api.Media;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class VideoClickListener implements View.OnClickListener {
    public final MediaDetailsAdapter adapter;
    public final AdapterItem item;

    @Override
    public final void onClick(View view) {
        // The cast relies on MediaDetailsAdapter creating this listener only for bindings whose
        // item is a VideoItem.
        String type = ((MediaDetailsAdapter.VideoItem) item).media.getType();
        if (type != null) {
            if (type.equals(Media.TYPE_ANIMATED_GIF)) {
                // Flipping the flag pauses the player when it is set and resumes playback when it
                // is clear.
                boolean playWhenReady = adapter.player.getPlayWhenReady();
                adapter.player.setPlayWhenReady(!playWhenReady);
            } else if (type.equals(Media.TYPE_VIDEO)) {
                if (adapter.player.getPlaybackState() == Player.STATE_ENDED) {
                    // At STATE_ENDED, a tap passes 0 to the player instead of requesting play. Other
                    // media types ignore taps.
                    adapter.player.seekTo(0L);
                } else {
                    Function1<Unit, Unit> onPlayRequested = adapter.onPlayRequested;
                    if (onPlayRequested != null) {
                        onPlayRequested.invoke(Unit.INSTANCE);
                    }
                }
            }
        }
    }

    public VideoClickListener(MediaDetailsAdapter adapter, AdapterItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
