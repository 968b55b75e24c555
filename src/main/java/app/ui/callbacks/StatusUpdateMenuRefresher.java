package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

/**
 * Rebuilds the options menu whenever a value arrives; the value is ignored.
 */
public final class StatusUpdateMenuRefresher extends g.x.c.l implements g.x.b.l {
    public final StatusesUpdateActivity activity;

    public StatusUpdateMenuRefresher(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public Object y(Object o) {
        this.activity.invalidateOptionsMenu();
        return g.r.a;
    }
}
