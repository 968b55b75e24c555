package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Applies the emitted flag to the action bar through p.
 */
public final class MainToolbarHandler extends g.x.c.l implements g.x.b.l {
    public final MainActivity activity;

    public MainToolbarHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object y(Object o) {
        Boolean bool = (Boolean) o;
        t.b.c.a actionBar = this.activity.w();
        // Without an action bar, the flag is dropped.
        if (actionBar != null) {
            g.x.c.j.d(bool, "it");
            actionBar.p(bool);
        }
        return g.r.a;
    }
}
