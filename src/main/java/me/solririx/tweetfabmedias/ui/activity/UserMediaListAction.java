/*
 * Collects six one-argument callbacks for UserMediaListActivity in one Function1, chosen by a mode
 * fixed at construction; the invoke argument is never read and Unit is always returned. Modes 0 to
 * 2 act on the list: full refresh, smooth scroll to the top, and a jump to the last item. Modes 3
 * and 4 show a toast and a snackbar, and mode 5 asks for the storage permissions. The adapter and
 * binding are fetched through static accessors on the activity on each call.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.app.Activity;

import java.util.Arrays;

import app.system.Permissions;

import g.a.a.a.v0.m.k1.Helpers;

import kotlin.Unit;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;

public final class UserMediaListAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Signals that every row may have changed, so RecyclerView rebinds all visible
                // rows without per-item animations.
                UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).notifyDataSetChanged();
                return Unit.INSTANCE;
            case 1:
                // The smooth scroll animates through the rows in between, unlike the instant jump
                // in mode 2.
                UserMediaListActivity.getBinding((UserMediaListActivity) this.host).recyclerView.smoothScrollToPosition(0);
                return Unit.INSTANCE;
            case 2:
                // Jumps without animation to index itemCount - 1, for example 25 items gives
                // position 24; an empty adapter yields -1.
                UserMediaListActivity.getBinding((UserMediaListActivity) this.host).recyclerView
                        .scrollToPosition(UserMediaListActivity.getAdapter((UserMediaListActivity) this.host).getItemCount() - 1);
                return Unit.INSTANCE;
            case 3:
                Helpers.showToast((UserMediaListActivity) this.host, R.string.message_download_queue_added);
                return Unit.INSTANCE;
            case 4:
                Activity activity = (UserMediaListActivity) this.host;
                // The text is resolved from the activity's resources before being handed to the
                // snackbar helper.
                Helpers.showSnackbar(activity, activity.getString(R.string.message_bulk_download_uavailable));
                return Unit.INSTANCE;
            case 5:
                // The request gets its own copy of the shared static permission array.
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                PermissionHelper<?> helper = PermissionHelper.newInstance((UserMediaListActivity) this.host);
                // The fallbacks below only take effect if getString returns null; the ok and
                // cancel fallbacks load the same resources again.
                String rationaleText = helper.getContext().getString(R.string.message_media_download_request_permissions);
                String positiveText = helper.getContext().getString(android.R.string.ok);
                String negativeText = helper.getContext().getString(android.R.string.cancel);
                if (rationaleText == null) {
                    rationaleText = helper.getContext().getString(R.string.rationale_ask);
                }
                if (positiveText == null) {
                    positiveText = helper.getContext().getString(android.R.string.ok);
                }
                if (negativeText == null) {
                    negativeText = helper.getContext().getString(android.R.string.cancel);
                }
                // Request code 16 is returned by EasyPermissions in the result callbacks, so the
                // activity's handler must match it.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder((UserMediaListActivity) this.host, 16, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(-1).build());
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 to 5 throws NullPointerException.
                throw null;
        }
    }

    public UserMediaListAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
