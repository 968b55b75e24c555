package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

import app.media.adapter.FavoriteMediaAdapter;

/**
 * Scrolls the media list to the item with the emitted id.
 */
public final class MediaSelectionHandler extends g.x.c.l implements g.x.b.l {
    public final UserMediaListActivity activity;

    public MediaSelectionHandler(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public Object y(Object o) {
        MediaId mediaId = (MediaId) o;
        FavoriteMediaAdapter adapter = UserMediaListActivity.getAdapter(this.activity);
        g.x.c.j.d(mediaId, "it");
        RecyclerView recyclerView = UserMediaListActivity.getBinding(this.activity).recyclerView;
        g.x.c.j.d(recyclerView, "binding.recyclerView");
        // Adapter and recycler view both come from the same activity, so the scroll acts on the
        // list this adapter fills.
        adapter.scrollToMedia(mediaId, recyclerView);
        return g.r.a;
    }
}
