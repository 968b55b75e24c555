/*
 * Injects HomeTimelineFragment through the component's TimelineCallback injector when HiltFragment
 * first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.TimelineCallback;

/**
 * Base for HomeTimelineFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_HomeTimelineFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((TimelineCallback) component).injectHomeTimelineFragment((HomeTimelineFragment) this);
  }
}
