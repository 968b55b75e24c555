/*
 * Declares one method that receives the DebugActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.DebugActivity;

public interface DebugListener {
    void injectDebugActivity(DebugActivity activity);
}
