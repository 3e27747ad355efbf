package com.example.ornet.ui.tabs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills TabsActivity's injected members.
 */
@OriginatingElement(topLevelClass = TabsActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TabsActivity_GeneratedInjector {
  void injectTabsActivity(TabsActivity activity);
}
