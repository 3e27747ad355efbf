/*
 * The fragment component implements this interface, so casting that component to it gives one call
 * that injects a SuggestionBottomSheetFragment.
 */
package com.example.ornet.ui.browsertab.suggestionMenu;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills SuggestionBottomSheetFragment's injected members.
 */
@OriginatingElement(topLevelClass = SuggestionBottomSheetFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SuggestionBottomSheetFragment_GeneratedInjector {
  /**
   * Fills the injected members of the given fragment in one call.
   */
  void injectSuggestionBottomSheetFragment(SuggestionBottomSheetFragment fragment);
}
