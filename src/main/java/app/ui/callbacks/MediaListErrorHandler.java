package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Shows the error message derived from the throwable in a long toast; the list screen stays open.
 */
public final class MediaListErrorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UserMediaListActivity activity;

    public MediaListErrorHandler(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        Throwable error = (Throwable) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
        g.a.a.a.v0.m.k1.Helpers.showLongToast(this.activity, g.a.a.a.v0.m.k1.Helpers.errorMessage(error));
        return kotlin.Unit.INSTANCE;
    }
}
