package com.example.ornet.ui.tabs.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills NormalTabFragment's injected members.
 */
@OriginatingElement(topLevelClass = NormalTabFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NormalTabFragment_GeneratedInjector {
  void injectNormalTabFragment(NormalTabFragment fragment);
}
