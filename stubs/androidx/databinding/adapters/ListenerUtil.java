// Stands in for the androidx.databinding runtime (databinding-adapters, not served here).
package androidx.databinding.adapters;

import android.view.View;

/** Keeps the listener a binding adapter attached to a view, so the next one can replace it. */
public class ListenerUtil {

    private ListenerUtil() {
    }

    /**
     * Stores listener on view under listenerResourceId (an id resource) and returns the one stored
     * before, which the caller detaches.
     */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T old = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return old;
    }
}
