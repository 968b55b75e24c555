package app.ui.callbacks;

import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Starts the emitted intent without transition options and keeps this screen running.
 */
public final class MediaListLauncher extends g.x.c.l implements g.x.b.l {
    public final UserMediaListActivity activity;

    public MediaListLauncher(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public Object y(Object o) {
        Intent intent = (Intent) o;
        this.activity.startActivity(intent);
        return g.r.a;
    }
}
