/*
 * Responds to a suspended-account signal from the home timeline by showing a message dialog on the
 * fragment's activity. The dialog's button, through FinishActivityListener, closes that activity.
 * The Unit argument carries no data; only the call matters.
 */
package app.timeline.callbacks;

import androidx.fragment.app.FragmentActivity;

import g.a.a.a.v0.m.k1.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public final class SuspendedAccountHandler extends Lambda<Unit> implements Function1<Unit, Unit> {
    public final HomeTimelineFragment fragment;

    public SuspendedAccountHandler(HomeTimelineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Unit unit) {
        FragmentActivity activity = this.fragment.getActivity();
        // With no attached activity, no dialog appears and the activity is not finished.
        if (activity != null) {
            Helpers.showMessageDialog(activity, R.string.common_error_suspended_account, new FinishActivityListener(this));
        }

        return Unit.INSTANCE;
    }
}
