/*
 * Binds a TweetMediaItem to a media tile. The image is loaded from the item's key with a
 * placeholder, the label shows a text resource, and the label and two badges are shown or hidden.
 * Callers set a dirty bit through setViewModel or invalidateAll, both under the instance lock, and
 * request a rebind. One executeBindings pass then atomically takes the bits, computes all values
 * and applies them together. Because no LiveData is observed, mutating an item after binding
 * changes nothing on screen until it is set again or invalidated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.di.ImageBindingsKt;
import app.media.adapter.TweetMediaAdapter.TweetMediaItem;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.DownloadState;

public class DownloadItemBindingImpl extends DownloadItemBinding {

    /**
     * Pending-change bits, read and written only inside synchronized(this). The constructor's
     * invalidateAll turns the initial -1 into 2.
     */
    public long mDirtyFlags = -1L;

    /**
     * Filled from slots 2 to 4 of the mapped array; slots 0 and 1 are passed to the base class.
     */
    public final TextView label;
    public final ImageView downloadedBadge;
    public final ImageView blockedBadge;

    public DownloadItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Gathers the five tagged views of the root into an array ordered as the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                5,
                null,
                null
        ));
    }

    // The views are mapped once and handed over here.
    private DownloadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: this binding never registers a LiveData.
        super(
                bindingComponent,
                root,
                0,
                (FrameLayout) bindings[0],
                (ImageView) bindings[1]
        );
        // Lookup tags are cleared once the views are found. The root keeps this binding under
        // R.id.dataBinding so the binding can be retrieved from the view.
        frameLayout.setTag(null);
        imageView.setTag(null);
        label = (TextView) bindings[2];
        label.setTag(null);
        downloadedBadge = (ImageView) bindings[3];
        downloadedBadge.setTag(null);
        blockedBadge = (ImageView) bindings[4];
        blockedBadge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Queues a first full pass, so defaults (null url, label and badges hidden) are applied
        // before any item arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until a binding pass resets the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is declined.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under one lock means a concurrent setViewModel leaves a new
        // bit for a later pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLabelRes = 0;
        boolean viewModelIsAnimated = false;
        DownloadState viewModelDownloadState = null;
        String viewModelUrl = null;
        int labelVisibility = 0;
        int downloadedBadgeVisibility = 0;
        int blockedBadgeVisibility = 0;
        // Captured once so every view in this pass reflects the same item.
        TweetMediaItem viewModel = this.viewModel;

        // Dirty bits: 1 = view model set, 2 = full rebind.
        if ((dirtyFlags & 3L) != 0) {

            // A null view model keeps the defaults: null url, label res 0, and label, downloaded
            // badge and blocked badge all hidden.
            if (viewModel != null) {
                viewModelIsAnimated = viewModel.isAnimated;
                viewModelDownloadState = viewModel.downloadState;
                viewModelLabelRes = viewModel.labelRes;
                viewModelUrl = viewModel.imageKey;
            }

            if ((dirtyFlags & 3L) != 0) {

                if (viewModelIsAnimated)
                    dirtyFlags |= 8L;
                else
                    dirtyFlags |= 4L;
            }
            // The label shows only for animated media.
            labelVisibility = (viewModelIsAnimated
                    ? View.VISIBLE
                    : View.GONE);

            // With no view model the state is null, which equals neither constant, hiding both
            // badges.
            boolean viewModelIsDownloaded = viewModelDownloadState == DownloadState.Downloaded;
            boolean viewModelIsBlocked = viewModelDownloadState == DownloadState.Blocked;
            if ((dirtyFlags & 3L) != 0) {

                if (viewModelIsDownloaded)
                    dirtyFlags |= 32L;
                else
                    dirtyFlags |= 16L;
            }
            if ((dirtyFlags & 3L) != 0) {

                if (viewModelIsBlocked)
                    dirtyFlags |= 128L;
                else
                    dirtyFlags |= 64L;
            }
            // The downloaded badge shows only when downloaded and the blocked badge only when blocked. Any
            // other state hides both.
            downloadedBadgeVisibility = (viewModelIsDownloaded
                    ? View.VISIBLE
                    : View.GONE);
            blockedBadgeVisibility = (viewModelIsBlocked
                    ? View.VISIBLE
                    : View.GONE);
        }

        if ((dirtyFlags & 3L) != 0) {

            // One placeholder drawable is supplied for both drawable parameters; the url is null
            // when there is no item.
            ImageBindingsKt.setUrl(
                    this.imageView,
                    viewModelUrl,
                    true,
                    false,
                    false,
                    false,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(
                            this.imageView.getContext(),
                            R.drawable.drawable_unknown_image
                    ),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(
                            this.imageView.getContext(),
                            R.drawable.drawable_unknown_image
                    )
            );
            // Resource 0 is forwarded when no item is set; the label is gone then, since
            // isAnimated defaults to false.
            ImageBindingsKt.setTextRes(
                    this.label,
                    viewModelLabelRes
            );
            // Applied under the same mask that computed the values, so an unset local's 0
            // (View.VISIBLE) never reaches a view.
            this.label.setVisibility(labelVisibility);
            this.downloadedBadge.setVisibility(downloadedBadgeVisibility);
            this.blockedBadge.setVisibility(blockedBadgeVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of OR-ing them; mask 3 covers bit 2, so this forces every
            // view to be rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TweetMediaItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Example: an item with isAnimated false and state Blocked sets bit 1. The next pass
            // hides the label and the downloaded badge and shows the blocked badge.
            mDirtyFlags |= 1L;
        }
        // Notifies property callbacks under id 1 before scheduling the pass.
        notifyPropertyChanged(1);
        requestRebind();
    }
}
