package app.ui.callbacks;

import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Starts the emitted intent and keeps MainActivity running.
 */
public final class MainStartHandler extends g.x.c.l implements g.x.b.l {
    public final MainActivity activity;

    public MainStartHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object y(Object o) {
        this.activity.startActivity((Intent) o);
        return g.r.a;
    }
}
