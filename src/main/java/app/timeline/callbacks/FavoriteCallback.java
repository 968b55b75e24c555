/*
 * Declares one hook that hands a FavoriteListFragment over for injection.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.FavoriteListFragment;

public interface FavoriteCallback {
    void injectFavoriteListFragment(FavoriteListFragment fragment);
}
