/*
 * Abstract binding for a media tile. It holds the current TweetMediaItem and exposes the root
 * frame and the image view. A subclass implements setViewModel and maps the item onto the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.adapter.TweetMediaAdapter.TweetMediaItem;

public abstract class DownloadItemBinding extends ViewDataBinding {

    /**
     * The item the subclass reads during each binding pass; null until setViewModel assigns it.
     */
    protected @Nullable TweetMediaItem viewModel;


    public @Nullable TweetMediaItem getViewModel() {

    
    return viewModel;

    }
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.ImageView imageView;

    /**
     * The frame and image view are supplied by the subclass after it maps the inflated layout.
     */
    public DownloadItemBinding(Object bindingComponent, View root, int fieldCount, FrameLayout frameLayout, ImageView imageView) {
        super(bindingComponent, root, fieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    /**
     * Implementations mark the view model dirty and schedule a rebind. Null hides the label,
     * downloaded and blocked badges.
     */
    public abstract void setViewModel(@Nullable TweetMediaItem viewModel);
}
