package com.example.ornet.ui.bridges;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BridgeConfigurationActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available (as does Hilt_BridgeConfigurationActivity$1, a no-op the second time); this override injects BridgeConfigurationActivity's members, its superclass's included.
 */
public abstract class Hilt_BridgeConfigurationActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BridgeConfigurationActivity() {
    super();
    addOnContextAvailableListener(new Hilt_BridgeConfigurationActivity$1(UnsafeCasts.<BridgeConfigurationActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BridgeConfigurationActivity_GeneratedInjector) this.generatedComponent()).injectBridgeConfigurationActivity(UnsafeCasts.<BridgeConfigurationActivity>unsafeCast(this));
    }
  }
}
