/*
 * Binds a FavoriteListViewModel to a list and a swipe-refresh layout with androidx data binding.
 * setViewModel, and changes to the observed isRefreshing LiveData, only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and picks the views to
 * update from them. The scroll and refresh listeners follow the view model alone, while the
 * refreshing state is recomputed on any change.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;

public class FavoriteListBindingImpl extends FavoriteListBinding  {

    public FavoriteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private FavoriteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, id 0, which executeBindings fills with
        // the isRefreshing LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs a first full bind, so the views are bound even if no view model is ever set; in
        // that case the listeners are null and refreshing is false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because the invalidate-all bit alone falls inside
                // every mask that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isRefreshing LiveData; a true result makes the base class schedule
                // a rebind.
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step, so a change arriving during binding
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener viewModelRefreshListener = null;
        me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel viewModel = this.viewModel;
        ui.widget.EndlessScrollListener viewModelEndlessScrollListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        boolean safeUnboxViewModelIsRefreshingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // The listeners depend only on the view model, so a lone isRefreshing change (0x1)
            // skips this block and leaves the listeners already set.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshListener
                    viewModelRefreshListener = viewModel.getRefreshListener();
                    // read viewModel.endlessScrollListener
                    viewModelEndlessScrollListener = viewModel.getEndlessScrollListener();
                }
            }

                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                // Moves observer slot 0 to the current LiveData; with no view model it is given
                // null and nothing is observed.
                updateLiveDataRegistration(0, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                }
                // A missing view model, a missing LiveData or an unset value all unbox to false.
                safeUnboxViewModelIsRefreshingGetValue = safeUnbox(viewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindingsKt.setOnEndScroll(this.recyclerView, viewModelEndlessScrollListener);
            this.refreshLayout.setOnRefreshListener(viewModelRefreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, when the LiveData posts true, bit 0x1 is set and this is the only view
            // call that runs, with true.
            this.refreshLayout.setRefreshing(safeUnboxViewModelIsRefreshingGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
