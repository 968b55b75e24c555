/*
 * Declares the three row views and the item field that ListsItemBinding fills. The subclass casts
 * the views out of its mapped bindings and implements setItem, which also marks the item dirty
 * before a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.solririx.tweetfabmedias.datasource.model.ui.ListsItem;

public abstract class ListsItemBindingBase extends ViewDataBinding {

    public final ImageView avatarView;

    public final TextView nameView;

    public final TextView screenNameView;

    /**
     * Written only by the subclass's setItem and read in executeBindings; getItem returns it as
     * stored.
     */
    protected ListsItem item;


    public ListsItem getItem() {

    
    return item;

    }

    /**
     * localFieldCount is passed through to ViewDataBinding; ListsItemBinding passes 0.
     */
    public ListsItemBindingBase(Object bindingComponent, View root, int localFieldCount,
        ImageView avatarView, TextView nameView, TextView screenNameView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.screenNameView = screenNameView;
    }

    public abstract void setItem(ListsItem item);
}
