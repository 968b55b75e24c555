package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.StorageEntryAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Base binding for a frame holding a SubsamplingScaleImageView; each subclass decides how setItem
 * pushes the StorageEntryAdapter.SubsamplingImageItem into the view.
 */
public abstract class SubsamplingFrameBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final SubsamplingScaleImageView image;
    protected StorageEntryAdapter.SubsamplingImageItem item;

    public StorageEntryAdapter.SubsamplingImageItem getItem() {
        return item;
    }

    public SubsamplingFrameBinding(Object obj, View view, int visible, FrameLayout frameLayout, SubsamplingScaleImageView subsamplingScaleImageView) {
        super(obj, view, visible);
        this.container = frameLayout;
        this.image = subsamplingScaleImageView;
    }

    public abstract void setItem(StorageEntryAdapter.SubsamplingImageItem subsamplingImageItem);
}
