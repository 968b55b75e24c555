/*
 * Declares one method that receives the StatusesUpdateActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.StatusesUpdateActivity;

public interface StatusUpdateListener {
    void injectStatusesUpdateActivity(StatusesUpdateActivity activity);
}
