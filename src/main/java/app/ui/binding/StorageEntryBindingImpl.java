/*
 * Concrete binding for the storage entry screen that ties three LiveData values of the view model
 * to the views: loading drives the swipe refresh spinner, hasStoragePermission the content
 * container's visibility, and groupsLoaded the list's enabled state and the progress bar.
 * Listeners for refresh, list item clicks and the retry button are plain properties, read only
 * when the view model is set or everything is invalidated. Each change sets a bit in dirtyFlags,
 * and executeBindings rebinds only the views whose mask matches, registering the LiveData
 * observers as it goes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel;

public class StorageEntryBindingImpl extends StorageEntryBinding  {

	/**
	 * Views found by id fill slots 6 to 8; none has a bound expression here, so only the
	 * constructor reads them.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

	static {
		VIEWS_WITH_IDS.put(R.id.drawer_layout, 6);
		VIEWS_WITH_IDS.put(R.id.recyclerView, 7);
		VIEWS_WITH_IDS.put(R.id.horizontalScrollView, 8);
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
			// 16 alone matches every mask in executeBindings (0x18, 0x19, 0x1a and 0x1c), forcing
			// a full pass.
			dirtyFlags = 16;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// These ids match updateLiveDataRegistration: 0 loading, 1 hasStoragePermission, 2
		// groupsLoaded.
		switch (localFieldId) {

			case 0 :
				return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
			case 1 :
				return onChangeViewModelHasStoragePermission((androidx.lifecycle.MutableLiveData) object, fieldId);
			case 2 :
				// groupsLoaded arrives as a MediatorLiveData; the object registered in slot 2 has
				// to be one, or this cast throws ClassCastException.
				return onChangeViewModelGroupsLoaded((androidx.lifecycle.MediatorLiveData) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelLoading(
			androidx.lifecycle.MutableLiveData viewModelLoading, int fieldId) {

		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// fieldId 0 means the LiveData value changed; bit 1 then matches only the 0x19
					// mask, so only the refresh spinner is rebound.
					dirtyFlags |= 1 ;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelHasStoragePermission(
			androidx.lifecycle.MutableLiveData viewModelHasStoragePermission, int fieldId) {

		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Bit 2 matches only the 0x1a mask, so only the content container's visibility
					// is rebound.
					dirtyFlags |= 2 ;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelGroupsLoaded(
			androidx.lifecycle.MediatorLiveData viewModelGroupsLoaded, int fieldId) {

		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Bit 4 matches only the 0x1c mask. Example: groupsLoaded changes, the flags
					// are 4, and 4 & 0x18, 4 & 0x19 and 4 & 0x1a are all 0, so only the list's
					// enabled state and the progress bar change.
					dirtyFlags |= 4 ;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings() {

		long dirtyFlags = 0;
		// Takes and clears the flags under the lock so changes during the pass schedule a new one
		// rather than being lost.
		synchronized (this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		StorageEntryViewModel viewModel = this.viewModel;
		SwipeRefreshLayout.OnRefreshListener viewModelSwipeRefreshListener = null;
		boolean viewModelLoadingGetValue = false;
		boolean viewModelHasStoragePermissionGetValueNot = false;
		int viewModelGroupsLoadedViewGONEViewVISIBLE = 0;
		boolean safeUnboxViewModelGroupsLoadedGetValue = false;
		android.widget.AdapterView.OnItemClickListener viewModelGroupingItemClickListener = null;
		View.OnClickListener viewModelRetryClickListener = null;
		int viewModelHasStoragePermissionViewGONEViewVISIBLE = 0;

		// Bits: 1 loading, 2 hasStoragePermission, 4 groupsLoaded, 8 viewModel, 16 invalidateAll;
		// 0x1f matches any of them.
		if ((dirtyFlags & 0x1fL) != 0) {

			// Listeners are reread only on bits 8 and 16.
			if ((dirtyFlags & 0x18L) != 0) {
				if (viewModel != null) {
					// read viewModel.swipeRefreshListener
					viewModelSwipeRefreshListener = viewModel.getSwipeRefreshListener();
					// read viewModel.groupingItemClickListener
					viewModelGroupingItemClickListener = viewModel.getGroupingItemClickListener();
					// read viewModel.retryClickListener
					viewModelRetryClickListener = viewModel.getRetryClickListener();
				}


			}
			if ((dirtyFlags & 0x19L) != 0) {
				LiveData<java.lang.Boolean> viewModelLoading = null;
				if (viewModel != null) {
					// read viewModel.loading
					viewModelLoading = viewModel.getLoading();
				}
				// Observes the current loading LiveData in slot 0; a null value drops the
				// observer, and a new view model moves it to the new object.
				updateLiveDataRegistration(0, viewModelLoading);


				if (viewModelLoading != null) {
					// read viewModel.loading.getValue()
					java.lang.Boolean viewModelLoadingGetValue1 = viewModelLoading.getValue();
					// A null view model, LiveData or value leaves loading false, so the spinner
					// stops.
					viewModelLoadingGetValue = (viewModelLoadingGetValue1) != null ? viewModelLoadingGetValue1 : false;
				}


			}
			if ((dirtyFlags & 0x1aL) != 0) {
				LiveData<java.lang.Boolean> viewModelHasStoragePermission = null;
				java.lang.Boolean viewModelHasStoragePermissionGetValue = null;
				if (viewModel != null) {
					// read viewModel.hasStoragePermission
					viewModelHasStoragePermission = viewModel.getHasStoragePermission();
				}
				updateLiveDataRegistration(1, viewModelHasStoragePermission);


				if (viewModelHasStoragePermission != null) {
					// read viewModel.hasStoragePermission.getValue()
					viewModelHasStoragePermissionGetValue = viewModelHasStoragePermission.getValue();
				}
				// safeUnbox maps null to false, so a missing permission value counts as no
				// permission and the negation is true.
				viewModelHasStoragePermissionGetValueNot = !ViewDataBinding.safeUnbox(viewModelHasStoragePermissionGetValue);
				if((dirtyFlags & 0x1aL) != 0) {
					if(viewModelHasStoragePermissionGetValueNot) {
							dirtyFlags |= 0x100L;
					}
					else {
							dirtyFlags |= 0x80L;
					}
				}
					// read viewModel.hasStoragePermission.getValue() ? View.GONE : View.VISIBLE
					viewModelHasStoragePermissionViewGONEViewVISIBLE = (viewModelHasStoragePermissionGetValueNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
			}
			if ((dirtyFlags & 0x1cL) != 0) {
				LiveData<java.lang.Boolean> viewModelGroupsLoaded = null;
				java.lang.Boolean viewModelGroupsLoadedGetValue = null;
				if (viewModel != null) {
					// read viewModel.groupsLoaded
					viewModelGroupsLoaded = viewModel.getGroupsLoaded();
				}
				updateLiveDataRegistration(2, viewModelGroupsLoaded);


				if (viewModelGroupsLoaded != null) {
					// read viewModel.groupsLoaded.getValue()
					viewModelGroupsLoadedGetValue = viewModelGroupsLoaded.getValue();
				}
				// Null groupsLoaded unboxes to false: the list stays disabled and the progress bar
				// VISIBLE until a true value arrives, which enables the list and makes the bar
				// GONE.
				safeUnboxViewModelGroupsLoadedGetValue = ViewDataBinding.safeUnbox(viewModelGroupsLoadedGetValue);
				if((dirtyFlags & 0x1cL) != 0) {
					if(safeUnboxViewModelGroupsLoadedGetValue) {
							dirtyFlags |= 0x40L;
					}
					else {
							dirtyFlags |= 0x20L;
					}
				}
					// read viewModel.groupsLoaded.getValue() ? View.GONE : View.VISIBLE
					viewModelGroupsLoadedViewGONEViewVISIBLE = (safeUnboxViewModelGroupsLoadedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
			}
		}
		// batch finished
		if ((dirtyFlags & 0x1cL) != 0) {
			this.listView.setEnabled(safeUnboxViewModelGroupsLoadedGetValue);
			this.progressBar.setVisibility(viewModelGroupsLoadedViewGONEViewVISIBLE);
		}
		// Runs on bits 8 and 16; with a null view model all three listeners are set to null.
		if ((dirtyFlags & 0x18L) != 0) {
			this.listView.setOnItemClickListener(viewModelGroupingItemClickListener);
			this.refreshButton.setOnClickListener(viewModelRetryClickListener);
			this.swipeRefreshLayout.setOnRefreshListener(viewModelSwipeRefreshListener);
		}
		if ((dirtyFlags & 0x1aL) != 0) {
			// The container is VISIBLE when hasStoragePermission is false or null and GONE when it
			// is true, because the value computed above comes from the negated permission.
			this.contentContainer.setVisibility(viewModelHasStoragePermissionViewGONEViewVISIBLE);
		}
		if ((dirtyFlags & 0x19L) != 0) {
			this.swipeRefreshLayout.setRefreshing(viewModelLoadingGetValue);
		}
	}

	/**
	 * Pending dirty bits, read and written only under synchronized(this) in this class; the
	 * constructor's invalidateAll replaces the initial -1 with 16.
	 */
	public long dirtyFlags = -1L;

	public final CoordinatorLayout rootLayout;

	public final LinearLayout contentContainer;

	public final ProgressBar progressBar;

	public final MaterialButton refreshButton;


	public StorageEntryBindingImpl(DataBindingComponent bindingComponent, View view) {
		// 9 slots: tagged views take indices 0 to 5, and VIEWS_WITH_IDS adds 6 to 8.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEWS_WITH_IDS));
	}

    private StorageEntryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Local field count 3 matches the three LiveData slots. The drawer, recycler view and
        // scroll view come from id slots 6, 7 and 8, the list and swipe refresh layout from tagged
        // slots 3 and 1.
        super(bindingComponent, view, 3, (DrawerLayout) bindings[6], (ListView) bindings[3], (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[1], (android.widget.HorizontalScrollView) bindings[8]);
        // Tags are cleared only on the tagged views in slots 0 to 5; views found by id are left as
        // they are.
        this.listView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.contentContainer = (LinearLayout) bindings[4];
        this.contentContainer.setTag(null);
        this.refreshButton = (MaterialButton) bindings[5];
        this.refreshButton.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Registers the binding on the root under R.id.dataBinding so it can be found from the
        // view.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first full pass with bit 16.
        invalidateAll();
    }

	@Override
	public void setViewModel(StorageEntryViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 8 matches all four masks, so a new view model rebinds every view and moves each
			// LiveData observer to the new model's objects.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}
}
