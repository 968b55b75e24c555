/*
 * Declares one method that receives the MediaDetailsActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public interface MediaDetailsListener {
    void injectMediaDetailsActivity(MediaDetailsActivity activity);
}
