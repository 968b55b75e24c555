/*
 * Asks the user to confirm deleting a given number of files, but only when the count is positive
 * and the fragment has an activity. The dialog's OK button is handled by DeleteConfirmListener,
 * which reaches the fragment through this object's field and fires the view model's delete event;
 * Cancel only dismisses.
 */
package app.timeline.callbacks;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

public final class DeleteConfirmDialog extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * Public so DeleteConfirmListener can reach the view model through it.
     */
    public final StorageEntryFragment fragment;

    public DeleteConfirmDialog(StorageEntryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer count) {
        // The count is unboxed here, so it must not be null; zero or negative shows nothing.
        if (count > 0) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                String message = this.fragment.getResources().getString(R.string.message_confirm_delete_file, count);
                DeleteConfirmListener listener = new DeleteConfirmListener(this);
                new MaterialAlertDialogBuilder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }

        return Unit.INSTANCE;
    }
}
