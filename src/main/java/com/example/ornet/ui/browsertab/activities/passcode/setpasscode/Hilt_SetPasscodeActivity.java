package com.example.ornet.ui.browsertab.activities.passcode.setpasscode;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SetPasscodeActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects SetPasscodeActivity's members, its superclass's included.
 */
public abstract class Hilt_SetPasscodeActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SetPasscodeActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SetPasscodeActivity_GeneratedInjector) this.generatedComponent()).injectSetPasscodeActivity(UnsafeCasts.<SetPasscodeActivity>unsafeCast(this));
    }
  }
}
