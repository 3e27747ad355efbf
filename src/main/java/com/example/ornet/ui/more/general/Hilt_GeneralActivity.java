package com.example.ornet.ui.more.general;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of GeneralActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects GeneralActivity's members, its superclass's included.
 */
public abstract class Hilt_GeneralActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_GeneralActivity() {
    super();
    addOnContextAvailableListener(new GeneralActivityOnContextAvailableListener(UnsafeCasts.<GeneralActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GeneralActivity_GeneratedInjector) this.generatedComponent()).injectGeneralActivity(UnsafeCasts.<GeneralActivity>unsafeCast(this));
    }
  }
}
