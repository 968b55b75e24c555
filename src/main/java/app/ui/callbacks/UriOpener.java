/*
 * Starts an ACTION_VIEW intent from the media details activity for each URI it receives, so the
 * system picks the app that shows it. The super(1) call gives Lambda the arity of Function1, and
 * invoke returns Unit.INSTANCE.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

/**
 * Kotlin Function1 that opens each link tapped in the details text with a VIEW intent.
 */
public final class UriOpener extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final MediaDetailsActivity activity;

    @Override
    public Unit invoke(Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return Unit.INSTANCE;
    }

    public UriOpener(MediaDetailsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
