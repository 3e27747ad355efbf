package com.example.ornet.ui.browsertab.activities.passcode.applocked;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills LockActivity's injected members.
 */
@OriginatingElement(topLevelClass = LockActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LockActivity_GeneratedInjector {
  void injectLockActivity(LockActivity activity);
}
