/*
 * Binds a ListsContentViewModel to a RecyclerView and a SwipeRefreshLayout. Setting the view model
 * and changes to its isRefresh LiveData only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock. It then pushes the refresh
 * listener, the paging scroll listener and the refreshing state to the views. isRefresh is
 * observed through local field slot 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.ImageBindingsKt;
import ui.widget.EndlessScrollListener;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel;

public class FragmentListsContentBinding extends ListsContentFragmentBinding {
  // Bit 0: isRefresh changed, bit 1: view model changed, bit 2: full rebind.
  public long dirtyFlags = -1L;

  public FragmentListsContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
    // mapBindings collects two views from the layout. The constructor below casts index 0 to the
    // SwipeRefreshLayout and index 1 to the RecyclerView.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
  }

  private FragmentListsContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The 1 passed to super is the number of observed local fields, which is the single isRefresh
    // slot.
    super(bindingComponent, view, 1, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
    this.recyclerView.setTag(null);
    this.swipeRefreshLayout.setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long flags;
    SwipeRefreshLayout.OnRefreshListener refreshListener;
    EndlessScrollListener endlessScrollListener;
    boolean refreshing;
    synchronized (this) {
      // Flags are read and cleared together under the lock. A change that arrives during binding
      // then sets fresh bits and triggers another pass instead of being lost.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ListsContentViewModel listsContentViewModel = this.viewModel;
    LiveData isRefresh = null;
    if ((7 & flags) != 0) {
      // Mask 6 covers a view model change or a full rebind. An isRefresh-only change (flags = 1)
      // leaves the listeners null here, and the mask-6 block below then skips setting them.
      if ((flags & 6) != 0 && listsContentViewModel != null) {
        refreshListener = listsContentViewModel.getRefreshListener();
        endlessScrollListener = listsContentViewModel.getPagingState();
      } else {
        refreshListener = null;
        endlessScrollListener = null;
      }
      if (listsContentViewModel != null) {
        isRefresh = listsContentViewModel.isRefresh();
      }
      // Registering slot 0 moves observation to the current view model's LiveData. When isRefresh
      // is null, observation is dropped.
      updateLiveDataRegistration(0, isRefresh);
      // safeUnbox turns a null value into false, so a missing view model or an unset LiveData
      // turns the spinner off.
      refreshing = ViewDataBinding.safeUnbox(isRefresh != null ? (Boolean) isRefresh.getValue() : null);
    } else {
      refreshListener = null;
      endlessScrollListener = null;
      refreshing = false;
    }
    if ((flags & 6) != 0) {
      ImageBindingsKt.setOnEndScroll(this.recyclerView, endlessScrollListener);
      this.swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
    if ((flags & 7) != 0) {
      this.swipeRefreshLayout.setRefreshing(refreshing);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onChangeViewModelIsRefresh((androidx.lifecycle.MutableLiveData) object, fieldId);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  private boolean onChangeViewModelIsRefresh(androidx.lifecycle.MutableLiveData isRefresh, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Returning true reports the binding as dirty, so only the refreshing state is reapplied on
      // the next pass.
      this.dirtyFlags |= 1;
    }
    return true;
  }

  @Override
  public void setViewModel(ListsContentViewModel listsContentViewModel) {
    this.viewModel = listsContentViewModel;
    synchronized (this) {
      // Setting bit 1 makes the next executeBindings reapply the listeners as well as the
      // refreshing state.
      this.dirtyFlags |= 2;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
}
