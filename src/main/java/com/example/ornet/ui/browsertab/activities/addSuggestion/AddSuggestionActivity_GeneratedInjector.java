package com.example.ornet.ui.browsertab.activities.addSuggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component fills AddSuggestionActivity's injected members.
 */
@OriginatingElement(topLevelClass = AddSuggestionActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddSuggestionActivity_GeneratedInjector {
  void injectAddSuggestionActivity(AddSuggestionActivity activity);
}
