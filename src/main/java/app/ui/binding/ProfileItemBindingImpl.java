/*
 * Binds a FriendAdapter.UserData to a user row. setItem and invalidateAll mark dirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under the lock, reads name, screen
 * name and profile image URL from the item's user, and applies them to the two TextViews and to
 * the avatar through ImageBindingsKt.setUrl. No LiveData is observed, so onFieldChange never asks
 * for a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import app.media.adapter.FriendAdapter;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;

/**
 * User row binding. mapBindings slot 0 is the ConstraintLayout root, 1 the avatar, 2 the name and
 * 3 the screen name.
 */
public class ProfileItemBindingImpl extends ProfileItemBinding {
    /**
     * Bit 1 marks a new item and bit 2 a full invalidate. The field is guarded by this object's
     * lock.
     */
    public long dirtyFlags;
    public final TextView nameText;
    public final TextView screenNameText;

    public ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four view slots, with no included layouts or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered for this binding.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0]);
        // Overwritten by invalidateAll at the end of this constructor, which leaves 2.
        this.dirtyFlags = -1;
        this.avatar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.screenNameText = (TextView) bindings[3];
        this.screenNameText.setTag(null);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(FriendAdapter.UserData item) {
        this.item = item;
        synchronized (this) {
            // ORed rather than assigned, so an invalidate that is still pending is kept.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to react to.
        return false;
    }

    /**
     * Bit 1 (setItem) or bit 2 (invalidateAll) triggers a full rebind. A null item or null user
     * leaves name, screen name and image URL null.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        String userScreenName = null;
        String userProfileImage = null;
        String userName = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item is read outside the lock, so a setItem racing with this pass is picked up by
        // its own next pass through bit 1.
        FriendAdapter.UserData data = this.item;
        if ((3 & dirtyFlags) != 0) {
            User user = data != null ? data.user : null;
            if (user != null) {
                userName = user.getName();
                userScreenName = user.getScreen_name();
                userProfileImage = user.getProfile_image_url_https();
            }
            // Formatting runs even when there is no user, so the prefix string is applied with a
            // null argument.
            userScreenName = this.screenNameText.getResources().getString(R.string.label_screen_name_prefix, userScreenName);
        }
        // The image call is gated by the same mask 3. With no user, it passes a null URL.
        if ((dirtyFlags & 3) != 0) {
            // Both trailing drawable arguments are the unknown-profile drawable.
            ImageBindingsKt.setUrl(this.avatar, userProfileImage, true, false, false, true, AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.drawable_unknown_profile), AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.drawable_unknown_profile));
        }
        if ((3 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenNameText, userScreenName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Either bit, 1 or 2, counts as pending.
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
            // Assigns instead of OR-ing; 2 lies inside mask 3, so all three views are rebound on
            // the next pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
