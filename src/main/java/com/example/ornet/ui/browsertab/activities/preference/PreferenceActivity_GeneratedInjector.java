package com.example.ornet.ui.browsertab.activities.preference;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills PreferenceActivity's injected members.
 */
@OriginatingElement(topLevelClass = PreferenceActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PreferenceActivity_GeneratedInjector {
  void injectPreferenceActivity(PreferenceActivity activity);
}
