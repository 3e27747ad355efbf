/*
 * When the activity's context becomes available, this listener calls the ExperimentActivity's
 * inject(). It ignores the Context argument and uses only the activity held in its field.
 */
package com.example.ornet.ui.experiment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ExperimentActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final ExperimentActivity activity;

  public ExperimentActivityOnContextAvailableListener(ExperimentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
