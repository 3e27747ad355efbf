/*
 * Application base that owns the app-wide component through an ApplicationComponentManager, whose
 * supplier builds the component with this application as its context module. generatedComponent
 * hands that component out, and hiltInternalInject uses it to fill OrNetApplication's members.
 */
package com.example.ornet.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of OrNetApplication: builds the app-wide component on first use and injects the
 * application's members before its own onCreate runs.
 */
public abstract class Hilt_OrNetApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before the inject call, so each instance is injected at most once, however often
   * hiltInternalInject runs.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application instance itself becomes the component's context module.
      return DaggerOrNetApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_OrNetApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Because of CallSuper, a subclass onCreate that skips super.onCreate also skips injection.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((OrNetApplication_GeneratedInjector) generatedComponent()).injectOrNetApplication(UnsafeCasts.<OrNetApplication>unsafeCast(this));
    }
  }
}
