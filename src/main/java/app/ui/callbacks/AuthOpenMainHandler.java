package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Opens the main screen and closes the authentication screen.
 */
public final class AuthOpenMainHandler extends g.x.c.l implements g.x.b.l {
    public final AuthenticationActivity activity;

    public AuthOpenMainHandler(AuthenticationActivity authenticationActivity) {
        super(1);
        this.activity = authenticationActivity;
    }

    @Override
    public Object y(Object o) {
        Activity context = this.activity;
        Intent createIntent = MainActivity.createIntent(context);
        // Start the main screen in a new task and clear the back stack.
        createIntent.addFlags(335544320);
        context.startActivity(createIntent);
        // Finishes only after starting the main screen, so back does not return here.
        this.activity.finish();
        return g.r.a;
    }
}
