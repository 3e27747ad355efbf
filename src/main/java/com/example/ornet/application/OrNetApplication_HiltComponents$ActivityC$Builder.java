/*
 * Declares the Hilt builder for the activity component: bind the Activity with activity(), then
 * call build() to get an ActivityComponent.
 */
package com.example.ornet.application;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public interface OrNetApplication_HiltComponents$ActivityC$Builder extends ActivityComponentBuilder {
  @Override
  ActivityComponent build();

  @Override
  ActivityComponentBuilder activity(Activity activity);
}
