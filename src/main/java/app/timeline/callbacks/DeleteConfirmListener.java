/*
 * Handles OK in the delete confirmation dialog by firing the delete event on the fragment's view
 * model, reached through the owning DeleteConfirmDialog.
 */
package app.timeline.callbacks;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteConfirmDialog owner;

    public DeleteConfirmListener(DeleteConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.fragment.getViewModel().deleteEvent.call();
    }
}
