/*
 * Declares one method that receives the EditListsItemActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity;

public interface EditListsListener {
    void injectEditListsItemActivity(EditListsItemActivity activity);
}
