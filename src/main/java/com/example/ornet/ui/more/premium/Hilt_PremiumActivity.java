package com.example.ornet.ui.more.premium;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PremiumActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects PremiumActivity's members, its superclass's included.
 */
public abstract class Hilt_PremiumActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PremiumActivity() {
    super();
    addOnContextAvailableListener(new PremiumActivityOnContextAvailableListener(UnsafeCasts.<PremiumActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PremiumActivity_GeneratedInjector) this.generatedComponent()).injectPremiumActivity(UnsafeCasts.<PremiumActivity>unsafeCast(this));
    }
  }
}
