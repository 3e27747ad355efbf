package com.example.ornet.ui.more.general;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills GeneralActivity's injected members.
 */
@OriginatingElement(topLevelClass = GeneralActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GeneralActivity_GeneratedInjector {
  void injectGeneralActivity(GeneralActivity activity);
}
