package com.example.ornet.ui.browsertab.activities.history;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of HistoryActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects HistoryActivity's members, its superclass's included.
 */
public abstract class Hilt_HistoryActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_HistoryActivity() {
    super();
    addOnContextAvailableListener(new HistoryContextListener(UnsafeCasts.<HistoryActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HistoryActivity_GeneratedInjector) this.generatedComponent()).injectHistoryActivity(UnsafeCasts.<HistoryActivity>unsafeCast(this));
    }
  }
}
