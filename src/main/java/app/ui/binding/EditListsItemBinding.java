/*
 * Abstract data binding for the list editing layout that exposes its recycler view and toolbar and
 * holds a view model set through the subclass's setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel;

public abstract class EditListsItemBinding extends ViewDataBinding {

	public EditListsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
								   RecyclerView recyclerView, Toolbar toolBar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
		this.toolbar = toolBar;
	}

	/**
	 * Null until setViewModel is called; getViewModel returns it as stored.
	 */
	protected EditListsItemViewModel viewModel;

	public EditListsItemViewModel getViewModel() {
		return viewModel;
	}

	public abstract void setViewModel(EditListsItemViewModel viewModel);

	public final RecyclerView recyclerView;
	public final Toolbar toolbar;

}
