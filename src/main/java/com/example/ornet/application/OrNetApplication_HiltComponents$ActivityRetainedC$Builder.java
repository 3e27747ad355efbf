/*
 * Declares the builder for the retained activity component: pass the SavedStateHandleHolder
 * through savedStateHandleHolder(), then call build() to get an ActivityRetainedComponent.
 */
package com.example.ornet.application;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public interface OrNetApplication_HiltComponents$ActivityRetainedC$Builder extends ActivityRetainedComponentBuilder {
  @Override
  ActivityRetainedComponent build();

  @Override
  ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder);
}
