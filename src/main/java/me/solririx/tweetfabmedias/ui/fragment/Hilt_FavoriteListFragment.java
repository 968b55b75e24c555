/*
 * Injects FavoriteListFragment through the component's FavoriteCallback injector when HiltFragment
 * first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.FavoriteCallback;

/**
 * Base for FavoriteListFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_FavoriteListFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((FavoriteCallback) component).injectFavoriteListFragment((FavoriteListFragment) this);
  }
}
