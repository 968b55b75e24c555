package me.solririx.tweetfabmedias.ui.fragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both modes return the host cast to ViewModelStoreOwner. A non-null host of another type throws
 * ClassCastException, and other modes throw NullPointerException.
 */
public final class ValueProvider extends Lambda implements Function0 {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (ViewModelStoreOwner) this.host;
            case 1:
                return (ViewModelStoreOwner) this.host;
            default:
                throw null;
        }
    }

    public ValueProvider(int mode, Object host) {
        super(0);
        this.mode = mode;
        this.host = host;
    }
}
