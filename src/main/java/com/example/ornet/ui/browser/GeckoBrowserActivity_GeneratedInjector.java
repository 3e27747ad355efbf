package com.example.ornet.ui.browser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills GeckoBrowserActivity's injected members.
 */
@OriginatingElement(topLevelClass = GeckoBrowserActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GeckoBrowserActivity_GeneratedInjector {
  void injectGeckoBrowserActivity(GeckoBrowserActivity activity);
}
