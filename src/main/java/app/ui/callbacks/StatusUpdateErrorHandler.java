package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

/**
 * Shows the error message derived from the throwable in a snackbar; unlike success, the screen
 * stays open.
 */
public final class StatusUpdateErrorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final StatusesUpdateActivity activity;

    public StatusUpdateErrorHandler(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        Throwable error = (Throwable) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
        g.a.a.a.v0.m.k1.Helpers.showSnackbar(this.activity, g.a.a.a.v0.m.k1.Helpers.errorMessage(error));
        return kotlin.Unit.INSTANCE;
    }
}
