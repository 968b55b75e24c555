/*
 * Each value is applied as it arrives, so the latest emission wins; when the activity has no
 * support action bar the value is simply dropped.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.appcompat.app.ActionBar;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Applies the emitted flag to the action bar's home-as-up button.
 */
public final class MainToolbarHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    public MainToolbarHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean showHomeAsUp) {
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            // setDisplayHomeAsUpEnabled takes a primitive boolean, so a null Boolean fails here on
            // unboxing.
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        return Unit.INSTANCE;
    }
}
