/*
 * When the activity's context becomes available, this listener calls the SplashActivity's
 * inject(). It ignores the Context argument and uses only the stored activity.
 */
package com.example.ornet.ui.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final SplashActivity activity;

  public SplashActivityOnContextAvailableListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
