/*
 * Kotlin callback that starts each received Intent from a FavoriteListFragment.
 */
package app.timeline.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

public final class FavoriteStartActivityAction extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteStartActivityAction(FavoriteListFragment favoriteListFragment) {
        super(1);
        this.fragment = favoriteListFragment;
    }

    @Override
    public Unit invoke(Intent intent) {
        // Null options means a plain launch with no transition bundle, unlike
        // FavoriteSharedElementAction.
        this.fragment.startActivity(intent, null);
        return Unit.INSTANCE;
    }
}
