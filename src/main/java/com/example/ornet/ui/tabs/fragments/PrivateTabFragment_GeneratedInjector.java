package com.example.ornet.ui.tabs.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills PrivateTabFragment's injected members.
 */
@OriginatingElement(topLevelClass = PrivateTabFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PrivateTabFragment_GeneratedInjector {
  void injectPrivateTabFragment(PrivateTabFragment fragment);
}
