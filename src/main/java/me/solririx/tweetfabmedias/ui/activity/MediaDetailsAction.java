/*
 * Bundles four one-argument callbacks for MediaDetailsActivity into one Function1 class whose
 * constructor mode picks the behavior. The argument passed to invoke is ignored and every branch
 * returns Unit. Mode 0 closes the activity with its exit transition, mode 1 asks for the storage
 * permissions, mode 2 toggles full screen and mode 3 shows a toast about the download queue. The
 * host is stored as Object and cast on each call, so it must be a MediaDetailsActivity.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.view.View;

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

public final class MediaDetailsAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int mode;
    public final Object host;

    @Override
    public final Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((MediaDetailsActivity) this.host).finishAfterTransition();
                return Unit.INSTANCE;
            case 1:
                MediaDetailsActivity activity = (MediaDetailsActivity) this.host;
                // The request gets its own copy of the shared static permission array.
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                PermissionHelper<?> helper = PermissionHelper.newInstance(activity);
                // Each text is loaded before the null checks, so the fallbacks below only apply if
                // getString returns null; the ok and cancel fallbacks load the same resources
                // again.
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
                // Request code 16 is handed back by EasyPermissions in the permission result
                // callbacks, so the handler there must check for the same value.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder((MediaDetailsActivity) this.host, 16, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveText)
                    .setNegativeButtonText(negativeText).setTheme(-1).build());
                return Unit.INSTANCE;
            case 2:
                View decorView = ((MediaDetailsActivity) this.host).getWindow().getDecorView();
                // Switch to immersive full screen unless the full screen flag is already set
                decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ? MediaDetailsActivity.FULL_SCREEN_FLAGS : 0);
                return Unit.INSTANCE;
            case 3:
                Helpers.showToast((MediaDetailsActivity) this.host, R.string.message_download_queue_added);
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 to 3 throws NullPointerException.
                throw null;
        }
    }

    public MediaDetailsAction(int mode, Object host) {
        // Arity 1 marks this for the Kotlin Lambda base as a one-argument function.
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
