package com.example.ornet.ui.browsertab.activities.clearBrwosing;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ClearBrowsingActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects ClearBrowsingActivity's members, its superclass's included.
 */
public abstract class Hilt_ClearBrowsingActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ClearBrowsingActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ClearBrowsingActivity_GeneratedInjector) this.generatedComponent()).injectClearBrowsingActivity(UnsafeCasts.<ClearBrowsingActivity>unsafeCast(this));
    }
  }
}
