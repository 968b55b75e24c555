/*
 * A one-argument function that, given a MediaId, passes it with the fragment's RecyclerView to the
 * favorites adapter's notifyMediaChanged. The adapter and the RecyclerView are looked up from the
 * fragment on each call rather than stored. The adapter is fetched first, and then a null id or a
 * null RecyclerView from the binding throws before notifyMediaChanged runs.
 */
package app.timeline.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.FavoriteMediaAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

/**
 * Refreshes the favorites row of a downloaded media by handing the id and the fragment's RecyclerView
 * to the adapter.
 */
public final class FavoriteMediaRefreshAction extends Lambda<Unit> implements Function1<MediaId, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteMediaRefreshAction(FavoriteListFragment favoriteListFragment) {
        super(1);
        this.fragment = favoriteListFragment;
    }

    @Override
    public Unit invoke(MediaId mediaId) {
        FavoriteMediaAdapter adapter = FavoriteListFragment.getAdapter(this.fragment);
        Intrinsics.checkNotNullExpressionValue(mediaId, "it");
        RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        adapter.notifyMediaChanged(mediaId, recyclerView);
        return Unit.INSTANCE;
    }
}
