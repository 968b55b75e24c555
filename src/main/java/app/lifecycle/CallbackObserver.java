/*
 * Lets a Kotlin one-argument function act as a LiveData observer; the raw Function1 type means the
 * callback's return value is discarded.
 */
package app.lifecycle;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Forwards each non-null value to the callback.
 */
public final class CallbackObserver<T> implements Observer<T> {
    public final Function1 callback;

    public CallbackObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(T value) {
        if (value != null) {
            this.callback.invoke(value);
        }
    }
}
