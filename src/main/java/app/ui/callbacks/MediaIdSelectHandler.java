/*
 * Kotlin function that, given a media id, finds the first row in the details adapter holding that
 * media. If that row sits at the adapter's playing position, it passes the item to onItemSelected
 * when that callback is set.
 */
package app.ui.callbacks;

import app.media.adapter.MediaDetailsAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.MediaId;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public final class MediaIdSelectHandler extends Lambda<Unit> implements Function1<MediaId, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(MediaId id) {
        MediaDetailsAdapter adapter = MediaDetailsActivity.getAdapter(activity);
        // Find the position of the media with the given id, or -1
        int index = -1;
        int position = 0;
        for (AdapterItem item : adapter.items) {
            if (item instanceof MediaDetailsAdapter.MediaItem) {
                Long mediaId = ((MediaDetailsAdapter.MediaItem) item).getMedia().getId();
                // A null media id never matches, and the first matching row ends the search.
                if (mediaId != null && mediaId.longValue() == id.getMediaId()) {
                    index = position;
                    break;
                }
            }
            position++;
        }
        // With no match index stays -1, which equals playingPosition only when that is also -1.
        if (index == adapter.playingPosition) {
            AdapterItem item = adapter.getItem(index);
            // The type check skips a result that is not a media row, including null.
            if (item instanceof MediaDetailsAdapter.MediaItem) {
                Function1<MediaDetailsAdapter.MediaItem, Unit> onItemSelected = adapter.onItemSelected;
                if (onItemSelected != null) {
                    onItemSelected.invoke((MediaDetailsAdapter.MediaItem) item);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public MediaIdSelectHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
