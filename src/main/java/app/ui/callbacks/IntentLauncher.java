/*
 * Kotlin function object that starts each intent it receives as a new activity from the details
 * screen.
 */
package app.ui.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public final class IntentLauncher extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(Intent intent) {
        // An intent that no installed activity can handle makes startActivity throw
        // ActivityNotFoundException.
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public IntentLauncher(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
