/*
 * Forwards a long press to the adapter's onItemLongClick function with the captured item, the
 * position captured at construction and the view. It does nothing more when no function is set.
 */
package app.media.adapter;

import android.view.View;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class StorageLongClickListener implements View.OnLongClickListener {
    public final /* synthetic */ StorageEntryGridAdapter adapter;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        kotlin.jvm.functions.Function3 callback = this.adapter.onItemLongClick;
        if (callback != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            // Passes the position fixed at construction, while StorageClickListener reads the
            // holder's adapter position when the click happens.
            callback.invoke(this.item, this.position, view);
        }
        // Returns true whether or not a callback ran, so the long press is always consumed.
        return true;
    }

    public StorageLongClickListener(StorageEntryGridAdapter adapter, AdapterItem adapterItem, int position) {
        this.adapter = adapter;
        this.item = adapterItem;
        this.position = position;
    }
}
