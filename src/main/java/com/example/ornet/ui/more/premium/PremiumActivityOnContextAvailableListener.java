/*
 * When the activity's context becomes available, this listener calls the PremiumActivity's
 * inject(). It ignores the Context argument and uses only the stored activity.
 */
package com.example.ornet.ui.more.premium;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PremiumActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final PremiumActivity activity;

  public PremiumActivityOnContextAvailableListener(PremiumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
