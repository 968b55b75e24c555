/*
 * Launches the pending intent behind a RemoteAction from the storage entry fragment, so the result
 * is delivered to that fragment; any exception from the launch is rethrown as it is, unwrapped.
 */
package app.timeline.callbacks;

import android.app.RemoteAction;
import android.content.IntentSender;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class RemoteActionLauncher extends Lambda<Unit> implements Function1<RemoteAction, Unit> {
    public final StorageEntryFragment fragment;

    public RemoteActionLauncher(StorageEntryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(RemoteAction action) {
        try {
            // RemoteAction exists only from API 26, so on older releases nothing is launched and
            // Unit is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IntentSender intentSender = action.getActionIntent().getIntentSender();
                // Request code 0; the result comes back to the fragment.
                this.fragment.startIntentSenderForResult(intentSender, 0, null, 0, 0, 0, null);
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw in front of it tells Java that this branch
            // ends. The unchecked cast does nothing at run time, so a checked
            // IntentSender.SendIntentException passes through without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the intent sender without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
