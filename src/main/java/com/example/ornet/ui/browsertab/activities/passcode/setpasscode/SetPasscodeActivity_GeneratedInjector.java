package com.example.ornet.ui.browsertab.activities.passcode.setpasscode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills SetPasscodeActivity's injected members.
 */
@OriginatingElement(topLevelClass = SetPasscodeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SetPasscodeActivity_GeneratedInjector {
  void injectSetPasscodeActivity(SetPasscodeActivity activity);
}
