/*
 * Declares one method that receives the SettingsActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.SettingsActivity;

public interface SettingsListener {
    void injectSettingsActivity(SettingsActivity activity);
}
