/*
 * Callback that ignores its value, shows a toast with the tweet status update message resource and
 * then finishes StatusesUpdateActivity.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

public final class StatusUpdateSuccessHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final StatusesUpdateActivity activity;

    public StatusUpdateSuccessHandler(StatusesUpdateActivity statusesUpdateActivity) {
        super(1);
        this.activity = statusesUpdateActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        g.a.a.a.v0.m.k1.Helpers.showToast(this.activity, R.string.message_tweet_status_update);
        // finish follows the toast call, so the screen closes only after the message has been
        // requested.
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
