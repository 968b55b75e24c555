/*
 * Base for AuthenticationActivity that performs Hilt member injection. generatedComponent lazily
 * creates one ActivityComponentManager per activity and returns its component. onCreate casts that
 * component to AuthenticationListener and injects the activity before the superclass onCreate
 * runs, and view models come from ActivityViewModelFactories.defaultFactory.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import app.ui.callbacks.AuthenticationListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AuthenticationActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Manages the activity component.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * The lock for singleton creation.
   */
  public final Object componentLock = new Object();

  /**
   * Flag indicating the injection of this activity.
   */
  public boolean injected = false;

  /**
   * @return The component managing the injection.
   */
  @Override
  public final Object generatedComponent() {
    // The unlocked check is the fast path once the manager exists; the second check under
    // componentLock stops two first callers from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The flag limits injection to once per instance, and doing it before super.onCreate sets the
    // fields before anything that call triggers can read them.
    if (!injected) {
      injected = true;
      ((AuthenticationListener) generatedComponent())
          .injectAuthenticationActivity((AuthenticationActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ActivityViewModelFactories.defaultFactory(this);
  }
}
