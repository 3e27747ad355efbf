/*
 * Declares the builder for the service component: bind the Service with service(), then build()
 * returns a ServiceComponent.
 */
package com.example.ornet.application;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

public interface OrNetApplication_HiltComponents$ServiceC$Builder extends ServiceComponentBuilder {
  @Override
  ServiceComponent build();

  @Override
  ServiceComponentBuilder service(Service service);
}
