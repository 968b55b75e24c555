/*
 * Holds a list and the SwipeBackLayout wrapping it as final fields set once by the constructor. It
 * also keeps the view model, which subclasses store in setViewModel and wire into the swipe
 * layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.swipeback.SwipeBackLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel;

public abstract class StorageEntryViewerBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SwipeBackLayout swipeBackLayout;
  /**
   * Null until a subclass's setViewModel stores one; getViewModel returns it unchanged.
   */
  protected StorageEntryViewerViewModel viewModel;

  public StorageEntryViewerViewModel getViewModel() {
    return viewModel;
  }

  public StorageEntryViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeBackLayout swipeBackLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeBackLayout = swipeBackLayout;
  }

  public abstract void setViewModel(@Nullable StorageEntryViewerViewModel viewModel);
}
