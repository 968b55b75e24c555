package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import me.solririx.tweetfabmedias.ui.activity.MediaDetailsActivity;

/**
 * Toggles the bottom contents and action bar with the full-screen system UI flag.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MediaDetailsActivity activity;

    public SystemUiVisibilityListener(MediaDetailsActivity mediaDetailsActivity) {
        this.activity = mediaDetailsActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // Show the bottom contents and action bar unless the system UI went full screen.
        if ((i & 4) == 0) {
            ViewGroup viewGroup = MediaDetailsActivity.getBinding(activity).bottomContents;
            g.x.c.j.d(viewGroup, "binding.bottomContents");
            // 0 is View.VISIBLE.
            viewGroup.setVisibility(0);
            t.b.c.a actionBar = activity.w();
            if (actionBar != null) {
                actionBar.v();
                return;
            }
            return;
        }
        ViewGroup viewGroup2 = MediaDetailsActivity.getBinding(activity).bottomContents;
        g.x.c.j.d(viewGroup2, "binding.bottomContents");
        // 8 is View.GONE, so the bottom contents also give up their space.
        viewGroup2.setVisibility(8);
        t.b.c.a actionBar2 = activity.w();
        if (actionBar2 != null) {
            actionBar2.f();
        }
    }
}
