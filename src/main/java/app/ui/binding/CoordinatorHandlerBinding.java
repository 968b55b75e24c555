/*
 * Binds a layout whose root is a CoordinatorLayout to the HandlerBinding contract, and no view
 * property is driven by data. A dirty-flag word records pending work. invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel;

public class CoordinatorHandlerBinding extends HandlerBinding {
    public final CoordinatorLayout rootLayout;
    public long dirtyFlags;

    public CoordinatorHandlerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One binding slot is mapped, and slot 0 is the tagged root layout. Its tag is cleared
        // after the cast so the view no longer carries the tag used for mapping.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 2, so the first executeBindings sees pending work and
        // clears it.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(HandlerViewModel handler) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
