/*
 * Base for AddSuggestionBottomSheet that performs dependency injection when the sheet attaches. On
 * attach it creates the wrapped component context once, obtains the generated component from a
 * lazily built FragmentComponentManager, and injects only on the first attach. getContext and
 * inflated layouts use the wrapped context, while ViewModels get Hilt's fragment factory over the
 * default one.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.example.ornet.ui.base.BaseBottomSheetDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddSuggestionBottomSheet extends BaseBottomSheetDialog implements GeneratedComponentManagerHolder {

  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AddSuggestionBottomSheet() {
     super();
    disableGetContextFix = false;
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field plus the lock keep concurrent first calls from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null after the base context is gone unless the fix is disabled. In every other case
    // the caller gets the component wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Runs its body only while no wrapper exists, and captures the fix flag from that same base
    // context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super
          .getContext());
    }
  }


  public void onAttach(final Activity activity) {
      super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws if an existing wrapper belongs to another activity, which signals a fragment instance
    // attached to a second host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Guarded by the injected flag so a second overload or re-attach does not inject again.
    if (!injected) {
      injected = true;
      ((AddSuggestionBottomSheet_GeneratedInjector) generatedComponent()).injectAddSuggestionBottomSheet(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AddSuggestionBottomSheet_GeneratedInjector) generatedComponent()).injectAddSuggestionBottomSheet(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the component context, so inflated views resolve dependencies
    // through it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
