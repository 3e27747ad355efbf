package com.example.ornet.ui.more.premium;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills PremiumActivity's injected members.
 */
@OriginatingElement(topLevelClass = PremiumActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PremiumActivity_GeneratedInjector {
  void injectPremiumActivity(PremiumActivity activity);
}
