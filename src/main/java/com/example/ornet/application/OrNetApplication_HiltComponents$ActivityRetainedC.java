/*
 * Declares the retained activity component, which outlives activity recreation and is the parent
 * of each ActivityComponent.
 */
package com.example.ornet.application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class OrNetApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  /**
   * Gives ActivityComponentManager the builder for each new ActivityComponent, so a recreated
   * activity attaches to the same retained parent.
   */
  @Override
  public abstract ActivityComponentBuilder activityComponentBuilder();

  /**
   * Exposes the lifecycle whose clear callbacks run when the retained scope ends.
   */
  @Override
  public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
}
