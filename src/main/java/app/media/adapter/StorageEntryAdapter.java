/*
 * Displays a paged list of StorageEntryAdapterItem, one image per row. An AsyncPagedListDiffer
 * holds the list, computes updates with UriDiffCallback and notifies this adapter, and every count
 * and item is read from it. Only view type 0 is handled. onCreateViewHolder inflates a
 * SubsamplingFrameBinding for it, and onBindViewHolder wraps each entry's uri in a
 * SubsamplingImageItem set on that binding.
 */
package app.media.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

import app.ui.binding.SubsamplingFrameBinding;

public final class StorageEntryAdapter extends RecyclerView.Adapter {
    /**
     * Initialized before the constructor body runs, so it is non-null when handed to the differ.
     */
    public final UriDiffCallback diffCallback = new UriDiffCallback();
    public final androidx.paging.AsyncPagedListDiffer<StorageEntryAdapterItem> differ;

    /**
     * Wrapper around one uri. equals, hashCode and both diff checks depend on the uri alone.
     */
    public static final class SubsamplingImageItem extends AdapterItem {
        public final Uri uri;

        public SubsamplingImageItem(Uri uri) {
            super(0);
            this.uri = uri;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Intrinsics.areEqual treats two null uris as equal, so two wrappers of null are
                // equal.
                if (!(obj instanceof SubsamplingImageItem) || !kotlin.jvm.internal.Intrinsics.areEqual(this.uri, ((SubsamplingImageItem) obj).uri)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null uri hashes to 0, which matches equals treating null uris as equal.
            if (uri != null) {
                return uri.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            // A wrapper with no uri prints as "Data(uri=null)".
            StringBuilder builder = new StringBuilder("Data(uri=");
            builder.append(this.uri);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Same test as areItemsTheSame, so an item with an unchanged uri never counts as
            // changed.
            return newItem instanceof SubsamplingImageItem ? kotlin.jvm.internal.Intrinsics.areEqual(((SubsamplingImageItem) newItem).uri, this.uri) : false;
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
            return newItem instanceof SubsamplingImageItem ? kotlin.jvm.internal.Intrinsics.areEqual(((SubsamplingImageItem) newItem).uri, this.uri) : false;
        }
    }

    public StorageEntryAdapter() {
        // The differ gets this adapter so it can dispatch insert, remove and change notifications
        // to it.
        this.differ = new androidx.paging.AsyncPagedListDiffer<>(this, this.diffCallback);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.differ.getItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // getItem returns null for a paging placeholder and also prompts the paged list to load
        // around this position.
        StorageEntryAdapterItem item = this.differ.getItem(position);
        // A placeholder reports -1, which onCreateViewHolder below does not accept.
        return item != null ? item.getViewType() : -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingHolder, "holder");
        StorageEntryAdapterItem item = this.differ.getItem(position);
        // The type check fetches the item from the differ a second time.
        if (item != null && getItemViewType(position) == 0) {
            // A new wrapper is built on each bind from the entry's uri.
            SubsamplingImageItem imageItem = new SubsamplingImageItem(item.getUri());
            ViewDataBinding viewDataBinding = bindingHolder.binding;
            // A binding of another class gets no item, yet executePendingBindings below still runs.
            SubsamplingFrameBinding binding = viewDataBinding instanceof SubsamplingFrameBinding ? (SubsamplingFrameBinding) viewDataBinding : null;
            if (binding != null) {
                binding.setItem(imageItem);
            }
            // Applies the new item at once rather than on the next frame, so the row shows the
            // right image before it is drawn.
            bindingHolder.binding.executePendingBindings();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            // attachToParent is false because RecyclerView adds the item view itself.
            SubsamplingFrameBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_storage_entry_viewer, parent, false);
            return new BindingViewHolder<>(binding, parent);
        }
        // Any other type throws. For -1 the message reads "unsupported view type:=-1."
        throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
    }
}
