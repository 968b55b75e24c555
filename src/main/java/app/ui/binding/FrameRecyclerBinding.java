/*
 * Exposes a frame and the list inside it as final fields set once by the constructor. It also
 * keeps a nullable ShowcaseItem, which setViewModel in subclasses stores and getViewModel returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem;

/**
 * A frame holding one recycler. setViewModel takes a ShowcaseItem, which no expression of the
 * layout reads.
 */
public abstract class FrameRecyclerBinding extends ViewDataBinding {
  @NonNull public final FrameLayout container;
  @NonNull public final RecyclerView recyclerView;

  public FrameRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  /**
   * Null until a subclass's setViewModel stores an item; getViewModel returns it as stored.
   */
  protected @Nullable ShowcaseItem viewModel;

  public @Nullable ShowcaseItem getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ShowcaseItem viewModel);
}
