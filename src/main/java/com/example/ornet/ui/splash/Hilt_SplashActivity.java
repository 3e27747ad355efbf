package com.example.ornet.ui.splash;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SplashActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects SplashActivity's members, its superclass's included.
 */
public abstract class Hilt_SplashActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SplashActivity() {
    super();
    addOnContextAvailableListener(new SplashActivityOnContextAvailableListener(UnsafeCasts.<SplashActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplashActivity_GeneratedInjector) this.generatedComponent()).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
    }
  }
}
