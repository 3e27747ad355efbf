/*
 * Hilt_BridgeConfigurationActivity casts its generated component to this interface and calls it at
 * most once, guarded by its injected flag.
 */
package com.example.ornet.ui.bridges;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills BridgeConfigurationActivity's injected members.
 */
@OriginatingElement(topLevelClass = BridgeConfigurationActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BridgeConfigurationActivity_GeneratedInjector {
  /**
   * The argument is the activity being created, and its injected fields are set before this
   * returns.
   */
  void injectBridgeConfigurationActivity(BridgeConfigurationActivity activity);
}
