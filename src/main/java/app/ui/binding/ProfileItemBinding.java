/*
 * Abstract data-binding base for a profile row backed by FriendAdapter.UserData, exposing the
 * avatar image and the root ConstraintLayout. Subclasses store the row data through setItem, and
 * getItem returns it, or null before any call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.media.adapter.FriendAdapter;

public abstract class ProfileItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    protected FriendAdapter.UserData item;

    public FriendAdapter.UserData getItem() {
        return item;
    }
    public final ConstraintLayout rootLayout;

    public ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.rootLayout = rootLayout;
    }

    public abstract void setItem(FriendAdapter.UserData userData);
}
