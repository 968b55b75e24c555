/*
 * Hooks a StorageEntryViewerViewModel's swipe listener onto a SwipeBackLayout with androidx data
 * binding. setViewModel sets bit 0x1 and requests a rebind. executeBindings then reads
 * getSwipeListener and installs the result, or null when there is no view model. The listener is
 * read once per bind, so replacing it inside the view model has no effect until the next rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import me.solririx.tweetfabmedias.R;

public class StorageEntryViewerBindingImpl extends StorageEntryViewerBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list has no binding tag and is found by id into slot 1; the swipe layout fills slot
        // 0 by tag.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public StorageEntryViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private StorageEntryViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.gw.swipeback.SwipeBackLayout) bindings[0]
            );
        this.swipeBackLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone falls inside the 0x3 mask, so a full invalidate reinstalls the
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed so that a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so bits set during binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gw.swipeback.SwipeBackLayout.OnSwipeBackListener viewModelSwipeListener = null;
        me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.swipeListener
                    viewModelSwipeListener = viewModel.getSwipeListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.swipeBackLayout.setSwipeBackListener(viewModelSwipeListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
