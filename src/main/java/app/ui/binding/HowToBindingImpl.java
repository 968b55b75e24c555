/*
 * Concrete binding for the how-to layout that locates its views and registers itself on the root
 * view but binds no expressions, so each pass only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.solririx.tweetfabmedias.R;

public class HowToBindingImpl extends HowToBinding  {

	/**
	 * Slots 1 to 4 hold views found by id; slot 0 is the tagged root, giving the 5 slots passed to
	 * mapBindings.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

	static {
		VIEWS_WITH_IDS.put(R.id.closeImageView, 1);
		VIEWS_WITH_IDS.put(R.id.titleTextView, 2);
		VIEWS_WITH_IDS.put(R.id.descriptionTextView, 3);
		VIEWS_WITH_IDS.put(R.id.howToContainer, 4);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 1 marks a full pass; with no expressions it only keeps hasPendingBindings true
			// until the next pass clears it.
			dirtyFlags = 1;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public void executeBindings() {

		long dirtyFlags = 0;
		synchronized (this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

	public long dirtyFlags = -1L;

	public final ConstraintLayout rootLayout;
	
	public HowToBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEWS_WITH_IDS));
	}

    private HowToBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // The superclass takes close image, description, container and title in that order, so
        // slots 1, 3, 4 and 2 are passed in that order.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[3], (FrameLayout) bindings[4], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

}
