package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.MediaRecyclerAdapter;

/**
 * Base binding with a frame container and its image view; subclasses push a
 * MediaRecyclerAdapter.MediaData item into them.
 */
public abstract class ImageFrameBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView image;
    /**
     * Holds the value last passed to setItem by a subclass; null until then.
     */
    protected MediaRecyclerAdapter.MediaData item;

    public MediaRecyclerAdapter.MediaData getItem() {
        return item;
    }

    public ImageFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
    }

    public abstract void setItem(MediaRecyclerAdapter.MediaData mediaData);
}
