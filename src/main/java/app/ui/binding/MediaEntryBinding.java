/*
 * Declares the views of a media card that subclasses bind from a ShowcaseItem: a download button,
 * a like button, an image, a nested list and a container. The constructor stores these views once
 * as final fields. Subclasses fill the view model slot in setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.like.LikeButton;

import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem;

public abstract class MediaEntryBinding extends ViewDataBinding {
  @NonNull public final MaterialButton downloadButton;
  @NonNull public final LikeButton likeButton;
  @NonNull public final ImageView imageView;
  @NonNull public final RecyclerView recyclerView;
  /**
   * In MediaEntryBindingImpl, this receives the view with id userContainer, not the root card.
   */
  @NonNull public final ConstraintLayout container;
  /**
   * Null until a subclass's setViewModel stores an item; getViewModel returns it unchanged.
   */
  protected ShowcaseItem viewModel;

  public ShowcaseItem getViewModel() {
    return viewModel;
  }

  public MediaEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionContainer, MaterialButton downloadButton, LikeButton likeButton,
      ImageView imageView, FrameLayout imageContainer, RecyclerView recyclerView,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.likeButton = likeButton;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable ShowcaseItem viewModel);
}
