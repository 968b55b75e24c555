/*
 * Binds a StorageItem to a row that holds a circular avatar and a name. setItem sets dirty bit 0x1
 * and invalidateAll sets 0x2, and executeBindings then applies the item. It shows the avatar only
 * for selectable items and takes the image URL from the "url_cache" preferences, keyed by the
 * item's folder name. The image is loaded with Glide as a circle crop, and the title is set as
 * text. With no item, no key or no cached URL, the view's Glide request is cleared and the
 * unknown-profile drawable is shown.
 */
package app.ui.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.media.adapter.GroupingStorageEntryAdapter.StorageItem;
import me.solririx.tweetfabmedias.R;

public class UserIconBinding extends GroupingStorageEntryBinding {

    /**
     * -1 marks everything dirty at the start. Bit 0x1 means the item changed and 0x2 means
     * invalidateAll, and the field is only touched under synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public final TextView nameText;

    public UserIconBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 slots are 0 container, 1 avatar and 2 nameText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private UserIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0]);
        this.avatar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.container.setTag(null);
        // Stores the binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setItem that runs during the bind
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StorageItem dataItem = this.item;
        long itemDirtyFlags = dirtyFlags & 0x3L;
        String iconKey;
        String dataItemName;
        int avatarVisibility;
        if (itemDirtyFlags != 0) {
            boolean iconVisible;
            if (dataItem != null) {
                // The folder is named after the user whose media it holds; url_cache maps that
                // screen name to the profile image URL.
                iconKey = dataItem.getFolderName();
                dataItemName = dataItem.getTitle();
                iconVisible = dataItem.isSelectable();
            } else {
                iconKey = null;
                dataItemName = null;
                iconVisible = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= iconVisible ? 0x8L : 0x4L;
            }
            // A null item counts as not selectable, so it hides the avatar with GONE and the name
            // takes up the row.
            if (!iconVisible) {
                avatarVisibility = View.GONE;
            } else {
                avatarVisibility = View.VISIBLE;
            }
        } else {
            iconKey = null;
            dataItemName = null;
            // This default of 0 is never applied, because the write below uses the same 0x3 test
            // as this branch.
            avatarVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatar.setVisibility(avatarVisibility);
            // AppCompatResources may return null for either drawable; the request below only
            // applies a placeholder or an error drawable that is non-null.
            Drawable placeholder = AppCompatResources.getDrawable(avatar.getContext(), R.drawable.drawable_unknown_profile);
            Drawable errorDrawable = AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.drawable_unknown_profile);
            // Only an URL already cached under the key is loaded, otherwise the placeholder is shown
            if (iconKey != null) {
                Context context = avatar.getContext();
                // The file maps icon keys to URLs.
                SharedPreferences sharedPreferences = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE);
                String url = sharedPreferences.getString(iconKey, null);
                // An empty URL is treated the same as a missing one. A recycled row's earlier load is
                // cancelled first, so it can't land over the placeholder.
                if (url == null || url.length() == 0) {
                    Glide.with(avatar).clear(avatar);
                    avatar.setImageDrawable(placeholder);
                } else {
                    // The image is cropped to the center first and then to a circle, and
                    // thumbnail(0.1F) shows a version at one tenth of the size while the full
                    // image loads.
                    RequestBuilder<Drawable> request = Glide.with(avatar).asDrawable().load(url);
                    request = request.apply(RequestOptions.centerCropTransform());
                    request = request.apply(RequestOptions.circleCropTransform());
                    request = request.thumbnail(0.1F);
                    if (placeholder != null) {
                        // If a builder call returns null, the request built so far is kept rather
                        // than replaced.
                        RequestBuilder<Drawable> withPlaceholder = request.placeholder(placeholder);
                        if (withPlaceholder != null) {
                            request = withPlaceholder;
                        }
                    }
                    if (errorDrawable != null) {
                        RequestBuilder<Drawable> withError = request.error(errorDrawable);
                        if (withError != null) {
                            request = withError;
                        }
                    }
                    // into replaces any earlier request on this ImageView, so a recycled row does
                    // not show a previous item's image.
                    request.into(avatar);
                }
            } else {
                // A null key, which includes a null item, takes the same clear-and-placeholder
                // path as a cache miss.
                Glide.with(avatar).clear(avatar);
                avatar.setImageDrawable(placeholder);
            }
            // A null item sets null text, which leaves the name blank.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataItemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting is enough because 0x2 alone satisfies the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(StorageItem item) {
        this.item = item;
        synchronized (this) {
            // Sets bit 0x1, then reports property id 1 before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
}
