/*
 * Callback that replaces every item of the StatusesUpdateActivity's MediaRecyclerAdapter with the
 * received list and redraws it, reading the adapter field on each call.
 */
package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

import app.media.adapter.MediaRecyclerAdapter;

public final class StatusUpdateListsUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final StatusesUpdateActivity activity;

    public StatusUpdateListsUpdater(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        List list = (List) value;
        // Unlike EditListsItemsUpdater, the list is null-checked before the adapter field is read,
        // so a null list throws even when the adapter is unset.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        MediaRecyclerAdapter mediaRecyclerAdapter = this.activity.adapter;
        if (mediaRecyclerAdapter != null) {
            // Locks the adapter, then its items; notifyDataSetChanged runs only after clear and
            // addAll, inside both locks.
            synchronized (mediaRecyclerAdapter) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "value");
                synchronized (mediaRecyclerAdapter.items) {
                    mediaRecyclerAdapter.items.clear();
                    mediaRecyclerAdapter.items.addAll(list);
                    mediaRecyclerAdapter.notifyDataSetChanged();
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        // Reached only while the activity's adapter field is still null, so the activity must
        // assign it before the first list arrives; this call throws.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
