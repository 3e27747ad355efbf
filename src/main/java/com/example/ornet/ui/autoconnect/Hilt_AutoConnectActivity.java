package com.example.ornet.ui.autoconnect;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AutoConnectActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects AutoConnectActivity's members, its superclass's included.
 */
public abstract class Hilt_AutoConnectActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AutoConnectActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AutoConnectActivity_GeneratedInjector) this.generatedComponent()).injectAutoConnectActivity(UnsafeCasts.<AutoConnectActivity>unsafeCast(this));
    }
  }
}
