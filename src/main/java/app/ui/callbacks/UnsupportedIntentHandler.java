package app.ui.callbacks;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;

/**
 * Reports an unsupported intent; unlike IntentLaunchHandler, it does not finish the activity.
 */
public final class UnsupportedIntentHandler extends g.x.c.l implements g.x.b.l {
    public final HandlerActivity activity;

    public UnsupportedIntentHandler(HandlerActivity handlerActivity) {
        super(1);
        this.activity = handlerActivity;
    }

    @Override
    public Object y(Object o) {
        g.a.a.a.v0.m.k1.c.B0(this.activity, R.string.message_unsupported_intent, 0, 2);
        return g.r.a;
    }
}
