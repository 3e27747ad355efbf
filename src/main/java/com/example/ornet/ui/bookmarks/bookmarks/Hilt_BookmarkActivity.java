package com.example.ornet.ui.bookmarks.bookmarks;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BookmarkActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects BookmarkActivity's members, its superclass's included.
 */
public abstract class Hilt_BookmarkActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BookmarkActivity() {
    super();
    addOnContextAvailableListener(new BookmarkActivityContextListener(UnsafeCasts.<BookmarkActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BookmarkActivity_GeneratedInjector) this.generatedComponent()).injectBookmarkActivity(UnsafeCasts.<BookmarkActivity>unsafeCast(this));
    }
  }
}
