package app.ui.callbacks;

import java.util.List;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Hands each emitted list to the adapter's setItems.
 */
public final class MediaListUpdater extends g.x.c.l implements g.x.b.l {
    public final UserMediaListActivity activity;

    public MediaListUpdater(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public Object y(Object o) {
        List list = (List) o;
        g.x.c.j.e(list, "it");
        UserMediaListActivity.getAdapter(this.activity).setItems(list);
        return g.r.a;
    }
}
