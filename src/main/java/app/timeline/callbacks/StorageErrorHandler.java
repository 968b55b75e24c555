/*
 * Reports an error on the storage entry screen. Helpers.errorMessage turns the throwable into a
 * message, which goes to Helpers.showSnackbar with the fragment's activity.
 */
package app.timeline.callbacks;

import androidx.fragment.app.FragmentActivity;

import g.a.a.a.v0.m.k1.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class StorageErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final StorageEntryFragment fragment;

    public StorageErrorHandler(StorageEntryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Throwable error) {
        FragmentActivity activity = this.fragment.getActivity();
        // Errors that arrive after the fragment has detached are dropped, since there is no
        // activity to show them on.
        if (activity != null) {
            Helpers.showSnackbar(activity, Helpers.errorMessage(error));
        }

        return Unit.INSTANCE;
    }
}
