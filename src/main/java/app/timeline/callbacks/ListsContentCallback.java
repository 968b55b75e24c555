/*
 * Declares one hook that hands a ListsContentFragment over for injection.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.ListsContentFragment;

public interface ListsContentCallback {
    void injectListsContentFragment(ListsContentFragment fragment);
}
