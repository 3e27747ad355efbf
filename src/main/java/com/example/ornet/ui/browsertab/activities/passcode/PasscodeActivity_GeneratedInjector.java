package com.example.ornet.ui.browsertab.activities.passcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills PasscodeActivity's injected members.
 */
@OriginatingElement(topLevelClass = PasscodeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasscodeActivity_GeneratedInjector {
  void injectPasscodeActivity(PasscodeActivity activity);
}
