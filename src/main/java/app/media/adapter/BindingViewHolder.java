/*
 * Holds a row's data binding together with the parent it was inflated into, so adapters bind rows
 * through the binding and can measure views against that parent.
 */
package app.media.adapter;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;
    public final ViewGroup parent;

    public BindingViewHolder(T binding, ViewGroup parent) {
        super(binding.getRoot());
        this.binding = binding;
        this.parent = parent;
    }

    /**
     * Width is fixed to the parent's current width while height is unconstrained, so the returned
     * height is what the view needs at that width; an unlaid-out parent gives width 0.
     */
    public final Size measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED));
        return new Size(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
