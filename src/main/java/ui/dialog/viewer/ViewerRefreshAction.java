package ui.dialog.viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;

import androidx.paging.PagedList;
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

/**
 * Hands new items to the viewer adapter's differ, then scrolls to the stored "position".
 */
public final class ViewerRefreshAction extends Lambda<Unit> implements Function1<PagedList<StorageEntryAdapterItem>, Unit> {
    public final StorageEntryViewerDialogFragment fragment;

    public ViewerRefreshAction(StorageEntryViewerDialogFragment storageEntryViewerDialogFragment) {
        super(1);
        this.fragment = storageEntryViewerDialogFragment;
    }

    @Override
    public Unit invoke(PagedList<StorageEntryAdapterItem> items) {
        Intrinsics.checkNotNullParameter(items, "it");

        this.fragment.adapter.differ.submitList(items);
        // Uses 0 when the arguments are null or hold no "position" int.
        this.fragment.getBinding().recyclerView.scrollToPosition(this.fragment.getArguments() == null ? 0 : this.fragment.getArguments().getInt("position", 0));
        return Unit.INSTANCE;
    }
}
