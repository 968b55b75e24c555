/*
 * Callback that replaces every item of the activity's ListsAdapter with a received list and
 * redraws it. The adapter field is read on each call, so the activity must assign it before the
 * first value arrives; otherwise the call throws an uninitialized-property error.
 */
package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;

import app.media.adapter.ListsAdapter;

public final class EditListsItemsUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final EditListsItemActivity activity;

    public EditListsItemsUpdater(EditListsItemActivity editListsItemActivity) {
        super(1);
        this.activity = editListsItemActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        List list = (List) value;
        ListsAdapter listsAdapter = this.activity.adapter;
        if (listsAdapter != null) {
            // A null list throws here, before either lock is taken or the items are touched.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
            // Locks the adapter, then its items; notifyDataSetChanged runs inside both locks, after
            // the list is fully replaced.
            synchronized (listsAdapter) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "value");
                synchronized (listsAdapter.items) {
                    listsAdapter.items.clear();
                    listsAdapter.items.addAll(list);
                    listsAdapter.notifyDataSetChanged();
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        // Reached only while the activity's adapter field is still null, and it throws.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
