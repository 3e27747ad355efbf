package com.example.ornet.ui.bridges.country;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BridgeCountryActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects BridgeCountryActivity's members, its superclass's included.
 */
public abstract class Hilt_BridgeCountryActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BridgeCountryActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BridgeCountryActivity_GeneratedInjector) this.generatedComponent()).injectBridgeCountryActivity(UnsafeCasts.<BridgeCountryActivity>unsafeCast(this));
    }
  }
}
