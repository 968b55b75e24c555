/*
 * Adapts a Kotlin one-argument callback to refresh a single media item. When invoked with a
 * MediaId, it fetches the fragment's FavoriteMediaAdapter and RecyclerView, hands both to
 * notifyMediaChanged, then returns Unit.
 */
package app.timeline.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.FavoriteMediaAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;

/**
 * Refreshes the given media in the lists content adapter, together with the fragment's RecyclerView.
 */
public final class ListsMediaRefreshHandler extends Lambda<Unit> implements Function1<MediaId, Unit> {
    public final ListsContentFragment fragment;

    public ListsMediaRefreshHandler(ListsContentFragment fragment) {
        // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(MediaId mediaId) {
        // The adapter and the view are looked up on every call rather than captured at
        // construction, so the fragment's current ones are used.
        FavoriteMediaAdapter adapter = ListsContentFragment.getAdapter(this.fragment);
        RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
        adapter.notifyMediaChanged(mediaId, recyclerView);
        return Unit.INSTANCE;
    }
}
