package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

/**
 * Kotlin Function1 that shows each received message, over the details screen, with a short
 * snackbar.
 */
public final class MessageHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(String message) {
        g.a.a.a.v0.m.k1.Helpers.showSnackbar(activity, message);
        return Unit.INSTANCE;
    }

    public MessageHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
