/*
 * Binding for a layout whose root frame has no bound expressions. It maps the single tagged view,
 * registers itself on the root, and runs passes that only clear the pending flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import me.solririx.tweetfabmedias.R;

public class FrameLayoutBindingImpl extends DataBindingBase {

    /**
     * Holds 1 after invalidateAll until the scheduled pass resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public final FrameLayout frameLayout;

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single slot: the frame layout at index 0.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                1,
                null,
                null
        ));
    }

    // The views are mapped once and handed over here.
    private FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since the layout binds no data.
        super(
                bindingComponent,
                root,
                0
        );
        frameLayout = (FrameLayout) bindings[0];
        // The lookup tag is cleared; the root keeps this binding under R.id.dataBinding.
        frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Even with nothing to bind, this schedules a pass so hasPendingBindings reports false
        // afterwards.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views to update, so a pass only clears the pending state, under the same lock
            // used by invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is declined.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
