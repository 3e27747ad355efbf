/*
 * When the activity's context becomes available, this listener calls the DownloadsActivity's
 * inject(). It ignores the Context argument and uses only the stored activity.
 */
package com.example.ornet.ui.downloads;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class DownloadsActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final DownloadsActivity activity;

  public DownloadsActivityOnContextAvailableListener(DownloadsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
