/*
 * Hilt's generated fragment component implements this interface, and the bottom sheet's generated
 * base class casts that component to it to run injection.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills AddSuggestionBottomSheet's injected members.
 */
@OriginatingElement(topLevelClass = AddSuggestionBottomSheet.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddSuggestionBottomSheet_GeneratedInjector {
  /**
   * Receives the sheet itself, and the component writes each injected member from the binding for
   * that member's type.
   */
  void injectAddSuggestionBottomSheet(AddSuggestionBottomSheet fragment);
}
