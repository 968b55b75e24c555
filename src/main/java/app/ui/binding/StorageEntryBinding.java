/*
 * Abstract data binding for the storage entry screen that exposes its drawer, list, recycler view,
 * swipe refresh layout and horizontal scroll view as final fields and holds the current
 * StorageEntryViewModel. The subclass implements setViewModel so that storing the model also marks
 * bindings dirty and schedules a rebind; getViewModel only reads the protected field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel;

public abstract class StorageEntryBinding extends ViewDataBinding {

	public StorageEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
								  DrawerLayout drawerLayout, ListView listView,
								  RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
								  HorizontalScrollView horizontalScrollView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.drawerLayout = drawerLayout;
		this.listView = listView;
		this.recyclerView = recyclerView;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.horizontalScrollView = horizontalScrollView;
	}

	public abstract void setViewModel(StorageEntryViewModel viewModel);

	public final DrawerLayout drawerLayout;
	public final ListView listView;
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout swipeRefreshLayout;
	/** Shown while media are selected. */
	public final HorizontalScrollView horizontalScrollView;

	/**
	 * Null until setViewModel is called.
	 */
	protected StorageEntryViewModel viewModel;

	public StorageEntryViewModel getViewModel() {
		return viewModel;
	}
}
