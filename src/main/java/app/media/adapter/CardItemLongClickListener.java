/*
 * Forwards a long press on a card to the adapter's MediaActionListener with the item and position
 * captured at construction. The listener is looked up from the adapter on each press rather than
 * stored. The item must be a TweetMediaItem, or the cast throws whenever a listener is present.
 */
package app.media.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

/**
 * Long-click counterpart of CardItemClickListener, identical in behaviour to ItemLongClickListener.
 */
public final class CardItemLongClickListener implements View.OnLongClickListener {
    public final /* synthetic */ TweetMediaAdapter owner;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TweetMediaAdapter.MediaActionListener listener = owner.listener;
        if (listener != null) {
            // With no listener set, this cast is skipped, so an item of another type goes
            // unnoticed until a listener exists.
            TweetMediaAdapter.TweetMediaItem tweetMediaItem = (TweetMediaAdapter.TweetMediaItem) this.item;
            Intrinsics.checkNotNullExpressionValue(view, "view");
            listener.onMediaLongClick(tweetMediaItem, position, view);
        }
        // Always returns true, consuming the long press whether or not a listener is set.
        return true;
    }

    public CardItemLongClickListener(TweetMediaAdapter owner, AdapterItem adapterItem, int position) {
        this.owner = owner;
        this.item = adapterItem;
        this.position = position;
    }
}
