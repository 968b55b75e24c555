package app.media.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

/**
 * Forwards a click to the adapter's onItemClick with the item captured at bind time and the
 * holder's adapter position at the time of the click.
 */
public final class StorageClickListener implements View.OnClickListener {
    public final /* synthetic */ StorageEntryGridAdapter adapter;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ RecyclerView.ViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.jvm.functions.Function3 callback = this.adapter.onItemClick;
        // A null onItemClick makes the click a no-op.
        if (callback != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            callback.invoke(this.item, this.holder.getAdapterPosition(), view);
        }
    }

    public StorageClickListener(StorageEntryGridAdapter adapter, AdapterItem adapterItem, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = adapterItem;
        this.holder = holder;
    }
}
