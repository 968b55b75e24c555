/*
 * Abstract data binding for the how-to layout; of the views it receives, it keeps the close image
 * view as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HowToBinding extends ViewDataBinding {

	public HowToBinding(Object _bindingComponent, View _root, int _localFieldCount,
						   ImageView closeImageView, TextView descriptionTextView,
						   FrameLayout howToContainer, TextView titleTextView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.closeImageView = closeImageView;
	}

	public final ImageView closeImageView;
}
