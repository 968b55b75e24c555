package me.solririx.tweetfabmedias.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import t.r.n0;

import app.tweet.media.ui.injection.AuthenticationListener_GeneratedInjector;

/**
 * Base for AuthenticationActivity only; the cast in onCreate throws ClassCastException for any
 * other subclass.
 */
public abstract class Hilt_AuthenticationActivity extends AppCompatActivity implements v.a.b.b {
  /**
   * Manages the activity component.
   */
  public volatile v.a.a.c.c.a componentManager;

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
  public final Object e() {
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
    // Injects before super.onCreate runs; the flag makes later calls skip injection.
    if (!injected) {
      injected = true;
      ((AuthenticationListener_GeneratedInjector) e())
          .handleAuthentication((AuthenticationActivity) this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public n0.b o() {
    return u.c.a.e.w.d.F0(this);
  }
}
