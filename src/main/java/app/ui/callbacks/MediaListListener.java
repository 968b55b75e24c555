package app.ui.callbacks;

import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity;

/**
 * Callback that receives the UserMediaListActivity to act on.
 */
public interface MediaListListener {
    void injectUserMediaListActivity(UserMediaListActivity activity);
}
