// Stands in for the androidx.databinding runtime (databinding-runtime, not served here).
package androidx.databinding;

/** Marker for a component that hands binding adapters to bindings; this app's layouts need none. */
public interface DataBindingComponent {
}
