package unnamed;

import android.os.Build;

import java.util.Arrays;

import app.system.Permissions;

import g.a.a.a.v0.m.k1.c;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.fragment.StorageEntryFragment;

/**
 * Callbacks for StorageEntryFragment, chosen by mode 0 to 2. The host must be that fragment and
 * the argument is ignored.
 */
public final class StorageEntryAction extends Lambda implements Function1 {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke(Object obj) {
        b0.a.a.j.e helper;
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                StorageEntryFragment storageEntryFragment = (StorageEntryFragment) this.host;
                String[] perms = Arrays.copyOf(Permissions.STORAGE_PERMISSIONS, Permissions.STORAGE_PERMISSIONS.length);
                // Request the storage permissions, falling back to the default dialog texts
                if (Build.VERSION.SDK_INT < 23) {
                    helper = new b0.a.a.j.d<>(storageEntryFragment);
                } else {
                    helper = new b0.a.a.j.f(storageEntryFragment);
                }
                String rationale = helper.b().getString(R.string.message_media_download_request_permissions);
                String positive = helper.b().getString(17039370);
                String negative = helper.b().getString(17039360);
                String rationaleText = rationale;
                // Each null text falls back separately, so one missing string leaves the others as
                // fetched.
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
                c.r0(new b0.a.a.e(helper, perms, 16, rationaleText, positiveText, negativeText, -1, null));
                return Unit.INSTANCE;
            } else if (mode == 2) {
                // Toggle the drawer at the end edge
                if (StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.m(8388613)) {
                    StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.d(false);
                } else {
                    StorageEntryFragment.getBinding((StorageEntryFragment) this.host).drawerLayout.q(8388613);
                }
                return Unit.INSTANCE;
            } else {
                // Any mode above 2 throws NullPointerException.
                throw null;
            }
        } else {
            StorageEntryFragment.getAdapter((StorageEntryFragment) this.host).a_4.b();
            return Unit.INSTANCE;
        }
    }

    public StorageEntryAction(int mode2, Object host2) {
        super(1);
        this.mode = mode2;
        this.host = host2;
    }
}
