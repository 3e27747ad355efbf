package com.example.ornet.ui.experiment;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ExperimentActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available (as does ExperimentActivityOnContextAvailableListener, a no-op the second time); this override injects ExperimentActivity's members, its superclass's included.
 */
public abstract class Hilt_ExperimentActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ExperimentActivity() {
    super();
    addOnContextAvailableListener(new ExperimentActivityOnContextAvailableListener(UnsafeCasts.<ExperimentActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ExperimentActivity_GeneratedInjector) this.generatedComponent()).injectExperimentActivity(UnsafeCasts.<ExperimentActivity>unsafeCast(this));
    }
  }
}
