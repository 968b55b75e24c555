/*
 * Shows a list of users as rows of view type 1, each inflated from the friend layout and bound
 * through a ProfileItemBinding. Callers fill the public items list directly, and nothing in this
 * class notifies the adapter after a change. onCreateViewHolder rejects every other view type.
 * onBindViewHolder sets the row's item and a FriendClickListener that forwards the user, the bound
 * position and the clicked view to the callback given at construction. UserData wraps one user and
 * supplies the identity and content checks declared by AdapterItem.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.binding.ProfileItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the tapped user, the row position at bind time and the clicked view;
     * FriendClickListener reads it from here on each click.
     */
    public final Function3<User, Integer, View, Unit> itemCallback;
    /**
     * Read by position in every callback; whoever changes it must notify the adapter, as no method
     * here does.
     */
    public final List<AdapterItem> items;

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<?> bindingHolder = (BindingViewHolder<?>) holder;
        AdapterItem data = items.get(position);
        // Only type 1 rows are bound, the single type onCreateViewHolder creates.
        if (items.get(position).getViewType() == 1) {
            ViewDataBinding binding = bindingHolder.binding;
            if (binding instanceof ProfileItemBinding && data instanceof UserData) {
                ((ProfileItemBinding) binding).setItem((UserData) data);
                ((ProfileItemBinding) bindingHolder.binding).rootLayout
                        .setOnClickListener(new FriendClickListener(this, data, position));
            }
            // Applies the new item to the views now rather than on the next frame, so the row
            // shows its data before it is drawn.
            bindingHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
        }
        ProfileItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_friend_data, parent, false);
        return new BindingViewHolder<>(binding, parent);
    }

    @SuppressWarnings("unchecked")
    public FriendAdapter(Function3<? super User, ? super Integer, ? super View, Unit> itemCallback) {
        super();
        // The cast only narrows the wildcard types; the same function object is stored.
        this.itemCallback = (Function3<User, Integer, View, Unit>) itemCallback;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //<editor-fold defaultstate="collapsed" desc="types">
    public static final class UserData extends AdapterItem {
        public final User user;

        public UserData(User user) {
            super(1);
            this.user = user;
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof UserData)) {
                return false;
            }
            // Contents are the whole user, so a changed name or icon of the same user rebinds the row.
            return equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            if (!(newItem instanceof UserData)) {
                return false;
            }
            // Rows are the same item when user ids match, even if other user fields differ; two
            // null ids also count as equal.
            return Objects.equals(((UserData) newItem).user.getId(), user.getId());
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof UserData) {
                    UserData other = (UserData) o;
                    if (Objects.equals(user, other.user)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes only the user, matching equals, so equal items hash alike; a null user hashes
            // to 0.
            return user != null ? user.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("UserData(user=").append(user).append(")").toString();
        }
    }
    //</editor-fold>
}
