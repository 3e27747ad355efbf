package com.example.ornet.ui.browser;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks GeckoBrowserViewModel as a Hilt view model in the key map that an activity's view-model factory reads.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class GeckoBrowserViewModel_HiltModules$KeyModule {
  private GeckoBrowserViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(GeckoBrowserViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
