package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

import app.media.adapter.MediaRecyclerAdapter;

/**
 * Replaces the media adapter's items with each emitted list.
 */
public final class StatusUpdateListsUpdater extends g.x.c.l implements g.x.b.l {
    public final StatusesUpdateActivity activity;

    public StatusUpdateListsUpdater(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public Object y(Object o) {
        List list = (List) o;
        g.x.c.j.e(list, "it");
        MediaRecyclerAdapter mediaRecyclerAdapter = this.activity.adapter;
        if (mediaRecyclerAdapter != null) {
            // Locks the adapter, then its items; a_4.b() runs only after clear and addAll, inside
            // both locks.
            synchronized (mediaRecyclerAdapter) {
                g.x.c.j.e(list, "value");
                synchronized (mediaRecyclerAdapter.items) {
                    // An empty list leaves the adapter empty.
                    mediaRecyclerAdapter.items.clear();
                    mediaRecyclerAdapter.items.addAll(list);
                    mediaRecyclerAdapter.a_4.b();
                }
            }
            return g.r.a;
        }
        g.x.c.j.m("adapter");
        throw null;
    }
}
