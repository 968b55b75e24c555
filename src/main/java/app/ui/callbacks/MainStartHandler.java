/*
 * Callback that starts the received Intent from MainActivity without finishing it, unlike
 * MainFinishHandler; the intent's own flags decide how the launched screen is placed.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.MainActivity;

public final class MainStartHandler extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final MainActivity activity;

    public MainStartHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Intent intent) {
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
