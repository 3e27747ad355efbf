/*
 * Declares the builder for the ViewModel component: savedStateHandle() and viewModelLifecycle()
 * each supply an instance to bind, after which build() returns a ViewModelComponent.
 */
package com.example.ornet.application;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public interface OrNetApplication_HiltComponents$ViewModelC$Builder extends ViewModelComponentBuilder {
  @Override
  ViewModelComponent build();

  @Override
  ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

  @Override
  ViewModelComponentBuilder viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle);
}
