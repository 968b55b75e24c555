/*
 * Binds a UserMediaListViewModel to a list, a swipe-refresh layout and an included toolbar layout,
 * whose own binding receives the user and a click handler. Two LiveData values are observed: the
 * user in slot 0 and isRefreshing in slot 1. Each has its own dirty bit, so a change to one
 * rebinds only the views that depend on it. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings all pass through to the toolbar binding, and its bindings run right after
 * this one's.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;

public class UserMediaListBindingImpl extends UserMediaListBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are five slots; the toolbar in slot 1 holds the include, and the included layout's
        // binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_user_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_user_toolbar});
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * Binding of the included toolbar layout; this binding sets its user and click handler and
     * runs it.
     */
    public final UserItemBinding toolbarBinding;

    public UserMediaListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private UserMediaListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives the two observer slots used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarBinding = (UserItemBinding) bindings[4];
        // Registers the toolbar binding as contained in this one, so its rebind requests are
        // forwarded here.
        setContainedBinding(this.toolbarBinding);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone lies within every mask in executeBindings, so all views are
                // rebound.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the toolbar binding too; its values are reset from here in executeBindings.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the toolbar binding uses the same lifecycle owner for its LiveData
        // observation.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the user LiveData and slot 1 is isRefreshing, matching the
                // updateLiveDataRegistration calls in executeBindings.
                return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<me.solririx.tweetfabmedias.datasource.model.api.User>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.MutableLiveData<me.solririx.tweetfabmedias.datasource.model.api.User> ViewModelUser, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener viewModelRefreshListener = null;
        me.solririx.tweetfabmedias.datasource.model.api.User viewModelUserGetValue = null;
        androidx.lifecycle.LiveData<me.solririx.tweetfabmedias.datasource.model.api.User> viewModelUser = null;
        ui.widget.EndlessScrollListener viewModelPagingState = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelIsRefreshingGetValue = null;
        boolean safeUnboxViewModelIsRefreshingGetValue = false;
        me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the user, view model and invalidate-all bits, so the user is recomputed
            // unless only isRefreshing changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.getUser();
                    }
                    // Observes the current user LiveData in slot 0, replacing any earlier one; it
                    // is given null when there is no view model.
                    updateLiveDataRegistration(0, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.user.getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }
            }
            // 0xc covers the view model and invalidate-all bits; the three listeners depend on
            // nothing that is observed.
            if ((dirtyFlags & 0xcL) != 0) {


                if (viewModel != null) {
                    // read viewModel.refreshListener
                    viewModelRefreshListener = viewModel.getRefreshListener();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                    // read viewModel.pagingState
                    viewModelPagingState = viewModel.getPagingState();
                }
            }
            // 0xe covers the isRefreshing, view model and invalidate-all bits; a null value
            // unboxes to false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelIsRefreshing = viewModel.isRefreshing();
                    }
                    updateLiveDataRegistration(1, viewModelIsRefreshing);


                    if (viewModelIsRefreshing != null) {
                        // read viewModel.isRefreshing.getValue()
                        viewModelIsRefreshingGetValue = viewModelIsRefreshing.getValue();
                    }
                    safeUnboxViewModelIsRefreshingGetValue = safeUnbox(viewModelIsRefreshingGetValue);
            }
        }
        // The listeners and paging state are pushed only when the view model changes or everything
        // is invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

            this.toolbarBinding.setClickHandler(viewModelClickListener);
            ImageBindingsKt.setOnEndScroll(this.recyclerView, viewModelPagingState);
            this.refreshLayout.setOnRefreshListener(viewModelRefreshListener);
        }
        // Example: the user LiveData posts a new user and onChangeViewModelUser sets 0x1. Of the
        // three blocks, only this one runs, passing the new user to the toolbar.
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbarBinding.setUser(viewModelUserGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: isRefreshing posting true sets 0x2; only this block runs, so the listeners
            // and toolbar keep their values.
            this.refreshLayout.setRefreshing(safeUnboxViewModelIsRefreshingGetValue);
        }
        // Runs the toolbar binding's pending updates now, after it has been given the new user and
        // click handler, so both layouts change in the same pass.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel.isRefreshing
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
