/*
 * Lets a component receive the MainActivity it works with.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.MainActivity;

public interface ActivityCallback {
    void injectMainActivity(MainActivity activity);
}
