/*
 * Callback that starts the received Intent from HandlerActivity and then finishes that activity;
 * the value is cast to Intent, so any other type throws ClassCastException before anything starts.
 */
package app.ui.callbacks;

import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;

public final class IntentLaunchHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final HandlerActivity activity;

    public IntentLaunchHandler(HandlerActivity handlerActivity) {
        super(1);
        this.activity = handlerActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        Intent intent = (Intent) value;
        this.activity.startActivity(intent);
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
