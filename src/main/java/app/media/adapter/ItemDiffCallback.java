package app.media.adapter;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem;

/**
 * Both arguments are cast to StorageEntryAdapterItem, so any other type throws ClassCastException.
 */
public final class ItemDiffCallback extends t.x.b.o.d {
    @Override // t.x.b.o.d
    public boolean a(Object oldObject, Object newObject) {
        AdapterItem oldItem = (StorageEntryAdapterItem) oldObject;
        StorageEntryAdapterItem newItem = (StorageEntryAdapterItem) newObject;
        g.x.c.j.e(oldItem, "oldItem");
        g.x.c.j.e(newItem, "newItem");
        // Decided by the old item's areItemsTheSame, so the old item's class sets the rule.
        return oldItem.areItemsTheSame(newItem);
    }

    @Override // t.x.b.o.d
    public boolean b(Object oldObject, Object newObject) {
        AdapterItem oldItem = (StorageEntryAdapterItem) oldObject;
        StorageEntryAdapterItem newItem = (StorageEntryAdapterItem) newObject;
        g.x.c.j.e(oldItem, "oldItem");
        g.x.c.j.e(newItem, "newItem");
        return oldItem.areItemsTheSame(newItem);
    }
}
