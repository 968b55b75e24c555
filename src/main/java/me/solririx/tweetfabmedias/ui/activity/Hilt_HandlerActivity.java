/*
 * Base for HandlerActivity that injects it with Hilt. One ActivityComponentManager is created
 * lazily and reused, onCreate casts its component to HandlerListener and injects the activity once
 * before super.onCreate, and view models use ActivityViewModelFactories.defaultFactory.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import app.ui.callbacks.HandlerListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HandlerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking on componentLock. The volatile field lets the unlocked read
    // see a fully built manager, and the inner check keeps it to one instance.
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
    // The flag is set before the inject call, so the call runs only once per activity instance and
    // always before super.onCreate.
    if (!injected) {
      injected = true;
      ((HandlerListener) generatedComponent())
          .injectHandlerActivity((HandlerActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ActivityViewModelFactories.defaultFactory(this);
  }
}
