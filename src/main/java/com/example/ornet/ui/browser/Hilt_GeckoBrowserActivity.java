package com.example.ornet.ui.browser;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.example.ornet.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of GeckoBrowserActivity, written by hand in the form of the generated Hilt_ classes.
 * The activity is injected once, as soon as its context is available (Hilt_GeckoBrowserActivity$1).
 */
public abstract class Hilt_GeckoBrowserActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * The volatile field and the lock give double-checked creation, so concurrent callers share one
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GeckoBrowserActivity() {
    super();
    _initHiltInternal();
  }

  public final void _initHiltInternal() {
    addOnContextAvailableListener(new Hilt_GeckoBrowserActivity$1(UnsafeCasts.<GeckoBrowserActivity>unsafeCast(this)));
  }

  /**
   * The saved-state holders are set up only under a Hilt application; otherwise there is no
   * component to hold them.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  public void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }

  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Called by Hilt_GeckoBrowserActivity$1; the flag keeps a second call from injecting again.
   */
  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((GeckoBrowserActivity_GeneratedInjector) generatedComponent()).injectGeckoBrowserActivity(UnsafeCasts.<GeckoBrowserActivity>unsafeCast(this));
    }
  }

  /**
   * Delegates to the default factory wrapped with this activity's component, so @HiltViewModel
   * view models get their injected constructors.
   */
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
