/*
 * Runs one of three actions for the storage entry fragment each time it is invoked. The mode fixed
 * at construction picks the action: mode 0 redraws the whole adapter, mode 1 asks for the storage
 * permissions through EasyPermissions and mode 2 opens or closes the drawer at the end edge. The
 * modes are ordered differently from the other fragment actions here, where mode 0 is the
 * permission request.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import android.os.Build;
import android.view.Gravity;

import java.util.Arrays;

import app.system.Permissions;

import kotlin.Unit;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;

/**
 * Callbacks for StorageEntryFragment, chosen by mode 0 to 2. The host must be that fragment and
 * the argument is ignored.
 */
public final class StorageEntryAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    /**
     * Cast to StorageEntryFragment only when invoked, so a wrong host type fails with
     * ClassCastException at the first call.
     */
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        // Read only by the mode 1 branch, where it is assigned.
        PermissionHelper<?> helper;
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                StorageEntryFragment storageEntryFragment = (StorageEntryFragment) this.host;
                // A copy, so the request cannot alter Permissions.STORAGE_PERMISSIONS.
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                if (Build.VERSION.SDK_INT < 23) {
                    helper = PermissionHelper.newInstance(storageEntryFragment);
                } else {
                    helper = PermissionHelper.newInstance(storageEntryFragment);
                }
                String rationaleText = helper.getContext().getString(R.string.message_media_download_request_permissions);
                String positiveText = helper.getContext().getString(android.R.string.ok);
                String negativeText = helper.getContext().getString(android.R.string.cancel);
                // Each null text falls back separately, so one missing string leaves the others as
                // fetched.
                if (rationaleText == null) {
                    rationaleText = helper.getContext().getString(R.string.rationale_ask);
                }
                if (positiveText == null) {
                    positiveText = helper.getContext().getString(android.R.string.ok);
                }
                if (negativeText == null) {
                    negativeText = helper.getContext().getString(android.R.string.cancel);
                }
                // Request code 16 is what the permission result callbacks receive for this
                // request.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder((StorageEntryFragment) this.host, 16, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(-1).build());
                return Unit.INSTANCE;
            } else if (mode == 2) {
                // Toggle the drawer at the end edge
                if (StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.isDrawerOpen(Gravity.END)) {
                    // closeDrawers closes every open drawer of the layout, not only the one at the
                    // end edge.
                    StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.closeDrawers();
                } else {
                    // Gravity.END follows the layout direction: the right edge in left-to-right
                    // layouts, the left edge in right-to-left ones.
                    StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.openDrawer(Gravity.END);
                }
                return Unit.INSTANCE;
            } else {
                // Any mode above 2 throws NullPointerException.
                throw null;
            }
        } else {
            // Mode 0 rebinds every row, since notifyDataSetChanged carries no item range.
            StorageEntryFragment.getAdapter((StorageEntryFragment) this.host).notifyDataSetChanged();
            return Unit.INSTANCE;
        }
    }

    public StorageEntryAction(int mode, Object host) {
        // 1 is the arity given to Lambda, matching Function1.
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
