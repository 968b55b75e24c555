/*
 * Abstract data-binding base for the main screen layout. It holds the app bar, bottom navigation,
 * drawer, nav icon, navigation drawer view and toolbar, plus a MainViewModel. Subclasses implement
 * setViewModel and bind views from the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final BottomNavigationView bottomNavigationView;

    public final DrawerLayout drawerLayout;

    public final ImageView navIcon;

    public final NavigationView navigationView;

    public final Toolbar toolBar;

    /**
     * Protected so a subclass can assign it in setViewModel and read it when binding.
     */
    protected MainViewModel viewModel;


    /**
     * Returns the last model a subclass stored, or null before any.
     */
    public MainViewModel getViewModel() {

    
    return viewModel;

    }

    /**
     * Only the view references are kept here. The root view and local field count go to
     * ViewDataBinding.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, BottomNavigationView bottomNavigationView, DrawerLayout drawerLayout, ImageView navIcon, NavigationView navigationView, Toolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.drawerLayout = drawerLayout;
        this.navIcon = navIcon;
        this.navigationView = navigationView;
        this.toolBar = toolBar;
    }

    public abstract void setViewModel(MainViewModel viewModel);

}
