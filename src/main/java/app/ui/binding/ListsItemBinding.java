/*
 * Binds a ListsItem to a row made of an avatar image, a name and a screen-name label, using the
 * dirty-flag scheme of Android data binding. setItem stores the item and sets bit 0x1, and
 * invalidateAll sets bit 0x2; both then request a rebind. executeBindings takes and clears the
 * flags under the lock, then pushes the item's values into the three views. A null item, a null
 * value or a null user leaves the texts and the avatar URL null rather than failing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.ui.ListsItem;

public class ListsItemBinding extends ListsItemBindingBase {

    /**
     * Starts at -1 so that every bit is set and the first pass treats everything as dirty. Bit 0x1
     * means the item changed and 0x2 means invalidateAll; the field is only read or written inside
     * synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public ListsItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills 4 slots in layout order: 0 is the root layout, 1 the name, 2 the
        // avatar and 3 the screen name, and the private constructor casts them by those indices.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
    }

    private ListsItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, so onFieldChange never
        // has work to do.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.avatarView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.screenNameView.setTag(null);
        // Stores the binding on the root view under R.id.dataBinding so it can be found again from
        // the view.
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setItem that runs during the bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListsItem item = this.item;
        String screenName = null;
        String name = null;
        // 0x3 covers both the item bit and the invalidateAll bit, so either one reloads all three
        // views.
        long itemDirtyFlags = dirtyFlags & 0x3L;
        String profileImageUrl;
        String screenNameText;
        if (itemDirtyFlags != 0) {
            ListsListItem value;
            if (item != null) {
                value = item.getValue();
            } else {
                value = null;
            }
            User user;
            if (value != null) {
                user = value.getUser();
                name = value.getName();
            } else {
                name = null;
                user = null;
            }
            if (user != null) {
                profileImageUrl = user.getProfile_image_url_https();
                screenName = user.getScreen_name();
            } else {
                profileImageUrl = null;
            }
            // The prefix string is formatted even when no user is present, in which case
            // screenName is passed as null.
            screenNameText = screenNameView.getResources().getString(R.string.label_screen_name_prefix, screenName);
        } else {
            screenNameText = null;
            profileImageUrl = null;
        }
        if (itemDirtyFlags != 0) {
            // The unknown-profile drawable is loaded twice, once for each drawable argument, and a
            // null URL still goes through setUrl.
            ImageBindingsKt.setUrl(avatarView, profileImageUrl, true, false, false, true,
                    AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.drawable_unknown_profile),
                    AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.drawable_unknown_profile));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameView, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(screenNameView, screenNameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is still set.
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
            // Overwriting the flags is enough here because 0x2 alone satisfies the 0x3 mask that
            // executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(ListsItem item) {
        this.item = item;
        synchronized (this) {
            // Sets bit 0x1 and reports property id 1 to listeners before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to record, so the result is always
        // false.
        return false;
    }
}
