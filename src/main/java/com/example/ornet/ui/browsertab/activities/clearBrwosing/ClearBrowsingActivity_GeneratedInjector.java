package com.example.ornet.ui.browsertab.activities.clearBrwosing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills ClearBrowsingActivity's injected members.
 */
@OriginatingElement(topLevelClass = ClearBrowsingActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ClearBrowsingActivity_GeneratedInjector {
  void injectClearBrowsingActivity(ClearBrowsingActivity activity);
}
