/*
 * Runs one of four actions for the home timeline fragment each time it is invoked. The mode fixed
 * at construction picks the action: mode 0 asks for the storage permissions through
 * EasyPermissions, mode 1 finishes the hosting activity, mode 2 shows the download-queued toast
 * and mode 3 redraws the whole adapter. The only state is the two final fields, so one instance
 * can be invoked any number of times with the same effect.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import android.app.Activity;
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

import me.solririx.tweetfabmedias.R;

/**
 * Callbacks for HomeTimelineFragment, chosen by mode 0 to 3. The host must be that fragment and
 * the argument is ignored.
 */
public final class HomeTimelineAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    /**
     * The host is cast only inside invoke, so a host of the wrong type fails with
     * ClassCastException at the first call, not at construction.
     */
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        // Declared before the branches but assigned only in the mode 0 branch, which is the only
        // one that reads it.
        PermissionHelper<?> helper;
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                // getActivity() returns null while the fragment is detached. Modes 1 and 2 then do
                // nothing instead of failing.
                Activity activity = ((HomeTimelineFragment) this.host).getActivity();
                if (activity != null) {
                    // finish() ends the whole hosting activity, not just this fragment.
                    activity.finish();
                }
                return Unit.INSTANCE;
            } else if (mode == 2) {
                FragmentActivity activity = ((HomeTimelineFragment) this.host).getActivity();
                if (activity != null) {
                    Helpers.showToast(activity, R.string.message_download_queue_added);
                }
                return Unit.INSTANCE;
            } else if (mode == 3) {
                // notifyDataSetChanged carries no item range, so every bound row is rebound.
                HomeTimelineFragment.getAdapter((HomeTimelineFragment) this.host).notifyDataSetChanged();
                return Unit.INSTANCE;
            } else {
                // Any mode above 3 throws NullPointerException.
                throw null;
            }
        } else {
            HomeTimelineFragment homeTimelineFragment = (HomeTimelineFragment) this.host;
            // The request receives its own copy of the array, so it cannot alter
            // Permissions.STORAGE_PERMISSIONS.
            String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
            // Request the storage permissions, falling back to the default dialog texts
            if (Build.VERSION.SDK_INT < 23) {
                helper = PermissionHelper.newInstance(homeTimelineFragment);
            } else {
                helper = PermissionHelper.newInstance(homeTimelineFragment);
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
            // The request code 16 is what the permission result callbacks receive, so the host's
            // result handling must look for the same number.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder((HomeTimelineFragment) this.host, 16, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(-1).build());
            return Unit.INSTANCE;
        }
    }

    public HomeTimelineAction(int mode, Object host) {
        // The 1 passed to Lambda is the arity, matching the single argument of Function1.
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
