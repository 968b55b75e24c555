/*
 * Holds the list and swipe-refresh layout of a pull-to-refresh list as final fields set once by
 * the constructor. It also keeps the view model, which subclasses store in setViewModel and
 * getViewModel returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel;

public abstract class FriendListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Null until a subclass's setViewModel stores one; getViewModel returns it unchanged.
   */
  protected FriendListViewModel viewModel;

  public FriendListViewModel getViewModel() {
    return viewModel;
  }

  public FriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setViewModel(@Nullable FriendListViewModel viewModel);
}
