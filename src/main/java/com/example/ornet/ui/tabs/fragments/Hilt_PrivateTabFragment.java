/*
 * Hilt base for PrivateTabFragment. It creates the fragment's component on first use, keeps one
 * context wrapper that onAttach, getContext and the inflater all use, and has
 * PrivateTabFragment_GeneratedInjector fill the fragment's fields once. Its view-model factory
 * also serves view models that Hilt builds.
 */
package com.example.ornet.ui.tabs.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PrivateTabFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The manager is built at most once: the volatile field is read without the lock, then
        // checked again under componentManagerLock before creating it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initializeComponentContext() {
        // Runs its body once; the wrapper and the getContext flag stay fixed for the fragment's
        // life, even across detach and reattach.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // Only this overload checks the activity: if an earlier wrapper points at another
        // activity, the fragment was kept across attaches and the state check throws.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Setting injected first keeps injection to a single run, even when both overloads are
        // called for one attach.
        if (!this.injected) {
            this.injected = true;
            ((PrivateTabFragment_GeneratedInjector) generatedComponent()).injectPrivateTabFragment((PrivateTabFragment) UnsafeCasts.<PrivateTabFragment>unsafeCast(this));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PrivateTabFragment_GeneratedInjector) generatedComponent()).injectPrivateTabFragment((PrivateTabFragment) UnsafeCasts.<PrivateTabFragment>unsafeCast(this));
        }
    }

    public Context getContext() {
        // With no host context it returns null, as Fragment.getContext does; when the flag
        // disables that, the wrapper made at an earlier attach is returned instead.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapped context so inflated views can look up the
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory: Hilt view models are built by Hilt, the rest by the wrapped
        // one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
