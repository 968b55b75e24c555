package app.timeline.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

import t.v.i;

public final class StorageEntryUpdateAction extends Lambda implements Function1<i, Unit> {
    public final StorageEntryFragment fragment;

    public StorageEntryUpdateAction(StorageEntryFragment storageEntryFragment) {
        super(1);
        this.fragment = storageEntryFragment;
    }

    @Override
    public Unit invoke(i items) {
        Intrinsics.e(items, "it");
        // The differ receives the items before mObservable.b() is called on the same adapter.
        StorageEntryFragment.adapterOf(this.fragment).differ.d(items);
        StorageEntryFragment.adapterOf(this.fragment).mObservable.b();
        return Unit.INSTANCE;
    }
}
