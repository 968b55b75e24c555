/*
 * Kotlin one-argument callback bound to the user media list activity: any value it receives, null
 * included, makes the activity invalidate its options menu so the menu is built again. The
 * super(1) call sets Lambda's arity.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Rebuilds the user media list's options menu whenever a value arrives; the value is ignored.
 */
public final class UserMediaListMenuRefresher extends Lambda<Unit> implements Function1<Object, Unit> {
    public final UserMediaListActivity activity;

    @Override
    public Unit invoke(Object value) {
        activity.invalidateOptionsMenu();
        return Unit.INSTANCE;
    }

    public UserMediaListMenuRefresher(UserMediaListActivity activity) {
        super(1);
        this.activity = activity;
    }
}
