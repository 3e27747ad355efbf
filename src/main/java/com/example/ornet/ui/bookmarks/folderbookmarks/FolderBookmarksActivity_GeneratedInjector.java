package com.example.ornet.ui.bookmarks.folderbookmarks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills FolderBookmarksActivity's injected members.
 */
@OriginatingElement(topLevelClass = FolderBookmarksActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FolderBookmarksActivity_GeneratedInjector {
  void injectFolderBookmarksActivity(FolderBookmarksActivity activity);
}
