package com.example.ornet.ui.authentication.resetpassword;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks ResetPasswordViewModel as a Hilt view model in the key map that an activity's view-model factory reads.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ResetPasswordViewModel_HiltModules$KeyModule {
  private ResetPasswordViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ResetPasswordViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
