/*
 * Declares one method that receives the HandlerActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.HandlerActivity;

public interface HandlerListener {
    void injectHandlerActivity(HandlerActivity activity);
}
