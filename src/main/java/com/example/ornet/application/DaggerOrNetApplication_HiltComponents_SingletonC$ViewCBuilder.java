/*
 * Collects the one required View for a view-level component and creates that component once the
 * View is set.
 */
package com.example.ornet.application;

import android.view.View;

import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewCBuilder implements OrNetApplication_HiltComponents$ViewC$Builder {
  public View view;

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewCBuilder view(View view) {
    // Rejects null here, so build() only has to check whether view() was ever called; returns this
    // to allow chaining.
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ViewC build() {
    // Throws if view() was never called; the View itself is not passed to the new component.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewCImpl();
  }
}
