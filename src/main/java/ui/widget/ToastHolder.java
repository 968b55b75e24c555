/*
 * Static holder of a weak reference to a recent Toast, which never keeps that Toast from being
 * collected.
 */
package ui.widget;

import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ToastHolder {

    public static WeakReference<Toast> recentToast;
}
