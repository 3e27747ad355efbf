/*
 * Declares the builder for views created inside a fragment: bind the View with view(), then
 * build() returns a ViewWithFragmentComponent.
 */
package com.example.ornet.application;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public interface OrNetApplication_HiltComponents$ViewWithFragmentC$Builder extends ViewWithFragmentComponentBuilder {
  @Override
  ViewWithFragmentComponent build();

  @Override
  ViewWithFragmentComponentBuilder view(View view);
}
