package app.media.adapter;

import android.view.View;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

/**
 * Forwards a long click to onItemLongClick with the item and position captured at bind time.
 */
public final class StorageLongClickListener implements View.OnLongClickListener {
    public final /* synthetic */ AdapterItems adapter;
    public final /* synthetic */ AdapterItem item;
    public final /* synthetic */ int position;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        g.x.b.q_2 callback = this.adapter.onItemLongClick;
        if (callback != null) {
            AdapterItem adapterItem = this.item;
            Integer valueOf = Integer.valueOf(this.position);
            g.x.c.j.d(view, "it");
            g.r result = (g.r) callback.s(adapterItem, valueOf, view);
        }
        // True even without a callback, so the long press is always consumed.
        return true;
    }

    public StorageLongClickListener(AdapterItems adapter, AdapterItem adapterItem, int position) {
        this.adapter = adapter;
        this.item = adapterItem;
        this.position = position;
    }
}
