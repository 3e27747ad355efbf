package com.example.ornet.ui.downloads;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills DownloadsActivity's injected members.
 */
@OriginatingElement(topLevelClass = DownloadsActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DownloadsActivity_GeneratedInjector {
  void injectDownloadsActivity(DownloadsActivity activity);
}
