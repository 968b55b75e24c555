package app.media.adapter;

import android.view.View;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

/**
 * Forwards a click to the adapter's onItemClick with the item and position captured at bind time.
 */
public final class StorageClickListener implements View.OnClickListener {
    public final /* synthetic */ AdapterItems adapter;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.jvm.functions.Function3 callback = this.adapter.onItemClick;
        // A null onItemClick makes the click a no-op.
        if (callback != null) {
            AdapterItem adapterItem = this.item;
            Integer valueOf = Integer.valueOf(this.position);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            kotlin.Unit result = (kotlin.Unit) callback.invoke(adapterItem, valueOf, view);
        }
    }

    public StorageClickListener(AdapterItems adapter, AdapterItem adapterItem, int position) {
        this.adapter = adapter;
        this.item = adapterItem;
        this.position = position;
    }
}
