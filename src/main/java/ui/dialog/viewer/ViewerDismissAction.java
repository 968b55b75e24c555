/*
 * Kotlin (Unit) -> Unit callback holding one StorageEntryViewerDialogFragment, so an event without
 * a payload can close it.
 */
package ui.dialog.viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;

/**
 * Callback that dismisses the viewer fragment. The Unit argument is ignored.
 */
public final class ViewerDismissAction extends Lambda<Unit> implements Function1<Unit, Unit> {
    public final StorageEntryViewerDialogFragment fragment;

    public ViewerDismissAction(StorageEntryViewerDialogFragment storageEntryViewerDialogFragment) {
        // Arity 1 matches the single Unit argument, which is ignored.
        super(1);
        this.fragment = storageEntryViewerDialogFragment;
    }

    @Override
    public Unit invoke(Unit unit) {
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
