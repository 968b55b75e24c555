/*
 * Binds one WelcomeData item to an icon and two text views inside a ConstraintLayout row.
 * setHeadline stores the item and marks bit 1 dirty, and invalidateAll marks bit 2. Either one
 * requests a rebind, and executeBindings later copies the item's three resource ids into the
 * views. The dirty word is read and cleared under the instance lock, so a setter that runs during
 * a pass leaves fresh bits for the next one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import app.media.adapter.WelcomeAdapter;

import me.solririx.tweetfabmedias.R;

public class HeadlineConstraintBinding extends HeadlineBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    public final TextView primaryText;
    public final ConstraintLayout rootLayout;
    public final TextView secondaryText;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id, at slot 4. Slots 0 to 3 are the tagged root, icon and
        // two text views.
        sViewsWithIds.put(R.id.headline_container, 4);
    }

    public HeadlineConstraintBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private HeadlineConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view in slot 4 must be a LinearLayout, or this cast throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.primaryText = (TextView) bindings[2];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setHeadline(WelcomeAdapter.WelcomeData headline) {
        this.item = headline;
        synchronized (this) {
            // Or-ing keeps any bit already set, such as the bit 2 that invalidateAll leaves before
            // the first pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int mainDrawableResId = 0;
        int headlineTextResId = 0;
        int overlineTextResId = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WelcomeAdapter.WelcomeData item = this.item;
        // Mask 3 covers bit 1 from setHeadline and bit 2 from invalidateAll. With a null item the
        // ids stay 0, and the views are still written with 0 for each resource. Example: right
        // after construction the flags are 2, 3 & 2 = 2, and with no item set all three setters
        // receive 0.
        if ((3 & dirtyFlags) != 0 && item != null) {
            headlineTextResId = item.headlineTextResId;
            overlineTextResId = item.overlineTextResId;
            mainDrawableResId = item.mainDrawableResId;
        }
        if ((3 & dirtyFlags) != 0) {
            ImageBindingsKt.setImageRes(this.icon, mainDrawableResId);
            ImageBindingsKt.setTextRes(this.primaryText, headlineTextResId);
            ImageBindingsKt.setTextRes(this.secondaryText, overlineTextResId);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // word.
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
