/*
 * Drives a timeline screen from a HomeTimelineViewModel. Its refreshing LiveData toggles the swipe
 * spinner, and its swipe and end-of-scroll listeners are installed on the container and the list.
 * The refresh button and toolbar layout are only located by id and handed to the base class;
 * nothing here writes to them. Dirty bits set under the instance lock by the LiveData callback,
 * setViewModel or invalidateAll decide which steps one executeBindings pass performs.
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
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

public class HomeTimelineBindingImpl extends HomeTimelineBinding {

    /** Views found by id: the refresh button and, in variants that have it, the toolbar layout. */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshButton, 2);
        sViewsWithIds.put(R.id.toolbarLayout, 3);
    }

    /**
     * Pending bits under synchronized(this): 1 refreshing changed, 2 view model set, 4 full
     * rebind.
     */
    public long mDirtyFlags = -1L;

    public HomeTimelineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two bound views are mapped, indexed as the private constructor reads them.
        // Slots 2 and 3 are the views found by id.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                4,
                null,
                sViewsWithIds
        ));
    }

    // The views are mapped once and handed over here.
    private HomeTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the list and slot 0 the swipe container. The single observed field, id 0,
        // holds the refreshing LiveData.
        super(
                bindingComponent,
                root,
                1,
                (RecyclerView) bindings[1],
                (SwipeRefreshLayout) bindings[0],
                (com.google.android.material.button.MaterialButton) bindings[2],
                (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
        );
        // Only the tagged views have tags to clear; the id-found views in slots 2 and 3 are left
        // as they are.
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Reacts only to a whole-value change (field id 0); true tells the library to schedule a
     * rebind.
     */
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData viewModelIsRefreshing, int fieldId) {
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
        // Id 0 is the only field registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsRefreshing(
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
            // Atomic take-and-clear, so a change arriving during the pass leaves a bit for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanIsRefreshing = false;
        SwipeRefreshLayout.OnRefreshListener viewModelSwipeRefreshListener = null;
        EndlessScrollListener viewModelScrollListener = null;
        HomeTimelineViewModel viewModel = this.viewModel;
        LiveData viewModelIsRefreshing = null;
        Boolean viewModelIsRefreshingValue = null;

        // Dirty bits: 1 = refreshing changed, 2 = view model set, 4 = full rebind.
        if ((dirtyFlags & 7L) != 0) {

            if (viewModel != null) {
                // Re-registering on each pass that touches mask 7 moves the observer to the
                // current view model's LiveData; null removes it.
                viewModelIsRefreshing = viewModel.isRefresh();
            }
            updateLiveDataRegistration(
                    0,
                    viewModelIsRefreshing
            );

            if (viewModelIsRefreshing != null) {
                viewModelIsRefreshingValue = (Boolean) viewModelIsRefreshing.getValue();
            }
            // A null LiveData or null value becomes false, which stops the spinner.
            booleanIsRefreshing = safeUnbox(viewModelIsRefreshingValue);
        }
        // Listener setup runs only for a new view model or a full pass, not for refreshing
        // updates.
        if ((dirtyFlags & 6L) != 0) {

            if (viewModel != null) {
                viewModelSwipeRefreshListener = viewModel.getSwipeRefreshListener();
                viewModelScrollListener = viewModel.getScrollListener();
            }
            // With a null view model null listeners are installed, detaching the old ones.
            ImageBindingsKt.setOnEndScroll(
                    this.recyclerView,
                    viewModelScrollListener
            );
            this.swipeRefreshLayout.setOnRefreshListener(viewModelSwipeRefreshListener);
        }
        if ((dirtyFlags & 7L) != 0) {

            // Example: isRefresh() emits false, bit 1 is set, and the pass calls only
            // setRefreshing(false).
            this.swipeRefreshLayout.setRefreshing(booleanIsRefreshing);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 4, which falls in both masks, so every step runs.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HomeTimelineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 re-runs the observer, listener and spinner steps for the new model.
            mDirtyFlags |= 2L;
        }
        // Property callbacks are notified under id 4 before the pass is scheduled.
        notifyPropertyChanged(4);
        requestRebind();
    }
}
