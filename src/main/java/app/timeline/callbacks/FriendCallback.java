/*
 * Declares one hook that hands a FriendListFragment over for injection.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.FriendListFragment;

public interface FriendCallback {
    void injectFriendListFragment(FriendListFragment fragment);
}
