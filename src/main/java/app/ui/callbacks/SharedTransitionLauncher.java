/*
 * Callback that starts the intent carried by a SharedIntent with a scene transition, so the given
 * view is the shared element passed under the given name.
 */
package app.ui.callbacks;

import android.app.ActivityOptions;
import android.os.Bundle;

import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent;
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

public final class SharedTransitionLauncher extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final UserMediaListActivity activity;

    public SharedTransitionLauncher(UserMediaListActivity userMediaListActivity) {
        super(1);
        this.activity = userMediaListActivity;
    }

    @Override
    public kotlin.Unit invoke(Object value) {
        SharedIntent sharedIntent = (SharedIntent) value;
        // The launched screen must map an element under the same name for the view to animate; the
        // options reach startActivity as a Bundle.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(this.activity, sharedIntent.getSharedElement(), sharedIntent.getSharedElementName()).toBundle();
        this.activity.startActivity(sharedIntent.getIntent(), bundle);
        return kotlin.Unit.INSTANCE;
    }
}
