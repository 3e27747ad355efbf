/*
 * Builds the fragment-level component under a given activity component. The three parent
 * components arrive at construction. fragment() must then receive a non-null Fragment, and build()
 * checks for it before creating the component. The Fragment is only checked and is not stored in
 * the new component. Calling build() without it throws.
 */
package com.example.ornet.application;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCBuilder implements OrNetApplication_HiltComponents$FragmentC$Builder {
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public Fragment fragment;

  public DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCBuilder(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCBuilder fragment(
      Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$FragmentC build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    // The new component stores only the singleton and activity components among these three
    // arguments.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }
}
