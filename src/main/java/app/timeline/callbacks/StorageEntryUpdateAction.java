/*
 * Kotlin callback that forwards each PagedList of StorageEntryAdapterItem to the
 * StorageEntryFragment's adapter differ.
 */
package app.timeline.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

import androidx.paging.PagedList;
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

public final class StorageEntryUpdateAction extends Lambda<Unit> implements Function1<PagedList<StorageEntryAdapterItem>, Unit> {
    public final StorageEntryFragment fragment;

    /**
     * Only the fragment is kept, so the adapter is looked up again on each call rather than
     * captured once.
     */
    public StorageEntryUpdateAction(StorageEntryFragment storageEntryFragment) {
        super(1);
        this.fragment = storageEntryFragment;
    }

    @Override
    public Unit invoke(PagedList<StorageEntryAdapterItem> items) {
        // Null items fail here, before reaching the differ.
        Intrinsics.checkNotNullParameter(items, "it");
        // The differ receives the items and dispatches the changes to its adapter.
        StorageEntryFragment.getAdapter(this.fragment).differ.submitList(items);
        return Unit.INSTANCE;
    }
}
