/*
 * Abstract data binding for a user list item, exposing the avatar image and root layout and
 * holding the User and click handler shown in it. The subclass implements both setters so each
 * stored value also schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.solririx.tweetfabmedias.datasource.model.api.User;

public abstract class UserItemBinding extends ViewDataBinding {

	public UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
							  ImageView avatarImage, ConstraintLayout rootLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatarImage = avatarImage;
		this.rootLayout = rootLayout;
	}

	public abstract void setClickHandler(View.OnClickListener clickHandler);
	public final ImageView avatarImage;

	public abstract void setUser(User user);

	public final ConstraintLayout rootLayout;

	protected View.OnClickListener clickHandler;

	public View.OnClickListener getClickHandler() {
		return clickHandler;
	}

	protected User user;


	public User getUser() {

	
	return user;

	}
}
