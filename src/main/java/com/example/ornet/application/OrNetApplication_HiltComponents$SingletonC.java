/*
 * Declares the application-wide root component. It injects OrNetApplication, exposes
 * SettingsRepository through an overridden interface method, and builds the retained-activity and
 * service child components.
 */
package com.example.ornet.application;

import com.example.ornet.common.singbox.api.SingBoxEntryPoint;
import com.example.ornet.domain.repo.local.SettingsRepository;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

public abstract class OrNetApplication_HiltComponents$SingletonC implements OrNetApplication_GeneratedInjector,
    SingBoxEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * Returns the set that FragmentGetContextFix reads to decide whether the fragment getContext fix
   * is disabled.
   */
  @Override
  public abstract Set getDisableFragmentGetContextFix();

  @Override
  public abstract void injectOrNetApplication(OrNetApplication application);

  /**
   * Root of the activity chain: each retained activity component starts from this builder.
   */
  @Override
  public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

  /**
   * Builder that ServiceComponentManager uses for each injected Service.
   */
  @Override
  public abstract ServiceComponentBuilder serviceComponentBuilder();

  /**
   * Overrides an interface method, so a caller holding this component can read the
   * SettingsRepository binding without field injection.
   */
  @Override
  public abstract SettingsRepository settingsRepository();
}
