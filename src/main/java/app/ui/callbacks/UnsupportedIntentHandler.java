/*
 * Callback that ignores its value and shows a toast with the unsupported intent message on
 * HandlerActivity; unlike IntentLaunchHandler it neither starts anything nor finishes the
 * activity, so the screen stays open.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;

public final class UnsupportedIntentHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final HandlerActivity activity;

    public UnsupportedIntentHandler(HandlerActivity handlerActivity) {
        super(1);
        this.activity = handlerActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        g.a.a.a.v0.m.k1.Helpers.showToast(this.activity, R.string.message_unsupported_intent);
        return kotlin.Unit.INSTANCE;
    }
}
