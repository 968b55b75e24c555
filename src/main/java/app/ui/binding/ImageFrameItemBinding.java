/*
 * Binds a MediaRecyclerAdapter.MediaData item to a grid cell. The image view loads the item's
 * media URL, and a text badge shows the item's type label. setItem sets dirty bit 1 and
 * invalidateAll sets bit 2. Each one requests a rebind, and executeBindings reads and clears the
 * flags under the instance lock before writing the views. A null item still rebinds, with a null
 * URL, a 0 label resource and the badge hidden.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import app.media.adapter.MediaRecyclerAdapter;

import me.solririx.tweetfabmedias.R;

public class ImageFrameItemBinding extends ImageFrameBinding {
    public final TextView badgeText;
    public long dirtyFlags;

    public ImageFrameItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: 0 is the frame container, 1 the image and 2 the badge text. No views
        // are looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImageFrameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.image.setTag(null);
        this.badgeText = (TextView) bindings[2];
        this.badgeText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(MediaRecyclerAdapter.MediaData item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String itemMediaUrl;
        int typeLabelRes;
        boolean playable = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaRecyclerAdapter.MediaData itemData = this.item;
        String mediaUrl = null;
        // Mask 3 means setItem or invalidateAll ran since the last pass. Otherwise the values keep
        // their defaults and no view is touched.
        if ((3 & dirtyFlags) != 0) {
            if (itemData != null) {
                playable = itemData.getPlayable();
                typeLabelRes = itemData.getTypeLabelRes();
                itemMediaUrl = itemData.getMediaUrl();
            } else {
                typeLabelRes = 0;
                itemMediaUrl = null;
            }
            if (!((dirtyFlags & 3) == 0)) {
                if (playable) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            mediaUrl = itemMediaUrl;
        } else {
            typeLabelRes = 0;
            playable = false;
        }
        if ((3 & dirtyFlags) != 0) {
            ImageView imageView = this.image;
            Context context = this.image.getContext();
            // The same unknown-image drawable is passed for both drawable arguments and is
            // resolved from the image view's context on each pass. The URL is null when no item is
            // set.
            ImageBindingsKt.setUrl(imageView, mediaUrl, true, false, false, false, AppCompatResources.getDrawable(context, R.drawable.drawable_unknown_image), AppCompatResources.getDrawable(context, R.drawable.drawable_unknown_image));
        }
        if ((3 & dirtyFlags) != 0) {
            // typeLabelRes is 0 when the item is null, and that 0 is passed on as the resource id.
            ImageBindingsKt.setTextRes(this.badgeText, typeLabelRes);
            // The badge shows only for playable media.
            this.badgeText.setVisibility(playable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than or-ing, so any bit 1 already pending is replaced. Bit 2 alone
            // still passes the mask 3 checks in executeBindings, so the item is re-read anyway.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
