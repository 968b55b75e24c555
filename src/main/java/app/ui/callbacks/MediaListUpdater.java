/*
 * Callback that passes each received list to setItems on the adapter of UserMediaListActivity,
 * looking the adapter up again on every call.
 */
package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

public final class MediaListUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UserMediaListActivity activity;

    public MediaListUpdater(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        List list = (List) value;
        // Rejects a null list with an exception before the adapter is looked up, so setItems never
        // receives null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        UserMediaListActivity.getAdapter(this.activity).setItems(list);
        return kotlin.Unit.INSTANCE;
    }
}
