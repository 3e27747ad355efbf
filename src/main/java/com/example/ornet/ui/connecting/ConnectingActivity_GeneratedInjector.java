package com.example.ornet.ui.connecting;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills ConnectingActivity's injected members.
 */
@OriginatingElement(topLevelClass = ConnectingActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConnectingActivity_GeneratedInjector {
  void injectConnectingActivity(ConnectingActivity activity);
}
