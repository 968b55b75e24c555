/*
 * Declares one hook that hands a ListsFragment over for injection.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.ListsFragment;

public interface ListsFragmentCallback {
    void injectListsFragment(ListsFragment fragment);
}
