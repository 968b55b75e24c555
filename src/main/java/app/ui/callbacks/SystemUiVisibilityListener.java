/*
 * Listener that keeps the media details screen's bottom contents and action bar in step with the
 * system UI: a visibility change that clears the fullscreen flag shows both, and one that sets it
 * hides both.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MediaDetailsActivity activity;

    public SystemUiVisibilityListener(MediaDetailsActivity mediaDetailsActivity) {
        this.activity = mediaDetailsActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Show the bottom contents and action bar unless the system UI went full screen.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // Example: visibility 0 has no fullscreen bit and takes this branch; any value
            // including SYSTEM_UI_FLAG_FULLSCREEN (4) takes the hiding branch.
            ViewGroup bottomContents = MediaDetailsActivity.getBinding(activity).bottomContents;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomContents, "binding.bottomContents");
            bottomContents.setVisibility(View.VISIBLE);
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            // Without a support action bar the bottom contents are still updated; only the bar
            // call is skipped.
            if (actionBar != null) {
                actionBar.show();
                return;
            }
            return;
        }
        ViewGroup bottomContents = MediaDetailsActivity.getBinding(activity).bottomContents;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomContents, "binding.bottomContents");
        // GONE, so the bottom contents also give up their space.
        bottomContents.setVisibility(View.GONE);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
