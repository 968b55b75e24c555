/*
 * Lets an implementer receive a StorageEntryFragment.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public interface StorageEntryCallback {
    void injectStorageEntryFragment(StorageEntryFragment fragment);
}
