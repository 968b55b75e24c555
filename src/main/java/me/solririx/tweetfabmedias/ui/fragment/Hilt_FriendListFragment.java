/*
 * Injects FriendListFragment through the component's FriendCallback injector when HiltFragment
 * first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.FriendCallback;

/**
 * Base for FriendListFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_FriendListFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((FriendCallback) component).injectFriendListFragment((FriendListFragment) this);
  }
}
