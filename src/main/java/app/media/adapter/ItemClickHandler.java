/*
 * Routes a click on a list row to the listener of a FavoriteMediaAdapter, picking the callback by
 * a mode fixed at construction. Mode 0 reports a click on the item itself and mode 1 a click on
 * its action. The adapter, the ShowcaseItem and its position are captured when the handler is
 * built, so each handler is bound to one row.
 */
package app.media.adapter;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
    /**
     * 0 calls onItemClick and 1 calls onActionClick; any other value makes onClick throw
     * NullPointerException.
     */
    public final int mode;
    public final int position;
    public final Object owner;
    public final Object item;

    public ItemClickHandler(int mode, int position, Object owner, Object item) {
        this.mode = mode;
        this.position = position;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The listener is read at click time, not at construction, so a listener set or
                // cleared later is honored; when it is null the click is dropped.
                FavoriteMediaAdapter.MediaTweetListener listener = ((FavoriteMediaAdapter) this.owner).listener;
                if (listener != null) {
                    FavoriteMediaAdapter.ShowcaseItem showcaseItem = (FavoriteMediaAdapter.ShowcaseItem) this.item;
                    listener.onItemClick(showcaseItem, position, view);
                    return;
                }
                return;
            }
            case 1:
                FavoriteMediaAdapter.MediaTweetListener listener = ((FavoriteMediaAdapter) this.owner).listener;
                if (listener != null) {
                    FavoriteMediaAdapter.ShowcaseItem showcaseItem = (FavoriteMediaAdapter.ShowcaseItem) this.item;
                    listener.onActionClick(showcaseItem, position, view);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
