/*
 * Kotlin one-argument callback that the authentication activity uses to hand a URI to whatever app
 * handles ACTION_VIEW for it. The super(1) call gives Lambda the arity of Function1, and invoke
 * returns Unit.INSTANCE, as a Kotlin Unit function must.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;

/**
 * Opens the OAuth authorize page in the browser; the browser returns to AuthenticationActivity
 * through the callback URI.
 */
public final class AuthorizePageOpener extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final AuthenticationActivity activity;

    public AuthorizePageOpener(AuthenticationActivity authenticationActivity) {
        super(1);
        this.activity = authenticationActivity;
    }

    @Override
    public Unit invoke(Uri uri) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return Unit.INSTANCE;
    }
}
