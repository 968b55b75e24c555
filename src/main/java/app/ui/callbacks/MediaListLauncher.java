/*
 * Callback that starts the received Intent from UserMediaListActivity and leaves that list screen
 * open; unlike SharedTransitionLauncher it passes no transition options. A value of another type
 * fails at the cast.
 */
package app.ui.callbacks;

import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

public final class MediaListLauncher extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UserMediaListActivity activity;

    public MediaListLauncher(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        Intent intent = (Intent) value;
        this.activity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
