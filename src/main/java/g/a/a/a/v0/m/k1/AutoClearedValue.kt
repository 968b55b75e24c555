/*
 * Kotlin property delegate for a fragment that keeps a value only while the fragment's view
 * exists. The first assignment registers an observer that nulls the value on the view lifecycle's
 * ON_DESTROY. Reading while the value is null throws IllegalStateException naming the property.
 */
package g.a.a.a.v0.m.k1

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Holds a fragment's value for the life of its view: cleared when the view is destroyed. */
class AutoClearedValue<T : Any> : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is used outside the fragment's view lifetime.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // The observer is added only while the slot is empty, so reassigning during one view
        // lifetime adds no second observer; viewLifecycleOwner throws if the fragment has no view
        // yet.
        if (this.value == null) {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) this.value = null
            })
        }
        this.value = value
    }
}
