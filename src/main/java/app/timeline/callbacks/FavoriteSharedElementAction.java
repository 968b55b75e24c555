/*
 * Kotlin callback that starts the SharedIntent's intent from a FavoriteListFragment with a scene
 * transition, so the started activity can animate the shared view into place.
 */
package app.timeline.callbacks;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.datasource.model.ui.SharedIntent;
import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

public final class FavoriteSharedElementAction extends Lambda<Unit> implements Function1<SharedIntent, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteSharedElementAction(FavoriteListFragment favoriteListFragment) {
        super(1);
        this.fragment = favoriteListFragment;
    }

    @Override
    public Unit invoke(SharedIntent sharedIntent) {
        View sharedView = sharedIntent.getSharedElement();
        // Pairs the view with its transition name; requireActivity throws IllegalStateException if
        // the fragment is no longer attached to an activity.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(this.fragment.requireActivity(), sharedView, sharedIntent.getSharedElementName()).toBundle();
        this.fragment.startActivity(sharedIntent.getIntent(), bundle);
        return Unit.INSTANCE;
    }
}
