/*
 * Kotlin callback that empties the StorageEntryFragment's grouping adapter when the received flag
 * is false.
 */
package app.timeline.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class StorageClearAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final StorageEntryFragment fragment;

    public StorageClearAction(StorageEntryFragment storageEntryFragment) {
        super(1);
        this.fragment = storageEntryFragment;
    }

    @Override
    public Unit invoke(Boolean groupsLoaded) {
        // Unboxes the Boolean, so a null argument throws NullPointerException; true leaves the
        // adapter untouched.
        if (!groupsLoaded) {
            StorageEntryFragment.groupingEntryAdapterOf(this.fragment).clear();
        }
        return Unit.INSTANCE;
    }
}
