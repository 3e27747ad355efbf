/*
 * Wires PreferenceActivity into Hilt. The constructor registers a context listener, and the
 * component manager is built lazily on first use and then backs generatedComponent(). Saved-state
 * handle holders are set up after onCreate and cleared after onDestroy, and the injected flag
 * limits member injection to one run.
 */
package com.example.ornet.ui.browsertab.activities.preference;

import android.os.Bundle;
import com.example.ornet.ui.base.BaseActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PreferenceActivity: injects its members as soon as the activity has a context, and gives its
 * view models Hilt's factory.
 */
public abstract class Hilt_PreferenceActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked first check in componentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PreferenceActivity() {
    super();
    // Registered in the constructor, before the activity has any context, so the listener is
    // already in place when a context arrives.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new PreferenceContextListener(UnsafeCasts.<PreferenceActivity>unsafeCast(this)));
  }

  private void initSavedStateHandleHolder() {
    // Holders are set up only under a Hilt application; otherwise onCreate adds nothing here.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so two threads racing here create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PreferenceActivity_GeneratedInjector) this.generatedComponent()).injectPreferenceActivity(UnsafeCasts.<PreferenceActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed along as Hilt's fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
