/*
 * Hosts the app's main screen, binding the layout to MainViewModel and wiring the toolbar, bottom
 * navigation and drawer to one NavController. View model events for navigation to authentication,
 * finishing and FAB visibility are handed to their handler classes, and destination changes are
 * reported to the view model. The options menu adds a debug item that opens DebugActivity. Back
 * presses go first to the drawer, then to the visible child fragment of the nav host, then to the
 * default handling. The bottom bar is slid back into view on resume and when a fragment absorbs a
 * back press.
 */
package me.solririx.tweetfabmedias.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import app.ui.binding.MainBinding
import ui.widget.ActionModeHandler
import ui.widget.Dismissible
import ui.widget.Expandable
import app.ui.callbacks.MainFinishHandler
import app.ui.callbacks.MainNavigationListener
import app.ui.callbacks.MainStartHandler
import app.ui.callbacks.MainToolbarHandler
import g.a.a.a.v0.m.k1.observeValue
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.viewmodel.activity.MainViewModel

/**
 * Implements ActionModeHandler so that other code can ask the activity to start a support action
 * mode.
 */
class MainActivity : Hilt_MainActivity(), ActionModeHandler {
    companion object {
        /**
         * This intent only targets MainActivity and carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)
    }

    val viewModel: MainViewModel by viewModels()
    lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Setting the lifecycle owner lets binding expressions that read lifecycle-aware data
        // update while this activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolBar)

        val navController = findNavController(R.id.navHostFragment)
        navController.addOnDestinationChangedListener(viewModel.destinationListener)
        // The drawer is set as the openable layout, so the graph's start destination shows a
        // drawer toggle in the toolbar instead of an up arrow.
        val drawerConf = AppBarConfiguration.Builder(navController.graph).setOpenableLayout(binding.drawerLayout).build()
        binding.toolBar.let {
            NavigationUI.setupWithNavController(it, navController, drawerConf)
        }
        binding.bottomNavigationView.let {
            NavigationUI.setupWithNavController(it, navController)
        }
        // Drawer item clicks go through MainNavigationListener with the nav controller, not
        // through NavigationUI.
        binding.navigationView.setNavigationItemSelectedListener(MainNavigationListener(this, navController))

        viewModel.navigateToAuthEvent.observeValue(this, MainStartHandler(this))
        viewModel.finishEvent.observeValue(this, MainFinishHandler(this))
        viewModel.fabVisible.observeValue(this, MainToolbarHandler(this))
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean{
        // the debug screen's item, matched by its raw id 1 in onOptionsItemSelected
        menu.add(Menu.NONE, 1, Menu.NONE, "Debug")
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            1 -> {
                startActivity(DebugActivity.createIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActionModeRequested(callback: ActionMode.Callback) {
        // The handle from startSupportActionMode is stored on the view model, and it may be null
        // if no mode started.
        viewModel.actionMode = delegate.startSupportActionMode(callback)
    }

    /**
     * Slides the bottom bar back up and expands the app bar. If the bar's layout params or
     * behavior are of another type, nothing slides, but the app bar is still expanded.
     */
    fun showBottomBar() {
        binding.bottomNavigationView.run {
            (layoutParams as? CoordinatorLayout.LayoutParams)
                ?.run {
                    ((behavior as? HideBottomViewOnScrollBehavior<View>)?.slideUp(binding.bottomNavigationView))
                }
            binding.appBarLayout.setExpanded(true, true)
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            // Let the visible fragment consume the back press first
            supportFragmentManager.findFragmentById(R.id.navHostFragment)
                ?.childFragmentManager?.fragments?.firstOrNull()?.let {
                    // A dismissible or expanded fragment absorbs the press, so only the bottom bar
                    // is shown and the activity does not go back.
                    if ((it as? Dismissible)?.isDismissible == true) {
                        showBottomBar()
                    } else if ((it as? Expandable)?.isExpanded == true) {
                        showBottomBar()
                    } else {
                        super.onBackPressed()
                    }
                } ?: super.onBackPressed()
        }
    }

    /**
     * Every return to the foreground slides the bottom bar up, as showBottomBar does, but leaves
     * the app bar as it is.
     */
    override fun onResume() {
        super.onResume()

        (binding.bottomNavigationView.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.run {
                ((behavior as? HideBottomViewOnScrollBehavior<View>)?.slideUp(binding.bottomNavigationView))
            }
    }
}
