/*
 * Declares the builder for the view component: bind the View with view(), then call build() to get
 * a ViewComponent.
 */
package com.example.ornet.application;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

public interface OrNetApplication_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
  @Override
  ViewComponent build();

  @Override
  ViewComponentBuilder view(View view);
}
