/*
 * Injects ListsContentFragment through the component's ListsContentCallback injector when
 * HiltFragment first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.ListsContentCallback;

/**
 * Base for ListsContentFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_ListsContentFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((ListsContentCallback) component).injectListsContentFragment((ListsContentFragment) this);
  }
}
