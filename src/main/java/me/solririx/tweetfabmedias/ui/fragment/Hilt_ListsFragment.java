/*
 * Injects ListsFragment through the component's ListsFragmentCallback injector when HiltFragment
 * first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.ListsFragmentCallback;

/**
 * Base for ListsFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_ListsFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((ListsFragmentCallback) component).injectListsFragment((ListsFragment) this);
  }
}
