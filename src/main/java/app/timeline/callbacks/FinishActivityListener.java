/*
 * Closes the current activity when the button of the suspended-account dialog shown by
 * SuspendedAccountHandler is pressed.
 */
package app.timeline.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    /**
     * Only its fragment field is used, to find the activity to finish.
     */
    public final SuspendedAccountHandler owner;

    public FinishActivityListener(SuspendedAccountHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.owner.fragment.getActivity();
        // A detached fragment has no activity, so the click is then ignored.
        if (activity != null) {
            activity.finish();
        }

    }
}
