/*
 * Lets an implementer receive a HomeTimelineFragment.
 */
package app.timeline.callbacks;

import me.solririx.tweetfabmedias.ui.fragment.HomeTimelineFragment;

public interface TimelineCallback {
    void injectHomeTimelineFragment(HomeTimelineFragment fragment);
}
