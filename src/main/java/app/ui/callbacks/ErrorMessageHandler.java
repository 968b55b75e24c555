package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

/**
 * Kotlin Function1 that shows each received error, through its errorMessage text, on a snackbar view.
 */
public final class ErrorMessageHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(Throwable error) {
        // The activity and a value derived from the error are passed on as given.
        g.a.a.a.v0.m.k1.Helpers.showSnackbar(activity, g.a.a.a.v0.m.k1.Helpers.errorMessage(error));
        return Unit.INSTANCE;
    }

    public ErrorMessageHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
