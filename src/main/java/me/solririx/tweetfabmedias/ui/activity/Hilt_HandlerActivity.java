package me.solririx.tweetfabmedias.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import t.r.n0;

import u.c.a.e.w.d;

import app.tweet.media.ui.injection.HandlerListener_GeneratedInjector;

/**
 * Base for HandlerActivity only; the cast in onCreate fails for any other subclass.
 */
public abstract class Hilt_HandlerActivity extends AppCompatActivity implements v.a.b.b {
  public volatile v.a.a.c.c.a componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object e() {
    // Double-checked so one component manager is built, even under concurrent calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new v.a.a.c.c.a(this);
        }
      }
    }
    return componentManager.e();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injects once, before super.onCreate runs.
    if (!injected) {
      injected = true;
      ((HandlerListener_GeneratedInjector) e())
          .handleIntent((HandlerActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public n0.b o() {
    return d.F0(this);
  }
}
