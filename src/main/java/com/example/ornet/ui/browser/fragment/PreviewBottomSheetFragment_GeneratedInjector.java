/*
 * Hilt's generated fragment component implements this interface, and the fragment's generated base
 * class casts that component to it to run injection.
 */
package com.example.ornet.ui.browser.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills PreviewBottomSheetFragment's injected members.
 */
@OriginatingElement(topLevelClass = PreviewBottomSheetFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreviewBottomSheetFragment_GeneratedInjector {
  /**
   * Receives the fragment itself, and the component writes each injected member from the binding
   * for that member's type.
   */
  void injectPreviewBottomSheetFragment(PreviewBottomSheetFragment fragment);
}
