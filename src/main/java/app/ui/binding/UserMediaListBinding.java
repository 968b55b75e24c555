/*
 * Holds the list, the swipe-refresh layout and the toolbar of a media list screen as final fields
 * set once by the constructor. It also keeps the view model, which subclasses store in
 * setViewModel and bind into those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel;

public abstract class UserMediaListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SwipeRefreshLayout refreshLayout;
  @NonNull public final Toolbar toolbar;
  /**
   * Null until a subclass's setViewModel stores one; getViewModel returns it unchanged.
   */
  protected UserMediaListViewModel viewModel;

  public UserMediaListViewModel getViewModel() {
    return viewModel;
  }

  public UserMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable UserMediaListViewModel viewModel);
}
