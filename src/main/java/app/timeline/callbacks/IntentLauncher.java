/*
 * Kotlin one-argument function that starts an activity for each intent it receives, through the
 * stored home timeline fragment and with no options bundle.
 */
package app.timeline.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public final class IntentLauncher extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final HomeTimelineFragment fragment;

    public IntentLauncher(HomeTimelineFragment fragment) {
        // The argument 1 gives the Kotlin Lambda base class this function's arity.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Intent intent) {
        this.fragment.startActivity(intent, null);
        return Unit.INSTANCE;
    }
}
