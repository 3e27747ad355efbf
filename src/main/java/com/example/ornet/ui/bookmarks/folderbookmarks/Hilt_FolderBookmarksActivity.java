package com.example.ornet.ui.bookmarks.folderbookmarks;

import com.example.ornet.ui.base.BaseActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FolderBookmarksActivity. Its superclass already holds the activity's component and calls inject() once
 * a context is available; this override injects FolderBookmarksActivity's members, its superclass's included.
 */
public abstract class Hilt_FolderBookmarksActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_FolderBookmarksActivity() {
    super();
    addOnContextAvailableListener(new FolderBookmarksActivityContextListener(UnsafeCasts.<FolderBookmarksActivity>unsafeCast(this)));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FolderBookmarksActivity_GeneratedInjector) this.generatedComponent()).injectFolderBookmarksActivity(UnsafeCasts.<FolderBookmarksActivity>unsafeCast(this));
    }
  }
}
