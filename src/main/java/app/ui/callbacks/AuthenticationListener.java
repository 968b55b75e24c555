/*
 * Declares one method that receives the AuthenticationActivity instance to inject into.
 */
package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;

public interface AuthenticationListener {
    void injectAuthenticationActivity(AuthenticationActivity activity);
}
