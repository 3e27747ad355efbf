package com.example.ornet.ui.browsertab.activities.chooseSearchEngine;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks ChooseSearchEngineViewModel as a Hilt view model in the key map that an activity's view-model factory reads.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ChooseSearchEngineViewModel_HiltModules$KeyModule {
  private ChooseSearchEngineViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ChooseSearchEngineViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
