/*
 * Declares the binding for a timeline screen. It holds a HomeTimelineViewModel and exposes the
 * list, the swipe-refresh container, a refresh button and an optional collapsing toolbar layout,
 * all passed in by a subclass. The subclass implements setViewModel and decides which of these
 * views it updates.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

public abstract class HomeTimelineBinding extends ViewDataBinding {

    /**
     * Read by the subclass during binding passes; null until setViewModel assigns it.
     */
    protected @Nullable HomeTimelineViewModel viewModel;


    public @Nullable HomeTimelineViewModel getViewModel() {

    
    return viewModel;

    }
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    /** Shows the new-item count where the layout has no toolbarLayout. */
    public final com.google.android.material.button.MaterialButton refreshButton;
    /** Present only in layout variants with a collapsing toolbar; null otherwise. */
    public final @Nullable com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;

    public HomeTimelineBinding(Object bindingComponent, View root, int fieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
            com.google.android.material.button.MaterialButton refreshButton, @Nullable com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout) {
        // fieldCount tells the library how many observable fields the subclass may register.
        super(bindingComponent, root, fieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.refreshButton = refreshButton;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable HomeTimelineViewModel viewModel);
}
