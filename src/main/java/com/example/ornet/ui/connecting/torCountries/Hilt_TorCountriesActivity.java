package com.example.ornet.ui.connecting.torCountries;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TorCountriesActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects TorCountriesActivity's members, its superclass's included.
 */
public abstract class Hilt_TorCountriesActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_TorCountriesActivity() {
    super();
    addOnContextAvailableListener(new TorCountriesContextListener(UnsafeCasts.<TorCountriesActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TorCountriesActivity_GeneratedInjector) this.generatedComponent()).injectTorCountriesActivity(UnsafeCasts.<TorCountriesActivity>unsafeCast(this));
    }
  }
}
