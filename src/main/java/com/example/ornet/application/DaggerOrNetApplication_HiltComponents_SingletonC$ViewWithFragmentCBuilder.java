/*
 * Collects the View that a view-within-fragment component requires and builds that component,
 * which is not handed the view.
 */
package com.example.ornet.application;

import android.view.View;

import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewWithFragmentCBuilder implements OrNetApplication_HiltComponents$ViewWithFragmentC$Builder {
  public View view;

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewWithFragmentCBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ViewWithFragmentC build() {
    // Throws if view() was never called; view() itself rejects null.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl();
  }
}
