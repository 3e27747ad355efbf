/*
 * Hilt's activity component implements this method; Hilt_PrivacyAndSecurityActivity casts its
 * component to this interface to fill the activity's fields.
 */
package com.example.ornet.ui.more.privacyandsecurity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills PrivacyAndSecurityActivity's injected members.
 */
@OriginatingElement(topLevelClass = PrivacyAndSecurityActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PrivacyAndSecurityActivity_GeneratedInjector {
  /**
   * Reached once per activity, guarded by that base's injected flag.
   */
  void injectPrivacyAndSecurityActivity(PrivacyAndSecurityActivity activity);
}
