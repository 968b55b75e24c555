/*
 * Abstract data binding for a grouped storage row. It holds the avatar and container views and the
 * bound StorageItem, and leaves setItem to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.GroupingStorageEntryAdapter;

/**
 * Base binding for a grouped storage row: an avatar image in a LinearLayout container, bound to a
 * GroupingStorageEntryAdapter.StorageItem through setItem.
 */
public abstract class GroupingStorageEntryBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final LinearLayout container;
    /**
     * Protected so a subclass's setItem can store the item that getItem returns. It stays null
     * until then.
     */
    protected GroupingStorageEntryAdapter.StorageItem item;

    public GroupingStorageEntryAdapter.StorageItem getItem() {
        return item;
    }

    public GroupingStorageEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, LinearLayout container) {
        // The root view and local field count are passed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
    }

    public abstract void setItem(GroupingStorageEntryAdapter.StorageItem storageItem);
}
