/*
 * Declares one hook that hands a StorageEntryViewerDialogFragment over for injection.
 */
package ui.dialog.viewer;

import me.solririx.tweetfabmedias.ui.dialog.StorageEntryViewerDialogFragment;

public interface ViewerCallback {
    void injectStorageEntryViewerDialogFragment(StorageEntryViewerDialogFragment fragment);
}
