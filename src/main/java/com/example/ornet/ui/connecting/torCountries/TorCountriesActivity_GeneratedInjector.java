package com.example.ornet.ui.connecting.torCountries;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills TorCountriesActivity's injected members.
 */
@OriginatingElement(topLevelClass = TorCountriesActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TorCountriesActivity_GeneratedInjector {
  void injectTorCountriesActivity(TorCountriesActivity activity);
}
