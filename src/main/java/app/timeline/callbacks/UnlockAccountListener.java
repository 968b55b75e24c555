/*
 * Dialog button callback that launches a browser view intent through the activity of the owning
 * handler's fragment.
 */
package app.timeline.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens Twitter's unlock page in the browser when the locked-account dialog is acknowledged;
 * nothing happens if the fragment is already detached.
 */
public final class UnlockAccountListener implements DialogInterface.OnClickListener {
    public final UnlockAccountHandler owner;

    public UnlockAccountListener(UnlockAccountHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.owner.fragment.getActivity();
        if (activity != null) {
            // ACTION_VIEW with a web Uri lets the system pick the app that opens it. The which
            // argument is ignored, so any button using this listener does the same.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/account/access")));
        }
    }
}
