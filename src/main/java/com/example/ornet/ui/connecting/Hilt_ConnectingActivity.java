package com.example.ornet.ui.connecting;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ConnectingActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects ConnectingActivity's members, its superclass's included.
 */
public abstract class Hilt_ConnectingActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ConnectingActivity() {
    super();
    addOnContextAvailableListener(new ConnectingContextListener(UnsafeCasts.<ConnectingActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ConnectingActivity_GeneratedInjector) this.generatedComponent()).injectConnectingActivity(UnsafeCasts.<ConnectingActivity>unsafeCast(this));
    }
  }
}
