/*
 * Declares the builder for the fragment component: bind the Fragment with fragment(), then call
 * build() to get a FragmentComponent.
 */
package com.example.ornet.application;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public interface OrNetApplication_HiltComponents$FragmentC$Builder extends FragmentComponentBuilder {
  @Override
  FragmentComponent build();

  @Override
  FragmentComponentBuilder fragment(Fragment fragment);
}
