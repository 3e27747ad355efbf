/*
 * Builds the activity-level component. activity() records a non-null Activity, and build() checks
 * that it was set before creating the component from the two parent components given at
 * construction. The Activity is not passed on to the new component, so setting it only satisfies
 * the builder requirement. Calling build() without it fails in checkBuilderRequirement.
 */
package com.example.ornet.application;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCBuilder implements OrNetApplication_HiltComponents$ActivityC$Builder {
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public Activity activity;

  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCBuilder(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCBuilder activity(
      Activity activity) {
    // checkNotNull rejects null, so a null Activity fails at this call rather than later in
    // build().
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ActivityC build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl(singletonCImpl, activityRetainedCImpl);
  }
}
