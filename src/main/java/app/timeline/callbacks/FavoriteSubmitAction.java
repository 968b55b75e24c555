/*
 * Kotlin callback that hands each emitted list to the FavoriteListFragment's adapter through
 * setItems.
 */
package app.timeline.callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

public final class FavoriteSubmitAction extends Lambda<Unit> implements Function1<List, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteSubmitAction(FavoriteListFragment favoriteListFragment) {
        super(1);
        this.fragment = favoriteListFragment;
    }

    @Override
    public Unit invoke(List list) {
        // A null list fails here, with a message naming the parameter it, before the adapter ever
        // sees it.
        Intrinsics.checkNotNullParameter(list, "it");
        FavoriteListFragment.getAdapter(this.fragment).setItems(list);
        return Unit.INSTANCE;
    }
}
