/*
 * Holds a strong reference to one AddBookmarkActivity. When androidx signals that a context
 * exists, it triggers that activity's injection; the supplied Context is ignored.
 */
package com.example.ornet.ui.bookmarks.addbookmark;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs {@link AddBookmarkActivity#inject()} once the Activity's context is available.
 */
public final class AddBookmarkActivityContextListener implements OnContextAvailableListener {
  public final AddBookmarkActivity activity;

  public AddBookmarkActivityContextListener(AddBookmarkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context ctx) {
    activity.inject();
  }
}
