/*
 * Builds the activity-retained component from the singleton component. savedStateHandleHolder()
 * must receive a non-null holder before build(), which throws if it was never set. The holder is
 * only checked, not handed on, so the resulting component sees nothing but the singleton
 * component.
 */
package com.example.ornet.application;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder implements OrNetApplication_HiltComponents$ActivityRetainedC$Builder {
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public SavedStateHandleHolder savedStateHandleHolder;

  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ActivityRetainedC build() {
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    // Each build() call returns a new retained component, even when it is given the same singleton
    // component.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonCImpl);
  }
}
