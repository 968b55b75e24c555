/*
 * Callback that ignores its value and invalidates the options menu of StatusesUpdateActivity, so
 * the framework calls its menu creation callbacks again and the menu reflects current state.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

public final class StatusUpdateMenuRefresher extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final StatusesUpdateActivity activity;

    public StatusUpdateMenuRefresher(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        this.activity.invalidateOptionsMenu();
        return kotlin.Unit.INSTANCE;
    }
}
