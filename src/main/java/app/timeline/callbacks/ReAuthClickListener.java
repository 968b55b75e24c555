/*
 * Bridges a dialog button press to a sign-out coroutine, reaching the HomeTimelineViewModel
 * through the ReAuthDialogAction that created this listener and the fragment it holds.
 */
package app.timeline.callbacks;

import android.content.DialogInterface;

import app.viewmodel.jobs.SignOutCoroutineKt;

import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel;

/**
 * Dialog button handler that starts SignOutCoroutine on the home timeline view model's scope.
 * Which button was pressed is not checked.
 */
public final class ReAuthClickListener implements DialogInterface.OnClickListener {
    public final ReAuthDialogAction owner;

    public ReAuthClickListener(ReAuthDialogAction reAuthDialogAction) {
        this.owner = reAuthDialogAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeTimelineViewModel homeTimelineViewModel = this.owner.fragment.getViewModel();
        // viewModelScope cancels the sign-out job if the view model is cleared; the empty context
        // and DEFAULT start schedule it at once on that scope's dispatcher.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(homeTimelineViewModel),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> SignOutCoroutineKt.signOut(scope, homeTimelineViewModel, continuation));
    }
}
