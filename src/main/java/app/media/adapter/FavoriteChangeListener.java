/*
 * Keeps one item's favorited flag in step with its like button and passes each toggle to the
 * adapter's listener. Adapter, item, position and holder are captured at construction. On either
 * toggle the flag is set first. Then, only if the adapter has a listener, onLikeClick gets the
 * item, the captured position and the like button taken from the holder's binding. The item must
 * be a FavoriteMediaAdapter.ShowcaseItem and the binding a MediaEntryBinding, or the casts throw
 * ClassCastException.
 */
package app.media.adapter;

import com.like.LikeButton;
import com.like.OnLikeListener;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

import app.ui.binding.MediaEntryBinding;

/**
 * Mirrors the like button onto the item: unLiked clears favorited, liked sets it.
 */
public final class FavoriteChangeListener implements OnLikeListener {
    public final /* synthetic */ FavoriteMediaAdapter adapter;
    public final /* synthetic */ AdapterItem item;
    /**
     * Fixed at construction and not re-read on a toggle, so it reports the position this listener
     * was built with.
     */
    public final /* synthetic */ int position;
    public final /* synthetic */ BindingViewHolder holder;

    @Override
    public void unLiked(LikeButton likeButton) {
        ((FavoriteMediaAdapter.ShowcaseItem) item).setFavorited(false);
        // Read on each toggle, so a listener set or cleared after construction is the one used.
        FavoriteMediaAdapter.MediaTweetListener mediaTweetListener = this.adapter.listener;
        if (mediaTweetListener != null) {
            FavoriteMediaAdapter.ShowcaseItem showcaseItem = (FavoriteMediaAdapter.ShowcaseItem) item;
            // Reports the button from the holder's binding rather than the likeButton argument the
            // library passes in.
            LikeButton favoriteButton = ((MediaEntryBinding) this.holder.binding).likeButton;
            // Throws if the binding's likeButton is null, before onLikeClick is reached.
            Intrinsics.checkNotNullExpressionValue(favoriteButton, "holder.binding.likeButton");
            mediaTweetListener.onLikeClick(showcaseItem, position, favoriteButton);
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Both branches call onLikeClick, so only the favorited flag tells unlike from like.
        ((FavoriteMediaAdapter.ShowcaseItem) item).setFavorited(true);
        FavoriteMediaAdapter.MediaTweetListener mediaTweetListener = this.adapter.listener;
        if (mediaTweetListener != null) {
            FavoriteMediaAdapter.ShowcaseItem showcaseItem = (FavoriteMediaAdapter.ShowcaseItem) item;
            LikeButton favoriteButton = ((MediaEntryBinding) this.holder.binding).likeButton;
            Intrinsics.checkNotNullExpressionValue(favoriteButton, "holder.binding.likeButton");
            mediaTweetListener.onLikeClick(showcaseItem, position, favoriteButton);
        }
    }

    public FavoriteChangeListener(FavoriteMediaAdapter favoriteMediaAdapter, AdapterItem adapterItem, int position, BindingViewHolder bindingViewHolder) {
        this.adapter = favoriteMediaAdapter;
        this.item = adapterItem;
        this.position = position;
        this.holder = bindingViewHolder;
    }
}
