package com.example.ornet.ui.bookmarks.bookmarks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills BookmarkActivity's injected members.
 */
@OriginatingElement(topLevelClass = BookmarkActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BookmarkActivity_GeneratedInjector {
  void injectBookmarkActivity(BookmarkActivity activity);
}
