/*
 * Holds the two views of a pull-to-refresh list screen as final fields set once by the
 * constructor. It also keeps a slot for the view model, which subclasses fill in setViewModel and
 * push into those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel;

public abstract class FavoriteListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SwipeRefreshLayout refreshLayout;
  /**
   * Set by a subclass's setViewModel and returned as is by getViewModel; null until then.
   */
  protected FavoriteListViewModel viewModel;

  public FavoriteListViewModel getViewModel() {
    return viewModel;
  }

  public FavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable FavoriteListViewModel viewModel);
}
