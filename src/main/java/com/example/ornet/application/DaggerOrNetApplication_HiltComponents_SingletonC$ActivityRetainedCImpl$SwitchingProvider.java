/*
 * Returns the activity-retained lifecycle from the Hilt lifecycle factory. Wrapped in DoubleCheck
 * by the retained component, it runs at most once per component.
 */
package com.example.ornet.application;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider implements Provider<Object> {
  @Override
  public Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
