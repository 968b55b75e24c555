/*
 * Responds to an unlock-account signal from the home timeline by showing the unlock-account
 * message dialog on the fragment's activity. The dialog's button listener is an
 * UnlockAccountListener built from this handler. The Unit argument carries no data; only the call
 * matters.
 */
package app.timeline.callbacks;

import androidx.fragment.app.FragmentActivity;

import g.a.a.a.v0.m.k1.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public final class UnlockAccountHandler extends Lambda<Unit> implements Function1<Unit, Unit> {
    public final HomeTimelineFragment fragment;

    public UnlockAccountHandler(HomeTimelineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Unit unit) {
        FragmentActivity activity = this.fragment.getActivity();
        // Without an attached activity, the signal is ignored and no dialog appears.
        if (activity != null) {
            Helpers.showMessageDialog(activity, R.string.common_error_unlock_account, new UnlockAccountListener(this));
        }

        return Unit.INSTANCE;
    }
}
