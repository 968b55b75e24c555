/*
 * Supplies three fixed pages, each a type 1 row bound through HeadlineBinding. The constructor
 * fills items with one WelcomeData per page, pairing a main image, a background drawable and
 * headline and overline strings by resource id. Creating a row inflates the welcome layout;
 * binding hands that page's WelcomeData to the binding. Other view types are rejected when rows
 * are created.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.HeadlineBinding;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;

public final class WelcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //<editor-fold defaultstate="collapsed" desc="properties">
    public final List<AdapterItem> items = new ArrayList<>();
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="callbacks">
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<?> bindingHolder = (BindingViewHolder<?>) holder;
        AdapterItem item = items.get(position);
        // Only type 1 rows are bound, and WelcomeData always passes type 1 to AdapterItem.
        if (items.get(position).getViewType() == 1) {
            ViewDataBinding binding = bindingHolder.binding;
            if (binding instanceof HeadlineBinding && item instanceof WelcomeData) {
                ((HeadlineBinding) binding).setHeadline((WelcomeData) item);
            }
            // Applies the page to the views now instead of on the next frame, so it shows before
            // being drawn.
            bindingHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every entry the constructor adds is type 1, so any other type can only come from an item
        // added to items from outside.
        if (viewType != 1) {
            throw new IllegalArgumentException("unsupported view type:=" + viewType + '.');
        }
        HeadlineBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_welcome_default, parent, false);
        return new BindingViewHolder<>(binding, parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="init">
    public WelcomeAdapter() {
        // Pages are added in display order, first page at position 0.
        List<AdapterItem> list = new ArrayList<>();
        list.add(new WelcomeData(R.drawable.image_walkthrough_01, R.drawable.drawable_walkthrough_background_01,
                R.string.label_welcome_walkthrough_01_headline, R.string.label_welcome_walkthrough_01_overline));
        list.add(new WelcomeData(R.drawable.image_walkthrough_02, R.drawable.drawable_walkthrough_background_02,
                R.string.label_welcome_walkthrough_02_headline, R.string.label_welcome_walkthrough_02_overline));
        list.add(new WelcomeData(R.drawable.image_walkthrough_03, R.drawable.drawable_walkthrough_background_03,
                R.string.label_welcome_walkthrough_03_headline, R.string.label_welcome_walkthrough_03_overline));
        // Added inside the constructor, before any RecyclerView holds the adapter, so no change
        // notification is needed.
        items.addAll(list);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="types">
    public static final class WelcomeData extends AdapterItem {
        /**
         * All four fields are Android resource ids rather than loaded resources; equals and
         * hashCode compare the ids.
         */
        public final int mainDrawableResId;
        public final int backgroundDrawableResId;
        public final int headlineTextResId;
        public final int overlineTextResId;

        public WelcomeData(int mainDrawableResId, int backgroundDrawableResId, int headlineTextResId,
                int overlineTextResId) {
            super(1);
            this.mainDrawableResId = mainDrawableResId;
            this.backgroundDrawableResId = backgroundDrawableResId;
            this.headlineTextResId = headlineTextResId;
            this.overlineTextResId = overlineTextResId;
        }

        @Override
        public boolean areContentsTheSame(AdapterItem newItem) {
            // Content counts as unchanged whenever the main image id matches, so a changed
            // headline, overline or background alone does not rebind the row.
            return newItem instanceof WelcomeData
                    && ((WelcomeData) newItem).mainDrawableResId == mainDrawableResId;
        }

        @Override
        public boolean areItemsTheSame(AdapterItem newItem) {
            // The main image id identifies a page; each of the three pages uses a different image
            // resource.
            return newItem instanceof WelcomeData
                    && ((WelcomeData) newItem).mainDrawableResId == mainDrawableResId;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof WelcomeData) {
                    WelcomeData other = (WelcomeData) o;
                    if (mainDrawableResId == other.mainDrawableResId
                            && backgroundDrawableResId == other.backgroundDrawableResId
                            && headlineTextResId == other.headlineTextResId
                            && overlineTextResId == other.overlineTextResId) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines all four ids with multiplier 31, covering the same fields equals compares;
            // int overflow simply wraps.
            return ((mainDrawableResId * 31 + backgroundDrawableResId) * 31 + headlineTextResId) * 31
                    + overlineTextResId;
        }

        @Override
        public String toString() {
            return new StringBuilder("WelcomeData(mainDrawableResId=").append(mainDrawableResId)
                    .append(", backgroundDrawableResId=").append(backgroundDrawableResId)
                    .append(", headlineTextResId=").append(headlineTextResId)
                    .append(", overlineTextResId=").append(overlineTextResId).append(")").toString();
        }
    }
    //</editor-fold>
}
