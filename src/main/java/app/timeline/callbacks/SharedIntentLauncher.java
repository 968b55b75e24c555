/*
 * Starts the activity held in a SharedIntent with a scene transition. The transition animates the
 * shared view, under its shared element name, from the home timeline fragment's activity into the
 * new one.
 */
package app.timeline.callbacks;

import android.app.ActivityOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public final class SharedIntentLauncher extends Lambda<Unit> implements Function1<SharedIntent, Unit> {
    public final HomeTimelineFragment fragment;

    public SharedIntentLauncher(HomeTimelineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(SharedIntent sharedIntent) {
        // requireActivity throws IllegalStateException when the fragment is detached, where the
        // other callbacks check for null and skip.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this.fragment.requireActivity(), sharedIntent.getSharedElement(), sharedIntent.getSharedElementName());
        this.fragment.startActivity(sharedIntent.getIntent(), options.toBundle());
        return Unit.INSTANCE;
    }
}
