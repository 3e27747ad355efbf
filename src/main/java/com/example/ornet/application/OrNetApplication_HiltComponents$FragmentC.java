/*
 * Declares the fragment-level component, a child of the activity component. It injects the listed
 * fragment and bottom-sheet types and builds ViewWithFragmentComponent children for views inside
 * those fragments. A FragmentC$Builder bound to one Fragment creates each instance.
 */
package com.example.ornet.application;

import com.example.ornet.ui.tabs.fragments.PrivateTabFragment;
import com.example.ornet.ui.tabs.fragments.PrivateTabFragment_GeneratedInjector;
import com.example.ornet.ui.tabs.fragments.NormalTabFragment;
import com.example.ornet.ui.tabs.fragments.NormalTabFragment_GeneratedInjector;
import com.example.ornet.ui.browser.fragment.PreviewBottomSheetFragment;
import com.example.ornet.ui.browser.fragment.PreviewBottomSheetFragment_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet_GeneratedInjector;
import com.example.ornet.ui.browsertab.suggestionMenu.SuggestionBottomSheetFragment;
import com.example.ornet.ui.browsertab.suggestionMenu.SuggestionBottomSheetFragment_GeneratedInjector;
import com.example.ornet.ui.connecting.torPanel.TorPanelBottomSheet;
import com.example.ornet.ui.connecting.torPanel.TorPanelBottomSheet_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * PrivateTabFragment and NormalTabFragment injectors have no override below; their abstract
 * methods still come through inheritance.
 */
public abstract class OrNetApplication_HiltComponents$FragmentC implements PreviewBottomSheetFragment_GeneratedInjector,
    PrivateTabFragment_GeneratedInjector,
    NormalTabFragment_GeneratedInjector,
    AddSuggestionBottomSheet_GeneratedInjector,
    SuggestionBottomSheetFragment_GeneratedInjector,
    TorPanelBottomSheet_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * Lets Hilt wrap the fragment's default ViewModel factory, so ViewModels requested from the
   * fragment can be built from Hilt bindings.
   */
  @Override
  public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  /**
   * Sets the injected members of the bottom sheet; this must run before those members are read.
   */
  @Override
  public abstract void injectAddSuggestionBottomSheet(AddSuggestionBottomSheet fragment);

  /**
   * Members injection for PreviewBottomSheetFragment.
   */
  @Override
  public abstract void injectPreviewBottomSheetFragment(PreviewBottomSheetFragment fragment);

  /**
   * Members injection for SuggestionBottomSheetFragment.
   */
  @Override
  public abstract void injectSuggestionBottomSheetFragment(SuggestionBottomSheetFragment fragment);

  /**
   * Members injection for TorPanelBottomSheet.
   */
  @Override
  public abstract void injectTorPanelBottomSheet(TorPanelBottomSheet fragment);

  /**
   * Returns the builder that ViewComponentManager uses for views created with this fragment's
   * context.
   */
  @Override
  public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
}
