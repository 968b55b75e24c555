/*
 * Binds the main drawer layout to a MainViewModel and drives one view property: the nav icon is
 * visible only while the model's bottomNavVisible LiveData holds true. Three dirty bits feed
 * executeBindings: bit 1 when that LiveData changes, bit 2 from setViewModel and bit 4 from
 * invalidateAll. Each pass re-registers the LiveData in observed slot 0, so swapping the view
 * model moves observation to the new model's LiveData.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel;

public class MainDrawerBinding extends MainBinding {

    /**
     * Maps view ids to binding slots 2 to 6. The static block below fills it before any
     * constructor runs.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final CoordinatorLayout rootLayout;

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 and 1 are the tagged root CoordinatorLayout and nav icon, and 2 to 6 come
        // from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot used for the bottomNavVisible
        // LiveData.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[3], (BottomNavigationView) bindings[5], (DrawerLayout) bindings[2], (ImageView) bindings[1], (NavigationView) bindings[6], (Toolbar) bindings[4]);

        this.dirtyFlags= -1;

        this.navIcon.setTag(null);

        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view under the data-binding tag id, where the
        // data-binding library finds it from the view.
        root.setTag(R.id.dataBinding, this);

        // Overwrites the -1 with bit 4, so the first pass binds the nav icon.
        invalidateAll();

    }

    static {
        MainDrawerBinding.sViewsWithIds.put(R.id.drawer_layout, 2);
        MainDrawerBinding.sViewsWithIds.put(R.id.appBarLayout, 3);
        MainDrawerBinding.sViewsWithIds.put(R.id.toolBar, 4);
        MainDrawerBinding.sViewsWithIds.put(R.id.bottomNavigationView, 5);
        MainDrawerBinding.sViewsWithIds.put(R.id.navigationView, 6);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. A change with field id 0 sets bit 1, and returning
        // true tells ViewDataBinding that a rebind is needed. Other ids and slots are ignored.
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> viewModelBottomNavVisible = null;
        Boolean viewModelBottomNavVisibleGetValue = null;
        MainViewModel mainViewModel = viewModel;
        boolean bottomNavVisible = false;
        int navIconVisibility = 0;
        // Mask 0x7 covers all three dirty bits, so a LiveData change, a new view model or a full
        // invalidation each re-evaluate the icon.
        if ((dirtyFlags & 0x7L) != 0) {
            if (mainViewModel != null) {
                viewModelBottomNavVisible = mainViewModel.getBottomNavVisible();
            }
            // Called even when the model is null, which passes null for slot 0.
            this.updateLiveDataRegistration(0, viewModelBottomNavVisible);
            if (viewModelBottomNavVisible != null) {
                viewModelBottomNavVisibleGetValue = viewModelBottomNavVisible.getValue();
            }
            // A null view model or an unset value unboxes to false. The nav icon then stays hidden
            // (View.GONE) until bottomNavVisible holds true.
            bottomNavVisible = ViewDataBinding.safeUnbox(viewModelBottomNavVisibleGetValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if (bottomNavVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // navIconVisibility starts at 0, which is View.VISIBLE, so only a false value switches
            // it to View.GONE. Example: true gives a visible icon. False, null or no model gives a
            // gone icon.
            if (!bottomNavVisible) {
                navIconVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.navIcon.setVisibility(navIconVisibility);
        }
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
            // Assigns rather than or-ing. Bit 4 alone still passes the 0x7 mask.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is enough for the 0x7 mask to re-read the LiveData from the new model on the
            // next pass.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

}
