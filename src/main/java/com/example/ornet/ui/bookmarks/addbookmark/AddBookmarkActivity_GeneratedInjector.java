package com.example.ornet.ui.bookmarks.addbookmark;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills AddBookmarkActivity's injected members.
 */
@OriginatingElement(topLevelClass = AddBookmarkActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddBookmarkActivity_GeneratedInjector {
  void injectAddBookmarkActivity(AddBookmarkActivity activity);
}
