package com.example.ornet.ui.bridges.custom;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CustomBridgesActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects CustomBridgesActivity's members, its superclass's included.
 */
public abstract class Hilt_CustomBridgesActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CustomBridgesActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CustomBridgesActivity_GeneratedInjector) this.generatedComponent()).injectCustomBridgesActivity(UnsafeCasts.<CustomBridgesActivity>unsafeCast(this));
    }
  }
}
