/*
 * Keeps the media details screen in step with a MediaDetailsViewModel. The constructor maps the
 * inflated layout into twelve slots. setViewModel, invalidateAll and the LiveData callbacks in
 * onFieldChange each OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads only the model values whose masks match, moves each
 * LiveData observer to its slot, and runs only the matching setters. The included toolbar binding
 * is invalidated, given the lifecycle owner, checked for pending work and executed together with
 * this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.gw.swipeback.SwipeBackLayout;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.DownloadState;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel;

/**
 * Binds MediaDetailsViewModel to the media details screen. Bits 0x1 to 0x20 mark the six observed
 * LiveData fields (slots 0 to 5), 0x40 a new view model and 0x80 a full invalidate. Bits from
 * 0x100 up only record which branch a condition took.
 */
public class MediaDetailsBindingImpl extends MediaDetailsBinding {

    /**
     * Twelve binding slots. The view at slot 4, the toolbar, includes layout_user_toolbar, whose
     * binding lands in slot 9.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);

    /**
     * Maps view ids that carry no binding tag to their slot index for mapBindings.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80. That
     * bit is in every mask, so the first pass still runs every block.
     */
    public long mDirtyFlags = -1L;

    /**
     * The views in slots 0, 3, 5 and 6, plus the included toolbar binding in slot 9, are kept
     * here. The other slots go to superclass fields.
     */
    public final CoordinatorLayout rootLayout;
    public final TextView emptyText;
    public final UserItemBinding toolbarBinding;
    public final TextView downloadedLabel;
    public final TextView blockedLabel;

    static {
        String[] includeLayouts = {"layout_user_toolbar"};
        int[] includeIndexes = {9};
        int[] layoutIds = {R.layout.layout_user_toolbar};
        // The three arrays must stay parallel: the include's name, its target slot and its layout
        // id sit at the same position.
        includes.layouts[4] = includeLayouts;
        includes.indexes[4] = includeIndexes;
        includes.layoutIds[4] = layoutIds;
        viewIdMap = new SparseIntArray();
        // These views only carry ids and bind no expressions. They get the slots after the tagged
        // views 0 to 9.
        viewIdMap.put(R.id.bottomContents, 10);
        viewIdMap.put(R.id.tweetContents, 11);
    }

    public MediaDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of twelve views and bindings, which the private constructor
        // then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    /**
     * The superclass receives slots 10 and 11 for the id-only views, 8 for the player control, 2
     * for the list, 1 for the swipe-back layout, 7 for the title and 4 for the toolbar. A cast
     * that does not match the layout throws ClassCastException here.
     */
    private MediaDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed LiveData fields and must match the slots used in
        // onFieldChange.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[10], (PlayerControlView) bindings[8], (RecyclerView) bindings[2], (SwipeBackLayout) bindings[1], (TextView) bindings[7], (Toolbar) bindings[4], (LinearLayout) bindings[11]);
        // Clears the layout tag once the view has been mapped, so the tag is free afterwards.
        this.playerControl.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeBackLayout.setTag(null);
        this.titleText.setTag(null);
        this.toolBar.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        // Slot 9 holds the included binding object rather than a view, so it is cast to
        // UserItemBinding and gets no setTag call.
        this.toolbarBinding = (UserItemBinding) bindings[9];
        // Links the included binding so it is rebound and invalidated together with this one.
        setContainedBinding(this.toolbarBinding);
        this.downloadedLabel = (TextView) bindings[5];
        this.downloadedLabel.setTag(null);
        this.blockedLabel = (TextView) bindings[6];
        this.blockedLabel.setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // invalidateAll comes last, after every field it touches, including toolbarBinding, has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and is bound on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile. A null model sends null to every LiveData slot.
        MediaDetailsViewModel model = viewModel;
        SwipeBackLayout.OnSwipeBackListener swipeBackListener;
        View.OnClickListener userClickListener;
        RecyclerView.OnScrollListener endScrollListener;
        int playerVisibility;
        int swipeBackVisibility;
        int blockedVisibility;
        int downloadedVisibility;
        String fullTextValue;
        Integer currentPositionValue;
        User user;
        int emptyVisibility;
        int fullTextVisibility;
        // 0xff covers the six field bits, the view model bit and the invalidate bit. If none is
        // set, the setters below are all skipped.
        if ((0xffL & dirtyFlags) != 0L) {
            // The listeners are plain fields, so they change only with the view model (0x40) or a
            // full invalidate (0x80).
            if ((dirtyFlags & 0xc0L) != 0L && model != null) {
                swipeBackListener = model.getSwipeBackListener();
                userClickListener = model.getUserClickListener();
                endScrollListener = model.getScrollListener();
            } else {
                // With no model, the listeners are null, and when the 0xc0 setters run they clear
                // the listeners on the views.
                swipeBackListener = null;
                userClickListener = null;
                endScrollListener = null;
            }
            // 0xc1 is the player field bit plus 0xc0. The other blocks follow the same pattern
            // with their own field bit.
            long playerDirtyFlags = dirtyFlags & 0xc1L;
            if (playerDirtyFlags != 0L) {
                // The LiveData type is raw here, so the value is cast to Boolean before unboxing.
                LiveData playerVisible;
                if (model != null) {
                    playerVisible = model.getPlayerVisible();
                } else {
                    playerVisible = null;
                }
                // Moves the observer in slot 0 onto the current model's LiveData, so later values
                // reach onFieldChange.
                updateLiveDataRegistration(0, playerVisible);
                // A null LiveData or null value unboxes to false and hides the player.
                boolean visible = safeUnbox(playerVisible != null ? (Boolean) playerVisible.getValue() : null);
                if (playerDirtyFlags != 0L) {
                    // These branch bits are not read anywhere below.
                    dirtyFlags |= visible ? 0x200L : 0x100L;
                }
                if (!visible) {
                    playerVisibility = View.GONE;
                } else {
                    playerVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE but is never applied, because the setter for this view
                // checks the same mask.
                playerVisibility = 0;
            }
            // Example: after onFieldChange for slot 1 alone, dirtyFlags is 0x2. Then 0x2 & 0xc2 is
            // non-zero and this block runs, while the player block above (0x2 & 0xc1 = 0) and the
            // listener fetch were skipped.
            long emptyDirtyFlags = dirtyFlags & 0xc2L;
            if (emptyDirtyFlags != 0L) {
                LiveData<Boolean> emptyState;
                if (model != null) {
                    emptyState = model.getEmptyState();
                } else {
                    emptyState = null;
                }
                // Slot 1 must match case 1 in onFieldChange, which sets bit 0x2.
                updateLiveDataRegistration(1, emptyState);
                boolean empty = safeUnbox(emptyState != null ? emptyState.getValue() : null);
                if (emptyDirtyFlags != 0L) {
                    if (empty) {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x80000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                    }
                }
                // When this block runs, emptyText and swipeBackLayout always get opposite
                // visibility.
                emptyVisibility = empty ? View.VISIBLE : View.GONE;
                // A true value shows emptyText and hides swipeBackLayout. False, or a null
                // LiveData, does the reverse.
                swipeBackVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are never used, for the same reason as in the player block.
                swipeBackVisibility = 0;
                emptyVisibility = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<User> originalUser;
                if (model != null) {
                    originalUser = model.getOriginalUser();
                } else {
                    originalUser = null;
                }
                // Slot 2 feeds bit 0x4 back through onFieldChange.
                updateLiveDataRegistration(2, originalUser);
                if (originalUser != null) {
                    user = originalUser.getValue();
                } else {
                    user = null;
                }
            } else {
                // When the block is skipped, this null is not applied, since setUser is gated by
                // the same 0xc4 mask.
                user = null;
            }
            // 0xc8 is the download bit 0x8 plus 0xc0.
            long downloadDirtyFlags = dirtyFlags & 0xc8L;
            if (downloadDirtyFlags != 0L) {
                LiveData<DownloadState> downloadState;
                if (model != null) {
                    downloadState = model.getDownloadState();
                } else {
                    downloadState = null;
                }
                // Slot 3 maps to bit 0x8.
                updateLiveDataRegistration(3, downloadState);
                DownloadState state;
                if (downloadState != null) {
                    state = downloadState.getValue();
                } else {
                    state = null;
                }
                // A null state counts as neither blocked nor downloaded, so both labels are
                // hidden.
                boolean blocked = state == DownloadState.Blocked;
                boolean downloaded = state == DownloadState.Downloaded;
                if (downloadDirtyFlags != 0L) {
                    dirtyFlags |= blocked ? 0x20000L : 0x10000L;
                }
                // The bits added just above lie outside 0xc8, so this test gives the same result
                // as downloadDirtyFlags.
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= downloaded ? 0x800L : 0x400L;
                }
                // Blocked and Downloaded are separate equality checks, so at most one label shows
                // for any one state.
                blockedVisibility = blocked ? View.VISIBLE : View.GONE;
                if (!downloaded) {
                    downloadedVisibility = View.GONE;
                } else {
                    downloadedVisibility = View.VISIBLE;
                }
            } else {
                blockedVisibility = 0;
                downloadedVisibility = 0;
            }
            // 0xd0 is the full text bit 0x10 plus 0xc0.
            long fullTextDirtyFlags = dirtyFlags & 0xd0L;
            if (fullTextDirtyFlags != 0L) {
                LiveData<String> fullText;
                if (model != null) {
                    fullText = model.getFullText();
                } else {
                    fullText = null;
                }
                // Slot 4 maps to bit 0x10.
                updateLiveDataRegistration(4, fullText);
                if (fullText != null) {
                    // The value is kept beyond this block because the title text setter uses it
                    // directly.
                    fullTextValue = fullText.getValue();
                } else {
                    fullTextValue = null;
                }
                // A null text counts as not empty and keeps the title visible. Only "" hides it.
                boolean empty;
                if (fullTextValue != null) {
                    empty = fullTextValue.isEmpty();
                } else {
                    empty = false;
                }
                if (fullTextDirtyFlags != 0L) {
                    dirtyFlags |= empty ? 0x2000L : 0x1000L;
                }
                if (empty) {
                    fullTextVisibility = View.GONE;
                } else {
                    fullTextVisibility = View.VISIBLE;
                }
            } else {
                fullTextValue = null;
                fullTextVisibility = 0;
            }
            // 0xe0 is the position bit 0x20 plus 0xc0.
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData currentPosition;
                if (model != null) {
                    currentPosition = model.getCurrentPosition();
                } else {
                    currentPosition = null;
                }
                // Slot 5 maps to bit 0x20.
                updateLiveDataRegistration(5, currentPosition);
                // A value in this LiveData that is not an Integer would fail the cast below with
                // ClassCastException.
                if (currentPosition != null) {
                    // The value is later used as a background color.
                    currentPositionValue = (Integer) currentPosition.getValue();
                } else {
                    currentPositionValue = null;
                }
            } else {
                currentPositionValue = null;
            }
        } else {
            // Nothing matched 0xff, so every setter below is skipped and these defaults are never
            // applied.
            user = null;
            blockedVisibility = 0;
            downloadedVisibility = 0;
            swipeBackListener = null;
            userClickListener = null;
            endScrollListener = null;
            playerVisibility = 0;
            swipeBackVisibility = 0;
            fullTextVisibility = 0;
            fullTextValue = null;
            emptyVisibility = 0;
            currentPositionValue = null;
        }
        // Each setter runs only when its own mask matches, so a change to one LiveData touches
        // only its views.
        if ((0xc2L & dirtyFlags) != 0L) {
            // emptyText and swipeBackLayout visibility are set in the same step, so they never
            // disagree after a pass.
            emptyText.setVisibility(emptyVisibility);
            this.swipeBackLayout.setVisibility(swipeBackVisibility);
        }
        if ((0xc0L & dirtyFlags) != 0L) {
            // The three listeners go to the included toolbar, the list's end-of-scroll hook and
            // the swipe-back layout together, all under 0xc0.
            toolbarBinding.setClickHandler(userClickListener);
            ImageBindingsKt.setOnEndScroll(this.recyclerView, endScrollListener);
            this.swipeBackLayout.setSwipeBackListener(swipeBackListener);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            // A null model or a null LiveData value passes a null user to the toolbar binding.
            toolbarBinding.setUser(user);
        }
        if ((0xc8L & dirtyFlags) != 0L) {
            // Both labels are updated together under 0xc8, since one DownloadState drives both.
            downloadedLabel.setVisibility(downloadedVisibility);
            blockedLabel.setVisibility(blockedVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            // Example: setViewModel sets 0x40, and 0x40 & 0xc1 is non-zero, so the player
            // visibility is re-applied from the new model.
            playerControl.setVisibility(playerVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            // A null position leaves the previous background color in place.
            if (currentPositionValue != null) {
                // The Integer is unboxed for setBackgroundColor. The null check above prevents an
                // unboxing exception.
                this.swipeBackLayout.setBackgroundColor(currentPositionValue);
            }
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // binding adapter that sets the text of the view
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, fullTextValue);
            // Visibility is set after the text, from the same fullTextValue snapshot.
            titleText.setVisibility(fullTextVisibility);
        }
        // runs the pending bindings of the included toolbar
        executeBindingsOn(toolbarBinding);
    }

    /**
     * localFieldId is the registration slot 0 to 5, and fieldId 0 means the whole value changed.
     * Each slot sets bit 1 << slot. Returning true reports that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Any other fieldId leaves mDirtyFlags untouched and returns false.
                if (fieldId == 0) {
                    synchronized (this) {
                        // The OR happens under the same lock that executeBindings uses to take and
                        // clear the flags.
                        mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            default:
                // Slots above 5 are never registered by executeBindings, so they report no change.
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in the included toolbar binding also counts.
        synchronized (this) {
            // Any bit set since the last pass means a rebind is due.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The included binding is asked only after this binding's own flags are found clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x80 already selects every block.
            mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so its views are also rebound on the next pass.
        toolbarBinding.invalidateAll();
        // Asks for a pass of executeBindings that will see the 0x80 bit.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so its LiveData observe with the same
        // lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(MediaDetailsViewModel viewModel) {
        // The field is stored before the flag is set, so the pass requested below reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 makes every field and listener be re-read from the new model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        // Requests the pass that applies the new model's values and listeners.
        requestRebind();
    }
}
