package ui.dialog.viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;

import t.v.i;

/**
 * Hands new items to the viewer adapter's differ, then passes the stored "position" to
 * recyclerView.m0.
 */
public final class ViewerRefreshAction extends Lambda implements Function1<i, Unit> {
    public final StorageEntryViewerDialogFragment fragment;

    public ViewerRefreshAction(StorageEntryViewerDialogFragment storageEntryViewerDialogFragment) {
        super(1);
        this.fragment = storageEntryViewerDialogFragment;
    }

    @Override
    public Unit invoke(i items) {
        Intrinsics.e(items, "it");

        this.fragment.adapter.differ.d(items);
        // Uses 0 when j_3 is null or holds no "position" int.
        this.fragment.getBinding2().recyclerView.m0(this.fragment.j_3 == null ? 0 : this.fragment.j_3.getInt("position", 0));
        return Unit.INSTANCE;
    }
}
