/*
 * Routes clicks from the lists screen to its view model: each listener carries an action code, and
 * onClick reads the view model from the binding it was built with, doing nothing when none is
 * bound.
 */
package app.ui.lists;

import android.net.Uri;
import android.view.View;

import java.util.Objects;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel;

import app.ui.binding.ListsFragmentBinding;
import app.ui.binding.ListsFragmentBindingImpl;

public final class ListsClickListener implements View.OnClickListener {
    public final int action;
    public final ListsClickTarget target;

    /**
     * Marker type with no methods; onClick requires it to be a ListsFragmentBindingImpl, otherwise
     * the cast throws.
     */
    public interface ListsClickTarget {
    }

    public ListsClickListener(ListsClickTarget target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ListsFragmentBinding binding = (ListsFragmentBindingImpl) target;
        Objects.requireNonNull(binding);
        // Action 1 reloads the lists, action 2 opens the help page
        if (action != 1) {
            // Codes other than 1 and 2 are ignored.
            if (action == 2) {
                ListsViewModel viewModel = binding.getViewModel();
                if (viewModel != null) {
                    // Hands the help page Uri to openUriEvent.
                    viewModel.getOpenUriEvent().setValue(Uri.parse(viewModel.getContext().getString(R.string.url_twitter_help_twitter_lists)));
                }
            }
        } else {
            ListsViewModel viewModel = binding.getViewModel();
            if (viewModel != null) {
                viewModel.loadLists(true);
            }
        }
    }
}
