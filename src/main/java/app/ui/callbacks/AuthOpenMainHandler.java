package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import android.content.Intent;

import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;

/**
 * Opens the main screen and closes the authentication screen.
 */
public final class AuthOpenMainHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final AuthenticationActivity activity;

    public AuthOpenMainHandler(AuthenticationActivity authenticationActivity) {
        super(1);
        this.activity = authenticationActivity;
    }

    @Override
    public Unit invoke(Boolean signedIn) {
        // Only true opens the main screen; a failed token exchange posts false and stays here.
        if (!Boolean.TRUE.equals(signedIn)) {
            return Unit.INSTANCE;
        }
        Activity context = this.activity;
        Intent intent = MainActivity.Companion.createIntent(context);
        // NEW_TASK starts the main screen in the task of its affinity; CLEAR_TOP brings back a
        // running main screen and closes the activities above it. Neither flag clears the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Finishes only after starting the main screen, so back does not return here.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
