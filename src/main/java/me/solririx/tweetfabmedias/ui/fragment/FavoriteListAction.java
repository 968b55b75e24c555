/*
 * Gathers four callbacks for FavoriteListFragment, chosen by a mode fixed at construction; the
 * invoke argument is never read and Unit is always returned. Mode 0 asks for the storage
 * permissions, mode 1 toasts that a download was queued, mode 2 refreshes the whole list and mode
 * 3 jumps to its last row. The host is stored as Object and cast to FavoriteListFragment on each
 * call.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import app.system.Permissions;

import g.a.a.a.v0.m.k1.Helpers;

import kotlin.Unit;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import me.solririx.tweetfabmedias.R;

public final class FavoriteListAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                FavoriteListFragment favoriteListFragment = (FavoriteListFragment) this.host;
                // The request gets its own copy of the shared static permission array.
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                PermissionHelper<?> helper = Build.VERSION.SDK_INT < 23 ? PermissionHelper.newInstance(favoriteListFragment) : PermissionHelper.newInstance(favoriteListFragment);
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
                // The request is built on the fragment, and request code 16 is what
                // EasyPermissions reports back in its result callbacks.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder((FavoriteListFragment) this.host, 16, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(-1).build());
                return Unit.INSTANCE;
            case 1:
                FragmentActivity activity = ((FavoriteListFragment) this.host).getActivity();
                // getActivity returns null once the fragment is detached from its activity, in
                // which case the toast is skipped.
                if (activity != null) {
                    Helpers.showToast(activity, R.string.message_download_queue_added);
                }
                return Unit.INSTANCE;
            case 2:
                // Tells the RecyclerView every row may have changed, so all visible rows are
                // rebound.
                FavoriteListFragment.getAdapter((FavoriteListFragment) this.host).notifyDataSetChanged();
                return Unit.INSTANCE;
            case 3:
                ((FavoriteListFragment) this.host).getBinding().recyclerView.scrollToPosition(FavoriteListFragment.getAdapter((FavoriteListFragment) this.host).getItemCount() - 1);
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 to 3 throws NullPointerException.
                throw null;
        }
    }

    public FavoriteListAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
