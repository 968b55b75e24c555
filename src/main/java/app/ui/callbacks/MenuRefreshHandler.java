/*
 * Kotlin function that rebuilds the activity's options menu for each Boolean it receives; the
 * value itself is ignored.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public final class MenuRefreshHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(Boolean value) {
        // Invalidating makes the system run the menu creation and preparation callbacks again.
        activity.invalidateOptionsMenu();
        return Unit.INSTANCE;
    }

    public MenuRefreshHandler(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
