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

/**
 * Viewer adapter: each bound row gets a new SubsamplingImageItem built from the entry's URI. Only
 * view type 0 is handled.
 */
public final class StorageEntryAdapter extends RecyclerView.Adapter {
    /**
     * Field initializers run before the constructor body, so diffCallback is set before differ is
     * built.
     */
    public final UriDiffCallback diffCallback = new UriDiffCallback();
    public final t.v.a<StorageEntryAdapterItem> differ;

    /**
     * Equality, hash and both diff checks depend on the URI alone.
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
                if (!(obj instanceof SubsamplingImageItem) || !g.x.c.j.a(this.uri, ((SubsamplingImageItem) obj).uri)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Uri uri = this.uri;
            // A null URI hashes to 0.
            if (uri != null) {
                return uri.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder y = u.a.a.a.a.y("Data(uri=");
            y.append(this.uri);
            y.append(")");
            return y.toString();
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            g.x.c.j.e(newItem, "newItem");
            return newItem instanceof SubsamplingImageItem ? g.x.c.j.a(((SubsamplingImageItem) newItem).uri, this.uri) : false;
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            g.x.c.j.e(newItem, "newItem");
            return newItem instanceof SubsamplingImageItem ? g.x.c.j.a(((SubsamplingImageItem) newItem).uri, this.uri) : false;
        }
    }

    public StorageEntryAdapter() {
        this.differ = new t.v.a<>(this, this.diffCallback);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.differ.b();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int n) {
        StorageEntryAdapterItem item = this.differ.a(n);
        // Returns -1 for a null item, and onCreateViewHolder throws for any type but 0.
        return item != null ? item.getViewType() : -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        g.x.c.j.e(bindingHolder, "holder");
        StorageEntryAdapterItem archive = this.differ.a(n);
        if (archive != null && getItemViewType(n) == 0) {
            // A new wrapper is made on every bind. Only the URI carries over from the stored item.
            SubsamplingImageItem imageItem = new SubsamplingImageItem(archive.getUri());
            ViewDataBinding viewDataBinding = bindingHolder.binding;
            // A binding of another class gets no item, yet d() below still runs.
            if (!(viewDataBinding instanceof SubsamplingFrameBinding)) {
                viewDataBinding = null;
            }
            SubsamplingFrameBinding binding = (SubsamplingFrameBinding) viewDataBinding;
            if (binding != null) {
                binding.setItem(imageItem);
            }
            bindingHolder.binding.d();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        g.x.c.j.e(parent, "parent");
        if (viewType == 0) {
            SubsamplingFrameBinding binding = (SubsamplingFrameBinding) t.k.e.c(LayoutInflater.from(parent.getContext()), R.layout.list_item_storage_entry_viewer, parent, false);
            return new BindingViewHolder<>(binding, parent);
        }
        // Any other view type, including -1, throws IllegalArgumentException.
        throw new IllegalArgumentException(u.a.a.a.a.d("unsupported view type:=", viewType, '.'));
    }
}
