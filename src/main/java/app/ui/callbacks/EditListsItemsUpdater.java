package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;

import app.media.adapter.ListsAdapter;

/**
 * Replaces the adapter's items with each emitted list.
 */
public final class EditListsItemsUpdater extends g.x.c.l implements g.x.b.l {
    public final EditListsItemActivity activity;

    public EditListsItemsUpdater(EditListsItemActivity editListsItemActivity) {
        super(1);
        this.activity = editListsItemActivity;
    }

    @Override
    public Object y(Object o) {
        List list = (List) o;
        ListsAdapter listsAdapter = this.activity.adapter;
        if (listsAdapter != null) {
            g.x.c.j.d(list, "it");
            // Locks the adapter, then its items; a_4.b() runs inside both locks, after the list is
            // fully replaced.
            synchronized (listsAdapter) {
                g.x.c.j.e(list, "value");
                synchronized (listsAdapter.items) {
                    // An empty list leaves the adapter empty.
                    listsAdapter.items.clear();
                    listsAdapter.items.addAll(list);
                    listsAdapter.a_4.b();
                }
            }
            return g.r.a;
        }
        g.x.c.j.m("adapter");
        throw null;
    }
}
