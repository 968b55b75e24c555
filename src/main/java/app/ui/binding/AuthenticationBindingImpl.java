/*
 * Concrete binding for the authentication layout that pushes view model state into an image, a
 * title, a progress bar and a login button. Changes are tracked as bits in dirtyFlags:
 * setViewModel, invalidateAll and the two observed LiveData values each OR in a bit and request a
 * rebind, and executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. The LiveData observers are registered inside executeBindings, so LiveData
 * changes reach the views only after a view model is set and a pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel;

public class AuthenticationBindingImpl extends AuthenticationBinding  {

	/**
	 * Maps view ids to binding slots 5 and 6 for views found by id; slots 0 to 4 are the views the
	 * constructor reads and clears tags on.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

	static {
		VIEWS_WITH_IDS.put(R.id.welcomeViewPager2, 5);
		VIEWS_WITH_IDS.put(R.id.authenticationContainer, 6);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit means executeBindings still has work to do.
			if (dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs: bit 8 alone matches every mask in executeBindings (0xc, 0xd
			// and 0xe), so every view is rebound from scratch.
			dirtyFlags = 8;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// localFieldId is the slot passed to updateLiveDataRegistration: 0 for backgroundResId, 1
		// for loginInProgress. Returning true tells the base class a rebind is needed; any other
		// slot returns false.
		switch (localFieldId) {

			case 0 :
				return onChangeViewModelBackgroundResId((androidx.lifecycle.MutableLiveData) object, fieldId);
			case 1 :
				return onChangeViewModelLoginInProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelBackgroundResId(
			androidx.lifecycle.MutableLiveData viewModelBackgroundResId, int fieldId) {

		// fieldId 0 signals that the observed LiveData value itself changed; any other id is
		// ignored.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Bit 1 matches only the 0xd mask, so only the background image is rebound.
					dirtyFlags |= 1 ;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelLoginInProgress(
			androidx.lifecycle.MutableLiveData viewModelLoginInProgress, int fieldId) {

		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Bit 2 matches only the 0xe mask, so only the progress bar and title
					// visibility are rebound.
					dirtyFlags |= 2 ;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings() {

		long dirtyFlags = 0;
		// Copies and clears the flags under the lock so that changes arriving during this pass set
		// fresh bits and trigger another pass instead of being lost.
		synchronized (this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Reads the view model field once so the whole pass works on one reference.
		AuthenticationViewModel viewModel = this.viewModel;
		int viewModelBackgroundResIdGetValue = 0;
		int viewModelLoginInProgressGetValueViewVISIBLEViewINVISIBLE = 0;
		View.OnClickListener viewModelLoginClickListener = null;
		int viewModelLoginInProgressGetValueViewINVISIBLEViewVISIBLE = 0;

		// Bit meanings: 1 backgroundResId changed, 2 loginInProgress changed, 4 view model set, 8
		// invalidateAll. Example: after only loginInProgress changes the flags are 2, so 2 & 0xc
		// and 2 & 0xd are 0 and only the 0xe block runs.
		if ((dirtyFlags & 0xfL) != 0) {

			// The click listener is a plain property, so it is reread only when the view model is
			// replaced or everything is invalidated (bits 4 and 8).
			if ((dirtyFlags & 0xcL) != 0) {
				if (viewModel != null) {
					// read viewModel.loginClickListener
					viewModelLoginClickListener = viewModel.getLoginClickListener();
				}


			}
			if ((dirtyFlags & 0xdL) != 0) {
				LiveData<java.lang.Integer> viewModelBackgroundResId = null;
				if (viewModel != null) {
					// read viewModel.backgroundResId
					viewModelBackgroundResId = viewModel.getBackgroundResId();
				}
				// Registers the observer on the LiveData now returned, replacing any earlier
				// registration in slot 0; a null value drops the observer. Without this call
				// changes to backgroundResId would never reach onFieldChange.
				updateLiveDataRegistration(0, viewModelBackgroundResId);


				if (viewModelBackgroundResId != null) {
					// read viewModel.backgroundResId.getValue()
					java.lang.Integer viewModelBackgroundResIdGetValue1 = viewModelBackgroundResId.getValue();
					// A missing view model, LiveData or value all yield resource id 0, which is
					// passed on to setImageRes as is.
					viewModelBackgroundResIdGetValue = (viewModelBackgroundResIdGetValue1) != null ? viewModelBackgroundResIdGetValue1 : 0  /* 0 */;
				}
			}
			if ((dirtyFlags & 0xeL) != 0) {
				LiveData<java.lang.Boolean> viewModelLoginInProgress = null;
				java.lang.Boolean viewModelLoginInProgressGetValue = null;

				if (viewModel != null) {
					// read viewModel.loginInProgress
					viewModelLoginInProgress = viewModel.getLoginInProgress();
				}
				// Same registration for slot 1; it is redone whenever the view model changes,
				// since a new model brings its own LiveData.
				updateLiveDataRegistration(1, viewModelLoginInProgress);


				if (viewModelLoginInProgress != null) {
					// read viewModel.loginInProgress.getValue()
					viewModelLoginInProgressGetValue = viewModelLoginInProgress.getValue();
				}
				// safeUnbox turns a null Boolean into false, so with no view model or no value yet
				// the login is treated as not in progress.
				boolean safeUnboxViewModelLoginInProgressGetValue = ViewDataBinding.safeUnbox(viewModelLoginInProgressGetValue);
				if((dirtyFlags & 0xeL) != 0) {
					if(safeUnboxViewModelLoginInProgressGetValue) {
							dirtyFlags |= 0x20L;
							dirtyFlags |= 0x80L;
					}
					else {
							dirtyFlags |= 0x10L;
							dirtyFlags |= 0x40L;
					}
				}
				// read viewModel.loginInProgress.getValue() ? View.VISIBLE : View.INVISIBLE
				viewModelLoginInProgressGetValueViewVISIBLEViewINVISIBLE = (safeUnboxViewModelLoginInProgressGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
				// read viewModel.loginInProgress.getValue() ? View.INVISIBLE : View.VISIBLE
				viewModelLoginInProgressGetValueViewINVISIBLEViewVISIBLE = (safeUnboxViewModelLoginInProgressGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
			}
		}
		// batch finished
		if ((dirtyFlags & 0xdL) != 0) {
			ImageBindingsKt.setImageRes(this.imageView, viewModelBackgroundResIdGetValue);
		}
		if ((dirtyFlags & 0xeL) != 0) {
			// The two views swap: true shows the progress bar and hides the title, false or null
			// does the opposite; INVISIBLE keeps both views' space in the layout.
			this.progressBar.setVisibility(viewModelLoginInProgressGetValueViewVISIBLEViewINVISIBLE);
			this.titleView.setVisibility(viewModelLoginInProgressGetValueViewINVISIBLEViewVISIBLE);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			// Reassigned on bits 4 and 8 only; a null view model clears the listener.
			this.loginButton.setOnClickListener(viewModelLoginClickListener);
		}
	}

	/**
	 * Pending dirty bits, read and written only under synchronized(this) in this class. The
	 * initial -1 sets every bit; the constructor's invalidateAll then replaces it with 8.
	 */
	public long dirtyFlags = -1L;

	public final CoordinatorLayout rootLayout;

	public final ImageView imageView;

	public final TextView titleView;

	public final ProgressBar progressBar;

	public final MaterialButton loginButton;


	/**
	 * mapBindings walks the inflated tree and fills 7 slots: tagged views at 0 to 4 and the
	 * id-mapped views at 5 and 6.
	 */
	public AuthenticationBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, VIEWS_WITH_IDS));
	}

    private AuthenticationBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Passes 2 as the local field count, one per observed LiveData slot; the container and
        // pager come from the id-mapped slots 6 and 5.
        super(bindingComponent, view, 2, (LinearLayout) bindings[6], (ViewPager2) bindings[5]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.loginButton = (MaterialButton) bindings[4];
        this.loginButton.setTag(null);
        // Stores the binding on the root view under R.id.dataBinding so it can be looked up from
        // the view.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first full pass; until it runs the views show only their layout defaults.
        invalidateAll();
    }

	@Override
	public void setViewModel(AuthenticationViewModel viewModel) {
		// Stored before the flag is set so the scheduled pass reads the new model.
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 4 alone matches all three masks, so every expression is reevaluated and the
			// LiveData registrations move to the new model's objects.
			dirtyFlags |= 0x4L;
		}
		// Notifies property observers of this binding, then schedules executeBindings rather than
		// running it now.
		notifyPropertyChanged(4);
		super.requestRebind();
	}
}
