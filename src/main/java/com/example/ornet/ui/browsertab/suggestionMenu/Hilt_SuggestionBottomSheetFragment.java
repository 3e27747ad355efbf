/*
 * Base for the suggestion bottom sheet that ties Hilt injection to the fragment lifecycle. On
 * attach it builds a context wrapper tied to this fragment. On the first attach only, it gets the
 * fragment component from a lazily created FragmentComponentManager and injects the
 * SuggestionBottomSheetFragment subclass. getContext(), the layout inflater and the ViewModel
 * factory all hand out wrapped versions so lookups reach that component.
 */
package com.example.ornet.ui.browsertab.suggestionMenu;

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

public abstract class Hilt_SuggestionBottomSheetFragment extends BaseBottomSheetDialog implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, created once by initializeComponentContext() and reused for
     * every later getContext() call.
     */
    public ContextWrapper componentContext;
    /**
     * Volatile so the unlocked first check in componentManager() sees a fully built manager; the
     * lock below guards its one-time creation.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so injection happens at most once per instance even if both
     * onAttach overloads run.
     */
    public boolean injected = false;

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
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
        // Only the first call builds the wrapper and reads the flag; later calls keep both
        // unchanged.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // A repeat attach whose stored wrapper points at a different activity makes checkState
        // fail, because the wrapper and injected fields still belong to the old host.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SuggestionBottomSheetFragment_GeneratedInjector) generatedComponent()).injectSuggestionBottomSheetFragment((SuggestionBottomSheetFragment) UnsafeCasts.<SuggestionBottomSheetFragment>unsafeCast(this));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SuggestionBottomSheetFragment_GeneratedInjector) generatedComponent()).injectSuggestionBottomSheetFragment((SuggestionBottomSheetFragment) UnsafeCasts.<SuggestionBottomSheetFragment>unsafeCast(this));
        }
    }

    public Context getContext() {
        // Example: after detach super.getContext() is null; by default this returns null, but with
        // the fix disabled it returns the earlier wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a wrapped context lets views inflated for this fragment
        // reach its component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
