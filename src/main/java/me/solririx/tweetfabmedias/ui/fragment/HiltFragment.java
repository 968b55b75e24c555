/*
 * Shared Hilt base for the list fragments. It builds one FragmentComponentManager lazily. On the
 * first onAttach it passes the component to the subclass's inject, and it supplies Hilt's fragment
 * view-model factory. A subclass only implements inject, and its fields are injected as soon as
 * super.onAttach returns.
 */
package me.solririx.tweetfabmedias.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * What the fragments' Hilt_* bases share: the fragment component, one injection on the first attach
 * (each base says which injector), and Hilt's view-model factory.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * volatile, so the unlocked first check sees a manager that another thread published completely.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before inject runs and never cleared, so a fragment that is detached and attached again is
   * not injected a second time.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked so one component manager is built, even under concurrent calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /** Injects this fragment through its own injector of the component. */
  protected abstract void inject(Object component);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injects once, when the fragment first attaches to its activity.
    if (!injected) {
      injected = true;
      // The component is built on first need here, after super.onAttach has tied the fragment to
      // its host.
      inject(generatedComponent());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the fragment's ordinary default factory, which it receives as its
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
