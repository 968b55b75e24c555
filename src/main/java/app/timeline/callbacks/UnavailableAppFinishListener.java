/*
 * Dialog button callback that ends the activity hosting the owning handler's fragment.
 */
package app.timeline.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the host activity on click. Does nothing when getActivity() returns null.
 */
public final class UnavailableAppFinishListener implements DialogInterface.OnClickListener {
    public final UnavailableAppHandler owner;

    public UnavailableAppFinishListener(UnavailableAppHandler unavailableAppHandler) {
        this.owner = unavailableAppHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so any button wired to this listener finishes the
        // activity.
        Activity activity = this.owner.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
