package com.example.ornet.ui.connecting.torPanel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component fills TorPanelBottomSheet's injected members.
 */
@OriginatingElement(topLevelClass = TorPanelBottomSheet.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TorPanelBottomSheet_GeneratedInjector {
  void injectTorPanelBottomSheet(TorPanelBottomSheet fragment);
}
