package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

/**
 * This holds the two bound views and the nullable view model variable. The Impl subclass performs
 * the binding.
 */
public abstract class HomeTimelineBinding extends ViewDataBinding {

    public @Nullable HomeTimelineViewModel viewModel;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    public HomeTimelineBinding(Object bindingComponent, View root, int fieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, fieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Implementations mark the view model dirty and schedule a rebind. Null is accepted and clears
     * the bound listeners.
     */
    public abstract void setViewModel(@Nullable HomeTimelineViewModel viewModel);
}
