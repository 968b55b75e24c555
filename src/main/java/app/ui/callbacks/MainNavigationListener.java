/*
 * Handles drawer menu taps. An entry that matches a navigation destination navigates and closes
 * the drawer. The sign-out entry closes the drawer and asks for confirmation before logging out
 * through the view model. Any other entry is reported as unhandled.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;

public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    public final NavController navController;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Tried first, so a menu id that is also a destination navigates instead of reaching the
        // sign-out branch.
        if (NavigationUI.onNavDestinationSelected(item, navController)) {
            activity.binding.drawerLayout.closeDrawers();
            return true;
        }
        if (item.getItemId() != R.id.sign_out) {
            // Returning false tells NavigationView the tap was not handled, so the item is not
            // shown as selected.
            return false;
        }
        activity.binding.drawerLayout.closeDrawers();
        DialogInterface.OnClickListener signOutListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Only the OK button signs out; cancelling leaves the session untouched.
                activity.getViewModel().getOnLogout().invoke();
            }
        };
        // Ask for confirmation before signing out
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setMessage(R.string.message_confirm_sign_out);
        builder.setPositiveButton(android.R.string.ok, signOutListener);
        // A null listener means cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
        // True because the tap is handled once the dialog shows, before the user answers.
        return true;
    }

    public MainNavigationListener(MainActivity activity, NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }
}
