/*
 * Abstract data binding for the authentication layout that exposes the welcome view pager and
 * holds the current view model. Subclasses implement setViewModel so that storing the model can
 * also mark bindings dirty and schedule a rebind, while getViewModel only reads the protected
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel;

public abstract class AuthenticationBinding extends ViewDataBinding {

	public AuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount,
									LinearLayout authenticationContainer, ViewPager2 welcomeViewPager2) {
		super(_bindingComponent, _root, _localFieldCount);
		this.viewPager = welcomeViewPager2;
	}

	public abstract void setViewModel(AuthenticationViewModel viewModel);

	public final ViewPager2 viewPager;

	/**
	 * Assigned by the subclass setter; null until setViewModel is called.
	 */
	protected AuthenticationViewModel viewModel;

	public AuthenticationViewModel getViewModel() {
		return viewModel;
	}
}
