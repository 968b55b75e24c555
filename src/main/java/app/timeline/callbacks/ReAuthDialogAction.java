package app.timeline.callbacks;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

/**
 * Calls Helpers.showMessageDialog with the re-auth error string and a ReAuthClickListener. This only happens while the
 * fragment has an activity.
 */
public final class ReAuthDialogAction extends Lambda<Unit> implements Function1<Unit, Unit> {
    public final HomeTimelineFragment fragment;

    public ReAuthDialogAction(HomeTimelineFragment homeTimelineFragment) {
        super(1);
        this.fragment = homeTimelineFragment;
    }

    @Override
    public Unit invoke(Unit unit) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            g.a.a.a.v0.m.k1.Helpers.showMessageDialog(activity, R.string.common_error_re_auth, new ReAuthClickListener(this));
        }
        return Unit.INSTANCE;
    }
}
