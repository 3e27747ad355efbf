package com.example.ornet.ui.downloads;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DownloadsActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects DownloadsActivity's members, its superclass's included.
 */
public abstract class Hilt_DownloadsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_DownloadsActivity() {
    super();
    addOnContextAvailableListener(new DownloadsActivityOnContextAvailableListener(UnsafeCasts.<DownloadsActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DownloadsActivity_GeneratedInjector) this.generatedComponent()).injectDownloadsActivity(UnsafeCasts.<DownloadsActivity>unsafeCast(this));
    }
  }
}
