package com.example.ornet.ui.browsertab.activities.passcode.applocked;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LockActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects LockActivity's members, its superclass's included.
 */
public abstract class Hilt_LockActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LockActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LockActivity_GeneratedInjector) this.generatedComponent()).injectLockActivity(UnsafeCasts.<LockActivity>unsafeCast(this));
    }
  }
}
