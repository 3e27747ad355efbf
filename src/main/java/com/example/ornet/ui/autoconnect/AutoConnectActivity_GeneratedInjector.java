package com.example.ornet.ui.autoconnect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills AutoConnectActivity's injected members.
 */
@OriginatingElement(topLevelClass = AutoConnectActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutoConnectActivity_GeneratedInjector {
  void injectAutoConnectActivity(AutoConnectActivity activity);
}
