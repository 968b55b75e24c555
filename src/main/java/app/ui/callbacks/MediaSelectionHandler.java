/*
 * Callback that takes a MediaId and passes it, together with the activity's RecyclerView, to
 * notifyMediaChanged on the FavoriteMediaAdapter.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

import app.media.adapter.FavoriteMediaAdapter;

public final class MediaSelectionHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UserMediaListActivity activity;

    public MediaSelectionHandler(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        MediaId mediaId = (MediaId) value;
        // The adapter is fetched before the id is null-checked, so a null id still reads the
        // adapter first, then throws.
        FavoriteMediaAdapter adapter = UserMediaListActivity.getAdapter(this.activity);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaId, "it");
        RecyclerView recyclerView = UserMediaListActivity.getBinding(this.activity).recyclerView;
        // Both the id and the recycler view are null-checked before notifyMediaChanged, so it
        // never receives null for either.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        adapter.notifyMediaChanged(mediaId, recyclerView);
        return kotlin.Unit.INSTANCE;
    }
}
