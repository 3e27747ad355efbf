package com.example.ornet.ui.bookmarks.addbookmark;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AddBookmarkActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects AddBookmarkActivity's members, its superclass's included.
 */
public abstract class Hilt_AddBookmarkActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AddBookmarkActivity() {
    super();
    addOnContextAvailableListener(new AddBookmarkActivityContextListener(UnsafeCasts.<AddBookmarkActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AddBookmarkActivity_GeneratedInjector) this.generatedComponent()).injectAddBookmarkActivity(UnsafeCasts.<AddBookmarkActivity>unsafeCast(this));
    }
  }
}
