/*
 * Binds a ListsViewModel to the lists screen. Four LiveData (loading, error message, empty, no
 * results) drive the loading layout's visibility, the error text, and the visibility of the empty
 * layout and the footer. Each LiveData has its own dirty bit and local field id, so an update
 * recomputes and writes only its own view; bit 16 (new view model) and bit 32 (full rebind) cover
 * all four. The retry and help buttons get fixed click listeners, but only on a full pass. The tab
 * bar, swipe container and pager are found by id and only handed to the base class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.ui.lists.ListsClickListener;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

public class ListsFragmentBindingImpl extends ListsFragmentBinding implements ListsClickListener.ListsClickTarget {

    /**
     * Maps view ids to slots 7 to 9 of the mapped array; it is filled by the static block at the
     * end of the class.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Attached to the help button; its listener id is 2.
     */
    public final View.OnClickListener helpClickListener;

    /**
     * Attached to the retry button with listener id 1, which tells it apart from help's 2.
     */
    public final View.OnClickListener retryClickListener;

    /**
     * Only its lookup tag is cleared; no pass writes to this layout.
     */
    public final LinearLayout contentLayout;

    public final LinearLayout loadingLayout;

    public final TextView errorMessageView;

    public final MaterialButton retryButton;

    public final LinearLayout footerLayout;

    public final MaterialButton helpButton;

    public final FrameLayout emptyLayout;

    /**
     * Pending bits under synchronized(this): 1 loading, 2 error message, 4 empty, 8 no results, 16
     * view model set, 32 full rebind.
     */
    public long mDirtyFlags = -1L;

    public ListsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 to 6 come from tagged views, and 7 to 9 from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                10,
                null,
                sViewsWithIds
        ));
    }

    // The views are mapped once and handed over here.
    private ListsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields, local ids 0 to 3, one for each LiveData read in executeBindings.
        super(
                bindingComponent,
                root,
                4,
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8],
                (TabLayout) bindings[7],
                (ViewPager2) bindings[9]
        );

        contentLayout = (LinearLayout) bindings[0];
        contentLayout.setTag(null);

        loadingLayout = (LinearLayout) bindings[1];
        loadingLayout.setTag(null);

        errorMessageView = (TextView) bindings[2];
        errorMessageView.setTag(null);

        retryButton = (MaterialButton) bindings[3];
        retryButton.setTag(null);

        footerLayout = (LinearLayout) bindings[4];
        footerLayout.setTag(null);

        helpButton = (MaterialButton) bindings[5];
        helpButton.setTag(null);

        emptyLayout = (FrameLayout) bindings[6];
        emptyLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);

        // Both listeners are built once here with this binding as their target; executeBindings
        // only attaches them.
        helpClickListener = new ListsClickListener(this, 2);

        retryClickListener = new ListsClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Each onChange handler below accepts only a whole-value change (field id 0) and sets its own
     * bit; true makes the library schedule a rebind.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData viewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelErrorMessage(androidx.lifecycle.MutableLiveData viewModelErrorMessage, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeViewModelEmpty(androidx.lifecycle.MutableLiveData viewModelEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeViewModelNoResults(androidx.lifecycle.MutableLiveData viewModelNoResults, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings: 0 loading, 1 error message, 2 empty, 3
        // no results. Any other id is declined.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading(
                        (androidx.lifecycle.MutableLiveData) object,
                        fieldId
                );
            case 1:
                return onChangeViewModelErrorMessage(
                        (androidx.lifecycle.MutableLiveData) object,
                        fieldId
                );
            case 2:
                return onChangeViewModelEmpty(
                        (androidx.lifecycle.MutableLiveData) object,
                        fieldId
                );
            case 3:
                return onChangeViewModelNoResults(
                        (androidx.lifecycle.MutableLiveData) object,
                        fieldId
                );
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared atomically, so an update that lands mid-pass sets a fresh bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at 0 (View.VISIBLE) but are applied only under the mask that computed
        // them, so an untouched one is never written.
        int loadingVisibility = 0;
        int emptyVisibility = 0;
        int noResultsVisibility = 0;
        String viewModelErrorMessageValue = null;
        ListsViewModel viewModel = this.viewModel;

        // Dirty bits: 1 loading, 2 error message, 4 empty, 8 no results, 16 view model set, 32 full rebind.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is bits 1, 16 and 32: the loading value, a new view model or a full pass.
            if ((dirtyFlags & 0x31L) != 0) {

                LiveData viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-registered on each matching pass so the observer follows the current view
                // model; null removes it.
                updateLiveDataRegistration(
                        0,
                        viewModelLoading
                );

                // A null LiveData or null value becomes false, which hides the loading layout.
                boolean booleanLoading = safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {

                    if (booleanLoading)
                        dirtyFlags |= 128L;
                    else
                        dirtyFlags |= 64L;
                }
                loadingVisibility = (booleanLoading
                        ? View.VISIBLE
                        : View.GONE);
            }

            // 0x32 adds bit 2; only the error text is recomputed.
            if ((dirtyFlags & 0x32L) != 0) {

                LiveData viewModelErrorMessage = null;
                if (viewModel != null) {
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateLiveDataRegistration(
                        1,
                        viewModelErrorMessage
                );

                // With no view model or no message, null is passed to the text setter.
                if (viewModelErrorMessage != null) {
                    viewModelErrorMessageValue = (String) viewModelErrorMessage.getValue();
                }
            }

            // 0x34 adds bit 4, the empty flag.
            if ((dirtyFlags & 0x34L) != 0) {

                LiveData viewModelEmpty = null;
                if (viewModel != null) {
                    viewModelEmpty = viewModel.getEmpty();
                }
                updateLiveDataRegistration(
                        2,
                        viewModelEmpty
                );

                boolean booleanEmpty = safeUnbox(viewModelEmpty != null ? (Boolean) viewModelEmpty.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {

                    if (booleanEmpty)
                        dirtyFlags |= 512L;
                    else
                        dirtyFlags |= 256L;
                }
                emptyVisibility = (booleanEmpty
                        ? View.VISIBLE
                        : View.GONE);
            }

            // 0x38 adds bit 8, the no-results flag.
            if ((dirtyFlags & 0x38L) != 0) {

                LiveData viewModelNoResults = null;
                if (viewModel != null) {
                    viewModelNoResults = viewModel.getNoResults();
                }
                updateLiveDataRegistration(
                        3,
                        viewModelNoResults
                );

                boolean booleanNoResults = safeUnbox(viewModelNoResults != null ? (Boolean) viewModelNoResults.getValue() : null);
                if ((dirtyFlags & 0x38L) != 0) {

                    if (booleanNoResults)
                        dirtyFlags |= 2048L;
                    else
                        dirtyFlags |= 1024L;
                }
                // Example: getNoResults() emits true, so bit 8 is set and only this branch runs;
                // the footer becomes visible and the other views are not touched.
                noResultsVisibility = (booleanNoResults
                        ? View.VISIBLE
                        : View.GONE);
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {

            this.loadingLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                    this.errorMessageView,
                    viewModelErrorMessageValue
            );
        }
        // Bit 32 alone: listeners are attached only on a full pass. The constructor's
        // invalidateAll guarantees one, and setViewModel does not reattach them.
        if ((dirtyFlags & 0x20L) != 0) {
            this.retryButton.setOnClickListener(retryClickListener);
            this.helpButton.setOnClickListener(helpClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The footer's visibility follows the no-results flag, not the empty flag.
            this.footerLayout.setVisibility(noResultsVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.emptyLayout.setVisibility(emptyVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 32, which falls in every mask, so every view is
            // recomputed and written and the listeners are attached.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ListsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 recomputes all four LiveData steps but does not reattach the listeners.
            mDirtyFlags |= 0x10L;
        }
        // Property callbacks are notified under id 4, then a pass is scheduled.
        notifyPropertyChanged(4);
        requestRebind();
    }

    static {
        // Runs when the class loads, before any instance is built, so the constructor's
        // mapBindings always sees the filled map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(
                R.id.tabLayout,
                7
        );
        sViewsWithIds.put(
                R.id.swipeRefreshLayout,
                8
        );
        sViewsWithIds.put(
                R.id.viewPager,
                9
        );
    }
}
