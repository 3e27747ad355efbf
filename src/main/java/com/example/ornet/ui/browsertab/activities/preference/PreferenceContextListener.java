/*
 * Hands the PreferenceActivity's context-available callback to its inject() method; the Context
 * passed in is ignored, and only the activity held since construction is used.
 */
package com.example.ornet.ui.browsertab.activities.preference;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PreferenceContextListener
  implements OnContextAvailableListener
{
  public final PreferenceActivity activity;

  public PreferenceContextListener(PreferenceActivity activity)
  {
    this.activity = activity;
  }

  public void onContextAvailable(Context context)
  {
    this.activity.inject();
  }
}
