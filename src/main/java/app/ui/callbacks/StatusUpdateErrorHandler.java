package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

/**
 * Shows the message N derives from the throwable; unlike success, the screen stays open.
 */
public final class StatusUpdateErrorHandler extends g.x.c.l implements g.x.b.l {
    public final StatusesUpdateActivity activity;

    public StatusUpdateErrorHandler(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public Object y(Object o) {
        Throwable th = (Throwable) o;
        g.x.c.j.d(th, "it");
        g.a.a.a.v0.m.k1.c.x0(this.activity, g.a.a.a.v0.m.k1.c.N(th), null, 2);
        return g.r.a;
    }
}
