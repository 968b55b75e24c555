/*
 * Concrete binding for a user list item that loads the user's profile image into the avatar, shows
 * the name, and makes the root clickable only when a click handler is set. setClickHandler sets
 * bit 1, setUser bit 2 and invalidateAll bit 4; executeBindings checks masks 0x5 and 0x6, so a new
 * handler leaves the image and text alone and a new user leaves the click state alone.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;

public class UserItemBindingImpl extends UserItemBinding  {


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
			// Bit 4 matches both masks 0x5 and 0x6, forcing a full pass.
			dirtyFlags = 4;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// Nothing is observed, so every change id returns false.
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
		View.OnClickListener clickHandler = this.clickHandler;
		User user = this.user;
		boolean clickHandlerNotNull = false;
		String userName = null;
		String userProfileImageUrlHttps = null;

		// Example: after setClickHandler alone the flags are 1, so 1 & 0x5 is set and 1 & 0x6 is
		// 0; only the click listener and clickability are rebound.
		if ((dirtyFlags & 0x5L) != 0) {
			// read clickHandler != null
			clickHandlerNotNull = (clickHandler) != (null);

			if((dirtyFlags & 0x5L) != 0) {
				if(clickHandlerNotNull) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// A null user leaves both the image URL and the name null.
			if (user != null) {
				// read user.profile_image_url_https
				java.lang.String userProfileImageUrlHttps1 = user.getProfile_image_url_https();
				userProfileImageUrlHttps = userProfileImageUrlHttps1;
				// read user.getName()
				java.lang.String userGetName = user.getName();
				userName = userGetName;
			}
		}
		// batch finished
		if ((dirtyFlags & 0x6L) != 0) {
			// The profile placeholder drawable is passed for both drawable arguments, resolved
			// from the avatar's context on each pass.
			ImageBindingsKt.setUrl(this.avatarImage, userProfileImageUrlHttps, true, false, false, true, androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.drawable_unknown_profile), androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.drawable_unknown_profile));
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userName);
		}
		if ((dirtyFlags & 0x5L) != 0) {
			this.rootLayout.setOnClickListener(clickHandler);
			// A non-null listener makes a view clickable, but setting a null one does not undo
			// that, so clickability is set explicitly from the null check.
			this.rootLayout.setClickable(clickHandlerNotNull);
		}
	}

	/**
	 * Pending dirty bits, read and written only under synchronized(this) in this class; the
	 * constructor's invalidateAll replaces the initial -1 with 4.
	 */
	public long dirtyFlags = -1L;

	public final TextView nameText;

	public UserItemBindingImpl(DataBindingComponent bindingComponent, View view) {
		// A null id map: all 3 views are found by tag, the root at 0, the avatar at 1 and the name
		// at 2.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
	}

    private UserItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Local field count 0 because no LiveData is observed; slot 1 is the avatar and slot 0 the
        // root.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0]);
        this.avatarImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

	@Override
	public void setClickHandler(View.OnClickListener clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			// Bit 1 matches only the 0x5 mask, so the next pass touches only the click state.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	@Override
	public void setUser(User user) {
		this.user = user;
		synchronized (this) {
			// Bit 2 matches only the 0x6 mask, so the next pass reloads the avatar and name.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}
}
