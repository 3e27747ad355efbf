/*
 * When the activity's context becomes available, this listener calls the
 * PrivacyAndSecurityActivity's inject(). It ignores the Context argument and uses only the
 * activity held in its field.
 */
package com.example.ornet.ui.more.privacyandsecurity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PrivacyAndSecurityActivityOnContextAvailableListener implements OnContextAvailableListener {
  public final PrivacyAndSecurityActivity activity;

  public PrivacyAndSecurityActivityOnContextAvailableListener(PrivacyAndSecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
