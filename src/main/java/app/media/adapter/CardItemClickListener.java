/*
 * Forwards a card click to the adapter's MediaActionListener along with the item and position
 * fixed when this listener was built. The adapter's listener field is read at click time, so a
 * listener set or cleared later still takes effect. When none is set, the click does nothing.
 */
package app.media.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

/**
 * Same behaviour as ItemClickListener: reports a click with the item and position captured at
 * construction.
 */
public final class CardItemClickListener implements View.OnClickListener {
    public final /* synthetic */ TweetMediaAdapter owner;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TweetMediaAdapter.MediaActionListener listener = owner.listener;
        if (listener != null) {
            // The item must be a TweetMediaItem or this cast throws on click.
            TweetMediaAdapter.TweetMediaItem tweetMediaItem = (TweetMediaAdapter.TweetMediaItem) this.item;
            // Throws at once if the framework passes a null view.
            Intrinsics.checkNotNullExpressionValue(view, "view");
            listener.onMediaClick(tweetMediaItem, position, view);
        }
    }

    public CardItemClickListener(TweetMediaAdapter owner, AdapterItem adapterItem, int position) {
        this.owner = owner;
        this.item = adapterItem;
        this.position = position;
    }
}
