package com.example.ornet.application;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the app-wide component fills OrNetApplication's injected members.
 */
@OriginatingElement(topLevelClass = OrNetApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface OrNetApplication_GeneratedInjector {
  void injectOrNetApplication(OrNetApplication orNetApplication);
}
