/*
 * Connects a FriendListViewModel to a list screen. It observes the view model's loading LiveData
 * to drive the swipe-refresh spinner, and installs the refresh listener and an end-of-scroll
 * paging listener. Three dirty bits, set under the instance lock by the LiveData callback,
 * setViewModel and invalidateAll, select which parts of executeBindings run. The LiveData is
 * re-registered on each pass that reads it, so replacing the view model moves the observer.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.ImageBindingsKt;
import ui.widget.EndlessScrollListener;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel;

public class FriendListBindingImpl extends FriendListBinding {

    /**
     * Pending bits guarded by synchronized(this): 1 loading changed, 2 view model set, 4 full
     * rebind.
     */
    public long mDirtyFlags = -1L;

    public FriendListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views: slot 0 the swipe container, slot 1 the list.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                2,
                null,
                null
        ));
    }

    // The views are mapped once and handed over here.
    private FriendListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, local id 0, used for the loading LiveData.
        super(
                bindingComponent,
                root,
                1,
                (RecyclerView) bindings[1],
                (SwipeRefreshLayout) bindings[0]
        );
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Only a whole-value change (field id 0) marks bit 1; returning true makes the library
     * schedule a rebind.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData viewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration made in executeBindings, so any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading(
                        (androidx.lifecycle.MutableLiveData) object,
                        fieldId
                );
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared atomically so a concurrent change sets a new bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanViewModelLoading = false;
        SwipeRefreshLayout.OnRefreshListener viewModelRefreshListener = null;
        EndlessScrollListener viewModelPaging = null;
        FriendListViewModel viewModel = this.viewModel;
        LiveData viewModelLoading = null;
        Boolean viewModelLoadingValue = null;

        // Dirty bits: 1 = loading changed, 2 = view model set, 4 = full rebind.
        if ((dirtyFlags & 7L) != 0) {

            if (viewModel != null) {
                // Any of bits 1, 2 or 4 re-reads and re-registers the LiveData; a null view model
                // passes null, which removes the observer.
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(
                    0,
                    viewModelLoading
            );

            if (viewModelLoading != null) {
                viewModelLoadingValue = (Boolean) viewModelLoading.getValue();
            }
            // A missing LiveData or null value unboxes to false, so the spinner stops.
            booleanViewModelLoading = safeUnbox(viewModelLoadingValue);
        }
        // Listeners are rewritten only on a new view model or a full pass, not on every loading
        // update.
        if ((dirtyFlags & 6L) != 0) {

            if (viewModel != null) {
                viewModelRefreshListener = viewModel.getRefreshListener();
                viewModelPaging = viewModel.getPaging();
            }
            // With a null view model both listeners are set to null, detaching the previous ones.
            ImageBindingsKt.setOnEndScroll(
                    this.recyclerView,
                    viewModelPaging
            );
            this.swipeRefreshLayout.setOnRefreshListener(viewModelRefreshListener);
        }
        if ((dirtyFlags & 7L) != 0) {

            // Example: getLoading() emits true, bit 1 is set, and the pass skips the listener
            // block and only calls setRefreshing(true).
            this.swipeRefreshLayout.setRefreshing(booleanViewModelLoading);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags; bit 4 falls in both masks, so every step runs.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FriendListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls in both masks, so a new view model refreshes the observer, the listeners
            // and the spinner.
            mDirtyFlags |= 2L;
        }
        // Notifies property callbacks under id 4, then schedules a pass.
        notifyPropertyChanged(4);
        requestRebind();
    }
}
