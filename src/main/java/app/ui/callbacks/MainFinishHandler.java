/*
 * One-argument callback that closes the MainActivity it was built with; the argument is ignored,
 * so any emitted value, null included, finishes the screen and returns Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;

public final class MainFinishHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public MainFinishHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Object value) {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
