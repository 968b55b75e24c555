/*
 * Delivers each set value at most once across all observers. setValue raises a shared pending
 * flag, and each wrapped observer atomically clears it before forwarding. With two observers, only
 * the first one notified sees the value.
 */
package app.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A MutableLiveData that hands each value to its observer once: nothing is replayed on re-observe. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun post(value: T) = postValue(value)

    @MainThread
    fun call() {
        value = null
    }
}
