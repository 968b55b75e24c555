/*
 * Forwards a click to the owning TweetMediaAdapter's listener as onMediaClick with the captured
 * item and position, and does nothing when no listener is set.
 */
package app.media.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class ItemClickListener implements View.OnClickListener {
    public final /* synthetic */ TweetMediaAdapter owner;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read at click time, so a listener set after construction still receives the click.
        TweetMediaAdapter.MediaActionListener listener = owner.listener;
        if (listener != null) {
            // The captured item must be a TweetMediaItem, or this cast throws ClassCastException.
            TweetMediaAdapter.TweetMediaItem tweetMediaItem = (TweetMediaAdapter.TweetMediaItem) this.item;
            Intrinsics.checkNotNullExpressionValue(view, "view");
            listener.onMediaClick(tweetMediaItem, position, view);
        }
    }

    public ItemClickListener(TweetMediaAdapter owner, AdapterItem adapterItem, int position) {
        this.owner = owner;
        this.item = adapterItem;
        this.position = position;
    }
}
