/*
 * DiffUtil item callback for StorageEntryAdapterItem that hands both checks to the old item's own
 * methods.
 */
package app.media.adapter;

import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<StorageEntryAdapterItem> {
    @Override
    public boolean areContentsTheSame(StorageEntryAdapterItem oldItem, StorageEntryAdapterItem newItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Decided by the old item's areContentsTheSame, so the old item's class sets the rule.
        return oldItem.areContentsTheSame(newItem);
    }

    @Override
    public boolean areItemsTheSame(StorageEntryAdapterItem oldItem, StorageEntryAdapterItem newItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        // DiffUtil asks for content equality only on pairs this method reports as the same item.
        return oldItem.areItemsTheSame(newItem);
    }
}
