/*
 * Shows storage media entries in a RecyclerView whose data lives in an AsyncPagedListDiffer. Item
 * count and item lookup both go to the differ, which diffs incoming lists with ItemDiffCallback
 * and notifies this adapter of changes. Binding works only for loaded rows of view type 0 backed
 * by a MediaItem. Each bind installs fresh click and long-click listeners leading to the two
 * callbacks and sets the row's selected flag from the shared selectedUris list. A caller changes
 * selection by editing that list and rebinding the affected rows.
 */
package app.media.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

import app.ui.binding.MediaItemBinding;

/**
 * Adapter for storage media entries. Only view type 0 is handled, and each bind recomputes
 * selection from selectedUris.
 */
public final class StorageEntryGridAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed, not copied, so changes the caller makes show up on the next bind.
     */
    public final List<Uri> selectedUris;
    public final ItemDiffCallback diffCallback;
    /**
     * Source of truth for rows: getItemCount, getItemViewType and onBindViewHolder all read the
     * differ's current list, never a copy held here.
     */
    public final androidx.paging.AsyncPagedListDiffer<StorageEntryAdapterItem> differ;
    /**
     * Receives the item, an Integer position and the clicked View from the row listener; the
     * constructor does not null-check it or onItemLongClick.
     */
    public final kotlin.jvm.functions.Function3<StorageEntryAdapterItem, Integer, View, kotlin.Unit> onItemClick;
    public final kotlin.jvm.functions.Function3<StorageEntryAdapterItem, Integer, View, kotlin.Unit> onItemLongClick;

    /**
     * Base for rows that carry a selection flag; onBindViewHolder binds only items of this type
     * and skips the rest.
     */
    public static abstract class MediaItem extends StorageEntryAdapterItem {
        public abstract boolean isSelected();

        public abstract void setSelected(boolean selected);

        public MediaItem() {
            super(0);
        }
    }

    /**
     * Equality and hash follow the wrapped entry only, so the selected flag never affects them.
     */
    public static final class MediaStoreEntryItem extends MediaItem {
        public final Uri contentUri;
        public final MediaStoreEntry entry;
        public boolean selected;

        public MediaStoreEntryItem(MediaStoreEntry entry) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "mediaStoreEntry");
            this.entry = entry;
            // Read once here for getUri. The diff checks call getContentUri again on each
            // comparison.
            this.contentUri = entry.getContentUri();
        }

        /**
         * An identical reference is equal at once. Otherwise the other object must be a
         * MediaStoreEntryItem with an equal entry, and items of any other AdapterItem class never
         * match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof MediaStoreEntryItem) || !kotlin.jvm.internal.Intrinsics.areEqual(this.entry, ((MediaStoreEntryItem) obj).entry)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public Uri getUri() {
            return this.contentUri;
        }

        /**
         * Hashes the entry alone so that it agrees with equals.
         */
        @Override
        public int hashCode() {
            if (entry != null) {
                return entry.hashCode();
            }
            return 0;
        }

        @Override
        public boolean isSelected() {
            return this.selected;
        }

        /**
         * Labels the output MediaStoreEntryData rather than this class's name, e.g.
         * MediaStoreEntryData(mediaStoreEntry=...) around the entry's own toString.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("MediaStoreEntryData(mediaStoreEntry=");
            builder.append(this.entry);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
            // An item of any other AdapterItem type is never reported as having the same contents.
            if (!(newItem instanceof MediaStoreEntryItem)) {
                return false;
            }
            // Two entries with the same content URI count as unchanged, even if other entry fields
            // differ.
            return kotlin.jvm.internal.Intrinsics.areEqual(((MediaStoreEntryItem) newItem).entry.getContentUri(), this.entry.getContentUri());
        }

        /**
         * Identity and contents both reduce to content URI equality, so any pair judged the same
         * item is also judged unchanged.
         */
        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
            if (!(newItem instanceof MediaStoreEntryItem)) {
                return false;
            }
            // Identity is also the content URI. An item of any other class never matches.
            return kotlin.jvm.internal.Intrinsics.areEqual(((MediaStoreEntryItem) newItem).entry.getContentUri(), this.entry.getContentUri());
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Only selectedUris is null-checked. The callbacks are cast from their wildcard types to the
     * exact Function3 type, and since generics are erased the cast changes nothing at runtime.
     */
    public StorageEntryGridAdapter(kotlin.jvm.functions.Function3<? super StorageEntryAdapterItem, ? super Integer, ? super View, kotlin.Unit> onItemClick, kotlin.jvm.functions.Function3<? super StorageEntryAdapterItem, ? super Integer, ? super View, kotlin.Unit> onItemLongClick, List<Uri> selectedUris) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedUris, "selectedUris");
        this.onItemClick = (kotlin.jvm.functions.Function3<StorageEntryAdapterItem, Integer, View, kotlin.Unit>) onItemClick;
        this.onItemLongClick = (kotlin.jvm.functions.Function3<StorageEntryAdapterItem, Integer, View, kotlin.Unit>) onItemLongClick;
        this.selectedUris = selectedUris;
        this.diffCallback = new ItemDiffCallback();
        // Must follow the diffCallback assignment, since the callback is handed over here.
        this.differ = new androidx.paging.AsyncPagedListDiffer<>(this, this.diffCallback);
    }

    /**
     * Counts the differ's current list, placeholders included, and returns 0 while the differ
     * holds no list.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.differ.getItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The differ returns null for a placeholder that has not loaded yet.
        StorageEntryAdapterItem item = this.differ.getItem(position);
        // A null item yields -1, which onCreateViewHolder rejects.
        return item != null ? item.getViewType() : -1;
    }

    /**
     * Binds loaded rows of type 0 only. For a null item nothing runs, not even
     * executePendingBindings, so the holder keeps its earlier content until the item loads and is
     * rebound.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws for a holder of another class. A null holder passes the cast, and the
        // check below rejects it.
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingHolder, "holder");
        StorageEntryAdapterItem item = this.differ.getItem(position);
        if (item != null && getItemViewType(position) == 0) {
            if (item instanceof MediaItem) {
                ViewDataBinding viewDataBinding = bindingHolder.binding;
                // A binding of another class is skipped, but executePendingBindings below still runs.
                MediaItemBinding binding = viewDataBinding instanceof MediaItemBinding ? (MediaItemBinding) viewDataBinding : null;
                if (binding != null) {
                    // Replaced on every bind so clicks report this bind's item; the click reads the row's
                    // position when it happens.
                    binding.container.setOnClickListener(new StorageClickListener(this, item, bindingHolder));
                    // Unlike the click listener, the long-click listener receives the position as
                    // of this bind rather than the holder.
                    binding.container.setOnLongClickListener(new StorageLongClickListener(this, item, position));
                    // Example: with selectedUris holding u1 and u3, binding rows for u1, u2 and u3
                    // sets their flags to true, false and true, using Uri equality.
                    MediaItem mediaItem = (MediaItem) item;
                    // Overwrites any selected flag set elsewhere with membership in selectedUris.
                    mediaItem.setSelected(kotlin.collections.CollectionsKt.contains(this.selectedUris, mediaItem.getUri()));
                    // Assigned after setSelected so the bound item already carries this bind's
                    // selection.
                    binding.setMediaItem(mediaItem);
                }
            }
            // Applies the binding's pending changes now rather than on the next frame, so a
            // recycled row does not briefly show its previous item.
            bindingHolder.binding.executePendingBindings();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            // Passing false for attachToParent leaves attaching the row to RecyclerView, which
            // adds it itself.
            MediaItemBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_storage_entry, parent, false);
            return new BindingViewHolder<>(binding, parent);
        }
        // Every view type other than 0 ends here, including -1.
        throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
    }
}
