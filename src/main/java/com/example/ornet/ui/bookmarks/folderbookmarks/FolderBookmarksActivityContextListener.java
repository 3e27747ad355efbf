/*
 * Stores one FolderBookmarksActivity and calls its inject method when androidx reports that a
 * context is ready. The passed Context plays no part in the call.
 */
package com.example.ornet.ui.bookmarks.folderbookmarks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs {@link FolderBookmarksActivity#inject()} once the Activity's context is available.
 */
public final class FolderBookmarksActivityContextListener implements OnContextAvailableListener {
  public final FolderBookmarksActivity activity;

  public FolderBookmarksActivityContextListener(FolderBookmarksActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context ctx) {
    activity.inject();
  }
}
