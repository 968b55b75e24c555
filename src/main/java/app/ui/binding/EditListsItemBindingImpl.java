/*
 * Concrete binding for the list editing layout that locates its root, toolbar and recycler view
 * and keeps the usual dirty flag bookkeeping, but binds no expressions: executeBindings only takes
 * and clears the flags, and onFieldChange observes nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel;

public class EditListsItemBindingImpl extends EditListsItemBinding {

	/**
	 * Views found by id go to slots 1 and 2; slot 0 is the tagged root.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

	static {
		VIEWS_WITH_IDS.put(R.id.toolBar, 1);
		VIEWS_WITH_IDS.put(R.id.recyclerView, 2);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 2 is the only bit used; it marks a full pass, which here does nothing but clear
			// the flags.
			dirtyFlags = 2;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// No LiveData is registered, so every change id is ignored.
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public void executeBindings() {

		long dirtyFlags = 0;
		synchronized (this) {

			dirtyFlags = this.dirtyFlags;
			// Clearing the flags is the whole pass, leaving hasPendingBindings false afterwards.
			this.dirtyFlags = 0;
		}
	}

	public long dirtyFlags = -1L;

	public final CoordinatorLayout rootLayout;

	public EditListsItemBindingImpl(DataBindingComponent bindingComponent, View view) {
		// Three slots: the root at 0, the toolbar at 1 and the recycler view at 2.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
	}

    private EditListsItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Local field count 0: nothing in this binding is observed.
        super(bindingComponent, view, 0, (RecyclerView) bindings[2], (Toolbar) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

	@Override
	public void setViewModel(EditListsItemViewModel viewModel) {
		// The layout binds no expression to it, so nothing is rebound.
		this.viewModel = viewModel;
	}
}
