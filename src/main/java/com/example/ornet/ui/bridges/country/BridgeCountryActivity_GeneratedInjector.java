package com.example.ornet.ui.bridges.country;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills BridgeCountryActivity's injected members.
 */
@OriginatingElement(topLevelClass = BridgeCountryActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BridgeCountryActivity_GeneratedInjector {
  void injectBridgeCountryActivity(BridgeCountryActivity activity);
}
