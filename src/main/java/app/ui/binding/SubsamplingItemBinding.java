/*
 * Binds a SubsamplingImageItem's uri into a SubsamplingScaleImageView. setItem sets dirty bit 1
 * and invalidateAll sets bit 2, and both request a rebind. executeBindings takes and clears the
 * flags under the instance lock, then hands the uri to ImageBindingsKt.setUrl with an
 * unknown-image drawable for both drawable arguments.
 */
package app.ui.binding;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import app.media.adapter.StorageEntryAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import me.solririx.tweetfabmedias.R;

public class SubsamplingItemBinding extends SubsamplingFrameBinding {
    public long dirtyFlags;

    public SubsamplingItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: 0 is the frame container and 1 the image view. No views are looked up
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private SubsamplingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (SubsamplingScaleImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.image.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(StorageEntryAdapter.SubsamplingImageItem item) {
        this.item = item;
        synchronized (this) {
            // Or-ing keeps a pending bit 2 from invalidateAll, so both reasons stay recorded until
            // the next pass.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StorageEntryAdapter.SubsamplingImageItem item = this.item;
        Uri uri = null;
        // The uri is read only when bit 1 or 2 is pending and an item exists. Otherwise it stays
        // null.
        if (!((3 & dirtyFlags) == 0 || item == null)) {
            uri = item.uri;
        }
        if ((3 & dirtyFlags) != 0) {
            // A null uri, from a null item, is still passed on, so clearing the item rebinds the
            // view with null.
            ImageBindingsKt.setUrl(this.image, uri, false, true, false, false, AppCompatResources.getDrawable(this.image.getContext(), R.drawable.drawable_unknown_image), AppCompatResources.getDrawable(this.image.getContext(), R.drawable.drawable_unknown_image));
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
            // After construction this replaces the -1, so the first pass runs with bit 2 and binds
            // whatever item is set, or null.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
