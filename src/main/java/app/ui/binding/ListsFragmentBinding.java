/*
 * Declares the binding for a lists screen. It holds a ListsViewModel and exposes the swipe-refresh
 * container, the tab bar and the pager, which a subclass passes in. The subclass implements
 * setViewModel and binds the view model's state.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

public abstract class ListsFragmentBinding extends ViewDataBinding {

    /**
     * Null until setViewModel; the subclass reads it on each pass.
     */
    protected @Nullable ListsViewModel viewModel;


    public @Nullable ListsViewModel getViewModel() {

    
    return viewModel;

    }
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    public ListsFragmentBinding(Object bindingComponent, View root, int fieldCount, SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout, ViewPager2 viewPager) {
        // fieldCount is the number of observable fields the subclass may register with the
        // library.
        super(bindingComponent, root, fieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a pass.
     */
    public abstract void setViewModel(@Nullable ListsViewModel viewModel);
}
