package com.example.ornet.ui.more.privacyandsecurity;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PrivacyAndSecurityActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects PrivacyAndSecurityActivity's members, its superclass's included.
 */
public abstract class Hilt_PrivacyAndSecurityActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PrivacyAndSecurityActivity() {
    super();
    addOnContextAvailableListener(new PrivacyAndSecurityActivityOnContextAvailableListener(UnsafeCasts.<PrivacyAndSecurityActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PrivacyAndSecurityActivity_GeneratedInjector) this.generatedComponent()).injectPrivacyAndSecurityActivity(UnsafeCasts.<PrivacyAndSecurityActivity>unsafeCast(this));
    }
  }
}
