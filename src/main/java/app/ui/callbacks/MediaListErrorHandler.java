package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Shows the message N derives from the throwable; the list screen stays open.
 */
public final class MediaListErrorHandler extends g.x.c.l implements g.x.b.l {
    public final UserMediaListActivity activity;

    public MediaListErrorHandler(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public Object y(Object o) {
        Throwable th = (Throwable) o;
        g.x.c.j.d(th, "it");
        g.a.a.a.v0.m.k1.c.z0(this.activity, g.a.a.a.v0.m.k1.c.N(th), 0, 2);
        return g.r.a;
    }
}
