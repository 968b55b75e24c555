package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Arrays;

import app.system.Permissions;

import g.a.a.a.v0.m.k1.c;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

/**
 * Callbacks for MediaDetailsActivity, chosen by mode 0 to 3. The host must be that activity; the
 * argument is ignored and every branch returns Unit.
 */
public final class MediaDetailsAction extends Lambda implements Function1 {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((MediaDetailsActivity) this.host).finishAfterTransition();
                return Unit.INSTANCE;
            case 1:
                MediaDetailsActivity activity = (MediaDetailsActivity) this.host;
                // The request gets its own copy of the array, so it cannot change
                // Permissions.STORAGE_PERMISSIONS.
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                b0.a.a.j.e helper = b0.a.a.j.e.c(activity);
                String rationale = helper.b().getString(R.string.message_media_download_request_permissions);
                String positive = helper.b().getString(17039370);
                String negative = helper.b().getString(17039360);
                String rationaleText = rationale;
                // Each text falls back on its own, so a null rationale does not replace the button
                // labels.
                if (rationaleText == null) {
                    rationaleText = helper.b().getString(R.string.rationale_ask);
                }
                String positiveText = positive;
                if (positiveText == null) {
                    positiveText = helper.b().getString(17039370);
                }
                String negativeText = negative;
                if (negativeText == null) {
                    negativeText = helper.b().getString(17039360);
                }
                // 16 and -1 are the same values passed by every storage permission request in
                // these callbacks.
                c.r0(new b0.a.a.e(helper, perms, 16, rationaleText, positiveText, negativeText, -1, null));
                return Unit.INSTANCE;
            case 2:
                Activity activity2 = (MediaDetailsActivity) this.host;
                int uiMode = MediaDetailsActivity.UI_MODE;
                Window window = activity2.getWindow();
                View decorView = window.getDecorView();
                Window window2 = activity2.getWindow();
                View decorView2 = window2.getDecorView();
                // Switch to immersive full screen unless the full screen flag is already set
                decorView.setSystemUiVisibility((decorView2.getSystemUiVisibility() & 4) == 0 ? 2054 : 0);
                return Unit.INSTANCE;
            case 3:
                c.B0((MediaDetailsActivity) this.host, R.string.message_download_queue_added, 0, 2);
                return Unit.INSTANCE;
            // An unknown mode throws NullPointerException.
            default:
                throw null;
        }
    }

    public MediaDetailsAction(int mode2, Object host2) {
        super(1);
        this.mode = mode2;
        this.host = host2;
    }
}
