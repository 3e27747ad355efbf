/*
 * Gathers the two inputs a view-model component requires, a SavedStateHandle and a
 * ViewModelLifecycle, then builds that component tied to the singleton and activity-retained
 * components given to this builder. Both setters must be called before build(), and each returns
 * this so the calls can be chained.
 */
package com.example.ornet.application;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder implements OrNetApplication_HiltComponents$ViewModelC$Builder {
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * The parent components are fixed here and passed unchanged to every component this builder
   * creates.
   */
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder savedStateHandle(
      SavedStateHandle handle) {
    // Null is rejected immediately, so a later failure in build() means this setter was never
    // called, not that it was called with null.
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ViewModelC build() {
    // Both checks run before construction, so a missing input throws instead of producing a partly
    // set component.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // Only the SavedStateHandle is handed to the new component; the lifecycle is checked but not
    // passed along.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
  }
}
