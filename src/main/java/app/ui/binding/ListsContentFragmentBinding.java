/*
 * Declares the binding for a list-content screen. It holds a ListsContentViewModel and exposes the
 * list and swipe-refresh views that a subclass passes in. The subclass implements setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel;

public abstract class ListsContentFragmentBinding extends ViewDataBinding {

    /**
     * Read during binding passes; null until setViewModel assigns it.
     */
    protected @Nullable ListsContentViewModel viewModel;


    public @Nullable ListsContentViewModel getViewModel() {

    
    return viewModel;

    }
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    public ListsContentFragmentBinding(Object bindingComponent, View root, int fieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        // fieldCount is forwarded so the library can size its table of observed fields.
        super(bindingComponent, root, fieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable ListsContentViewModel viewModel);
}
