/*
 * Holds the view model and the recycler view that StatusesUpdateBinding uses. The toolbar argument
 * is accepted by the constructor but not stored in a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel;

public abstract class StatusesUpdateBindingBase extends ViewDataBinding {

    /**
     * Set only by the subclass's setViewModel and read both by executeBindings and by the inverse
     * text listener; getViewModel returns it as stored.
     */
    protected StatusesUpdateViewModel viewModel;


    public StatusesUpdateViewModel getViewModel() {

    
    return viewModel;

    }

    public final RecyclerView recyclerView;

    public StatusesUpdateBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView,
        Toolbar toolBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(StatusesUpdateViewModel viewModel);
}
