package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Finishes MainActivity whenever a value arrives; the value is ignored.
 */
public final class MainFinishHandler extends g.x.c.l implements g.x.b.l {
    public final MainActivity activity;

    public MainFinishHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object y(Object o) {
        this.activity.finish();
        return g.r.a;
    }
}
