/*
 * Activity-retained component. It holds the singleton component and creates activity component
 * builders that share both that component and this one. It also serves one lifecycle object per
 * instance. The lifecycle provider is wrapped in DoubleCheck, so the first
 * getActivityRetainedLifecycle() call creates the lifecycle and later calls return the same
 * object.
 */
package com.example.ornet.application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl extends OrNetApplication_HiltComponents$ActivityRetainedC {
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * This self-reference is what activityComponentBuilder() passes down, so each activity component
   * can reach its retained parent.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  public final Provider provideActivityRetainedLifecycleProvider;

  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because the switching provider always returns the result of
    // provideActivityRetainedLifecycle().
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}
