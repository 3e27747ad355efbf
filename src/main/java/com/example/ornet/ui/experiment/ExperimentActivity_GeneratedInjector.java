package com.example.ornet.ui.experiment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills ExperimentActivity's injected members.
 */
@OriginatingElement(topLevelClass = ExperimentActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExperimentActivity_GeneratedInjector {
  void injectExperimentActivity(ExperimentActivity activity);
}
