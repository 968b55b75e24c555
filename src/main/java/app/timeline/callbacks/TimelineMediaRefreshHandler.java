/*
 * Refreshes one media item in the home timeline when invoked as a Kotlin one-argument callback. It
 * takes the fragment's FavoriteMediaAdapter and the RecyclerView from the fragment's binding, then
 * passes both with the MediaId to notifyMediaChanged.
 */
package app.timeline.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeTimelineBinding;
import app.media.adapter.FavoriteMediaAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

/**
 * Refreshes the given media in the home timeline adapter and its RecyclerView.
 */
public final class TimelineMediaRefreshHandler extends Lambda<Unit> implements Function1<MediaId, Unit> {
    public final HomeTimelineFragment fragment;

    public TimelineMediaRefreshHandler(HomeTimelineFragment fragment) {
        // Arity 1 for the Kotlin Lambda base class matches invoke's single MediaId argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(MediaId mediaId) {
        FavoriteMediaAdapter adapter = HomeTimelineFragment.getAdapter(this.fragment);
        // The field is read directly, so a call made before the binding is set reaches the throw
        // below instead of the adapter.
        HomeTimelineBinding binding = this.fragment.binding;
        // binding is a lateinit property, so reading it before it is set throws
        // UninitializedPropertyAccessException instead of yielding null.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recyclerView = binding.recyclerView;
        adapter.notifyMediaChanged(mediaId, recyclerView);
        return Unit.INSTANCE;
    }
}
