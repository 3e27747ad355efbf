package com.example.ornet.ui.bridges.custom;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills CustomBridgesActivity's injected members.
 */
@OriginatingElement(topLevelClass = CustomBridgesActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomBridgesActivity_GeneratedInjector {
  void injectCustomBridgesActivity(CustomBridgesActivity activity);
}
