/*
 * Injects StorageEntryFragment through the component's StorageEntryCallback injector when
 * HiltFragment first attaches it.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import app.timeline.callbacks.StorageEntryCallback;

/**
 * Base for StorageEntryFragment only; the cast in inject fails for any other subclass.
 */
public abstract class Hilt_StorageEntryFragment extends HiltFragment {
  @Override
  protected void inject(Object component) {
    ((StorageEntryCallback) component).injectStorageEntryFragment((StorageEntryFragment) this);
  }
}
