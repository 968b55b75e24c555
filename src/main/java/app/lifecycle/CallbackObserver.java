package app.lifecycle;

import g.x.b.l;

import t.r.c0_2;

/**
 * Forwards each non-null value to the callback.
 */
public final class CallbackObserver<T> implements c0_2<T> {
    public final l callback;

    public CallbackObserver(l callback) {
        this.callback = callback;
    }

    @Override
    public final void d(T value) {
        // Null values are dropped, so the callback never receives null.
        if (value != null) {
            this.callback.y(value);
        }
    }
}
