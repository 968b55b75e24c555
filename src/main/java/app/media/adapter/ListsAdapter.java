/*
 * Shows list entries as type 0 rows bound through ListsItemBinding and lets the user reorder them
 * by dragging. An ItemTouchHelper built in the constructor is attached to whichever RecyclerView
 * this adapter joins. Each drag step moves the entry inside items, reports the move to the adapter
 * and hands the whole reordered list to onListChanged. Callers fill items directly; ListsRowItem
 * is the type 0 entry the binder expects.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ListsItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.datasource.model.ui.ListsItem;

public final class ListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //<editor-fold defaultstate="collapsed" desc="properties">
    public final Function1<List<? extends AdapterItem>, Unit> onListChanged;
    public final List<AdapterItem> items;
    /**
     * Created once per adapter in the constructor and attached in onAttachedToRecyclerView.
     */
    public final ItemTouchHelper touchHelper;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="callbacks">
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attaching here ties dragging to the RecyclerView showing this adapter; without it no
        // drag gestures reach onMove.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<?> bindingHolder = (BindingViewHolder<?>) holder;
        AdapterItem data = items.get(position);
        // Only type 0 rows are bound, the one type onCreateViewHolder accepts.
        if (items.get(position).getViewType() == 0) {
            if (data instanceof ListsItem) {
                ViewDataBinding binding = bindingHolder.binding;
                if (binding instanceof ListsItemBinding) {
                    ((ListsItemBinding) binding).setItem((ListsItem) data);
                }
            }
            bindingHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
        }
        ListsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_lists_list_item, parent, false);
        return new BindingViewHolder<>(binding, parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    //</editor-fold>

    @SuppressWarnings("unchecked")
    public ListsAdapter(Function1<? super List<? extends AdapterItem>, Unit> onListChanged) {
        this.onListChanged = (Function1<List<? extends AdapterItem>, Unit>) onListChanged;
        items = new ArrayList<>();
        // Rows can be reordered by dragging up or down; swiping is disabled
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    RecyclerView.ViewHolder target) {
                // Both adapter positions are read before the list changes, naming the source and
                // destination slots.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                List<AdapterItem> list = ListsAdapter.this.items;
                // Remove then insert shifts the entries between the two slots; for example moving
                // from 0 to 2 in [A, B, C] gives [B, C] then [B, C, A].
                list.add(to, list.remove(from));
                // Follows the list change so RecyclerView animates the row into the slot the data
                // now holds.
                ListsAdapter.this.notifyItemMoved(from, to);
                Function1<List<? extends AdapterItem>, Unit> listener = ListsAdapter.this.onListChanged;
                if (listener != null) {
                    listener.invoke(ListsAdapter.this.items);
                }
                // Returning true reports the move as done, so the helper continues the drag from
                // the new slot.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
    }

    //<editor-fold defaultstate="collapsed" desc="types">
    public static final class ListsRowItem extends ListsItem {
        public ListsRowItem(ListsListItem value) {
            // View type 0 is the one onCreateViewHolder and onBindViewHolder accept.
            super(0, value);
        }
    }
    //</editor-fold>
}
