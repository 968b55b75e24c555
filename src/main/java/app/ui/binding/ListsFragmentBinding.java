package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

/**
 * This holds the frame, tab and pager views and the nullable ListsViewModel. The Impl subclass
 * binds them.
 */
public abstract class ListsFragmentBinding extends ViewDataBinding {

    public @Nullable ListsViewModel viewModel;
    public final android.widget.FrameLayout frameLayout;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    public ListsFragmentBinding(Object bindingComponent, View root, int fieldCount, FrameLayout frameLayout, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, fieldCount);
        this.frameLayout = frameLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations mark the view model dirty and schedule a rebind. Null unregisters every
     * observed LiveData.
     */
    public abstract void setViewModel(@Nullable ListsViewModel viewModel);
}
