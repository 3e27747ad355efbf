package com.example.ornet.ui.browsertab.activities.passcode;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PasscodeActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects PasscodeActivity's members, its superclass's included.
 */
public abstract class Hilt_PasscodeActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PasscodeActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PasscodeActivity_GeneratedInjector) this.generatedComponent()).injectPasscodeActivity(UnsafeCasts.<PasscodeActivity>unsafeCast(this));
    }
  }
}
