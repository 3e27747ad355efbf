/*
 * Builds the service component. service() stores a non-null Service, and build() throws if it was
 * never called. The Service is only checked, because the created component takes no arguments.
 */
package com.example.ornet.application;

import android.app.Service;

import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ServiceCBuilder implements OrNetApplication_HiltComponents$ServiceC$Builder {
  public Service service;

  @Override
  public DaggerOrNetApplication_HiltComponents_SingletonC$ServiceCBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public OrNetApplication_HiltComponents$ServiceC build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ServiceCImpl();
  }
}
