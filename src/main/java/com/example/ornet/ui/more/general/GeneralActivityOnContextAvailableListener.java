/*
 * When the activity's context becomes available, this listener calls the GeneralActivity's
 * inject(). It ignores the Context argument and uses only the stored activity.
 */
package com.example.ornet.ui.more.general;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GeneralActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final GeneralActivity activity;

  public GeneralActivityOnContextAvailableListener(GeneralActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
