/*
 * Abstract data-binding base for an image page: a frame container holding a
 * SubsamplingScaleImageView, bound to a StorageEntryAdapter.SubsamplingImageItem. Subclasses
 * implement setItem to store the item in the protected field and push it to the image view.
 * getItem returns that item, or null before any call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.StorageEntryAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class SubsamplingFrameBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final SubsamplingScaleImageView image;
    protected StorageEntryAdapter.SubsamplingImageItem item;

    public StorageEntryAdapter.SubsamplingImageItem getItem() {
        return item;
    }

    public SubsamplingFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, SubsamplingScaleImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
    }

    public abstract void setItem(StorageEntryAdapter.SubsamplingImageItem subsamplingImageItem);
}
