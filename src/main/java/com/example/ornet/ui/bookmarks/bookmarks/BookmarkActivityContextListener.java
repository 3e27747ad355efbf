/*
 * Keeps a strong reference to a single BookmarkActivity and starts its injection when the
 * context-available event arrives. The Context argument itself is not used.
 */
package com.example.ornet.ui.bookmarks.bookmarks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs {@link BookmarkActivity#inject()} once the Activity's context is available.
 */
public final class BookmarkActivityContextListener implements OnContextAvailableListener {
  public final BookmarkActivity activity;

  public BookmarkActivityContextListener(BookmarkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context ctx) {
    activity.inject();
  }
}
