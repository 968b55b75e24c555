package app.ui.callbacks;

import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;

/**
 * Starts the resolved intent, then finishes the handler so it leaves the back stack.
 */
public final class IntentLaunchHandler extends g.x.c.l implements g.x.b.l {
    public final HandlerActivity activity;

    public IntentLaunchHandler(HandlerActivity handlerActivity) {
        super(1);
        this.activity = handlerActivity;
    }

    @Override
    public Object y(Object o) {
        Intent intent = (Intent) o;
        this.activity.startActivity(intent);
        this.activity.finish();
        return g.r.a;
    }
}
