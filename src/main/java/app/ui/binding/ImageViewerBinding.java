/*
 * Holds a frame and a SubsamplingScaleImageView as final fields set once by the constructor. It
 * also keeps an ImageItem slot, which subclasses fill in setViewModel and bind into the image
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.media.adapter.MediaDetailsAdapter.ImageItem;

public abstract class ImageViewerBinding extends ViewDataBinding {
  @NonNull public final FrameLayout container;
  @NonNull public final SubsamplingScaleImageView imageView;
  /**
   * Null until a subclass's setViewModel stores an item; getViewModel returns it unchanged.
   */
  protected ImageItem viewModel;

  public ImageItem getViewModel() {
    return viewModel;
  }

  public ImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SubsamplingScaleImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable ImageItem viewModel);
}
